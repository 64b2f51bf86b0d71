package c.lamp;

/**
 * <ul>
 * <li>设备设置闹钟及定额复习</li>
 * <li>语音音量配置</li>
 * <li>恢复出厂设置</li>
 * </ul>
 */
public interface LampSettingsApi {

    /**
     * 设置闹钟定额及复习
     */
    void setAccompanyPrompt(int enable, LampSettingsClient.ResultCallback<Result<Integer>> callback);


    /**
     * 恢复出厂设置
     */
    void restoreDefaults2(LampSettingsClient.ResultCallback<Result<Integer>> callback);

    /**
     * 直播音开关
     */
    void enableLiveSound(LampSettingsClient.ResultCallback<Result<Integer>> callback);

    /**
     * 设置直播音音量大小
     */
    void setLiveVolume(int value, LampSettingsClient.ResultCallback<Result<Integer>> callback);

    /**
     * 提示音开关
     */
    void enableTipsSound(LampSettingsClient.ResultCallback<Result<Integer>> callback);

    /**
     * 设置提示音音量大小
     */
    void setTipsVolume(int value, LampSettingsClient.ResultCallback<Result<Integer>> callback);

    /**
     * 获取台灯所有参数
     */
    void getDeviceParams(LampSettingsClient.ResultCallback<Result<Integer>> callback);

}
