/*
 * Holds an update check result: flags for update, forced update and patch, version text, and url,
 * md5 and size strings for the full package and, nested, for the patch.
 */
package com.prinotix.data.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class UpdateInfo implements Serializable {
    private boolean success;
    private boolean update;
    private boolean forceUpdate;
    private boolean hasPatch;
    private String versionName;
    private String versionInfo;
    private String info;
    private String url;
    private String md5;
    private String size;
    private PatchInfoBean patchInfo;

    @Data
    public static class PatchInfoBean implements Serializable {
        private String url;
        private String md5;
        private String size;
    }
}
