/*
 * Holds firmware release details: info, an int isNew flag, release date, size and version, all
 * strings except isNew.
 */
package com.prinotix.data.dto;

public class FirmwareUndate {
    private String info;
    private int isNew;
    private String releaseDate;
    private String size;
    private String version;

    public String getInfo() {
        return info;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getSize() {
        return size;
    }

    public String getVersion() {
        // Only the version getter guards against null, returning an empty string; the other string
        // getters return null when unset.
        return version == null ? "" : version;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
