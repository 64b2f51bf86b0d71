/*
 * Exposes a native client library to Java as one shared object whose methods, apart from
 * getInstance, are all native. The static block loads the library when the class is first
 * initialized, getInstance hands out the shared object, and every other call crosses straight into
 * native code. Most calls return nothing and hand their result to the last argument, a
 * ResponseCallback whose type argument names the result type; only a few also return a boolean or
 * int. Many parameters are plain Object, so the compiler checks nothing about them and only the
 * native side decides what it accepts. Paired calls such as initialize and release, or
 * CreateCoreStoreEngine and DestroyCoreStoreEngine, exist, but no Java code here enforces any
 * order between them or the rest.
 */
package com.sky.qcloud.sdk.api;

import app.sdk.cloud.api.model.object.ObjectDetail;
import app.sdk.cloud.api.model.object.ObjectInfo;
import app.sdk.cloud.api.model.object.ObjectListing;
import app.sdk.cloud.api.model.object.ObjectName;
import app.request.paging.PageRequest;
import app.request.range.TransferOptions;
import app.client.config.ClientConfig;
import app.response.CallbackEvent;
import app.response.CallbackReply;
import app.response.CallbackResponse;
import app.reply.ReplyRecord;
import app.reply.StatusCallback;
import app.request.RequestRecord;
import app.record.StringIntRecord;
import app.result.ResultCallback;
import app.pair.ExtendedStringPair;
import app.request.result.ResultInfo;
import app.entry.LabeledEntry;
import app.session.SessionCallback;
import app.session.SessionRecord;
import core.hub.api.ipc.model.timezone.TimeZoneSetting;
import core.hub.api.ipc.model.wifi.WifiInfo;
import sky.cloud.sdk.core.model.device.DeviceOnlineStatus;

import com.sky.qcloud.sdk.callback.RequestCallback;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.Device;
import com.sky.qcloud.sdk.model.device.DeviceInfo;
import com.sky.qcloud.sdk.model.device.DeviceGroupListResponse;
import com.sky.qcloud.sdk.model.device.DeviceListResponse;
import com.sky.qcloud.sdk.model.device.DeviceQidResponse;
import com.sky.qcloud.sdk.model.device.CameraEventRecord;
import com.sky.qcloud.sdk.model.device.DeviceSessionResponse;
import com.sky.qcloud.sdk.model.device.DeviceTimeRecord;
import com.sky.qcloud.sdk.model.device.DeviceShareUser;
import com.sky.qcloud.sdk.model.device.DeviceUserListResponse;
import com.sky.qcloud.sdk.model.device.DeviceEventQuery;
import com.sky.qcloud.sdk.model.event.Event;
import com.sky.qcloud.sdk.model.event.EventListRequest;
import com.sky.qcloud.sdk.model.event.EventStatusInfo;
import com.sky.qcloud.sdk.model.event.EventMediaInfo;
import com.sky.qcloud.sdk.model.event.EventQuery;
import com.sky.qcloud.sdk.model.event.EventListResponse;
import com.sky.qcloud.sdk.model.fw.FwInfo;
import com.sky.qcloud.sdk.model.fw.FwDeviceStatus;
import com.sky.qcloud.sdk.model.fw.FwDeviceList;
import com.sky.qcloud.sdk.model.fw.FwStatusResponse;
import com.sky.qcloud.sdk.model.user.User;
import com.sky.qcloud.sdk.model.user.AllShareInfo;
import com.sky.qcloud.sdk.model.user.DeviceInfo2;
import com.sky.qcloud.sdk.model.user.FileSharingInfo;
import com.sky.qcloud.sdk.model.user.UserInfoResponse;
import com.sky.qcloud.sdk.model.user.ServerEndpoint;
import com.sky.qcloud.sdk.model.user.TimeRangeStat;
import com.sky.qcloud.sdk.model.user.UserRoomRequest;

import java.util.ArrayList;

/**
 * Keeps no Java state apart from the shared instance; all behaviour lives in the loaded library,
 * which binds each native method by this class, the method name and its parameter signature, so
 * renaming a method, changing a parameter type or moving the package breaks the binding and the
 * call fails with UnsatisfiedLinkError.
 */
public class SkyQCloudSdk {
    /**
     * Filled lazily by getInstance and never reset by any Java code in this class, so calling
     * release leaves the same object in place for later getInstance calls.
     */
    private static SkyQCloudSdk instance;

    static {
        // Runs once, when the class is initialized, before any native method can be called; the
        // base name is mapped to a platform-specific file name, and if that file cannot be found
        // class initialization fails, so later uses of the class fail too.
        java.lang.System.loadLibrary("skyqcloud-sdk");
    }

    /**
     * Returns the one object built on the first call and the same object on every later call; the
     * class keeps its implicit public constructor, so only callers that go through here share that
     * object.
     */
    public static SkyQCloudSdk getInstance() {
        // The null check is what makes construction happen once; the instance is created on demand
        // rather than when the class loads.
        if (instance == null) {
            instance = new SkyQCloudSdk();
        }
        return instance;
    }

    /**
     * Returns a boolean rather than using a callback, so callers learn success directly from the
     * return value; no Java code checks that this ran before the other native calls.
     */
    public native boolean initialize(String appKey, String secret);

    public native boolean release();

    /**
     * Returns an int and also takes a callback, so a result can come back both ways; the request
     * is an untyped Object that the native side must interpret.
     */
    public native int QuerySkyData(Object request, ResponseCallback<PageRequest> callback);

    public native void InsertSkyData(Object request, ResponseCallback<PageRequest> callback);

    public native void UpdateSkyData(Object request, ResponseCallback<PageRequest> callback);

    public native void DeleteSkyData(Object request, ResponseCallback<PageRequest> callback);

    /**
     * Takes a database name and returns an int; DestroyCoreStoreEngine takes no argument, so which
     * engine it tears down is decided entirely in native code.
     */
    public native int CreateCoreStoreEngine(String databaseName);

    public native int DestroyCoreStoreEngine();

    /**
     * Follows the pattern used by many calls below: an untyped Object, an int whose meaning is set
     * by the native side, and a callback typed to the expected result.
     */
    public native void requestWaterMarkModel(Object waterModel, int dataSeq, ResponseCallback<ClientConfig> callback);

    public native void setCameraTimeZone(Object timeZone, int timeout, ResponseCallback<TimeZoneSetting> callback);

    public native void getDeviceInformation(String id, ResponseCallback<DeviceInfo> callback);

    public native void setLightOperation(Object objectInfo, int timeout, ResponseCallback<CallbackReply> callback);

    public native void setDevicePetMode(Object objectInfo, int timeout, ResponseCallback<StatusCallback> callback);

    public native void requestFwIsUpdate(String deviceId, String currentVersion, ResponseCallback<FwInfo> callback);

    public native void requestCameraFWUpdate(Object objectInfo, int timeout, ResponseCallback<FwStatusResponse> callback);

    public native void queryDeviceSDCardInfo(Object deviceBind, int timerOut, ResponseCallback<DeviceTimeRecord> callback);

    public native void deviceIsOnLine(Object userRegisterInfo, int timeout, ResponseCallback<ResultInfo> callback);

    /**
     * Overloaded with the three-argument deviceLink further down; Java picks between them by
     * argument count, so this two-argument form is chosen even when the first argument happens to
     * be a String.
     */
    public native void deviceLink(Object deviceBind, ResponseCallback<Void> callback);

    public native void deviceIsOnLineEx(Object deviceBindInfo, int dataSeq, ResponseCallback<DeviceOnlineStatus> callback);

    /**
     * Both returns a boolean and takes a callback, unlike the other user calls, which return void.
     */
    public native boolean userSessionLogout(String sessionId, ResponseCallback<Void> callback);

    public native void userGetPackageInfo(Object userInfoRequirement, Object from, ResponseCallback<TimeRangeStat> callback);

    public native void userReportOrderInfo(Object orderInfo, Object deviceId, ResponseCallback<UserRoomRequest> callback);

    /**
     * A callback typed Void can only carry null as its value, so it signals completion or failure
     * rather than data.
     */
    public native void userRegist(User targetUser, ResponseCallback<Void> callback);

    public native void userLogin(User userInfo, ResponseCallback<User> callback);

    public native void userLogout(ResponseCallback<Void> callback);

    public native void userForgetPassword(User userInfo, ResponseCallback<Void> callback);

    public native void userGetUserInfo(User userInfo, ResponseCallback<Void> callback);

    public native void userChangeUserInfo(User userInfo, ResponseCallback<Void> callback);

    public native void userSessionAuthorize(String sessionId, String username, String deviceId, String skey, ResponseCallback<User> callback);

    public native void userSessionLogin(User user, ResponseCallback<Void> callback);

    /**
     * The result arrives as an ArrayList of Device; the type argument is erased at run time, so
     * nothing at the native boundary checks the element type.
     */
    public native void getDevices(ResponseCallback<ArrayList<Device>> callback);

    public native void queryChimeVolumeModel(Object deviceId, int cameraName, ResponseCallback<TransferOptions> callback);

    public native void ipcPlayAudio(Object modifyInfo, int dataSeq, ResponseCallback<ObjectName> callback);

    public native void setDeviceName(String id, String name, ResponseCallback<Void> callback);

    public native void remoteWakeUp(String id, ResponseCallback<Void> callback);

    public native void getSirenAndLightStatus(Object deviceConfig, int timeout, ResponseCallback<SessionRecord> callback);

    public native void setDeviceNightMode(Object nightModeObject, int num, ResponseCallback<ResultCallback> callback);

    public native void getCorturnInfo(ResponseCallback<ServerEndpoint> callback);

    public native void getEventInfoMonthly(Object targetEventId, Object startTime, ResponseCallback<EventListResponse> callback);

    public native void getEventGroupList(Object eventId, Object event, ResponseCallback<EventListRequest> callback);

    public native void getEventGroupListDetailInfo(Object eventId, Object event, ResponseCallback<EventListRequest> callback);

    public native void requestNetWork(Object pageListener, ResponseCallback<StringIntRecord> callback);

    public native void checkDeviceVerify(String deviceId, String verifyCode, ResponseCallback<Void> callback);

    public native void setCameraSirenOperation(Object remoteSwitchInfo, int deviceId, ResponseCallback<SessionCallback> callback);

    public native void requestDeviceAreaInfo(Object accountVerifyReq, Object deviceId, ResponseCallback<DeviceQidResponse> callback);

    /**
     * The second parameter is named callback but is an untyped Object; the result still goes to
     * the final ResponseCallback parameter, as with requestDeleteShareDevice and
     * requestAcceptShareDevice.
     */
    public native void requestCameraFWUpdateEx(Object upgradeInfo, Object callback, ResponseCallback<FwStatusResponse> responseCallback);

    public native void eventGroupListDeleteBookMark(Object path, Object param, ResponseCallback<EventListRequest> callback);

    public native void requestShareDevice(Object feedback, Object id, ResponseCallback<DeviceInfo2> callback);

    public native void getDownloadForEvent(Object info, ResponseCallback<EventStatusInfo> callback);

    public native void getBookmarkEventList(Object event, Object userDeviceInfo, ResponseCallback<EventQuery> callback);

    public native void queryAudioGreetingInfo(Object info, Object deviceId, ResponseCallback<ObjectDetail> callback);

    public native void setCameraWifi(Object device, int e, ResponseCallback<WifiInfo> callback);

    public native void requestPushNotificatonSwitch(String deviceId, boolean visible, ResponseCallback<Void> callback);

    public native void setCameraTimeDelay(Object callKey, int value, ResponseCallback<ReplyRecord> callback);

    public native void resetDevice(Object user, ResponseCallback<LabeledEntry> callback);

    /**
     * The answer is delivered as a boxed Integer through the callback, so the callback may receive
     * null unless the native side always supplies a value.
     */
    public native void checkDeviceOwnedByOther(String deviceId, ResponseCallback<Integer> callback);

    public native void requestCameraIsFwUpdateInfoEx(Object upgradeInfo, Object filter, ResponseCallback<FwDeviceStatus> callback);

    public native void requestModifyAlarmSchedule(Object alarmScheduleReq, Object callKey, ResponseCallback<DeviceShareUser> callback);

    public native void getIPCSetting(Object inputIPCItemParams, int ipcConfigEnum, ResponseCallback<ClientConfig> callback);

    public native void requestModifyDisturbSchedule(Object disturbScheduleDispatch, Object callKey, ResponseCallback<DeviceEventQuery> callback);

    /**
     * Delivers a list of DeviceInfo2, while requestShareDevice, queryBinderInfo and the share
     * accept and delete calls each deliver a single DeviceInfo2.
     */
    public native void querySharerList(Object deviceId, Object user, ResponseCallback<ArrayList<DeviceInfo2>> callback);

    public native void setMotionSensitivity(Object name, int brightnessValue, ResponseCallback<RequestRecord> callback);

    public native void requestDeleteShareDevice(Object shareDevice, Object callback, ResponseCallback<DeviceInfo2> responseCallback);

    public native void requestQueryDisturbSchedule(Object disturbScheduleDispatch, Object callKey, ResponseCallback<DeviceEventQuery> callback);

    public native void requestCameraPIRModeModel(Object cameraPirMode, int channel, ResponseCallback<Device> callback);

    public native void getVerifyCode(String validate, String deviceId, ResponseCallback<Void> callback);

    public native void deviceDelete(String id, ResponseCallback<Void> callback);

    public native void requestReportOrderInfo(Object modifyPwdRequest, Object alarmToken, ResponseCallback<UserInfoResponse> callback);

    public native void requestSetGreetingSchedule(Object devInfo, Object schedule, ResponseCallback<ObjectListing> callback);

    public native void queryBinderInfo(Object value, Object temp, ResponseCallback<DeviceInfo2> callback);

    public native void reportUserFileSharing(Object shareDevice, Object userInfo, ResponseCallback<FileSharingInfo> callback);

    public native void requestSirenTimeModel(Object sirenObject, int code, ResponseCallback<SessionRecord> callback);

    public native void requestBatteryThresholdModel(Object name, int code, ResponseCallback<DeviceSessionResponse> callback);

    public native void queryAllShareInfo(Object value, Object deviceQID, ResponseCallback<AllShareInfo> callback);

    public native void requestWiFiStrengthModel(Object deviceId, int cameraName, ResponseCallback<WifiInfo> callback);

    /**
     * Here the result type is RequestCallback, a callback type itself, delivered inside the
     * ResponseCallback.
     */
    public native void setMotionMode(Object name, Object historyCookieName, ResponseCallback<RequestCallback> callback);

    public native void requestSetHolidayGreetingInfo(Object deviceBind, Object cameraName, ResponseCallback<DeviceGroupListResponse> callback);

    public native void requestChimeVolumeModel(Object deviceId, int e, ResponseCallback<TransferOptions> callback);

    public native void setDeviceLightBrightness(Object modifyModel, int delay, ResponseCallback<CallbackResponse> callback);

    public native void requestQueryAlarmSchedule(Object alarmScheduleReq, Object param, ResponseCallback<DeviceUserListResponse> callback);

    public native void setDeviceCameraRotation(Object id, int rotation, ResponseCallback<TransferOptions> callback);

    public native void requestAcceptShareDevice(Object shareDevice, Object callback, ResponseCallback<DeviceInfo2> responseCallback);

    public native void requestGetHolidayGreetingInfo(Object deviceBind, Object cameraName, ResponseCallback<DeviceGroupListResponse> callback);

    public native void requestEventTimeModel(Object object, int timeout, ResponseCallback<CameraEventRecord> callback);

    public native void requestUserGetPushNotification(Object deviceInfo, Object deviceId, ResponseCallback<User> callback);

    public native void requestDeleteEventGroup(Object roomRequest, Object dataSequenceNumber, ResponseCallback<Void> callback);

    /**
     * Returns a list of WifiInfo, whereas setCameraWifi and requestWiFiStrengthModel each deliver
     * a single WifiInfo.
     */
    public native void getCameraWifi(Object reqHead, int cameraName, ResponseCallback<ArrayList<WifiInfo>> callback);

    public native void setDeviceBrightNess(Object cameraBrightnessRequest, int dataSeq, ResponseCallback<TransferOptions> callback);

    public native void configureHubDeviceWifi(Object objectInfo, ResponseCallback<Void> callback);

    public native void userClose(User user, ResponseCallback<User> callback);

    /**
     * Overloads the one-argument-plus-callback userLogin above; this form takes three Strings and
     * gets a Void callback instead of a User, so switching between the two changes what the caller
     * receives.
     */
    public native void userLogin(String username, String deviceId, String password, ResponseCallback<Void> callback);

    public native void userRegisterByMobile(String username, String deviceId, String password, ResponseCallback<Void> callback);

    public native void userRegisterByEmail(String username, String password, ResponseCallback<Void> callback);

    public native void userResetPassword(String deviceId, ResponseCallback<Void> callback);

    public native void userModifyPassword(User user, ResponseCallback<Void> callback);

    public native void pushNotificationToken(String deviceId, ResponseCallback<Void> callback);

    /**
     * Five String parameters precede the result receiver; the one named callback is a String and
     * plays no callback role, and the ArrayList of Event goes to callback1.
     */
    public native void getDeviceAlertEvents(String selectMonth, String selectData, String callback, String eventId, String cursor, ResponseCallback<ArrayList<Event>> callback1);

    public native void requestDeleteAlarmSchedule(Object alarmScheduleReq, Object param, ResponseCallback<DeviceShareUser> callback);

    public native void setDeviceContrast(Object contrast, int dataSeq, ResponseCallback<TransferOptions> callback);

    public native void queryDeviceBatteryModel(Object param, int timeout, ResponseCallback<DeviceSessionResponse> callback);

    public native void setDeviceLightPeriod(Object modifyModel, int dataSeq, ResponseCallback<CallbackEvent> callback);

    /**
     * Has exactly the same parameter types and result type as requestNetWork; the two differ only
     * by name, so callers must pick by name which native entry they reach.
     */
    public native void setRequestNetWorkListener(Object pageListener, ResponseCallback<StringIntRecord> callback);

    /**
     * Takes a listener-like Object and a callback that carries ExtendedStringPair values, the only
     * call here with that result type.
     */
    public native void setMessageNotifyListener(Object commonAlart, ResponseCallback<ExtendedStringPair> callback);

    public native void queryUserFileSharingInfo(Object shareDevice, Object callKey, ResponseCallback<FileSharingInfo> callback);

    public native void requestChimeAudioModel(Object deviceInfo, int cameraName, ResponseCallback<TransferOptions> callback);

    public native void requestCameraFWInfoEx(Object upgradeInfo, Object filter, ResponseCallback<FwDeviceList> callback);

    public native void eventGroupListAddBookMark(Object deviceInfo, Object deviceQCloudId, ResponseCallback<EventListRequest> callback);

    public native void getVideoUrlListWithModel(Object videoModel, Object e, ResponseCallback<EventMediaInfo> callback);

    public native void requestUserSetPushNotification(Object deviceInfo, Object deviceId, ResponseCallback<User> callback);

    /**
     * Takes only an event id and delivers a String, as getEventVideoUrl does;
     * getVideoUrlListWithModel instead takes untyped objects and delivers EventMediaInfo.
     */
    public native void getEventGifUrl(String eventId, ResponseCallback<String> callback);

    public native void getEventVideoUrl(String eventId, ResponseCallback<String> callback);

    public native void getCameraTimeZone(Object deviceId, int dataSeq, ResponseCallback<TimeZoneSetting> callback);

    public native void requestActiveAccountEmail(Object callKey, Object userToken, ResponseCallback<User> callback);

    public native void getCameraListWithModel(Object query, ResponseCallback<DeviceListResponse> callback);

    public native void requestAutoGreetingModel(Object value, int cameraName, ResponseCallback<ObjectInfo> callback);

    public native void requestUserPackageInfo(Object user, Object callKey, ResponseCallback<UserInfoResponse> callback);

    public native void requestActiveUserPackageByQCard(Object packageInfo, Object sessionID, ResponseCallback<UserInfoResponse> callback);

    public native void requestAddAlarmSchedule(Object alarmScheduleReq, Object callKey, ResponseCallback<DeviceShareUser> callback);

    /**
     * Second deviceLink overload, taking two Strings; passing null for both and a callback still
     * resolves here because the argument count is three.
     */
    public native void deviceLink(String deviceQCloudId, String verificationCode, ResponseCallback<Void> callback);

    public native void getFwInfo(String deviceId, ResponseCallback<FwInfo> callback);

    /**
     * Takes a single String and reports through a Void callback, so the caller learns only whether
     * the native side accepted the code, not any value from it.
     */
    public native void validate(String code, ResponseCallback<Void> callback);
}
