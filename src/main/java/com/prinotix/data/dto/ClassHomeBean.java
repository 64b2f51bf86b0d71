/*
 * Holds one page of a class home response: class info, the paging numbers page, pageSize, maxPage
 * and total, a success flag, a message and a list of records. Only RecordsBean implements
 * Serializable, so a record can be passed where Serializable is required but the outer bean and
 * ClassInfoBean cannot. The outer getters and ClassInfoBean return fields as stored. In
 * RecordsBean, some String getters turn null into "".
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

public class ClassHomeBean {

    /**
     * Null until set, and getClassInfo passes it through unchanged, so callers check it before
     * reading nested fields.
     */
    private ClassInfoBean classInfo;
    /**
     * The paging fields are plain ints copied from the response. Nothing here checks page against
     * maxPage or derives maxPage from total and pageSize.
     */
    private int maxPage;
    private String message;
    private int page;
    private int pageSize;
    private boolean success;
    private int total;
    /**
     * May be null, since getRecords has no empty-list fallback.
     */
    private List<RecordsBean> records;

    public ClassInfoBean getClassInfo() {
        return classInfo;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public String getMessage() {
        return message;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public void setClassInfo(ClassInfoBean classInfo) {
        this.classInfo = classInfo;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Summary of the class: an int count plus name, phone and username strings. All are returned
     * as stored, so the strings may be null.
     */
    public static class ClassInfoBean {

        private int count;
        private String name;
        private String phone;
        private String username;

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsername() {
            return username;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * One entry of the record list. It declares no serialVersionUID, so the JVM computes one from
     * the class shape. Adding, removing or retyping fields can therefore stop earlier serialized
     * copies from being read back.
     */
    public static class RecordsBean implements Serializable {

        private String createrName;
        private String createrTime;
        /**
         * fid is a long, while weeklyId, zid, serial, type and isShow are ints that read 0 when
         * unset.
         */
        private long fid;
        private int isShow;
        private String month;
        private String partition;
        private int serial;
        private String subjectName;
        private int totalCount;
        private int type;
        private int weeklyId;
        private String weeklyName;
        private String weeklyUrl;
        private int zid;

        public String getCreaterName() {
            return createrName;
        }

        /**
         * createrTime, partition, subjectName and weeklyUrl return "" when null. createrName,
         * month and weeklyName can still return null.
         */
        public String getCreaterTime() {
            return createrTime == null ? "" : createrTime;
        }

        public long getFid() {
            return fid;
        }

        public int getIsShow() {
            return isShow;
        }

        public String getMonth() {
            return month;
        }

        public String getPartition() {
            return partition == null ? "" : partition;
        }

        public int getSerial() {
            return serial;
        }

        public String getSubjectName() {
            return subjectName == null ? "" : subjectName;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getType() {
            return type;
        }

        public int getWeeklyId() {
            return weeklyId;
        }

        public String getWeeklyName() {
            return weeklyName;
        }

        public String getWeeklyUrl() {
            return weeklyUrl == null ? "" : weeklyUrl;
        }

        public int getZid() {
            return zid;
        }

        public void setCreaterName(String createrName) {
            this.createrName = createrName;
        }

        public void setCreaterTime(String createrTime) {
            this.createrTime = createrTime;
        }

        public void setFid(long fid) {
            this.fid = fid;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setPartition(String partition) {
            this.partition = partition;
        }

        public void setSerial(int serial) {
            this.serial = serial;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWeeklyId(int weeklyId) {
            this.weeklyId = weeklyId;
        }

        public void setWeeklyName(String weeklyName) {
            this.weeklyName = weeklyName;
        }

        public void setWeeklyUrl(String weeklyUrl) {
            this.weeklyUrl = weeklyUrl;
        }

        public void setZid(int zid) {
            this.zid = zid;
        }
    }
}
