/*
 * Reports firmware update progress as an int update status, an int download percentage and an
 * error reason string, on top of ResultModel's status code and string.
 */
package com.raltania.schoolcloud.model.FwUpgrade;

import com.raltania.schoolcloud.model.ResultModel;

public class SLOpenModelFirmWareUpdateResults extends ResultModel {

    private int updateStatus;
    /**
     * A plain int with no bounds check, so values outside 0 to 100 are stored as given.
     */
    private int downloadPercentage;
    private String errorReason;

    public int getDownloadPercentage() {
        return downloadPercentage;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setDownloadPercentage(int downloadPercentage) {
        this.downloadPercentage = downloadPercentage;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }
}
