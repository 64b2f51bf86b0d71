/*
 * Holds a file name and a service type on top of the request and result fields inherited through
 * ResultModel; both strings start null.
 */
package com.raltania.schoolcloud.model.Event;

import com.raltania.schoolcloud.model.ResultModel;

public class SLFileInfo extends ResultModel {

    private String fileName;
    private String serviceType;

    public String getFileName() {
        return fileName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
