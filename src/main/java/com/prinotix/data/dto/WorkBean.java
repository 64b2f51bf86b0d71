/*
 * Holds filter and export settings: a subject id, a sort order, start and end times as strings,
 * and export type and format codes. It implements Serializable, so the whole object can be written
 * out and read back with Java serialization.
 */
package com.prinotix.data.dto;

import java.io.Serializable;

public class WorkBean implements Serializable {
    private int subjectId;  //学科id
    private int orderType;  //排序方式
    private String startTime;   //筛选开始时间
    private String endTime;     //筛选结束时间
    private int exportType;     //导出类型
    private int exportFormat; //导出格式

    /**
     * Both time getters return an empty string when unset, so callers cannot tell an unset time
     * from one set to an empty string.
     */
    public String getEndTime() {
        return endTime == null ? "":endTime;
    }

    public int getExportFormat() {
        return exportFormat;
    }

    public int getExportType() {
        return exportType;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getStartTime() {
        return startTime == null ? "":startTime;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExportFormat(int exportFormat) {
        this.exportFormat = exportFormat;
    }

    public void setExportType(int exportType) {
        this.exportType = exportType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
