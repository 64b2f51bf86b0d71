/*
 * Holds app version data: model, system type, current and latest version strings, a release date,
 * a url and a needUpdate code. All fields are plain and unchecked. Nothing here compares
 * appVersion with latestVersion, so needUpdate holds only what a caller sets.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

public class SLAppVersionInfo extends ResultModel {
    private String appModel;
    private String systemType;
    private String appVersion;
    private String latestVersion;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String releaseDate;
    /**
     * Returned by getUrl unchanged; no format check is made.
     */
    private String url;
    /**是否需更新*/
    private int needUpdate;

    public String getAppModel() {
        return appModel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    /**
     * 0 until set, which reads the same as an explicitly stored 0.
     */
    public int getNeedUpdate() {
        return needUpdate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getSystemType() {
        return systemType;
    }

    public String getUrl() {
        return url;
    }

    public void setAppModel(String appModel) {
        this.appModel = appModel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
