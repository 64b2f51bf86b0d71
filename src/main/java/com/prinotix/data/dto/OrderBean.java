/*
 * Pairs an answer image's display position with the question order it belongs to; both getters
 * return an empty string in place of null.
 */
package com.prinotix.data.dto;

public class OrderBean {
    private String index; //答案图片展示顺序
    private String dxh; //答案图片顺序对应的题目顺序

    public OrderBean(String index, String dxh) {
        this.index = index;
        this.dxh = dxh;
    }

    /**
     * Returning empty instead of null spares callers a null check, though the field itself may
     * still hold null.
     */
    public String getDxh() {
        return dxh == null ? "" : dxh;
    }

    public String getIndex() {
        return index == null ? "" : index;
    }

    public void setDxh(String dxh) {
        this.dxh = dxh;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
