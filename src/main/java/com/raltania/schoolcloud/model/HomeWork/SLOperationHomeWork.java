/*
 * Pairs an int operation type with a list of uuids.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

public class SLOperationHomeWork extends ResultModel {


    private int operationType;

    /**
     * Package-private and null until set; the getter returns this same list, so changes a caller
     * makes to it show up in this object.
     */
    ArrayList<Long> uuidList;

    public int getOperationType() {
        return operationType;
    }

    public ArrayList<Long> getUuidList() {
        return uuidList;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setUuidList(ArrayList<Long> uuidList) {
        this.uuidList = uuidList;
    }
}
