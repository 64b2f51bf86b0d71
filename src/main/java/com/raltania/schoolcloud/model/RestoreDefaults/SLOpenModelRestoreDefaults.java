package com.raltania.schoolcloud.model.RestoreDefaults;

import com.raltania.schoolcloud.model.ResultModel;

/**
 * Factory reset of a lamp (SkySchoolCloudSdk.restoreDefaults); the reply's restoreDefaults is 1
 * once the lamp's settings are back to their defaults.
 */
public class SLOpenModelRestoreDefaults extends ResultModel {
    /**
     * Java's default of 0 means a reply that never set this field reads as not restored.
     */
    private int restoreDefaults;

    public int getRestoreDefaults() {
        return restoreDefaults;
    }
}
