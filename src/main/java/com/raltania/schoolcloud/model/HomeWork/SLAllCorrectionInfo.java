/*
 * Carries the uuid of one homework book together with its list of correction records. Each field
 * has a plain getter and setter, so the list passed to the setter is the same list the getter
 * returns.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

/**
 * 获取作业本标记纠错信息(新的)返回实体
 *
 */
public class SLAllCorrectionInfo extends ResultModel {
    /**
     * Package-private, unlike uuid. It stays null until the setter is called.
     */
    ArrayList<SLHomeWorkCorrection> allCorrectionRecordList; //纠错列表
    private long uuid;//作业本uuid

    public ArrayList<SLHomeWorkCorrection> getAllCorrectionRecordList() {
        return allCorrectionRecordList;
    }

    public long getUuid() {
        return uuid;
    }

    public void setAllCorrectionRecordList(ArrayList<SLHomeWorkCorrection> allCorrectionRecordList) {
        this.allCorrectionRecordList = allCorrectionRecordList;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
