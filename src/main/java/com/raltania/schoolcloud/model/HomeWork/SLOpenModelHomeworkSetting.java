/*
 * Base for the other SLOpen setting models, which inherit its setting name and int enable flag on
 * top of ResultModel.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

public class SLOpenModelHomeworkSetting extends ResultModel {

    /**
     * An int, so any integer is accepted; it starts at 0.
     */
    private int settingEnable;
    private String settingName;

    public int getSettingEnable() {
        return settingEnable;
    }

    public String getSettingName() {
        return settingName;
    }

    public void setSettingEnable(int settingEnable) {
        this.settingEnable = settingEnable;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }
}
