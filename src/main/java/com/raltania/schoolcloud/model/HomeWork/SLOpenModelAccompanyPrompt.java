package com.raltania.schoolcloud.model.HomeWork;

/**
 * Turns the lamp's accompany prompt on (settingEnable 1) or off (0)
 * (SkySchoolCloudSdk.setHomeWorkAccompanyPromptRequest).
 */
public class SLOpenModelAccompanyPrompt extends SLOpenModelHomeworkSetting {
}
