/*
 * Holds the result of a network check: a qid string, the detected state code and how long the
 * operation took. Each getter returns its field as last set.
 */
package com.raltania.schoolcloud.model.NetWork;

import com.raltania.schoolcloud.model.ResultModel;

public class SLNetWorkState extends ResultModel {
    /**
     * Stays null until setQid runs, and the getter does no check.
     */
    private String qid;
    /**网络被检测到的状态*/
    private int netWorkState;
    /**网络操作所需时间,单位：毫秒*/
    private int netWorkHandleTimeMs;


    public int getNetWorkHandleTimeMs() {
        return netWorkHandleTimeMs;
    }

    public int getNetWorkState() {
        return netWorkState;
    }

    public String getQid() {
        return qid;
    }

    public void setNetWorkHandleTimeMs(int netWorkHandleTimeMs) {
        this.netWorkHandleTimeMs = netWorkHandleTimeMs;
    }

    public void setNetWorkState(int netWorkState) {
        this.netWorkState = netWorkState;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }
}
