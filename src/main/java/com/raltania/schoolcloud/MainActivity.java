/*
 * Drives a school-cloud SDK from an Android activity. Most click handlers fill one request model,
 * pass it to the SkySchoolCloudSdk singleton together with a ResponseCallback, and read fields off
 * the model returned to that callback. onCreate binds the buttons with ButterKnife, initializes
 * the SDK, and then registers a network-state listener that schedules a delayed network request on
 * states 0 and 3; onDestroy removes that listener and unbinds. Handlers share state through
 * instance fields: list fetches store the lists and ids that later handlers index into, login and
 * authorize callbacks copy session tokens into tempUser, and the upload-URL fetch sets the URL
 * used for event upload and download. A dependent handler clicked before its producer sees an
 * empty string, a zero or a null list.
 */
package com.raltania.schoolcloud;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.an.zxing.R;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.Event.SLFileInfo;
import com.raltania.schoolcloud.model.Event.SLFileUploadUrl;
import com.raltania.schoolcloud.model.Event.SLFileUrlInfo;
import com.raltania.schoolcloud.model.Event.SLOpenModelEventDownload;
import com.raltania.schoolcloud.model.Event.SLOpenModelEventUpload;
import com.raltania.schoolcloud.model.FwUpgrade.SLFirmwareInfo;
import com.raltania.schoolcloud.model.FwUpgrade.SLFirmwareUpgrade;
import com.raltania.schoolcloud.model.FwUpgrade.SLOpenModelFirmWareUpdateResults;
import com.raltania.schoolcloud.model.HomeWork.SLAllCorrectionInfo;
import com.raltania.schoolcloud.model.HomeWork.SLCorrectingContent;
import com.raltania.schoolcloud.model.HomeWork.SLCurrentDaySubject;
import com.raltania.schoolcloud.model.HomeWork.SLCurrentDaySubjectList;
import com.raltania.schoolcloud.model.HomeWork.SLDeleteHomework;
import com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarm;
import com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarmList;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeWorkInfo;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomework;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeworkDetail;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeworkStatistics;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeworkUpload;
import com.raltania.schoolcloud.model.HomeWork.SLGetCorrectionList;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkCompletionStatus;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkCorrection;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkOverview;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkPicture;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkSubject;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkThumbnail;
import com.raltania.schoolcloud.model.HomeWork.SLLockHomework;
import com.raltania.schoolcloud.model.HomeWork.SLOpenHomeworkLightBrightness;
import com.raltania.schoolcloud.model.HomeWork.SLOpenHomeworkVolumeValue;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelAccompanyPrompt;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelDeviceParm;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelStartHomeWork;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelUploadHomeWork;
import com.raltania.schoolcloud.model.HomeWork.SLOperationHomeWork;
import com.raltania.schoolcloud.model.HomeWork.SLOtherFileList;
import com.raltania.schoolcloud.model.HomeWork.SLPictureInfo;
import com.raltania.schoolcloud.model.HomeWork.SLSubjectsInfo;
import com.raltania.schoolcloud.model.HomeWork.SLWrongQuestionsWords;
import com.raltania.schoolcloud.model.NetWork.SLNetWorkState;
import com.raltania.schoolcloud.model.RequestModel;
import com.raltania.schoolcloud.model.RestoreDefaults.SLOpenModelRestoreDefaults;
import com.raltania.schoolcloud.model.audio.SLOpenModelAudioSoundVolume;
import com.raltania.schoolcloud.model.device.SLChildInfo;
import com.raltania.schoolcloud.model.device.SLChildInfoList;
import com.raltania.schoolcloud.model.device.SLDevice;
import com.raltania.schoolcloud.model.device.SLDeviceAlarm;
import com.raltania.schoolcloud.model.device.SLDeviceInfo;
import com.raltania.schoolcloud.model.device.SLDeviceLink;
import com.raltania.schoolcloud.model.device.SLDeviceList;
import com.raltania.schoolcloud.model.device.SLDeviceOwnedByOther;
import com.raltania.schoolcloud.model.device.SLDeviceVerify;
import com.raltania.schoolcloud.model.deviceStatus.SLQueryOnlineStatus;
import com.raltania.schoolcloud.model.user.SLAccompanier;
import com.raltania.schoolcloud.model.user.SLAppVersionInfo;
import com.raltania.schoolcloud.model.user.SLChildAccount;
import com.raltania.schoolcloud.model.user.SLChildUserInfo;
import com.raltania.schoolcloud.model.user.SLChildrenList;
import com.raltania.schoolcloud.model.user.SLCoturnInfo;
import com.raltania.schoolcloud.model.user.SLFeedback;
import com.raltania.schoolcloud.model.user.SLMessage;
import com.raltania.schoolcloud.model.user.SLMessageList;
import com.raltania.schoolcloud.model.user.SLParentUserInfo;
import com.raltania.schoolcloud.model.user.SLSchoolInfo;
import com.raltania.schoolcloud.model.user.SLSchoolInfoList;
import com.raltania.schoolcloud.model.user.SLUser;
import com.raltania.schoolcloud.model.user.SLUserSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * The callbacks below are anonymous ResponseCallback classes whose first parameter, named i, is
 * the SDK result code. It shadows both the int field i and any loop index i in the enclosing
 * method. Where handlers check it, 0 is treated as success.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Prefix placed at the start of each result string that the callbacks build.
     */
    public static String TAG = "MainActivity";
    /**
     * Server base URL passed to SkySchoolCloudSdk.initialize by initSchoolSdk. A change made after
     * onCreate takes effect only if initSchoolSdk runs again.
     */
    public static String schoolSerUrl = "https://client-cloud.example";

    /**
     * Each Button field below is injected by ButterKnife.bind(this) in initData, which needs
     * setContentView to have run first. The fields are null before that point, and Unbinder.unbind
     * in onDestroy releases them again.
     */
    @BindView(R.dimen.abc_control_padding_material)
    Button addDoHomeWorkAlarm;
    @BindView(R.dimen.abc_disabled_alpha_material_light)
    Button checkDeviceOwnedByOther;
    @BindView(R.dimen.abc_dropdownitem_icon_width)
    Button checkDeviceVerify;
    @BindView(R.dimen.abc_seekbar_track_background_height_material)
    Button deleteDoHomeWorkAlarm;
    @BindView(R.dimen.abc_seekbar_track_progress_height_material)
    Button deleteHomework;
    @BindView(R.dimen.abc_select_dialog_padding_start_material)
    Button deleteHomeworkCorrection;
    @BindView(R.dimen.abc_switch_padding)
    Button deviceBinding;
    @BindView(R.dimen.abc_text_size_body_1_material)
    Button deviceDelete;
    @BindView(R.dimen.abc_text_size_display_3_material)
    Button eventDownload;
    @BindView(R.dimen.abc_text_size_display_4_material)
    Button eventUpload;
    @BindView(R.dimen.abc_text_size_headline_material)
    Button eventUploadFlush;
    @BindView(R.dimen.abc_text_size_large_material)
    Button eventUploadStop;
    @BindView(R.dimen.abc_text_size_title_material)
    Button getAllCorrectionRecords;
    @BindView(R.dimen.abc_text_size_title_material_toolbar)
    Button getChildHomeWorkOverView;
    @BindView(com.prinotix.turn.R.dimen.account_text_left)
    Button getChildHomeWorkSubjectList;
    @BindView(R.dimen.activity_horizontal_margin)
    Button getChildInfoList;
    @BindView(R.dimen.activity_vertical_margin)
    Button getChildUserInfo;
    @BindView(com.prinotix.turn.R.dimen.add_btn_bottom)
    Button getDeviceList;
    @BindView(com.prinotix.turn.R.dimen.add_btn_text_left)
    Button getDoHomeWorkAlarm;
    @BindView(com.prinotix.turn.R.dimen.add_btn_top)
    Button getErrorHomeWorkInfo;
    @BindView(com.prinotix.turn.R.dimen.alphabet_size)
    Button getErrorHomeWorkList;
    @BindView(com.prinotix.turn.R.dimen.area_item_h)
    Button getErrorHomeWorkUploadUrl;
    @BindView(com.prinotix.turn.R.dimen.bind_b)
    Button getHomeWorkCompletionInfo;
    @BindView(com.prinotix.turn.R.dimen.bind_drawablePadding)
    Button getHomeWorkCorrectionPayload;
    @BindView(com.prinotix.turn.R.dimen.bind_r)
    Button getHomeWorkDeviceParmRequest;
    @BindView(com.prinotix.turn.R.dimen.bind_text_l)
    Button getHomeWorkLightBrightnessRequest;
    @BindView(com.prinotix.turn.R.dimen.border_thickness)
    Button getHomeWorkListUnderFolder;
    @BindView(com.prinotix.turn.R.dimen.bottom_h)
    Button getHomeWorkSubjectListfor7Days;
    @BindView(com.prinotix.turn.R.dimen.btn_bottom)
    Button getHomeWorkVolumeValueRequest;
    @BindView(com.prinotix.turn.R.dimen.btn_speed)
    Button getOtherFileListByCondition;
    @BindView(com.prinotix.turn.R.dimen.btn_speed_corner)
    Button getParentUserInfo;
    @BindView(com.prinotix.turn.R.dimen.button_round_size)
    Button getSubjectHomeWorkPictureList;
    @BindView(com.prinotix.turn.R.dimen.cardview_compat_inset_shadow)
    Button getThumbnailOfHomeWork;
    @BindView(com.prinotix.turn.R.dimen.cardview_default_elevation)
    Button getWrongQuestionsWordsList;
    @BindView(com.prinotix.turn.R.dimen.cardview_default_radius)
    Button getWrongQuestionsWordsListByCondition;
    @BindView(butterknife.R.dimen.compat_button_inset_horizontal_material)
    Button getfileUploadUrl;
    @BindView(com.prinotix.turn.R.dimen.design_bottom_navigation_text_size)
    Button lockHomeWork;
    @BindView(com.prinotix.turn.R.dimen.design_fab_border_width)
    Button modifyChildUserInfo;
    @BindView(com.prinotix.turn.R.dimen.design_fab_elevation)
    Button modifyDoHomeWorkAlarm;
    @BindView(com.prinotix.turn.R.dimen.design_fab_image_size)
    Button modifyErrorHomeworkAttribute;
    @BindView(com.prinotix.turn.R.dimen.design_fab_size_mini)
    Button modifyHomeWorkToOtherSubject;
    @BindView(com.prinotix.turn.R.dimen.design_fab_size_normal)
    Button modifyParentUserInfo;
    @BindView(com.prinotix.turn.R.dimen.design_fab_translation_z_hovered_focused)
    Button modifySubjectName;
    @BindView(com.prinotix.turn.R.dimen.design_snackbar_max_width)
    Button pushNotificationToken;
    @BindView(com.prinotix.turn.R.dimen.design_snackbar_min_width)
    Button queryOnlineStatusEx;
    @BindView(com.prinotix.turn.R.dimen.design_snackbar_padding_vertical)
    Button reportFinishCorrection;
    @BindView(com.prinotix.turn.R.dimen.design_snackbar_padding_vertical_2lines)
    Button restoreDefaults;
    @BindView(com.prinotix.turn.R.dimen.device_status_text)
    Button setDeviceNickName;
    @BindView(com.prinotix.turn.R.dimen.device_status_top)
    Button setHomeWorkAccompanyPromptRequest;
    @BindView(com.prinotix.turn.R.dimen.dialog_ui_round_size)
    Button setHomeWorkLightBrightnessRequest;
    @BindView(R.dimen.disabled_alpha_material_dark)
    Button setHomeWorkRestTimeRequest;
    @BindView(R.dimen.disabled_alpha_material_light)
    Button setHomeWorkStartTimeRequest;
    @BindView(com.prinotix.turn.R.dimen.dp_0)
    Button setHomeWorkUploadTimeRequest;
    @BindView(com.prinotix.turn.R.dimen.dp_10)
    Button setHomeWorkVolumeValueRequest;
    @BindView(com.prinotix.turn.R.dimen.dp_30)
    Button soundVolumeRequest;
    @BindView(com.prinotix.turn.R.dimen.fonts_4)
    Button uploadHomeWorkCorrection;
    @BindView(com.prinotix.turn.R.dimen.fonts_6)
    Button userAcceptNewShare;
    @BindView(com.prinotix.turn.R.dimen.fonts_7)
    Button userAddAccompanier;
    @BindView(com.prinotix.turn.R.dimen.fonts_8)
    Button userAddSchoolInfo;
    @BindView(com.prinotix.turn.R.dimen.forget_botton_t)
    Button userBindDevice;
    @BindView(com.prinotix.turn.R.dimen.forget_error_t)
    Button userChangeMobileNumber;
    @BindView(com.prinotix.turn.R.dimen.guide_btn_h)
    Button userCheckVerifyCode;
    @BindView(com.prinotix.turn.R.dimen.guide_btn_left)
    Button userClose;
    @BindView(com.prinotix.turn.R.dimen.guide_btn_right)
    Button userDeleteAccompanier;
    @BindView(com.prinotix.turn.R.dimen.guide_btn_top)
    Button userDeleteChild;
    @BindView(com.prinotix.turn.R.dimen.guide_text)
    Button userDeleteErrorHomework;
    @BindView(com.prinotix.turn.R.dimen.guideline_thickness)
    Button userForgetPassword;
    @BindView(R.dimen.half_padding)
    Button userGetAccompanier;
    @BindView(com.prinotix.turn.R.dimen.head_in_radius)
    Button userGetAccompanierSettingPermission;
    @BindView(com.prinotix.turn.R.dimen.head_in_w)
    Button userGetAppVersion;
    @BindView(com.prinotix.turn.R.dimen.head_layout_w)
    Button userGetChildrenList;
    @BindView(com.prinotix.turn.R.dimen.head_photo_text)
    Button userGetCorrectionEnableSwitch;
    @BindView(com.prinotix.turn.R.dimen.head_radius)
    Button userGetCoturnAddress;
    @BindView(com.prinotix.turn.R.dimen.head_status_radius)
    Button userGetDevicePhoto;
    @BindView(com.prinotix.turn.R.dimen.head_status_top)
    Button userGetFirmwareInfo;
    @BindView(com.prinotix.turn.R.dimen.head_status_w)
    Button userGetNewShare;
    @BindView(com.prinotix.turn.R.dimen.head_text)
    Button userGetNotification;
    @BindView(com.prinotix.turn.R.dimen.head_w)
    Button userGetPushMessageList;
    @BindView(R.dimen.highlight_alpha_material_colored)
    Button userGetSchoolList;
    @BindView(R.dimen.highlight_alpha_material_dark)
    Button userGetUserType;
    @BindView(R.dimen.highlight_alpha_material_light)
    Button userGetVerifyCode;
    @BindView(R.dimen.hint_alpha_material_light)
    Button userLoginByPassWord;
    @BindView(R.dimen.hint_pressed_alpha_material_dark)
    Button userLoginByQRCode;
    @BindView(R.dimen.hint_pressed_alpha_material_light)
    Button userLoginByVerifyCode;
    @BindView(com.prinotix.turn.R.dimen.home_botton_circle_radiu)
    Button userLogout;
    @BindView(com.prinotix.turn.R.dimen.home_l)
    Button userModifyPassword;
    @BindView(com.prinotix.turn.R.dimen.home_r)
    Button userOperationHomeWork;
    @BindView(com.prinotix.turn.R.dimen.home_title_r)
    Button userRegist;
    @BindView(com.prinotix.turn.R.dimen.home_title_size)
    Button userRegisterChildAccount;
    @BindView(com.prinotix.turn.R.dimen.incloud_h)
    Button userSessionAuthorizeByPassword;
    @BindView(com.prinotix.turn.R.dimen.incloud_right)
    Button userSessionAuthorizeByQRCode;
    @BindView(com.prinotix.turn.R.dimen.item_touch_helper_max_drag_scroll_per_frame)
    Button userSessionAuthorizeByVerifyCode;
    @BindView(com.prinotix.turn.R.dimen.item_touch_helper_swipe_escape_max_velocity)
    Button userSessionLogin;
    @BindView(com.prinotix.turn.R.dimen.item_touch_helper_swipe_escape_velocity)
    Button userSessionLogout;
    @BindView(com.prinotix.turn.R.dimen.jc_start_button_w_h_fullscreen)
    Button userSetAccompanierRemarkName;
    @BindView(com.prinotix.turn.R.dimen.jc_start_button_w_h_normal)
    Button userSetAccompanierSettingPermission;
    @BindView(com.prinotix.turn.R.dimen.login_bottom)
    Button userSetAccompanyReading;
    @BindView(com.prinotix.turn.R.dimen.login_button_size)
    Button userSetAccountPassWord;
    @BindView(com.prinotix.turn.R.dimen.login_button_t)
    Button userSetCorrectionEnableSwitch;
    @BindView(com.prinotix.turn.R.dimen.login_change_padding)
    Button userSetNotification;
    @BindView(com.prinotix.turn.R.dimen.login_change_right)
    Button userUpdateFeedback;
    @BindView(com.prinotix.turn.R.dimen.login_change_t)
    Button userUpdateRandom;
    @BindView(com.prinotix.turn.R.dimen.login_error_b)
    Button userUpgradeFirmware;
    /**
     * viewTestTest reads this bound button directly and moves it horizontally.
     */
    @BindView(com.prinotix.turn.R.dimen.login_error_size)
    Button viewTest;

    /**
     * Device identifier. It is sent as qId, qid or dstUid on every device-targeted request and on
     * the firmware progress callback registration.
     */
    private String QID = "QMULHWAF";
    /**
     * Device key. Only checkDeviceVerifyTest, deviceBindingTest and userBindDeviceTest send it,
     * always together with QID.
     */
    private String QKEY = "AAAAAAAA";

    /**
     * Resolved once, when the activity instance is constructed, from the platform's primary
     * external storage directory. The file paths below are built from it at that same moment, so
     * they do not follow later storage changes.
     */
    String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Local file that eventUploadTest and eventUploadStopTest send.
     */
    String vodPath = rootPath + "/PublicCloud/QCloudSnapshots/xinxinnew.jpg";
    /**
     * Local destination file for eventDownloadTest.
     */
    String savePath = rootPath + "/PublicCloud/QCloudSnapshots/downtest.jpg";
    String kDownloadUrl = "https://storage.example/developer/device/0/0301/BAAAAADH_48/video/2018/5/29/event-20180529_102312852.mp4";
    String saveDownLoadPath = rootPath + "/PublicCloud/QCloudSnapshots/download.mp4";

    /**
     * Set when a listed child's nickname contains "temp2w". That matches the nickname
     * "temp2w_nick" that userRegisterChildAccountTest creates, and userDeleteChildTest deletes the
     * child it names. It stays empty until such a child has been listed by one of the two
     * child-list fetches.
     */
    String tempChildUserId = "";
    /**
     * Last child id seen. Each child-list fetch overwrites it once per entry, so it ends as the
     * final entry's id; userGetNewShareTest also overwrites it. The binding, completion-status,
     * correction-switch and wrong-question handlers read it.
     */
    String childUserId = "";

    /**
     * Holds the session values (user id, random, token, refresh token and user type). The password
     * login, QR-code login and the three authorize callbacks copy them in. userSessionLoginTest,
     * userSessionLogoutTest and both accompanier permission handlers read them back. Before any
     * login, the getters return what a freshly constructed SLUser holds.
     */
    SLUser tempUser = new SLUser();

    /**
     * First upload URL returned by getfileUploadUrlTest. eventUploadTest and eventUploadStopTest
     * upload to it, and eventDownloadTest downloads from it. It stays empty until that fetch
     * returns at least one entry.
     */
    String uploadUrl = "";
    String localPath = "";

    /**
     * Set by ButterKnife.bind in initData and released in onDestroy. It is non-null there because
     * onCreate always calls initData.
     */
    private Unbinder mUnbinder;
    /**
     * Set by getChildInfoListTest. Several handlers read index 0; getChildHomeWorkOverViewTest and
     * checkDeviceOwnedByOtherTest read index 1, so they need at least two children.
     */
    private ArrayList<SLChildInfo> childInfoArrayList = null;
    /**
     * Set by userGetChildrenListTest. getErrorHomeWorkUploadUrlTest and modifyChildUserInfoTest
     * read index 0.
     */
    private ArrayList<SLChildUserInfo> childrenArrayList = null;
    /**
     * Holds the devices from the last getDeviceListTest call that returned code 0 with a list.
     */
    private ArrayList<SLDeviceInfo> deviceList = null;
    /**
     * Click counter for userSetNotificationTest. An even value sends notification on, an odd value
     * sends it off.
     */
    int i = 0;
    /**
     * Latest firmware version reported by userGetFirmwareInfoTest; userUpgradeFirmwareTest sends
     * it. It is empty until that info fetch has run.
     */
    String fwLatestVersion = "";
    /**
     * Suffix counter for setDeviceNickNameTest. The counter goes up by one after each use.
     */
    int deviceInfoId = 1;
    /**
     * Set by getThumbnailOfHomeWorkTest when the fetch returns code 0 with a list.
     */
    private ArrayList<SLCurrentDaySubject> slCurrentDaySubjectArrayList = null;

    /**
     * Overwritten for each subject that getChildHomeWorkSubjectListTest lists, so it ends holding
     * the last subject's file id.
     */
    public long subjectFileId = 0;
    /**
     * Homework pictures from getHomeWorkListUnderFolderTest or getSubjectHomeWorkPictureListTest,
     * whichever last returned code 0 with a non-empty list. lockHomeWorkTest and
     * getAllCorrectionRecordsTest use entry 0, and userOperationHomeWorkTest uses entries 0 and 1.
     */
    private ArrayList<SLPictureInfo> pictureInfoArrayList = null;
    /**
     * Subjects from either subject-list fetch. The folder, picture-list and rename handlers use
     * entry 0's file id.
     */
    private ArrayList<SLSubjectsInfo> subjectsInfoArrayList = null;

    /**
     * Unique id of the last entry that getWrongQuestionsWordsListByConditionTest listed.
     */
    long getUniqueId = 0;

    /**
     * Set by getErrorHomeWorkListTest. modifyErrorHomeworkAttributeTest takes uuids from it.
     */
    private ArrayList<SLErrorHomeWorkInfo> errorHomeWorkInfoList = null;
    /**
     * Schools from userGetSchoolListTest. userAddSchoolInfoTest sends the first school's name.
     */
    ArrayList<SLSchoolInfo> schoolInfoListTemp;

    /**
     * Alarm id that addDoHomeWorkAlarmTest receives and modifyDoHomeWorkAlarmTest reuses. It is 0
     * until an add has completed.
     */
    long addAlarmId = 0;
    /**
     * Alarms from getDoHomeWorkAlarmTest. deleteDoHomeWorkAlarmTest walks this list, so that fetch
     * must run first.
     */
    ArrayList<SLDoHomeWorkAlarm> doHomeWorkAlarmList = null;
    /**
     * Sound name shared by the set and get sound-volume requests, so that the read-back targets
     * the same sound that was just written.
     */
    String soundName = "Tips";
    /**
     * Step counter for the horizontal shift in viewTestTest.
     */
    int transFlag=0;


    private void initData() {
        String packageName = getPackageName();
        String abi = Build.CPU_ABI;
        String s = "PACK:" + packageName + " ABI:" + abi;

        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Initializes the SDK singleton once, from onCreate, before any listener is registered or
     * request is sent. The arguments are the server URL, the model string "0600" (which the
     * session and version requests also send), a comma-separated address list and three 10000
     * values. Their meanings are defined by initialize.
     */
    private void initSchoolSdk() {
        SkySchoolCloudSdk.Instance().initialize(schoolSerUrl, "0600", "114.114.114.114,114.114.115.115,223.5.5.5,223.6.6.6,8.8.8.8,8.8.4.4",
                10000, 10000, 10000);
    }

    /**
     * Starts a new thread that sleeps 10000 ms and then asks the SDK for network state 1. Because
     * the sleep runs off the UI thread, the activity keeps handling clicks while it waits. Each
     * call makes its own thread, so several state-0 or state-3 events in a row produce one delayed
     * request per event.
     */
    private void relay10sRefresh() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                SystemClock.sleep(10000);
                SLNetWorkState slNetWorkState = new SLNetWorkState();
                slNetWorkState.setNetWorkState(1);
                SkySchoolCloudSdk.Instance().requestNetWork(slNetWorkState, new ResponseCallback<SLNetWorkState>() {
                    @Override
                    public void responseStatus(int i, String errMessage, SLNetWorkState slNetWorkState) {
                        String s = TAG + " setRequestNetWorkListener-> code:" + i + " msg:" + errMessage + " slNetWorkState:" + slNetWorkState.getNetWorkState();

                    }
                });
            }
        }).start();
    }

    /**
     * Unregisters the network listener by passing null for both arguments. onDestroy calls it
     * first, before the views are unbound.
     */
    private void removeWsLister() {

        SkySchoolCloudSdk.Instance().removeNetWorkListener(null, null);
    }

    /**
     * Registers a firmware-update progress callback for device QID. userUpgradeFirmwareTest calls
     * this only after its upgrade request returns code 0. Each callback reads the update status,
     * download percentage, error reason, status code and status string from the result model.
     */
    private void setUpgradeFirmwareCallbackTest() {

        // Only the base RequestModel setters are needed here. The callback's type parameter makes
        // the SDK deliver an SLOpenModelFirmWareUpdateResults.
        RequestModel requestModel = new SLOpenModelFirmWareUpdateResults();
        requestModel.setDstUid(QID);
        SkySchoolCloudSdk.Instance().setUpgradeFirmwareCallback(requestModel, null, new ResponseCallback<SLOpenModelFirmWareUpdateResults>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenModelFirmWareUpdateResults slOpenModelFirmWareUpdateResults) {
                String s = TAG + " setUpgradeFirmwareCallback -> code:" + i + " msg:" + errMessage;

                int update_status = slOpenModelFirmWareUpdateResults.getUpdateStatus();
                int download_percentage = slOpenModelFirmWareUpdateResults.getDownloadPercentage();
                String error_reason = slOpenModelFirmWareUpdateResults.getErrorReason();
                int status_code = slOpenModelFirmWareUpdateResults.getStatusCode();
                String status_string = slOpenModelFirmWareUpdateResults.getStatusString();
                String s2 = TAG + " setUpgradeFirmwareCallback -> statusCode:" + status_code + " statusString:" + status_string +
                        " updateStatus:" + update_status + " downloadPercentage:" + download_percentage + " errorReason:" + error_reason;

            }
        });

    }

    /**
     * Registers a listener that the SDK calls with network-state changes. States 0 and 3 each
     * schedule relay10sRefresh; any other state is only read. onCreate registers it once, after
     * initialization, and onDestroy removes it.
     */
    private void setWsLister() {
        SLNetWorkState slNetWorkState = new SLNetWorkState();
        SkySchoolCloudSdk.Instance().setRequestNetWorkListener(slNetWorkState, new ResponseCallback<SLNetWorkState>() {
            @Override
            public void responseStatus(int i, String errMessage, SLNetWorkState wsState) {
                String s = TAG + " setRequestNetWorkListener-> code:" + i + " msg:" + errMessage + " slNetWorkState:" + wsState.getNetWorkState();
                int netWorkState = wsState.getNetWorkState();

                // States 0 and 3 get the same treatment. For example, a state-3 report starts a
                // 10-second wait on a new thread, followed by a request for state 1.
                if (netWorkState == 0) {
                    MainActivity.this.relay10sRefresh();
                } else if (netWorkState == 3) {
                    MainActivity.this.relay10sRefresh();
                }
            }
        });
    }

    /**
     * Reads back the volume of the sound named by soundName on device QID, using action 1 with no
     * volume set. soundVolumeRequestTest calls it only after its own set returns code 0, so this
     * read always follows a successful write.
     */
    private void soundVolumeRequestGetTest() {
        SLOpenModelAudioSoundVolume slOpenModelAudioSoundVolume = new SLOpenModelAudioSoundVolume();
        slOpenModelAudioSoundVolume.setDstUid(QID);
        slOpenModelAudioSoundVolume.setRequestTimeout(6000000L);
        slOpenModelAudioSoundVolume.setSoundName(soundName);
        slOpenModelAudioSoundVolume.setSoundAction(1);
        SkySchoolCloudSdk.Instance().soundVolumeRequest(slOpenModelAudioSoundVolume, null, new ResponseCallback<SLOpenModelAudioSoundVolume>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenModelAudioSoundVolume obj) {
                String s = TAG + " soundVolumeRequest-> code:" + i + " msg:" + errMessage;
                String p = TAG + " soundVolumeRequest-> getSoundVolume:" + obj.getSoundVolume();
            }
        });
    }

    /**
     * Returns the telephony device id when a TelephonyManager exists and reports a non-null id;
     * otherwise it returns Build.SERIAL. Both fallback paths return the same value. The login and
     * authorize handlers send the result as the phone id. getDeviceId needs the phone-state
     * permission; without it the platform throws SecurityException, and this method does not catch
     * it.
     */
    public static String getIMEI(Context context) {
        String imei = null;
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyMgr != null) {
            imei = telephonyMgr.getDeviceId();
            String imeiStr = "getIMEI is " + imei;
            if (imei != null) {
                return imei;
            } else {
                String tempDevice = "getIMEI is getDeviceSERIAL:" + getDeviceSERIAL();
                return getDeviceSERIAL();
            }

        }

        return getDeviceSERIAL();
    }

    /**
     * Returns the platform's hardware serial field unchanged. On newer platform versions it can
     * hold the placeholder Build.UNKNOWN.
     */
    public static String getDeviceSERIAL() {
        return android.os.Build.SERIAL;
    }

    /**
     * Creates an enabled alarm on device QID starting at 18:30, with repetition mode "1,3,5" and
     * interval 15. The alarm id from the reply is stored in addAlarmId for
     * modifyDoHomeWorkAlarmTest. The id is copied without checking the result code.
     */
    @OnClick({2131165210})
    public void addDoHomeWorkAlarmTest() {
        SLDoHomeWorkAlarm slDoHomeWorkAlarm = new SLDoHomeWorkAlarm();
        slDoHomeWorkAlarm.setqId(QID);
        slDoHomeWorkAlarm.setEnable(1);
        slDoHomeWorkAlarm.setStartTime("18:30");
        slDoHomeWorkAlarm.setRepetitionMode("1,3,5");
        slDoHomeWorkAlarm.setTimeInterval(15);

        SkySchoolCloudSdk.Instance().addDoHomeWorkAlarm(slDoHomeWorkAlarm, null, new ResponseCallback<SLDoHomeWorkAlarm>() {
            @Override
            public void responseStatus(int i, String errMessage, SLDoHomeWorkAlarm obj) {
                String s = TAG + " addDoHomeWorkAlarm-> code:" + i + " msg:" + errMessage;
                String st = TAG + " addDoHomeWorkAlarm-> getAlarmId:" + obj.getAlarmId();
                MainActivity.this.addAlarmId = obj.getAlarmId();
            }
        });
    }

    /**
     * Asks whether device QID is owned by another account. When getChildInfoListTest has stored a
     * list, the second child's id is added to the request. With no list, the request carries only
     * the device id. The guard checks only for null, so an empty or one-element list still reaches
     * get(1), which throws IndexOutOfBoundsException.
     */
    @OnClick({2131165224})
    public void checkDeviceOwnedByOtherTest() {
        SLDeviceOwnedByOther slDeviceOwnedByOther = new SLDeviceOwnedByOther();
        slDeviceOwnedByOther.setqId(QID);

        if (childInfoArrayList != null) {
            slDeviceOwnedByOther.setChildUserId(childInfoArrayList.get(1).getChildUserId());
        }

        SkySchoolCloudSdk.Instance().checkDeviceOwnedByOther(slDeviceOwnedByOther, null, new ResponseCallback<SLDeviceOwnedByOther>() {
            @Override
            public void responseStatus(int i, String errMessage, SLDeviceOwnedByOther slDeviceOwnedByOther) {

                String s = TAG + " checkDeviceOwnedByOther-> code:" + i + " msg:" + errMessage;
                String p = TAG + " checkDeviceOwnedByOther-> getOwnedByOther:" + slDeviceOwnedByOther.getOwnedByOther();
            }
        });
    }

    /**
     * Sends the QID/QKEY pair for verification. Only the result code and message are read back.
     */
    @OnClick({2131165225})
    public void checkDeviceVerifyTest() {
        SLDeviceVerify slDeviceVerify = new SLDeviceVerify();
        slDeviceVerify.setqId(QID);
        slDeviceVerify.setqKey(QKEY);
        SkySchoolCloudSdk.Instance().checkDeviceVerify(slDeviceVerify, null, new ResponseCallback<SLDeviceVerify>() {
            @Override
            public void responseStatus(int i, String errMessage, SLDeviceVerify obj) {
                String s = TAG + " checkDeviceVerifyTest-> code:" + i + " msg:" + errMessage;


            }
        });

    }

    /**
     * Deletes every alarm stored by getDoHomeWorkAlarmTest with one SDK call per alarm, each built
     * from just its alarm id. The calls go out back to back without waiting for replies. The
     * stored list is not cleared, so a second click re-sends the same ids. With no prior fetch the
     * list is null and size() throws NullPointerException.
     */
    @OnClick({2131165237})
    public void deleteDoHomeWorkAlarmTest() {

        for (int i = 0; i < doHomeWorkAlarmList.size(); i++) {
            SLDoHomeWorkAlarm slDoHomeWorkAlarm = new SLDoHomeWorkAlarm();
            slDoHomeWorkAlarm.setAlarmId(doHomeWorkAlarmList.get(i).getAlarmId());

            SkySchoolCloudSdk.Instance().deleteDoHomeWorkAlarm(slDoHomeWorkAlarm, null, new ResponseCallback<SLDoHomeWorkAlarm>() {
                @Override
                public void responseStatus(int i, String errMessage, SLDoHomeWorkAlarm obj) {
                    // Inside this callback, i is the result code; it shadows the enclosing loop's
                    // index.
                    String s = TAG + " deleteDoHomeWorkAlarm-> code:" + i + " msg:" + errMessage;

                }
            });
        }

    }

    /**
     * Deletes correction 1002 on homework uuid 123456 for user type 1 on device QID. All values
     * are literals, so the request does not depend on any fetched state.
     */
    @OnClick({2131165239})
    public void deleteHomeworkCorrectionTest() {
        SLHomeWorkCorrection slHomeWorkCorrection = new SLHomeWorkCorrection();
        slHomeWorkCorrection.setUuid(123456L);
        slHomeWorkCorrection.setUserType(1);
        slHomeWorkCorrection.setCorrectId(1002);
        slHomeWorkCorrection.setQid(QID);


        SkySchoolCloudSdk.Instance().deleteHomeworkCorrection(slHomeWorkCorrection, null, new ResponseCallback<SLHomeWorkCorrection>() {
            @Override
            public void responseStatus(int i, String errMessage, SLHomeWorkCorrection obj) {
                String s = TAG + " deleteHomeworkCorrection-> code:" + i + " msg:" + errMessage;


            }
        });
    }

    /**
     * Sends an SLDeleteHomework with no fields set, so the request carries only the model's
     * defaults.
     */
    @OnClick({2131165238})
    public void deleteHomeworkTest() {
        SLDeleteHomework slDeleteHomework = new SLDeleteHomework();

        SkySchoolCloudSdk.Instance().deleteHomework(slDeleteHomework, null, new ResponseCallback<SLDeleteHomework>() {
            @Override
            public void responseStatus(int i, String errMessage, SLDeleteHomework obj) {
                String s = TAG + " deleteHomework-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Binds device QID, with QKEY, to childUserId. childUserId is empty until a child-list fetch
     * or userGetNewShareTest has set it. userBindDeviceTest sends the same three values through a
     * different SDK call.
     */
    @OnClick({2131165240})
    public void deviceBindingTest() {
        SLDeviceLink slDeviceLink = new SLDeviceLink();
        slDeviceLink.setqId(QID);
        slDeviceLink.setqKey(QKEY);
        slDeviceLink.setChildUserId(childUserId);

        SkySchoolCloudSdk.Instance().deviceBinding(slDeviceLink, null, new ResponseCallback<SLDeviceLink>() {
            @Override
            public void responseStatus(int i, String errMessage, SLDeviceLink obj) {
                String s = TAG + " deviceBindingTest-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Removes device QID from the account. Only the result code and message are read.
     */
    @OnClick({2131165241})
    public void deviceDeleteTest() {
        SLDevice slDevice = new SLDevice();
        slDevice.setqId(QID);

        SkySchoolCloudSdk.Instance().deviceDelete(slDevice, null, new ResponseCallback<SLDevice>() {
            @Override
            public void responseStatus(int i, String errMessage, SLDevice obj) {
                String s = TAG + " deviceDeleteTest-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Downloads from uploadUrl into savePath; uploadUrl is the URL that getfileUploadUrlTest last
     * stored. The usual order is: fetch the URL, upload, then download. If no fetch has run, the
     * download URL is the empty string.
     */
    @OnClick({2131165247})
    public void eventDownloadTest() {
        SLOpenModelEventDownload slOpenModelEventDownload = new SLOpenModelEventDownload();
        slOpenModelEventDownload.setDownloadUrl(uploadUrl);
        slOpenModelEventDownload.setFilePath(savePath);

        SkySchoolCloudSdk.Instance().eventDownload(slOpenModelEventDownload, null, new ResponseCallback<SLOpenModelEventDownload>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenModelEventDownload obj) {
                String s = TAG + " eventDownload -> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Sends a flush using an event-upload model with no local path or URL set, unlike the upload
     * and stop handlers.
     */
    @OnClick({2131165249})
    public void eventUploadFlushTest() {
        SLOpenModelEventUpload slOpenModelEventUpload = new SLOpenModelEventUpload();

        SkySchoolCloudSdk.Instance().eventUploadFlush(slOpenModelEventUpload, null, new ResponseCallback<SLOpenModelEventUpload>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenModelEventUpload obj) {
                String s = TAG + " eventUploadFlush-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * The stop request carries the same local path and URL pair that eventUploadTest sends.
     */
    @OnClick({2131165250})
    public void eventUploadStopTest() {
        SLOpenModelEventUpload slOpenModelEventUpload = new SLOpenModelEventUpload();
        slOpenModelEventUpload.setLocalPath(vodPath);
        slOpenModelEventUpload.setUploadUrl(uploadUrl);

        SkySchoolCloudSdk.Instance().eventUploadStop(slOpenModelEventUpload, null, new ResponseCallback<SLOpenModelEventUpload>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenModelEventUpload obj) {
                String s = TAG + " eventUploadStop-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Uploads the file at vodPath to uploadUrl. getfileUploadUrlTest must run first, because
     * uploadUrl starts empty.
     */
    @OnClick({2131165248})
    public void eventUploadTest() {

        SLOpenModelEventUpload slOpenModelEventUpload = new SLOpenModelEventUpload();
        slOpenModelEventUpload.setLocalPath(vodPath);
        slOpenModelEventUpload.setUploadUrl(uploadUrl);

        SkySchoolCloudSdk.Instance().eventUpload(slOpenModelEventUpload, null, new ResponseCallback<SLOpenModelEventUpload>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenModelEventUpload obj) {
                String s = TAG + " eventUpload -> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Fetches all correction records for the first stored homework picture's uuid. For each
     * correction entry it reads the id, remarks, box corners, word-art size and color, emoji name
     * and path. A record whose correction list is null or empty is skipped; a null or empty outer
     * list skips everything. A picture-list handler must run first, because pictureInfoArrayList
     * is null until then.
     */
    @OnClick({2131165257})
    public void getAllCorrectionRecordsTest() {
        SLAllCorrectionInfo slAllCorrectionInfo = new SLAllCorrectionInfo();
        slAllCorrectionInfo.setUuid(pictureInfoArrayList.get(0).getUuid());

        SkySchoolCloudSdk.Instance().getAllCorrectionRecords(slAllCorrectionInfo, null, new ResponseCallback<SLAllCorrectionInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLAllCorrectionInfo slAllCorrectionInfo) {
                String s = TAG + " getAllCorrectionRecords-> code:" + i + " msg:" + errMessage;
                if ((slAllCorrectionInfo.getAllCorrectionRecordList() != null) && slAllCorrectionInfo.getAllCorrectionRecordList().size() > 0) {
                    for (int j = 0; j < slAllCorrectionInfo.getAllCorrectionRecordList().size(); j++) {

                        if ((slAllCorrectionInfo.getAllCorrectionRecordList().get(j).getHomeWorkCorrectionList() != null) && slAllCorrectionInfo.getAllCorrectionRecordList().get(j).getHomeWorkCorrectionList().size() > 0) {
                            for (int k = 0; k < slAllCorrectionInfo.getAllCorrectionRecordList().get(j).getHomeWorkCorrectionList().size(); k++) {
                                SLCorrectingContent slCorrectingContent = slAllCorrectionInfo.getAllCorrectionRecordList().get(j).getHomeWorkCorrectionList().get(k);

                                String j2 = TAG + "getAllCorrectionRecords getUniqueId: " + slCorrectingContent.getUniqueId();
                                String j3 = TAG + "getAllCorrectionRecords getCorrectId: " + slCorrectingContent.getCorrectId();
                                String j4 = TAG + "getAllCorrectionRecords getTextRemark: " + slCorrectingContent.getTextRemark();
                                String j5 = TAG + "getAllCorrectionRecords getVoiceRemark: " + slCorrectingContent.getVoiceRemark();
                                String j6 = TAG + "getAllCorrectionRecords getLeftTopX: " + slCorrectingContent.getLeftTopX();
                                String j7 = TAG + "getAllCorrectionRecords getLeftTopY: " + slCorrectingContent.getLeftTopY();
                                String j8 = TAG + "getAllCorrectionRecords getRightBottomX: " + slCorrectingContent.getRightBottomX();
                                String j9 = TAG + "getAllCorrectionRecords getRightBottomY: " + slCorrectingContent.getRightBottomY();

                                String j10 = TAG + "getAllCorrectionRecords getWordArtSize: " + slCorrectingContent.getWordArtSize();
                                String j11 = TAG + "getAllCorrectionRecords getWordArtColor: " + slCorrectingContent.getWordArtColor();

                                String j12 = TAG + "getAllCorrectionRecords getEmojiName: " + slCorrectingContent.getEmojiName();
                                String j13 = TAG + "getAllCorrectionRecords getPath: " + slCorrectingContent.getPath();

                            }
                        }


                    }
                }

            }
        });

    }

    /**
     * Requests the homework overview of the second stored child (index 1). getChildInfoListTest
     * must first have stored at least two children. Unlike checkDeviceOwnedByOtherTest, this read
     * has no null guard.
     */
    @OnClick({2131165258})
    public void getChildHomeWorkOverViewTest() {
        SLHomeWorkOverview slHomeWorkOverview = new SLHomeWorkOverview();

        slHomeWorkOverview.setChildUserId(childInfoArrayList.get(1).getChildUserId());

        SkySchoolCloudSdk.Instance().getChildHomeWorkOverView(slHomeWorkOverview, null, new ResponseCallback<SLHomeWorkOverview>() {
            @Override
            public void responseStatus(int i, String errMessage, SLHomeWorkOverview slHomeWorkOverview) {
                String s = TAG + " getChildHomeWorkOverView-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Lists homework subjects as of the current moment: page 1, 10 per page. A non-empty result is
     * stored in subjectsInfoArrayList, and subjectFileId is left at the last entry's file id. The
     * result code is not checked before these reads.
     */
    @OnClick({2131165259})
    public void getChildHomeWorkSubjectListTest() {

        // The timestamp is formatted in Asia/Shanghai with a numeric offset (pattern XXX), so
        // current times end in +08:00 whatever the phone's own time zone is. Without setTimeZone,
        // the formatter would use the device's default zone.
        TimeZone timeZoneShangHai = TimeZone.getTimeZone("Asia/Shanghai");
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        sdf.setTimeZone(timeZoneShangHai);
        String time = sdf.format(new Date());

        String c = "sdf1:"+time;

        SLHomeWorkSubject slHomeWorkSubject = new SLHomeWorkSubject();
        slHomeWorkSubject.setIsoDateTime(time);
        slHomeWorkSubject.setPageNumber(1);
        slHomeWorkSubject.setPerPageCount(10);


        SkySchoolCloudSdk.Instance().getChildHomeWorkSubjectList(slHomeWorkSubject, null, new ResponseCallback<SLHomeWorkSubject>() {
            @Override
            public void responseStatus(int i, String errMessage, SLHomeWorkSubject slHomeWorkSubject) {
                String s = TAG + " getChildHomeWorkSubjectList-> code:" + i + " msg:" + errMessage;

                // A null list and an empty list both skip the store, so an empty reply keeps the
                // subjects from an earlier fetch.
                if ((slHomeWorkSubject.getHomeWorkSubjectList() != null) && slHomeWorkSubject.getHomeWorkSubjectList().size() > 0) {
                    MainActivity.this.subjectsInfoArrayList = slHomeWorkSubject.getHomeWorkSubjectList();
                    for (int k = 0; k < slHomeWorkSubject.getHomeWorkSubjectList().size(); k++) {

                        // Assigned once per entry, so after the loop it holds the last entry's id.
                        // For example, with file ids 7, 9 and 4, it ends at 4.
                        MainActivity.this.subjectFileId = slHomeWorkSubject.getHomeWorkSubjectList().get(k).getFileId();

                        String s1 = TAG + " getChildHomeWorkSubjectList-> i:" + k + " getFileId:" + slHomeWorkSubject.getHomeWorkSubjectList().get(k).getFileId();
                        String s2 = TAG + " getChildHomeWorkSubjectList-> i:" + k + " getDateTime:" + slHomeWorkSubject.getHomeWorkSubjectList().get(k).getDateTime();
                        String s3 = TAG + " getChildHomeWorkSubjectList-> i:" + k + " getSubject:" + slHomeWorkSubject.getHomeWorkSubjectList().get(k).getSubject();
                        String s4 = TAG + " getChildHomeWorkSubjectList-> i:" + k + " getNoOfPage:" + slHomeWorkSubject.getHomeWorkSubjectList().get(k).getNoOfPage();
                        String s5 = TAG + " getChildHomeWorkSubjectList-> i:" + k + " getThumbnailUrl:" + slHomeWorkSubject.getHomeWorkSubjectList().get(k).getThumbnailUrl();
                        String s6 = TAG + " getChildHomeWorkSubjectList-> i:" + k + " getIsMarked:" + slHomeWorkSubject.getHomeWorkSubjectList().get(k).getIsMarked();
                        String s7 = TAG + " getChildHomeWorkSubjectList-> i:" + k + " getFileType:" + slHomeWorkSubject.getHomeWorkSubjectList().get(k).getFileType();
                        String s8 = TAG + " getChildHomeWorkSubjectList-> i:" + k + " getDeviceName:" + slHomeWorkSubject.getHomeWorkSubjectList().get(k).getDeviceName();
                        String s9 = TAG + " getChildHomeWorkSubjectList-> i:" + k + " getChildUserId:" + slHomeWorkSubject.getHomeWorkSubjectList().get(k).getChildUserId();
                        String s10 = TAG + " getChildHomeWorkSubjectList-> i:" + k + " getChildNickName:" + slHomeWorkSubject.getHomeWorkSubjectList().get(k).getChildNickName();
                    }
                }
            }
        });
    }

    /**
     * Fetches the children linked to the account. On code 0 with a list, it stores the list, sets
     * childUserId to each child's id in turn (ending on the last), and sets tempChildUserId for a
     * matching nickname. The new-message flag is read even when the code is non-zero.
     */
    @OnClick({2131165260})
    public void getChildInfoListTest() {
        SLChildInfoList slChildInfoList = new SLChildInfoList();

        SkySchoolCloudSdk.Instance().getChildInfoList(slChildInfoList, null, new ResponseCallback<SLChildInfoList>() {
            @Override
            public void responseStatus(int i, String errMessage, SLChildInfoList slChildInfoList) {
                String s = TAG + " getChildInfoListTest-> code:" + i + " msg:" + errMessage + " getParentHasNewMessage:" + slChildInfoList.getParentHasNewMessage();

                // An empty list is still stored, and childUserId then keeps its previous value
                // because the loop does not run.
                if ((i == 0) && slChildInfoList.getChildInfoArrayList() != null) {
                    MainActivity.this.childInfoArrayList = slChildInfoList.getChildInfoArrayList();
                    int s4 = slChildInfoList.getChildInfoArrayList().size();
                    for (int j = 0; j < s4; j++) {
                        SLChildInfo slChildInfo = slChildInfoList.getChildInfoArrayList().get(j);
                        MainActivity.this.childUserId = slChildInfo.getChildUserId();
                        String s5 = TAG + " getChildInfoListTest-> get:" + j + " getChildNickName:" + slChildInfo.getChildNickName();
                        String s6 = TAG + " getChildInfoListTest-> get:" + j + " getChildUserId:" + slChildInfo.getChildUserId();
                        String s7 = TAG + " getChildInfoListTest-> get:" + j + " getqId:" + slChildInfo.getqId();
                        String s8 = TAG + " getChildInfoListTest-> get:" + j + " getChildPhotoUrl:" + slChildInfo.getChildPhotoUrl();
                        String s9 = TAG + " getChildInfoListTest-> get:" + j + " getBindingType:" + slChildInfo.getBindingType();
                        String s10 = TAG + " getChildInfoListTest-> get:" + j + " getCorrectingPermission:" + slChildInfo.getCorrectingPermission();
                        String s11 = TAG + " getChildInfoListTest-> get:" + j + " getBindingPhone:" + slChildInfo.getBindingPhone();
                        String s12 = TAG + " getChildInfoListTest-> get:" + j + " getChildAccount:" + slChildInfo.getChildAccount();
                        String s13 = TAG + " getChildInfoListTest-> get:" + j + " getChildPassWord:" + slChildInfo.getChildPassWord();
                        // contains is a substring test, so "temp2w_nick" matches. If several
                        // children match, the last one wins. A null nickname throws
                        // NullPointerException here.
                        if (slChildInfo.getChildNickName().contains("temp2w")) {
                            MainActivity.this.tempChildUserId = slChildInfo.getChildUserId();
                        }
                    }
                }

            }
        });
    }

    /**
     * Fetches the profile of the first stored child, including school, grade, sex, mobile and area
     * code. getChildInfoListTest must run first.
     */
    @OnClick({2131165261})
    public void getChildUserInfoTest() {
        SLChildUserInfo sLChildUserInfo = new SLChildUserInfo();

        sLChildUserInfo.setChildUserId(childInfoArrayList.get(0).getChildUserId());

        SkySchoolCloudSdk.Instance().getChildUserInfo(sLChildUserInfo, null, new ResponseCallback<SLChildUserInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLChildUserInfo slChildUserInfo) {
                String s = TAG + " getChildUserInfo-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " getChildUserInfo-> getChildNickName:" + slChildUserInfo.getChildNickName();
                String s2 = TAG + " getChildUserInfo-> getPhotoUrl:" + slChildUserInfo.getPhotoUrl();
                String s3 = TAG + " getChildUserInfo-> getChildAccount:" + slChildUserInfo.getChildAccount();
                String s4 = TAG + " getChildUserInfo-> getqId:" + slChildUserInfo.getqId();
                String s5 = TAG + " getChildUserInfo-> getSchoolName:" + slChildUserInfo.getSchoolName();
                String s6 = TAG + " getChildUserInfo-> getChildGrade:" + slChildUserInfo.getChildGrade();
                String s7 = TAG + " getChildUserInfo-> getChildSex:" + slChildUserInfo.getChildSex();
                String s8 = TAG + " getChildUserInfo-> getSchoolId:" + slChildUserInfo.getSchoolId();
                String s9 = TAG + " getChildUserInfo-> getMobile:" + slChildUserInfo.getMobile();
                String s10 = TAG + " getChildUserInfo-> getAreaCode:" + slChildUserInfo.getAreaCode();

            }
        });
    }

    /**
     * Lists the account's devices. On code 0 with a list, it stores them in deviceList and, for
     * each device that has alarms, reads each alarm's id and start time. The app-update flag is
     * read before the code check.
     */
    @OnClick({2131165262})
    public void getDeviceListTest() {
        SLDeviceList slDeviceList = new SLDeviceList();

        SkySchoolCloudSdk.Instance().getDeviceList(slDeviceList, null, new ResponseCallback<SLDeviceList>() {
            @Override
            public void responseStatus(int i, String errMessage, SLDeviceList DeviceList) {
                String s = TAG + " getDeviceList -> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " getDeviceList -> getAppNeedUpdate:" + DeviceList.getAppNeedUpdate();

                if ((i == 0) && DeviceList.getDeviceList() != null) {
                    MainActivity.this.deviceList = DeviceList.getDeviceList();
                    int s4 = DeviceList.getDeviceList().size();
                    for (int j = 0; j < s4; j++) {
                        SLDeviceInfo slDeviceInfo = DeviceList.getDeviceList().get(j);

                        String s5 = TAG + " getDeviceList-> get:" + j + " getqId:" + slDeviceInfo.getqId();
                        String s6 = TAG + " getDeviceList-> get:" + j + " getNickName:" + slDeviceInfo.getNickName();
                        String s7 = TAG + " getDeviceList-> get:" + j + " getBindingType:" + slDeviceInfo.getBindingType();
                        String s8 = TAG + " getDeviceList-> get:" + j + " getCorrectingPermission:" + slDeviceInfo.getCorrectingPermission();
                        String s9 = TAG + " getDeviceList-> get:" + j + " getIsOnline:" + slDeviceInfo.getIsOnline();

                        if (slDeviceInfo.getDeviceAlarmList() != null && slDeviceInfo.getDeviceAlarmList().size() > 0) {
                            for (int k = 0; k < slDeviceInfo.getDeviceAlarmList().size(); k++) {
                                SLDeviceAlarm slDeviceAlarm = slDeviceInfo.getDeviceAlarmList().get(k);
                                String s10 = TAG + " getDeviceList-> getDeviceAlarmList:" + j + " getAlarmId:" + slDeviceAlarm.getAlarmId();
                                String s11 = TAG + " getDeviceList-> getDeviceAlarmList:" + j + " getStartTime:" + slDeviceAlarm.getStartTime();
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Fetches the do-homework alarms. On code 0 with a list, it stores them for
     * deleteDoHomeWorkAlarmTest before reading each alarm's enable flag, start time, repetition
     * mode, interval, device id and device name.
     */
    @OnClick({2131165263})
    public void getDoHomeWorkAlarmTest() {
        SLDoHomeWorkAlarmList slDoHomeWorkAlarmList = new SLDoHomeWorkAlarmList();

        SkySchoolCloudSdk.Instance().getDoHomeWorkAlarm(slDoHomeWorkAlarmList, null, new ResponseCallback<SLDoHomeWorkAlarmList>() {
            @Override
            public void responseStatus(int i, String errMessage, SLDoHomeWorkAlarmList obj) {
                String s = TAG + " getDoHomeWorkAlarm-> code:" + i + " msg:" + errMessage;

                // An empty list is still stored; deleteDoHomeWorkAlarmTest then sends no requests.
                if ((i == 0) && (obj.getDoHomeWorkAlarmList() != null)) {
                    MainActivity.this.doHomeWorkAlarmList = obj.getDoHomeWorkAlarmList();

                    for (int j = 0; j < obj.getDoHomeWorkAlarmList().size(); j++) {
                        SLDoHomeWorkAlarm slDoHomeWorkAlarm = obj.getDoHomeWorkAlarmList().get(j);

                        String j1 = TAG + " getDoHomeWorkAlarm-> getAlarmId:" + slDoHomeWorkAlarm.getAlarmId();
                        String j2 = TAG + " getDoHomeWorkAlarm-> getEnable:" + slDoHomeWorkAlarm.getEnable();
                        String j3 = TAG + " getDoHomeWorkAlarm-> getStartTime:" + slDoHomeWorkAlarm.getStartTime();
                        String j4 = TAG + " getDoHomeWorkAlarm-> getRepetitionMode:" + slDoHomeWorkAlarm.getRepetitionMode();
                        String j5 = TAG + " getDoHomeWorkAlarm-> getTimeInterval:" + slDoHomeWorkAlarm.getTimeInterval();
                        String j6 = TAG + " getDoHomeWorkAlarm-> getqId:" + slDoHomeWorkAlarm.getqId();
                        String j7 = TAG + " getDoHomeWorkAlarm-> getDeviceName:" + slDoHomeWorkAlarm.getDeviceName();
                    }
                }
            }
        });
    }

    /**
     * Requests error-homework statistics for device QID: a total, plus per-subject error counts.
     * The per-subject counts are read only on code 0 with a list present.
     */
    @OnClick({2131165264})
    public void getErrorHomeWorkInfoTest() {
        SLErrorHomeworkStatistics slErrorHomeworkStatistics = new SLErrorHomeworkStatistics();
        slErrorHomeworkStatistics.setQid(QID);

        SkySchoolCloudSdk.Instance().getErrorHomeWorkInfo(slErrorHomeworkStatistics, null, new ResponseCallback<SLErrorHomeworkStatistics>() {
            @Override
            public void responseStatus(int i, String errMessage, SLErrorHomeworkStatistics slErrorHomeworkStatistics) {
                String s = TAG + " getErrorHomeWorkInfo-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " getErrorHomeWorkInfo-> getTotalError:" + slErrorHomeworkStatistics.getTotalError();

                if ((i == 0) && (slErrorHomeworkStatistics.getErrorHomeWorkInfoList() != null)) {
                    for (int j = 0; j < slErrorHomeworkStatistics.getErrorHomeWorkInfoList().size(); j++) {
                        SLErrorHomeWorkInfo slErrorHomeWorkInfo = slErrorHomeworkStatistics.getErrorHomeWorkInfoList().get(j);
                        String j1 = TAG + "getErrorHomeWorkInfo getErrorNumber : " + slErrorHomeWorkInfo.getErrorNumber();
                        String j2 = TAG + "getErrorHomeWorkInfo getSubject: " + slErrorHomeWorkInfo.getSubject();

                    }
                }
            }
        });

    }

    /**
     * Requests page 1 (10 per page) of error homework for subject 3 on device QID. On code 0 with
     * a list, it stores the list for modifyErrorHomeworkAttributeTest and reads each entry's
     * count, subject, child id, uuid, photo URL and time.
     */
    @OnClick({2131165265})
    public void getErrorHomeWorkListTest() {
        SLErrorHomeworkDetail slErrorHomeworkDetail = new SLErrorHomeworkDetail();
        slErrorHomeworkDetail.setPageNo(1);
        slErrorHomeworkDetail.setPerPageCount(10);
        slErrorHomeworkDetail.setSubject(3);
        slErrorHomeworkDetail.setQid(QID);

        SkySchoolCloudSdk.Instance().getErrorHomeWorkList(slErrorHomeworkDetail, null, new ResponseCallback<SLErrorHomeworkDetail>() {
            @Override
            public void responseStatus(int i, String errMessage, SLErrorHomeworkDetail slErrorHomeworkDetail) {
                String s = TAG + " getErrorHomeWorkList-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " getErrorHomeWorkList-> getErrorNo:" + slErrorHomeworkDetail.getErrorNo();

                if ((i == 0) && (slErrorHomeworkDetail.getErrorHomeWorkInfoList() != null)) {
                    MainActivity.this.errorHomeWorkInfoList = slErrorHomeworkDetail.getErrorHomeWorkInfoList();
                    for (int j = 0; j < slErrorHomeworkDetail.getErrorHomeWorkInfoList().size(); j++) {
                        SLErrorHomeWorkInfo slErrorHomeWorkInfo = slErrorHomeworkDetail.getErrorHomeWorkInfoList().get(j);

                        String j1 = TAG + "getErrorHomeWorkList getErrorNumber : " + slErrorHomeWorkInfo.getErrorNumber();
                        String j2 = TAG + "getErrorHomeWorkList getSubject: " + slErrorHomeWorkInfo.getSubject();
                        String j3 = TAG + "getErrorHomeWorkList getChildUserId: " + slErrorHomeWorkInfo.getChildUserId();
                        String j4 = TAG + "getErrorHomeWorkList getUuid: " + slErrorHomeWorkInfo.getUuid();
                        String j5 = TAG + "getErrorHomeWorkList getPhotoUrl: " + slErrorHomeWorkInfo.getPhotoUrl();
                        String j6 = TAG + "getErrorHomeWorkList getDateTime: " + slErrorHomeWorkInfo.getDateTime();

                    }
                }

            }
        });
    }

    /**
     * Asks for an upload target for a subject-3 error-homework item belonging to the first child.
     * That child comes from userGetChildrenListTest, not getChildInfoListTest. The reply carries a
     * uuid and a URL path.
     */
    @OnClick({2131165266})
    public void getErrorHomeWorkUploadUrlTest() {
        SLErrorHomeworkUpload slErrorHomeworkUpload = new SLErrorHomeworkUpload();
        slErrorHomeworkUpload.setSubject(3);
        slErrorHomeworkUpload.setChildUserId(childrenArrayList.get(0).getChildUserId());

        SkySchoolCloudSdk.Instance().getErrorHomeWorkUploadUrl(slErrorHomeworkUpload, null, new ResponseCallback<SLErrorHomeworkUpload>() {
            @Override
            public void responseStatus(int i, String errMessage, SLErrorHomeworkUpload slErrorHomeworkUpload) {
                String s = TAG + " getErrorHomeWorkUploadUrl-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " getErrorHomeWorkUploadUrl-> getUuid:" + slErrorHomeworkUpload.getUuid();
                String s2 = TAG + " getErrorHomeWorkUploadUrl-> getUrlPath:" + slErrorHomeworkUpload.getUrlPath();

            }
        });

    }

    /**
     * Requests completion status for childUserId with type 1 over 7 days. Only the result code is
     * read.
     */
    @OnClick({2131165267})
    public void getHomeWorkCompletionInfoTest() {

        SLHomeWorkCompletionStatus slHomeWorkCompletionStatus = new SLHomeWorkCompletionStatus();
        slHomeWorkCompletionStatus.setChildUserId(childUserId);
        slHomeWorkCompletionStatus.setType(1);
        slHomeWorkCompletionStatus.setDays(7);

        SkySchoolCloudSdk.Instance().getHomeWorkCompletionInfo(slHomeWorkCompletionStatus, null, new ResponseCallback<SLHomeWorkCompletionStatus>() {
            @Override
            public void responseStatus(int i, String errMessage, SLHomeWorkCompletionStatus slHomeWorkCompletionStatus) {
                String s = TAG + " getHomeWorkCompletionInfo-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Fetches a correction's voice-remark payload using a literal unique id, not getUniqueId or
     * any other fetched value.
     */
    @OnClick({2131165268})
    public void getHomeWorkCorrectionPayloadTest() {
        SLCorrectingContent slCorrectingContent = new SLCorrectingContent();
        slCorrectingContent.setUniqueId(7676929125403140460L);

        SkySchoolCloudSdk.Instance().getHomeWorkCorrectionPayload(slCorrectingContent, null, new ResponseCallback<SLCorrectingContent>() {
            @Override
            public void responseStatus(int i, String errMessage, SLCorrectingContent slCorrectingContent) {
                String s = TAG + " getHomeWorkCorrectionPayload-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " getHomeWorkCorrectionPayload-> getVoiceRemark:" + slCorrectingContent.getVoiceRemark();

            }
        });
    }

    /**
     * Reads the homework settings held on device QID: the start-reminder enable flag and time,
     * weekday repetition flags, delayed reminder, upload-time enable flag and time, and
     * accompany-prompt enable flag. The set handlers further down write these values. Only the
     * destination and timeout are set, so the base RequestModel type is enough.
     */
    @OnClick({2131165269})
    public void getHomeWorkDeviceParmRequestTest() {
        RequestModel requestModel = new SLOpenModelDeviceParm();
        requestModel.setDstUid(QID);
        requestModel.setRequestTimeout(6000000L);

        SkySchoolCloudSdk.Instance().getHomeWorkDeviceParmRequest(requestModel, null, new ResponseCallback<SLOpenModelDeviceParm>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenModelDeviceParm slOpenModelDeviceParm) {
                String s = TAG + " getHomeWorkDeviceParmRequest-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " getHomeWorkDeviceParmRequest-> getStartHWEnable:" + slOpenModelDeviceParm.getStartHWEnable();
                String s2 = TAG + " getHomeWorkDeviceParmRequest-> getStartTime:" + slOpenModelDeviceParm.getStartTime();
                String s3 = TAG + " getHomeWorkDeviceParmRequest-> getRepetitionFri:" + slOpenModelDeviceParm.getRepetitionFri();
                String s4 = TAG + " getHomeWorkDeviceParmRequest-> getRepetitionMon:" + slOpenModelDeviceParm.getRepetitionMon();
                String s5 = TAG + " getHomeWorkDeviceParmRequest-> getRepetitionSun:" + slOpenModelDeviceParm.getRepetitionSun();
                String s6 = TAG + " getHomeWorkDeviceParmRequest-> getRepetitionSat:" + slOpenModelDeviceParm.getRepetitionSat();
                String s7 = TAG + " getHomeWorkDeviceParmRequest-> getDelayedReminder:" + slOpenModelDeviceParm.getDelayedReminder();
                String s8 = TAG + " getHomeWorkDeviceParmRequest-> getUploadTimeEnable:" + slOpenModelDeviceParm.getUploadTimeEnable();
                String s9 = TAG + " getHomeWorkDeviceParmRequest-> getUploadTime:" + slOpenModelDeviceParm.getUploadTime();
                String s10 = TAG + " getHomeWorkDeviceParmRequest-> getAccompanyPromptEnable:" + slOpenModelDeviceParm.getAccompanyPromptEnable();

            }
        });

    }

    /**
     * Reads the device's light brightness level. setHomeWorkLightBrightnessRequestTest writes
     * level 3.
     */
    @OnClick({2131165270})
    public void getHomeWorkLightBrightnessRequestTest() {
        RequestModel requestModel = new SLOpenHomeworkLightBrightness();
        requestModel.setDstUid(QID);
        requestModel.setRequestTimeout(6000000L);

        SkySchoolCloudSdk.Instance().getHomeWorkLightBrightnessRequest(requestModel, null, new ResponseCallback<SLOpenHomeworkLightBrightness>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenHomeworkLightBrightness slOpenHomeworkLightBrightness) {
                String s = TAG + " getHomeWorkLightBrightnessRequest-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " getHomeWorkLightBrightnessRequest-> getBrightnessLevel:" + slOpenHomeworkLightBrightness.getBrightnessLevel();

            }
        });
    }

    /**
     * Lists the pictures in the first stored subject's folder. On code 0 with a non-empty list, it
     * replaces pictureInfoArrayList and reads each picture's uuid, URLs, lock and mark flags,
     * video name, duration and device id. A subject-list fetch must run first.
     */
    @OnClick({2131165271})
    public void getHomeWorkListUnderFolderTest() {
        SLHomeWorkPicture slHomeWorkPicture = new SLHomeWorkPicture();
        slHomeWorkPicture.setFileId(subjectsInfoArrayList.get(0).getFileId());

        SkySchoolCloudSdk.Instance().getHomeWorkListUnderFolder(slHomeWorkPicture, null, new ResponseCallback<SLHomeWorkPicture>() {
            @Override
            public void responseStatus(int i, String errMessage, SLHomeWorkPicture slHomeWorkPicture) {
                String s = TAG + " getHomeWorkListUnderFolder-> code:" + i + " msg:" + errMessage;

                // An empty or failed reply leaves the previous pictures in place for the handlers
                // that index them.
                if ((i == 0) && (slHomeWorkPicture.getHomeWorkPictureList() != null) && slHomeWorkPicture.getHomeWorkPictureList().size() > 0) {
                    MainActivity.this.pictureInfoArrayList = slHomeWorkPicture.getHomeWorkPictureList();
                    int s2 = slHomeWorkPicture.getHomeWorkPictureList().size();

                    for (int k = 0; k < s2; k++) {

                        long l1 = slHomeWorkPicture.getHomeWorkPictureList().get(k).getUuid();
                        String s3 = slHomeWorkPicture.getHomeWorkPictureList().get(k).getPhotoUrl();
                        String s4 = slHomeWorkPicture.getHomeWorkPictureList().get(k).getThumbnailUrl();
                        String s5 = slHomeWorkPicture.getHomeWorkPictureList().get(k).getAndroidScrawlUrl();
                        String s8 = slHomeWorkPicture.getHomeWorkPictureList().get(k).getIosScrawlUrl();
                        int lock = slHomeWorkPicture.getHomeWorkPictureList().get(k).getLock();
                        int isMarked = slHomeWorkPicture.getHomeWorkPictureList().get(k).getIsMarked();

                        String s9 = slHomeWorkPicture.getHomeWorkPictureList().get(k).getVideoName();
                        int duration = slHomeWorkPicture.getHomeWorkPictureList().get(k).getDuration();
                        String s10 = slHomeWorkPicture.getHomeWorkPictureList().get(k).getqId();

                        String j1 = TAG + " getSubjectHomeWorkPictureList-> i:" + k + " getUuid:" + l1;
                        String j2 = TAG + " getSubjectHomeWorkPictureList-> i:" + k + " jgetPhotoUrl:" + s3;
                        String j3 = TAG + " getSubjectHomeWorkPictureList-> i:" + k + " jgetThumbnailUrl:" + s4;
                        String j4 = TAG + " getSubjectHomeWorkPictureList-> i:" + k + " getAndroidScrawlUrl:" + s5 + " lock:" + lock;
                        String j8 = TAG + " getSubjectHomeWorkPictureList-> i:" + k + " getIosScrawlUrl:" + s8 + " lock:" + lock;
                        String j7 = TAG + " getSubjectHomeWorkPictureList-> i:" + k + " getIsMarked:" + isMarked;

                        String j9 = TAG + " getSubjectHomeWorkPictureList-> i:" + k + " getVideoName:" + s9;
                        String j10 = TAG + " getSubjectHomeWorkPictureList-> i:" + k + " getDuration:" + duration;
                        String j11 = TAG + " getSubjectHomeWorkPictureList-> i:" + k + " getqId:" + s10;

                    }
                }
            }
        });
    }

    /**
     * Lists up to 20 subjects (page 1) for the first stored child and stores a non-empty result in
     * subjectsInfoArrayList. getChildHomeWorkSubjectListTest writes the same field, so whichever
     * of the two ran later decides which file ids the folder and rename handlers use. Only entry 0
     * is read here.
     */
    @OnClick({2131165272})
    public void getHomeWorkSubjectListfor7DaysTest() {
        SLHomeWorkSubject slHomeWorkSubject = new SLHomeWorkSubject();
        slHomeWorkSubject.setChildUserId(childInfoArrayList.get(0).getChildUserId());
        slHomeWorkSubject.setPageNumber(1);
        slHomeWorkSubject.setPerPageCount(20);

        SkySchoolCloudSdk.Instance().getHomeWorkSubjectListfor7Days(slHomeWorkSubject, null, new ResponseCallback<SLHomeWorkSubject>() {
            @Override
            public void responseStatus(int i, String errMessage, SLHomeWorkSubject obj) {
                String s = TAG + " getHomeWorkSubjectListfor7DaysTest-> code:" + i + " msg:" + errMessage;

                if ((obj.getHomeWorkSubjectList() != null) && obj.getHomeWorkSubjectList().size() > 0) {
                    MainActivity.this.subjectsInfoArrayList = obj.getHomeWorkSubjectList();

                    SLSubjectsInfo slSubjectsInfo = obj.getHomeWorkSubjectList().get(0);
                    String s1 = TAG + "slSubjectsInfo: " + slSubjectsInfo.getThumbnailUrl();
                    String s2 = TAG + "slSubjectsInfo: " + slSubjectsInfo.getSubject();
                    String s3 = TAG + "slSubjectsInfo: " + slSubjectsInfo.getNoOfPage();
                }
            }
        });
    }

    /**
     * Reads the "PromptVoice" volume from device QID. setHomeWorkVolumeValueRequestTest writes 4
     * to the same volume type.
     */
    @OnClick({2131165273})
    public void getHomeWorkVolumeValueRequestTest() {
        SLOpenHomeworkVolumeValue slOpenHomeworkVolumeValue = new SLOpenHomeworkVolumeValue();
        slOpenHomeworkVolumeValue.setDstUid(QID);
        slOpenHomeworkVolumeValue.setRequestTimeout(6000000L);
        slOpenHomeworkVolumeValue.setVolumeType("PromptVoice");

        SkySchoolCloudSdk.Instance().getHomeWorkVolumeValueRequest(slOpenHomeworkVolumeValue, null, new ResponseCallback<SLOpenHomeworkVolumeValue>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenHomeworkVolumeValue slOpenHomeworkVolumeValue) {
                String s = TAG + " getHomeWorkVolumeValueRequest-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " getHomeWorkVolumeValueRequest-> getVolumeValue:" + slOpenHomeworkVolumeValue.getVolumeValue();
            }
        });
    }

    /**
     * Requests page 1 of other files (10 per page) for the first stored child, with file type 0
     * and duration 1. Each returned entry is an SLPictureInfo whose fields are read; nothing is
     * stored.
     */
    @OnClick({2131165274})
    public void getOtherFileListByConditionTest() {
        SLOtherFileList slOtherFileList = new SLOtherFileList();
        slOtherFileList.setChildUserId(childInfoArrayList.get(0).getChildUserId());
        slOtherFileList.setFileType(0);
        slOtherFileList.setPageNo(1);
        slOtherFileList.setPerPageCount(10);
        slOtherFileList.setDuration(1);

        SkySchoolCloudSdk.Instance().getOtherFileListByCondition(slOtherFileList, null, new ResponseCallback<SLOtherFileList>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOtherFileList slOtherFileList) {
                String s = TAG + " getOtherFileListByCondition-> code:" + i + " msg:" + errMessage;

                if ((slOtherFileList.getOtherFileList() != null) && slOtherFileList.getOtherFileList().size() > 0) {
                    for (int j = 0; j < slOtherFileList.getOtherFileList().size(); j++) {
                        SLPictureInfo slPictureInfo = slOtherFileList.getOtherFileList().get(j);

                        String j1 = TAG + "getOtherFileListByCondition getPhotoUrl : " + slPictureInfo.getPhotoUrl();
                        String j2 = TAG + "getOtherFileListByCondition getThumbnailUrl: " + slPictureInfo.getThumbnailUrl();
                        String j3 = TAG + "getOtherFileListByCondition getVideoName: " + slPictureInfo.getVideoName();
                        String j4 = TAG + "getOtherFileListByCondition getFileType: " + slPictureInfo.getFileType();
                        String j5 = TAG + "getOtherFileListByCondition getDuration: " + slPictureInfo.getDuration();
                        String j6 = TAG + "getOtherFileListByCondition getUuid: " + slPictureInfo.getUuid();
                        String j7 = TAG + "getOtherFileListByCondition getDateTime: " + slPictureInfo.getDateTime();
                        String j8 = TAG + "getOtherFileListByCondition getAndroidScrawlUrl: " + slPictureInfo.getAndroidScrawlUrl();
                        String j9 = TAG + "getOtherFileListByCondition getLock: " + slPictureInfo.getLock();


                    }
                }

            }
        });

    }

    /**
     * Fetches the parent profile: the name, role and city that modifyParentUserInfoTest writes,
     * plus the photo URL, binding flag, mobile and password flag.
     */
    @OnClick({2131165275})
    public void getParentUserInfoTest() {
        SLParentUserInfo slParentUserInfo = new SLParentUserInfo();

        SkySchoolCloudSdk.Instance().getParentUserInfo(slParentUserInfo, null, new ResponseCallback<SLParentUserInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLParentUserInfo slParentUserInfo) {
                String s = TAG + " getParentUserInfo-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " getParentUserInfo-> getParentName:" + slParentUserInfo.getParentName();
                String s2 = TAG + " getParentUserInfo-> getPhotoUrl:" + slParentUserInfo.getPhotoUrl();
                String s3 = TAG + " getParentUserInfo-> getParentRole:" + slParentUserInfo.getParentRole();
                String s4 = TAG + " getParentUserInfo-> getCity:" + slParentUserInfo.getCity();
                String s5 = TAG + " getParentUserInfo-> getBindingWechat:" + slParentUserInfo.getBindingWechat();
                String s6 = TAG + " getParentUserInfo-> getMobile:" + slParentUserInfo.getMobile();
                String s7 = TAG + " getParentUserInfo-> getSetPassword:" + slParentUserInfo.getSetPassword();

            }
        });
    }

    /**
     * Takes the same input as getHomeWorkListUnderFolderTest, the first stored subject's file id,
     * but uses a different SDK call. On code 0 with a non-empty list, it also replaces
     * pictureInfoArrayList, then reads each picture's scrawl URLs and lock flag.
     */
    @OnClick({2131165276})
    public void getSubjectHomeWorkPictureListTest() {
        SLHomeWorkPicture slHomeWorkPicture = new SLHomeWorkPicture();
        slHomeWorkPicture.setFileId(subjectsInfoArrayList.get(0).getFileId());
        SkySchoolCloudSdk.Instance().getSubjectHomeWorkPictureList(slHomeWorkPicture, null, new ResponseCallback<SLHomeWorkPicture>() {
            @Override
            public void responseStatus(int i, String errMessage, SLHomeWorkPicture slHomeWorkPicture) {
                String s = TAG + " getSubjectHomeWorkPictureList-> code:" + i + " msg:" + errMessage;

                if ((i == 0) && (slHomeWorkPicture.getHomeWorkPictureList() != null) && slHomeWorkPicture.getHomeWorkPictureList().size() > 0) {
                    MainActivity.this.pictureInfoArrayList = slHomeWorkPicture.getHomeWorkPictureList();
                    int j4 = slHomeWorkPicture.getHomeWorkPictureList().size();

                    for (int k = 0; k < j4; k++) {

                        String s5 = slHomeWorkPicture.getHomeWorkPictureList().get(k).getAndroidScrawlUrl();
                        String s8 = slHomeWorkPicture.getHomeWorkPictureList().get(k).getIosScrawlUrl();
                        int lock = slHomeWorkPicture.getHomeWorkPictureList().get(k).getLock();

                        String j4_1 = TAG + " getSubjectHomeWorkPictureList-> i:" + k + " getAndroidScrawlUrl:" + s5 + " lock:" + lock;
                        String j5 = TAG + " getSubjectHomeWorkPictureList-> i:" + k + " getIosScrawlUrl:" + s8 + " lock:" + lock;

                    }
                }
            }
        });

    }

    /**
     * Fetches the current day's subjects with their thumbnails. On code 0 with a list, it stores
     * the list and reads each subject's file id, time and page count.
     */
    @OnClick({2131165277})
    public void getThumbnailOfHomeWorkTest() {
        SLCurrentDaySubjectList slCurrentDaySubjectList = new SLCurrentDaySubjectList();

        SkySchoolCloudSdk.Instance().getThumbnailOfHomeWork(slCurrentDaySubjectList, null, new ResponseCallback<SLCurrentDaySubjectList>() {
            @Override
            public void responseStatus(int i, String errMessage, SLCurrentDaySubjectList slCurrentDaySubjectList) {
                String s = TAG + " getThumbnailOfHomeWork -> code:" + i + " msg:" + errMessage;

                // An empty list is stored as it is, replacing any earlier result.
                if ((i == 0) && (slCurrentDaySubjectList.getCurrentDaySubjectList() != null)) {
                    MainActivity.this.slCurrentDaySubjectArrayList = slCurrentDaySubjectList.getCurrentDaySubjectList();
                    int s1 = slCurrentDaySubjectList.getCurrentDaySubjectList().size();
                    for (int j = 0; j < s1; j++) {
                        SLCurrentDaySubject slCurrentDaySubject = slCurrentDaySubjectList.getCurrentDaySubjectList().get(j);

                        String s2 = TAG + " getThumbnailOfHomeWork-> get:" + j + " getFileId:" + slCurrentDaySubject.getFileId();
                        String s3 = TAG + " getThumbnailOfHomeWork-> get:" + j + " getDateTime:" + slCurrentDaySubject.getDateTime();
                        String s4 = TAG + " getThumbnailOfHomeWork-> get:" + j + " getNoOfPage:" + slCurrentDaySubject.getNoOfPage();
                        String s5 = TAG + " getThumbnailOfHomeWork-> get:" + j + " thumbnailsize:" + slCurrentDaySubject.getHomeWorkThumbnailList().size();

                        // Subjects whose thumbnail list is null or empty skip the inner loop,
                        // which reads each thumbnail's uuid and URL.
                        if (slCurrentDaySubject.getHomeWorkThumbnailList() != null && slCurrentDaySubject.getHomeWorkThumbnailList().size() > 0) {
                            for (int k = 0; k < slCurrentDaySubject.getHomeWorkThumbnailList().size(); k++) {
                                SLHomeWorkThumbnail slHomeWorkThumbnail = slCurrentDaySubject.getHomeWorkThumbnailList().get(k);
                                String s6 = TAG + " getThumbnailOfHomeWork-> getHomeWorkThumbnailList:" + j + " getUuid:" + slHomeWorkThumbnail.getUuid();
                                String s7 = TAG + " getThumbnailOfHomeWork-> getHomeWorkThumbnailList:" + j + " getThumbnailUrl:" + slHomeWorkThumbnail.getThumbnailUrl();

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests page 1 of wrong questions and words for childUserId, with check type 1 and duration
     * 1. For each entry it reads the correction box, remarks and styling, and overwrites
     * getUniqueId, so that field ends as the last entry's unique id.
     */
    @OnClick({2131165279})
    public void getWrongQuestionsWordsListByConditionTest() {
        SLGetCorrectionList slGetCorrectionList = new SLGetCorrectionList();
        slGetCorrectionList.setChildUserId(childUserId);
        slGetCorrectionList.setCheckType(1);
        slGetCorrectionList.setPageNo(1);
        slGetCorrectionList.setPerPageCount(10);
        slGetCorrectionList.setDuration(1);

        SkySchoolCloudSdk.Instance().getWrongQuestionsWordsListByCondition(slGetCorrectionList, null, new ResponseCallback<SLGetCorrectionList>() {
            @Override
            public void responseStatus(int i, String errMessage, SLGetCorrectionList obj) {
                String s = TAG + " getWrongQuestionsWordsListByCondition-> code:" + i + " msg:" + errMessage;

                if ((obj.getWrongQuestionsWordsList() != null) && obj.getWrongQuestionsWordsList().size() > 0) {
                    for (int j = 0; j < obj.getWrongQuestionsWordsList().size(); j++) {
                        SLWrongQuestionsWords slWrongQuestionsWords = obj.getWrongQuestionsWordsList().get(j);
                        String j1 = TAG + "getWrongQuestionsWordsListByCondition getPhotoUrl : " + slWrongQuestionsWords.getPhotoUrl();
                        String j2 = TAG + "getWrongQuestionsWordsListByCondition getThumbnailUrl: " + slWrongQuestionsWords.getThumbnailUrl();
                        String j3 = TAG + "getWrongQuestionsWordsListByCondition getSubject: " + slWrongQuestionsWords.getSubject();
                        String j4 = TAG + "getWrongQuestionsWordsListByCondition getDateTime: " + slWrongQuestionsWords.getDateTime();
                        String j5 = TAG + "getWrongQuestionsWordsListByCondition getUuid: " + slWrongQuestionsWords.getUuid();
                        String j6 = TAG + "getWrongQuestionsWordsListByCondition getUniqueId: " + slWrongQuestionsWords.getUniqueId();
                        MainActivity.this.getUniqueId = slWrongQuestionsWords.getUniqueId();
                        String j7 = TAG + "getWrongQuestionsWordsListByCondition getCorrectId: " + slWrongQuestionsWords.getCorrectId();
                        String j8 = TAG + "getWrongQuestionsWordsListByCondition getTextRemark: " + slWrongQuestionsWords.getTextRemark();
                        String j9 = TAG + "getWrongQuestionsWordsListByCondition getVoiceRemark: " + slWrongQuestionsWords.getVoiceRemark();
                        String j10 = TAG + "getWrongQuestionsWordsListByCondition getLeftTopX: " + slWrongQuestionsWords.getLeftTopX();
                        String j11 = TAG + "getWrongQuestionsWordsListByCondition getLeftTopY: " + slWrongQuestionsWords.getLeftTopY();
                        String j12 = TAG + "getWrongQuestionsWordsListByCondition getRightBottomX: " + slWrongQuestionsWords.getRightBottomX();
                        String j13 = TAG + "getWrongQuestionsWordsListByCondition getRightBottomY: " + slWrongQuestionsWords.getRightBottomY();

                        String j14 = TAG + "getWrongQuestionsWordsListByCondition getWordArtSize: " + slWrongQuestionsWords.getWordArtSize();
                        String j15 = TAG + "getWrongQuestionsWordsListByCondition getWordArtColor: " + slWrongQuestionsWords.getWordArtColor();
                        String j16 = TAG + "getWrongQuestionsWordsListByCondition getEmojiNo: " + slWrongQuestionsWords.getEmojiNo();
                        
                    }
                }
            }
        });
    }

    /**
     * Runs the same kind of query as the by-condition handler, but filtered by a fixed timestamp
     * instead of a duration. Entries are only read; nothing is stored.
     */
    @OnClick({2131165278})
    public void getWrongQuestionsWordsListTest() {
        SLGetCorrectionList slGetCorrectionList = new SLGetCorrectionList();
        slGetCorrectionList.setChildUserId(childUserId);
        slGetCorrectionList.setDateTime("2020-01-15T15:30:02+08:00");
        slGetCorrectionList.setCheckType(1);
        slGetCorrectionList.setPageNo(1);
        slGetCorrectionList.setPerPageCount(10);

        SkySchoolCloudSdk.Instance().getWrongQuestionsWordsList(slGetCorrectionList, null, new ResponseCallback<SLGetCorrectionList>() {
            @Override
            public void responseStatus(int i, String errMessage, SLGetCorrectionList obj) {
                String s = TAG + " getWrongQuestionsWordsList-> code:" + i + " msg:" + errMessage;

                if ((obj.getWrongQuestionsWordsList() != null) && obj.getWrongQuestionsWordsList().size() > 0) {
                    for (int j = 0; j < obj.getWrongQuestionsWordsList().size(); j++) {
                        SLWrongQuestionsWords slWrongQuestionsWords = obj.getWrongQuestionsWordsList().get(j);

                        String j1 = TAG + "slWrongQuestionsWords getPhotoUrl : " + slWrongQuestionsWords.getPhotoUrl();
                        String j2 = TAG + "slWrongQuestionsWords getThumbnailUrl: " + slWrongQuestionsWords.getThumbnailUrl();
                        String j3 = TAG + "slWrongQuestionsWords getSubject: " + slWrongQuestionsWords.getSubject();
                        String j4 = TAG + "slWrongQuestionsWords getDateTime: " + slWrongQuestionsWords.getDateTime();
                        String j5 = TAG + "slWrongQuestionsWords getUuid: " + slWrongQuestionsWords.getUuid();
                        String j6 = TAG + "slWrongQuestionsWords getCorrectId: " + slWrongQuestionsWords.getCorrectId();
                        String j7 = TAG + "slWrongQuestionsWords getTextRemark: " + slWrongQuestionsWords.getTextRemark();
                        String j8 = TAG + "slWrongQuestionsWords getVoiceRemark: " + slWrongQuestionsWords.getVoiceRemark();
                        String j9 = TAG + "slWrongQuestionsWords getLeftTopX: " + slWrongQuestionsWords.getLeftTopX();
                        String j10 = TAG + "slWrongQuestionsWords getLeftTopY: " + slWrongQuestionsWords.getLeftTopY();
                        String j11 = TAG + "slWrongQuestionsWords getRightBottomX: " + slWrongQuestionsWords.getRightBottomX();
                        String j12 = TAG + "slWrongQuestionsWords getRightBottomY: " + slWrongQuestionsWords.getRightBottomY();

                    }
                }
            }
        });
    }

    /**
     * Requests upload URLs for one file, picture.png, with service type user_picture. Each reply
     * entry's path, thumbnail URL and service type are read. A null or empty reply list leaves
     * uploadUrl unchanged.
     */
    @OnClick({2131165280})
    public void getfileUploadUrlTest() {
        SLFileUploadUrl slFileUploadUrl = new SLFileUploadUrl();

        ArrayList<SLFileInfo> fileNameList = new ArrayList<SLFileInfo>();
        SLFileInfo slFileInfo = new SLFileInfo();
        slFileInfo.setFileName("picture.png");
        slFileInfo.setServiceType("user_picture");
        fileNameList.add(slFileInfo);
        slFileUploadUrl.setFileNameList(fileNameList);

        SkySchoolCloudSdk.Instance().getfileUploadUrl(slFileUploadUrl, null, new ResponseCallback<SLFileUploadUrl>() {
            @Override
            public void responseStatus(int i, String errMessage, SLFileUploadUrl slFileUploadUrl) {
                String s = TAG + " getfileUploadUrl-> code:" + i + " msg:" + errMessage;

                if ((slFileUploadUrl.getFileUrlList() != null) && (slFileUploadUrl.getFileUrlList().size() > 0)) {
                    for (int j = 0; j < slFileUploadUrl.getFileUrlList().size(); j++) {

                        String s2 = TAG + " getfileUploadUrl-> getFileUrlList getUrlPath:" + slFileUploadUrl.getFileUrlList().get(j).getUrlPath();
                        String s3 = TAG + " getfileUploadUrl-> getFileUrlList getThumbnailUrl:" + slFileUploadUrl.getFileUrlList().get(j).getThumbnailUrl();
                        String s3_1 = TAG + " getfileUploadUrl-> getFileUrlList getServiceType:" + slFileUploadUrl.getFileUrlList().get(j).getServiceType();
                        if (j == 0) {
                            // Only entry 0 is kept. If more files were requested, the other URLs
                            // would only be read; the event handlers use this single value.
                            uploadUrl = slFileUploadUrl.getFileUrlList().get(j).getUrlPath();
                            String s4 = TAG + " getfileUploadUrl-> getFileUrlList uploadUrl:" + uploadUrl;
                        }


                    }
                }
            }
        });

    }

    /**
     * Sets lock flag 1 on the first stored homework picture. The picture-list handlers read the
     * same lock value back for each picture.
     */
    @OnClick({2131165301})
    public void lockHomeWorkTest() {
        SLLockHomework slLockHomework = new SLLockHomework();
        slLockHomework.setLock(1);
        slLockHomework.setUuid(pictureInfoArrayList.get(0).getUuid());

        SkySchoolCloudSdk.Instance().lockHomeWork(slLockHomework, null, new ResponseCallback<SLLockHomework>() {
            @Override
            public void responseStatus(int i, String errMessage, SLLockHomework slLockHomework) {
                String s = TAG + " lockHomeWork-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Sets a literal child account name on the first child from userGetChildrenListTest.
     */
    @OnClick({2131165304})
    public void modifyChildUserInfoTest() {
        SLChildUserInfo slChildUserInfo = new SLChildUserInfo();
        slChildUserInfo.setChildUserId(childrenArrayList.get(0).getChildUserId());
        slChildUserInfo.setChildAccount("jdjd01");

        SkySchoolCloudSdk.Instance().modifyChildUserInfo(slChildUserInfo, null, new ResponseCallback<SLChildUserInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLChildUserInfo slChildUserInfo) {
                String s = TAG + " modifyChildUserInfo-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Disables the alarm that addDoHomeWorkAlarmTest created, keeping start time 18:30 and setting
     * repetition mode "0". If no add has run, addAlarmId is 0.
     */
    @OnClick({2131165305})
    public void modifyDoHomeWorkAlarmTest() {
        SLDoHomeWorkAlarm slDoHomeWorkAlarm = new SLDoHomeWorkAlarm();
        slDoHomeWorkAlarm.setAlarmId(addAlarmId);
        slDoHomeWorkAlarm.setEnable(0);
        slDoHomeWorkAlarm.setStartTime("18:30");
        slDoHomeWorkAlarm.setRepetitionMode("0");

        SkySchoolCloudSdk.Instance().modifyDoHomeWorkAlarm(slDoHomeWorkAlarm, null, new ResponseCallback<SLDoHomeWorkAlarm>() {
            @Override
            public void responseStatus(int i, String errMessage, SLDoHomeWorkAlarm obj) {
                String s = TAG + " modifyDoHomeWorkAlarm-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Moves error-homework items to subject 1. The loop walks the whole list from
     * getErrorHomeWorkListTest but adds only index 0's uuid, so exactly one uuid is sent; for
     * example, uuids 11, 12 and 13 send [11]. An empty list sends an empty uuid list, and a null
     * list throws NullPointerException at size().
     */
    @OnClick({2131165306})
    public void modifyErrorHomeworkAttributeTest() {
        SLErrorHomework slErrorHomework = new SLErrorHomework();

        ArrayList<Long> uuidList = new ArrayList<Long>();
        for (int i = 0; i < errorHomeWorkInfoList.size(); i++) {
            if (i == 0) {
                uuidList.add(errorHomeWorkInfoList.get(i).getUuid());
            }

            String m = " modifyErrorHomeworkAttributeTest: getUuid:" + errorHomeWorkInfoList.get(i).getUuid();
        }
        slErrorHomework.setUuidList(uuidList);
        slErrorHomework.setSubject(1);

        SkySchoolCloudSdk.Instance().modifyErrorHomeworkAttribute(slErrorHomework, null, new ResponseCallback<SLErrorHomework>() {
            @Override
            public void responseStatus(int i, String errMessage, SLErrorHomework obj) {
                String s = TAG + " modifyErrorHomeworkAttributeTest -> code:" + i + " msg:" + errMessage;
            }
        });
    }

    /**
     * Reassigns homework uuid 123456 to a literal subject name. Both values are literals, so the
     * request does not depend on fetched state.
     */
    @OnClick({2131165307})
    public void modifyHomeWorkToOtherSubjectTest() {
        SLSubjectsInfo slSubjectsInfo = new SLSubjectsInfo();
        slSubjectsInfo.setUuid(123456L);
        slSubjectsInfo.setSubject("数学");

        SkySchoolCloudSdk.Instance().modifyHomeWorkToOtherSubject(slSubjectsInfo, null, new ResponseCallback<SLSubjectsInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLSubjectsInfo slSubjectsInfo) {
                String s = TAG + " modifyHomeWorkToOtherSubject-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Writes the parent name, role 1 and city. getParentUserInfoTest reads them back.
     */
    @OnClick({2131165308})
    public void modifyParentUserInfoTest() {
        SLParentUserInfo slParentUserInfo = new SLParentUserInfo();
        slParentUserInfo.setParentName("testparent");
        slParentUserInfo.setParentRole(1);
        slParentUserInfo.setCity("xian");

        SkySchoolCloudSdk.Instance().modifyParentUserInfo(slParentUserInfo, null, new ResponseCallback<SLParentUserInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLParentUserInfo slParentUserInfo) {
                String s = TAG + " modifyParentUserInfo-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Renames the first stored subject folder for the first stored child. Both a subject-list
     * fetch and getChildInfoListTest must run first; if either list is null, the call throws
     * NullPointerException.
     */
    @OnClick({2131165309})
    public void modifySubjectNameTest() {
        SLSubjectsInfo slSubjectsInfo = new SLSubjectsInfo();
        slSubjectsInfo.setFileId(subjectsInfoArrayList.get(0).getFileId());
        slSubjectsInfo.setSubject("语文");
        slSubjectsInfo.setChildUserId(childInfoArrayList.get(0).getChildUserId());

        SkySchoolCloudSdk.Instance().modifySubjectName(slSubjectsInfo, null, new ResponseCallback<SLSubjectsInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLSubjectsInfo slSubjectsInfo) {
                String s = TAG + " modifySubjectName-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * The order of these calls matters. The content view must be set before ButterKnife.bind in
     * initData looks up views, and the SDK is initialized before the network listener is
     * registered with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prinotix.turn.R.id.Scale);
        initData();
        initView();
        initSchoolSdk();
        setWsLister();


    }

    /**
     * Tears down in the reverse order of onCreate: the listener is removed first, then the views
     * are unbound, and the superclass runs last.
     */
    @Override
    protected void onDestroy() {
        removeWsLister();
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * Asks whether device QID is online. Unlike the other calls, the second argument here is the
     * int 0 rather than null.
     */
    @OnClick({2131165324})
    public void queryOnlineStatusExTest() {
        SLQueryOnlineStatus slQueryOnlineStatus = new SLQueryOnlineStatus();
        slQueryOnlineStatus.setQid(QID);
        SkySchoolCloudSdk.Instance().queryOnlineStatusEx(slQueryOnlineStatus, 0, new ResponseCallback<SLQueryOnlineStatus>() {
            @Override
            public void responseStatus(int i, String errMessage, SLQueryOnlineStatus slQueryOnlineStatus) {
                String s = TAG + " queryOnlineStatusEx-> code:" + i + " msg:" + errMessage;
                String s2 = TAG + " queryOnlineStatusEx-> getIsOnline:" + slQueryOnlineStatus.getIsOnline();

            }
        });

    }

    /**
     * Reports a correction as finished for the literal file id 123456, not a fetched subject id.
     */
    @OnClick({2131165326})
    public void reportFinishCorrectionTest() {
        SLSubjectsInfo slSubjectsInfo = new SLSubjectsInfo();
        slSubjectsInfo.setFileId(123456L);
        SkySchoolCloudSdk.Instance().reportFinishCorrection(slSubjectsInfo, null, new ResponseCallback<SLSubjectsInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLSubjectsInfo slSubjectsInfo) {
                String s = TAG + " reportFinishCorrection-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Asks device QID to restore its defaults and reads the restore flag from the reply.
     */
    @OnClick({2131165327})
    public void restoreDefaultsTest() {

        RequestModel requestModel = new SLOpenModelRestoreDefaults();
        requestModel.setDstUid(QID);
        requestModel.setRequestTimeout(6000000L);

        SkySchoolCloudSdk.Instance().restoreDefaults(requestModel, null, new ResponseCallback<SLOpenModelRestoreDefaults>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenModelRestoreDefaults slOpenModelRestoreDefaults) {
                String s = TAG + " restoreDefaults-> code:" + i + " msg:" + errMessage;
                String s2 = TAG + " restoreDefaults-> getRestoreDefaults:" + slOpenModelRestoreDefaults.getRestoreDefaults();

            }
        });
    }

    /**
     * Renames device QID to QID + "->" + counter. deviceInfoId++ yields the old value, so the
     * first click sends suffix 1 and leaves the counter at 2, and the next click sends 2. This
     * SLDeviceInfo is the FwUpgrade model, written out in full because the device package's
     * SLDeviceInfo is imported under the same simple name.
     */
    @OnClick({2131165346})
    public void setDeviceNickNameTest() {

        com.raltania.schoolcloud.model.FwUpgrade.SLDeviceInfo slDeviceInfo = new com.raltania.schoolcloud.model.FwUpgrade.SLDeviceInfo();
        slDeviceInfo.setqId(QID);
        slDeviceInfo.setDeviceName(QID + "->" + (deviceInfoId++));

        SkySchoolCloudSdk.Instance().setDeviceNickName(slDeviceInfo, null, new ResponseCallback<com.raltania.schoolcloud.model.FwUpgrade.SLDeviceInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, com.raltania.schoolcloud.model.FwUpgrade.SLDeviceInfo slDeviceInfo) {
                String s = TAG + " setDeviceNickName-> code:" + i + " msg:" + errMessage;

            }
        });


    }

    /**
     * Enables the accompany prompt on device QID. Unlike most device requests here, no timeout is
     * set.
     */
    @OnClick({2131165347})
    public void setHomeWorkAccompanyPromptRequestTest() {
        SLOpenModelAccompanyPrompt slOpenModelAccompanyPrompt = new SLOpenModelAccompanyPrompt();
        slOpenModelAccompanyPrompt.setDstUid(QID);
        slOpenModelAccompanyPrompt.setSettingEnable(1);

        SkySchoolCloudSdk.Instance().setHomeWorkAccompanyPromptRequest(slOpenModelAccompanyPrompt, null, new ResponseCallback<SLOpenModelAccompanyPrompt>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenModelAccompanyPrompt slOpenModelAccompanyPrompt) {
                String s = TAG + " setHomeWorkAccompanyPromptRequest-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Writes brightness level 3 and reads the level echoed in the reply.
     */
    @OnClick({2131165348})
    public void setHomeWorkLightBrightnessRequestTest() {
        SLOpenHomeworkLightBrightness slOpenHomeworkLightBrightness = new SLOpenHomeworkLightBrightness();
        slOpenHomeworkLightBrightness.setDstUid(QID);
        slOpenHomeworkLightBrightness.setBrightnessLevel(3);
        slOpenHomeworkLightBrightness.setRequestTimeout(6000000L);

        SkySchoolCloudSdk.Instance().setHomeWorkLightBrightnessRequest(slOpenHomeworkLightBrightness, null, new ResponseCallback<SLOpenHomeworkLightBrightness>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenHomeworkLightBrightness slOpenHomeworkLightBrightness) {
                String s = TAG + " setHomeWorkLightBrightnessRequest-> code:" + i + " msg:" + errMessage;
                String s2 = TAG + " setHomeWorkLightBrightnessRequest-> getBrightnessLevel:" + slOpenHomeworkLightBrightness.getBrightnessLevel();

            }
        });

    }

    @OnClick({2131165349})
    public void setHomeWorkRestTimeRequestTest() {

    }

    /**
     * Enables the start-homework reminder with an empty start time, the Sunday and Saturday
     * repetition flags set to 1, and delayed reminder 15. getHomeWorkDeviceParmRequestTest reads
     * these fields back.
     */
    @OnClick({2131165350})
    public void setHomeWorkStartTimeRequestTest() {
        SLOpenModelStartHomeWork slOpenModelStartHomeWork = new SLOpenModelStartHomeWork();
        slOpenModelStartHomeWork.setDstUid(QID);
        slOpenModelStartHomeWork.setRequestTimeout(6000000L);
        slOpenModelStartHomeWork.setSettingEnable(1);
        slOpenModelStartHomeWork.setStartTime("");
        slOpenModelStartHomeWork.setRepetitionSun(1);
        slOpenModelStartHomeWork.setRepetitionSat(1);
        slOpenModelStartHomeWork.setDelayedReminder(15);

        SkySchoolCloudSdk.Instance().setHomeWorkStartTimeRequest(slOpenModelStartHomeWork, null, new ResponseCallback<SLOpenModelStartHomeWork>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenModelStartHomeWork obj) {
                String s = TAG + " setHomeWorkStartTimeRequest-> code:" + i + " msg:" + errMessage;
            }
        });

    }

    /**
     * Enables the upload-time setting with an empty upload time and no timeout set.
     */
    @OnClick({2131165351})
    public void setHomeWorkUploadTimeRequestTest() {
        SLOpenModelUploadHomeWork slOpenModelUploadHomeWork = new SLOpenModelUploadHomeWork();
        slOpenModelUploadHomeWork.setDstUid(QID);
        slOpenModelUploadHomeWork.setSettingEnable(1);
        slOpenModelUploadHomeWork.setUploadTime("");

        SkySchoolCloudSdk.Instance().setHomeWorkUploadTimeRequest(slOpenModelUploadHomeWork, null, new ResponseCallback<SLOpenModelUploadHomeWork>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenModelUploadHomeWork slOpenModelUploadHomeWork) {
                String s = TAG + " setHomeWorkUploadTimeRequest-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Writes volume 4 for the "PromptVoice" type and reads the value echoed back.
     */
    @OnClick({2131165352})
    public void setHomeWorkVolumeValueRequestTest() {
        SLOpenHomeworkVolumeValue slOpenHomeworkVolumeValue = new SLOpenHomeworkVolumeValue();
        slOpenHomeworkVolumeValue.setDstUid(QID);
        slOpenHomeworkVolumeValue.setRequestTimeout(6000000L);
        slOpenHomeworkVolumeValue.setVolumeType("PromptVoice");
        slOpenHomeworkVolumeValue.setVolumeValue(4);

        SkySchoolCloudSdk.Instance().setHomeWorkVolumeValueRequest(slOpenHomeworkVolumeValue, null, new ResponseCallback<SLOpenHomeworkVolumeValue>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenHomeworkVolumeValue slOpenHomeworkVolumeValue) {
                String s = TAG + " setHomeWorkVolumeValueRequest-> code:" + i + " msg:" + errMessage;
                String s_1 = TAG + " setHomeWorkVolumeValueRequest-> getVolumeValue:" + slOpenHomeworkVolumeValue.getVolumeValue();

            }
        });

    }

    /**
     * Sets the volume of soundName to 50 (action 0). Only on code 0 does it chain
     * soundVolumeRequestGetTest (action 1) to read the volume back; a failed set skips the read.
     */
    @OnClick({2131165357})
    public void soundVolumeRequestTest() {
        SLOpenModelAudioSoundVolume slOpenModelAudioSoundVolume = new SLOpenModelAudioSoundVolume();
        slOpenModelAudioSoundVolume.setDstUid(QID);
        slOpenModelAudioSoundVolume.setRequestTimeout(6000000L);
        slOpenModelAudioSoundVolume.setSoundName(soundName);
        slOpenModelAudioSoundVolume.setSoundAction(0);
        slOpenModelAudioSoundVolume.setSoundVolume(50);
        SkySchoolCloudSdk.Instance().soundVolumeRequest(slOpenModelAudioSoundVolume, null, new ResponseCallback<SLOpenModelAudioSoundVolume>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOpenModelAudioSoundVolume obj) {
                String s = TAG + " soundVolumeRequest-> code:" + i + " msg:" + errMessage;
                String p = TAG + " soundVolumeRequest-> getSoundVolume:" + obj.getSoundVolume();

                if (i == 0) {

                    MainActivity.this.soundVolumeRequestGetTest();
                }
            }
        });

    }

    /**
     * Builds three correction entries for homework uuid 123456 on device QID and uploads them.
     * What each entry holds depends on the user type read back from the request: type 5 sets only
     * a voice remark, types 1 and 2 set positioned marks, and type 3 adds text and word-art
     * styling.
     */
    @OnClick({2131165385})
    public void uploadHomeWorkCorrectionTest() {
        SLHomeWorkCorrection slHomeWorkCorrection = new SLHomeWorkCorrection();
        slHomeWorkCorrection.setUuid(123456L);
        slHomeWorkCorrection.setQid(QID);
        slHomeWorkCorrection.setUserType(1);

        ArrayList<SLCorrectingContent> homeWorkCorrectionList = new ArrayList<SLCorrectingContent>();
        for (int i = 0; i < 3; i++) {
            SLCorrectingContent slCorrectingContent = new SLCorrectingContent();
            // With user type 1, the 1/2 branch runs. For i = 1, it sets voice "def1", correct id
            // 1001, check type 3 and the box (11, 21)-(31, 41), and skips the text fields.
            switch (slHomeWorkCorrection.getUserType()) {
                case 5: {
                    slCorrectingContent.setVoiceRemark("samplePayload");
                    break;
                }
                case 1:
                case 2: {
                    slCorrectingContent.setVoiceRemark("def" + i);
                    slCorrectingContent.setCorrectId(1000 + i);
                    slCorrectingContent.setCheckType(3);
                    slCorrectingContent.setLeftTopX(10 + i);
                    slCorrectingContent.setLeftTopY(20 + i);
                    slCorrectingContent.setRightBottomX(30 + i);
                    slCorrectingContent.setRightBottomY(40 + i);
                    // Entries 0 and 2 also get text "abc0"/"abc2", color "4", the emoji name and a
                    // path ("0path"/"2path"). Entry 1 carries only the voice remark, ids and
                    // geometry.
                    if (i != 1) {
                        slCorrectingContent.setTextRemark("abc" + i);
                        slCorrectingContent.setWordArtColor("4");
                        slCorrectingContent.setEmojiName("5emojiname");
                        slCorrectingContent.setPath(i + "path");

                    }
                    break;
                }
                // Word-art size runs 10, 11, 12 and color "0", "1", "2" across the three entries.
                case 3: {
                    slCorrectingContent.setTextRemark("abc" + i);
                    slCorrectingContent.setVoiceRemark("def" + i);
                    slCorrectingContent.setCorrectId(1000 + i);
                    slCorrectingContent.setCheckType(1);
                    slCorrectingContent.setLeftTopX(10 + i);
                    slCorrectingContent.setLeftTopY(20 + i);
                    slCorrectingContent.setRightBottomX(30 + i);
                    slCorrectingContent.setRightBottomY(40 + i);
                    slCorrectingContent.setWordArtSize(10 + i);
                    slCorrectingContent.setWordArtColor("" + i);
                    break;
                }
            }
            // Added after the switch, so a type that matches no case still adds an empty entry and
            // the list always holds three items.
            homeWorkCorrectionList.add(slCorrectingContent);

        }
        slHomeWorkCorrection.setHomeWorkCorrectionList(homeWorkCorrectionList);

        SkySchoolCloudSdk.Instance().uploadHomeWorkCorrection(slHomeWorkCorrection, null, new ResponseCallback<SLHomeWorkCorrection>() {
            @Override
            public void responseStatus(int i, String errMessage, SLHomeWorkCorrection slHomeWorkCorrection) {
                String s = TAG + " uploadHomeWorkCorrection-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Accepts (flag 1) a share of device QID. userGetNewShareTest is the handler that reports a
     * pending share.
     */
    @OnClick({2131165387})
    public void userAcceptNewShareTest() {
        SLAccompanier slAccompanier = new SLAccompanier();
        slAccompanier.setqId(QID);
        slAccompanier.setAccepted(1);

        SkySchoolCloudSdk.Instance().userAcceptNewShare(slAccompanier, null, new ResponseCallback<SLAccompanier>() {
            @Override
            public void responseStatus(int i, String errMessage, SLAccompanier slAccompanier) {
                String s = TAG + " userAcceptNewShare-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Adds an accompanier to device QID by mobile number. userDeleteAccompanierTest removes the
     * same number, and userSetAccompanierRemarkNameTest gives it a remark name.
     */
    @OnClick({2131165388})
    public void userAddAccompanierTest() {

        SLAccompanier slAccompanier = new SLAccompanier();
        slAccompanier.setqId(QID);
        slAccompanier.setMobile("13000000000");

        SkySchoolCloudSdk.Instance().userAddAccompanier(slAccompanier, null, new ResponseCallback<SLAccompanier>() {
            @Override
            public void responseStatus(int i, String errMessage, SLAccompanier slAccompanier) {
                String s = TAG + " userAddAccompanier-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Attaches a school to the first stored child, using the first school name from
     * userGetSchoolListTest and the same area number, 2665, that the search used. Both
     * getChildInfoListTest and userGetSchoolListTest must run first. The reply carries the school
     * id.
     */
    @OnClick({2131165389})
    public void userAddSchoolInfoTest() {
        SLSchoolInfo slSchoolInfo = new SLSchoolInfo();
        slSchoolInfo.setChildUserId(childInfoArrayList.get(0).getChildUserId());
        slSchoolInfo.setSchoolName(schoolInfoListTemp.get(0).getSchoolName());

        slSchoolInfo.setSchoolAreaNo(2665);

        SkySchoolCloudSdk.Instance().userAddSchoolInfo(slSchoolInfo, null, new ResponseCallback<SLSchoolInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLSchoolInfo slSchoolInfo) {
                String s = TAG + " userAddSchoolInfo-> code:" + i + " msg:" + errMessage;
                String s2 = TAG + " userAddSchoolInfo-> getSchoolId:" + slSchoolInfo.getSchoolId();

            }
        });

    }

    /**
     * Sends the same QID, QKEY and childUserId as deviceBindingTest, but through userBindDevice.
     */
    @OnClick({2131165390})
    public void userBindDeviceTest() {
        SLDeviceLink slDeviceLink = new SLDeviceLink();
        slDeviceLink.setqId(QID);
        slDeviceLink.setqKey(QKEY);
        slDeviceLink.setChildUserId(childUserId);

        SkySchoolCloudSdk.Instance().userBindDevice(slDeviceLink, null, new ResponseCallback<SLDeviceLink>() {
            @Override
            public void responseStatus(int i, String errMessage, SLDeviceLink slDeviceLink) {
                String s = TAG + " userBindDevice-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Changes the account's mobile number using a literal verification code. Only the result code
     * is read.
     */
    @OnClick({2131165391})
    public void userChangeMobileNumberTest() {

        SLUser slUser = new SLUser();
        slUser.setMobile("13000000000");
        slUser.setVerifyCode("6895");

        SkySchoolCloudSdk.Instance().userChangeMobileNumber(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser obj) {
                String s = TAG + " userChangeMobileNumber-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Checks a verification code for a mobile number with area code +86. The callback type is
     * Void, so only the code and message come back.
     */
    @OnClick({2131165392})
    public void userCheckVerifyCodeTest() {
        SLUser slUser = new SLUser();
        slUser.setMobile("13000000000");
        slUser.setVerifyCode("0001");
        slUser.setAreaCode("+86");

        SkySchoolCloudSdk.Instance().userCheckVerifyCode(slUser, null, new ResponseCallback<Void>() {
            @Override
            public void responseStatus(int i, String errMessage, Void obj) {
                String s = TAG + " userCheckVerifyCode-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Calls userClose with a null request model. Only the result code is read.
     */
    @OnClick({2131165393})
    public void userCloseTest() {

        SkySchoolCloudSdk.Instance().userClose(null, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser obj) {
                String s = TAG + " userClose-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Removes the accompanier with this mobile number from device QID.
     */
    @OnClick({2131165394})
    public void userDeleteAccompanierTest() {

        SLAccompanier slAccompanier = new SLAccompanier();
        slAccompanier.setqId(QID);
        slAccompanier.setMobile("13000000000");

        SkySchoolCloudSdk.Instance().userDeleteAccompanier(slAccompanier, null, new ResponseCallback<SLAccompanier>() {
            @Override
            public void responseStatus(int i, String errMessage, SLAccompanier slAccompanier) {
                String s = TAG + " userDeleteAccompanier-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Deletes the child that a child-list fetch matched by nickname. The expected order is
     * userRegisterChildAccountTest, then getChildInfoListTest or userGetChildrenListTest, then
     * this handler. Without a match, tempChildUserId is empty.
     */
    @OnClick({2131165395})
    public void userDeleteChildTest() {
        SLChildUserInfo slChildUserInfo = new SLChildUserInfo();
        slChildUserInfo.setChildUserId(tempChildUserId);

        SkySchoolCloudSdk.Instance().userDeleteChild(slChildUserInfo, null, new ResponseCallback<SLChildUserInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLChildUserInfo slChildUserInfo) {
                String s = TAG + " userDeleteChild-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Deletes error-homework items by literal uuids. The loop adds Long.valueOf(100 + i) for i = 0
     * and 1, giving [100, 101], independent of errorHomeWorkInfoList.
     */
    @OnClick({2131165396})
    public void userDeleteErrorHomeworkTest() {
        SLErrorHomework slErrorHomework = new SLErrorHomework();

        ArrayList<Long> uuidList = new ArrayList<Long>();
        for (int i = 0; i < 2; i++) {
            uuidList.add(Long.valueOf(100 + i));
        }
        slErrorHomework.setUuidList(uuidList);

        SkySchoolCloudSdk.Instance().userDeleteErrorHomework(slErrorHomework, null, new ResponseCallback<SLErrorHomework>() {
            @Override
            public void responseStatus(int i, String errMessage, SLErrorHomework obj) {
                String s = TAG + " userDeleteErrorHomeworkTest -> code:" + i + " msg:" + errMessage;
            }
        });

    }

    /**
     * Resets an account's password using a verification code. The account, code and new password
     * are all literals.
     */
    @OnClick({2131165397})
    public void userForgetPasswordTest() {

        SLUser slUser = new SLUser();
        slUser.setAccount("testaccount");
        slUser.setVerifyCode("0001");
        slUser.setPassword("12345678");


        SkySchoolCloudSdk.Instance().userForgetPassword(slUser, null, new ResponseCallback<Void>() {
            @Override
            public void responseStatus(int i, String errMessage, Void obj) {
                String s = TAG + " userForgetPassword-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Reads the permissions on device QID of the accompanier whose id is tempUser's user id, so a
     * handler that fills tempUser must run first. It reads the start time, end time, call-accept
     * flag and correcting permission.
     */
    @OnClick({2131165399})
    public void userGetAccompanierSettingPermissionTest() {

        SLAccompanier slAccompanier = new SLAccompanier();

        slAccompanier.setAccompanierUserId(tempUser.getUserId());
        slAccompanier.setqId(QID);


        SkySchoolCloudSdk.Instance().userGetAccompanierSettingPermission(slAccompanier, null, new ResponseCallback<SLAccompanier>() {
            @Override
            public void responseStatus(int i, String errMessage, SLAccompanier slAccompanier) {
                String s = TAG + " userGetAccompanierSettingPermission-> code:" + i + " msg:" + errMessage;
                String s2 = TAG + " userGetAccompanierSettingPermission-> getStartTime:" + slAccompanier.getStartTime();
                String s3 = TAG + " userGetAccompanierSettingPermission-> getEndTime:" + slAccompanier.getEndTime();
                String s4 = TAG + " userGetAccompanierSettingPermission-> getCallAccept:" + slAccompanier.getCallAccept();
                String s5 = TAG + " userGetAccompanierSettingPermission-> getCorrectingPermission:" + slAccompanier.getCorrectingPermission();

            }
        });

    }

    /**
     * Lists the accompaniers of device QID. When the list is present, it reads each one's id,
     * mobile, remark name, photo, user type and accepted flag; the result code is not checked.
     */
    @OnClick({2131165398})
    public void userGetAccompanierTest() {
        SLChildUserInfo slChildUserInfo = new SLChildUserInfo();
        slChildUserInfo.setqId(QID);

        SkySchoolCloudSdk.Instance().userGetAccompanier(slChildUserInfo, null, new ResponseCallback<SLChildUserInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLChildUserInfo slChildUserInfo) {
                String s = TAG + " userGetAccompanier-> code:" + i + " msg:" + errMessage;

                if (slChildUserInfo.getAccompanierList() != null) {
                    int s2 = slChildUserInfo.getAccompanierList().size();
                    for (int j = 0; j < s2; j++) {
                        String p2 = TAG + " userGetAccompanier->getUserId:" + slChildUserInfo.getAccompanierList().get(j).getUserId();
                        String p3 = TAG + " userGetAccompanier->getMobile:" + slChildUserInfo.getAccompanierList().get(j).getMobile();
                        String p4 = TAG + " userGetAccompanier->getRemarkName:" + slChildUserInfo.getAccompanierList().get(j).getRemarkName();
                        String p5 = TAG + " userGetAccompanier->getUserPhotoUrl:" + slChildUserInfo.getAccompanierList().get(j).getUserPhotoUrl();
                        String p6 = TAG + " userGetAccompanier->getUserType:" + slChildUserInfo.getAccompanierList().get(j).getUserType();
                        String p7 = TAG + " userGetAccompanier->getAccepted:" + slChildUserInfo.getAccompanierList().get(j).getAccepted();

                    }
                }
            }
        });
    }

    @OnClick({2131165400})
    public void userGetAppVersionTest() {
        SLAppVersionInfo slAppVersionInfo = new SLAppVersionInfo();
        slAppVersionInfo.setAppModel("0600");
        slAppVersionInfo.setSystemType("android");
        slAppVersionInfo.setAppVersion("0.0.00.001");

        SkySchoolCloudSdk.Instance().userGetAppVersion(slAppVersionInfo, null, new ResponseCallback<SLAppVersionInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLAppVersionInfo slAppVersionInfo) {
                String s = TAG + " userGetAppVersion-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " getParentUserInfo-> getLatestVersion:" + slAppVersionInfo.getLatestVersion();
                String s2 = TAG + " getParentUserInfo-> getReleaseDate:" + slAppVersionInfo.getReleaseDate();
                String s3 = TAG + " getParentUserInfo-> getUrl:" + slAppVersionInfo.getUrl();
                String s4 = TAG + " getParentUserInfo-> getNeedUpdate:" + slAppVersionInfo.getNeedUpdate();

            }
        });

    }

    /**
     * An alternative child fetch that stores SLChildUserInfo entries in childrenArrayList. Like
     * getChildInfoListTest, it leaves childUserId at the last child and sets tempChildUserId on a
     * "temp2w" nickname match, so either fetch can feed the handlers that read those two fields.
     */
    @OnClick({2131165401})
    public void userGetChildrenListTest() {
        SLChildrenList slChildrenList = new SLChildrenList();
        SkySchoolCloudSdk.Instance().userGetChildrenList(slChildrenList, null, new ResponseCallback<SLChildrenList>() {
            @Override
            public void responseStatus(int i, String errMessage, SLChildrenList slChildrenList) {
                String s = TAG + " userGetChildrenList-> code:" + i + " msg:" + errMessage;

                if ((i == 0) && slChildrenList.getChildUserInfoList() != null) {
                    MainActivity.this.childrenArrayList = slChildrenList.getChildUserInfoList();
                    int s2 = slChildrenList.getChildUserInfoList().size();

                    for (int j = 0; j < s2; j++) {
                        SLChildUserInfo slChildUserInfo = slChildrenList.getChildUserInfoList().get(j);
                        MainActivity.this.childUserId = slChildUserInfo.getChildUserId();
                        String s3 = TAG + " getChildInfoListTest-> get:" + j + " getChildNickName:" + slChildUserInfo.getChildNickName();
                        String s4 = TAG + " getChildInfoListTest-> get:" + j + " getChildUserId:" + slChildUserInfo.getChildUserId();
                        String s5 = TAG + " getChildInfoListTest-> get:" + j + " getqId:" + slChildUserInfo.getqId();
                        String s6 = TAG + " getChildInfoListTest-> get:" + j + " getPhotoUrl:" + slChildUserInfo.getPhotoUrl();
                        String s7 = TAG + " getChildInfoListTest-> get:" + j + " getChildAccount:" + slChildUserInfo.getChildAccount();
                        String s8 = TAG + " getChildInfoListTest-> get:" + j + " getSchoolName:" + slChildUserInfo.getSchoolName();
                        String s9 = TAG + " getChildInfoListTest-> get:" + j + " getMobile:" + slChildUserInfo.getMobile();
                        String s10 = TAG + " getChildInfoListTest-> get:" + j + " getAreaCode:" + slChildUserInfo.getAreaCode();
                        String s11 = TAG + " getChildInfoListTest-> get:" + j + " getDeviceName:" + slChildUserInfo.getDeviceName();
                        String s12 = TAG + " getChildInfoListTest-> get:" + j + " getChildGrade:" + slChildUserInfo.getChildGrade();
                        String s13 = TAG + " getChildInfoListTest-> get:" + j + " getChildSex:" + slChildUserInfo.getChildSex();
                        String s14 = TAG + " getChildInfoListTest-> get:" + j + " getSchoolId:" + slChildUserInfo.getSchoolId();
                        if (slChildUserInfo.getChildNickName().contains("temp2w")) {
                            MainActivity.this.tempChildUserId = slChildUserInfo.getChildUserId();
                        }
                    }
                }

            }
        });

    }

    /**
     * Reads the correction switch and correction time for childUserId.
     * userSetCorrectionEnableSwitchTest writes 1 and 20:30.
     */
    @OnClick({2131165402})
    public void userGetCorrectionEnableSwitchTest() {
        SLChildUserInfo slChildUserInfo = new SLChildUserInfo();
        slChildUserInfo.setChildUserId(childUserId);

        SkySchoolCloudSdk.Instance().userGetCorrectionEnableSwitch(slChildUserInfo, null, new ResponseCallback<SLChildUserInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLChildUserInfo slChildUserInfo) {
                String s = TAG + " userGetCorrectionEnableSwitch-> code:" + i + " msg:" + errMessage;
                String s2 = TAG + " userGetCorrectionEnableSwitch-> getCorrectionEnable:" + slChildUserInfo.getCorrectionEnable();
                String s3 = TAG + " userGetCorrectionEnableSwitch-> getCorrectTime:" + slChildUserInfo.getCorrectTime();

            }
        });

    }

    /**
     * Fetches the STUN and TURN addresses and ports. This SDK call takes only the model and the
     * callback.
     */
    @OnClick({2131165403})
    public void userGetCoturnAddressTest() {
        SLCoturnInfo slCoturnInfo = new SLCoturnInfo();
        slCoturnInfo.setRequestTimeout(6000000L);

        SkySchoolCloudSdk.Instance().userGetCoturnAddress(slCoturnInfo, new ResponseCallback<SLCoturnInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLCoturnInfo slCoturnInfo) {
                String s = TAG + " userGetCoturnAddressTest-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " userGetCoturnAddressTest-> getStunIp:" + slCoturnInfo.getStunIp();
                String s2 = TAG + " userGetCoturnAddressTest-> getTurnIp:" + slCoturnInfo.getTurnIp();
                String s3 = TAG + " userGetCoturnAddressTest-> getStunPort:" + slCoturnInfo.getStunPort();
                String s4 = TAG + " userGetCoturnAddressTest-> getTurnPort:" + slCoturnInfo.getTurnPort();

            }
        });

    }

    /**
     * Reads the photo URL of device QID.
     */
    @OnClick({2131165404})
    public void userGetDevicePhotoTest() {
        SLChildUserInfo slChildUserInfo = new SLChildUserInfo();
        slChildUserInfo.setqId(QID);

        SkySchoolCloudSdk.Instance().userGetDevicePhoto(slChildUserInfo, null, new ResponseCallback<SLChildUserInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLChildUserInfo slChildUserInfo) {
                String s = TAG + " userGetDevicePhoto-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " userGetDevicePhoto-> getDevicePhotoUrl:" + slChildUserInfo.getDevicePhotoUrl();

            }
        });
    }

    /**
     * Reads the firmware version, release date, device name and serial for device QID. It keeps
     * the latest available version in fwLatestVersion for userUpgradeFirmwareTest, without
     * checking the result code.
     */
    @OnClick({2131165405})
    public void userGetFirmwareInfoTest() {
        SLFirmwareInfo slFirmwareInfo = new SLFirmwareInfo();
        slFirmwareInfo.setqId(QID);

        SkySchoolCloudSdk.Instance().userGetFirmwareInfo(slFirmwareInfo, null, new ResponseCallback<SLFirmwareInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLFirmwareInfo slFirmwareInfo) {
                String s = TAG + " userGetFirmwareInfo-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " userGetFirmwareInfo-> getFwVersion:" + slFirmwareInfo.getFwVersion();
                String s2 = TAG + " userGetFirmwareInfo-> getFwReleaseDate:" + slFirmwareInfo.getFwReleaseDate();
                String s3 = TAG + " userGetFirmwareInfo-> getDeviceName:" + slFirmwareInfo.getDeviceName();
                String s4 = TAG + " userGetFirmwareInfo-> getSn:" + slFirmwareInfo.getSn();

                MainActivity.this.fwLatestVersion = slFirmwareInfo.getFwLatestVersion();

            }
        });
    }

    /**
     * Polls for a pending share. The reply's child id overwrites childUserId unconditionally, so
     * later child-scoped handlers act on the shared child.
     */
    @OnClick({2131165406})
    public void userGetNewShareTest() {

        SLAccompanier slAccompanier = new SLAccompanier();

        SkySchoolCloudSdk.Instance().userGetNewShare(slAccompanier, null, new ResponseCallback<SLAccompanier>() {
            @Override
            public void responseStatus(int i, String errMessage, SLAccompanier slAccompanier) {
                String s = TAG + " userGetNewShare-> code:" + i + " msg:" + errMessage;
                String s2 = TAG + " userGetNewShare-> getNewShare:" + slAccompanier.getNewShare();
                String s3 = TAG + " userGetNewShare-> getqId:" + slAccompanier.getqId();
                String s4 = TAG + " userGetNewShare-> getChildNickName:" + slAccompanier.getChildNickName();

                MainActivity.this.childUserId = slAccompanier.getChildUserId();

            }
        });
    }

    /**
     * Reads the notification flag that userSetNotificationTest toggles.
     */
    @OnClick({2131165407})
    public void userGetNotificationTest() {
        SLUser slUser = new SLUser();

        SkySchoolCloudSdk.Instance().userGetNotification(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser slUser) {
                String s = TAG + " userGetNotification-> code:" + i + " msg:" + errMessage;
                String p = TAG + " userGetNotification-> isNotification:" + slUser.isNotification();

            }
        });
    }

    /**
     * Requests page 1 with 10 messages per page. On code 0 with a non-empty list, it reads each
     * message's device id, time, event type and text.
     */
    @OnClick({2131165408})
    public void userGetPushMessageListTest() {
        SLMessageList slMessageList = new SLMessageList();
        slMessageList.setPageCount(10);
        slMessageList.setPageNo(1);

        SkySchoolCloudSdk.Instance().userGetPushMessageList(slMessageList, null, new ResponseCallback<SLMessageList>() {
            @Override
            public void responseStatus(int i, String errMessage, SLMessageList slMessageList) {
                String s = TAG + " userGetPushMessageList -> code:" + i + " msg:" + errMessage;
                if ((i == 0) && (slMessageList.getPushMessageList() != null) && slMessageList.getPushMessageList().size() > 0) {
                    int s2 = slMessageList.getPushMessageList().size();
                    for (int k = 0; k < s2; k++) {
                        SLMessage slMessage = slMessageList.getPushMessageList().get(k);

                        String s3 = TAG + " userGetPushMessageList -> i:" + k + " getQid:" + slMessage.getQid();
                        String s4 = TAG + " userGetPushMessageList -> i:" + k + " getDateTime:" + slMessage.getDateTime();
                        String s5 = TAG + " userGetPushMessageList -> i:" + k + " getEventType:" + slMessage.getEventType();
                        String s6 = TAG + " userGetPushMessageList -> i:" + k + " getMessageInfo:" + slMessage.getMessageInfo();

                    }
                }

            }
        });
    }

    /**
     * Searches schools in area 2665 by a one-character keyword, page 1 with 30 per page. A
     * non-empty result is stored for userAddSchoolInfoTest whatever the result code.
     */
    @OnClick({2131165409})
    public void userGetSchoolListTest() {
        SLSchoolInfoList slSchoolInfoList = new SLSchoolInfoList();
        slSchoolInfoList.setAreaNo(2665);
        slSchoolInfoList.setKeyWord("园");
        slSchoolInfoList.setPageNo(1);
        slSchoolInfoList.setPageCount(30);

        SkySchoolCloudSdk.Instance().userGetSchoolList(slSchoolInfoList, null, new ResponseCallback<SLSchoolInfoList>() {
            @Override
            public void responseStatus(int i, String errMessage, SLSchoolInfoList obj) {
                String s = TAG + " userGetSchoolListTest-> code:" + i + " msg:" + errMessage;
                if ((obj.getSchoolInfoList() != null) && obj.getSchoolInfoList().size() > 0) {
                    MainActivity.this.schoolInfoListTemp = obj.getSchoolInfoList();
                    int s3 = obj.getSchoolInfoList().size();
                    for (int k = 0; k < s3; k++) {
                        SLSchoolInfo slSchoolInfo = obj.getSchoolInfoList().get(k);

                        String s4 = TAG + "userGetSchoolListTest getSchoolId:" + slSchoolInfo.getSchoolId();
                        String s5 = TAG + "userGetSchoolListTest getSchoolName:" + slSchoolInfo.getSchoolName();
                    }
                }
            }
        });
    }

    /**
     * Looks up the account type for a mobile number and whether a password is set. Both fields are
     * read only on code 0.
     */
    @OnClick({2131165410})
    public void userGetUserTypeTest() {
        SLUser slUser = new SLUser();
        slUser.setMobile("13000000000");

        SkySchoolCloudSdk.Instance().userGetUserType(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser obj) {
                String s = TAG + " userGetUserTypeTest-> code:" + i + " msg:" + errMessage;

                if (i == 0) {
                    String s4 = TAG + " userGetUserTypeTest-> getUserType :" + obj.getUserType();
                    String s5 = TAG + " userGetUserTypeTest-> getHaveSetPassword :" + obj.getHaveSetPassword();

                }
            }
        });
    }

    /**
     * Requests a verification code for a mobile number. The callback type is Void, so only the
     * code and message come back.
     */
    @OnClick({2131165411})
    public void userGetVerifyCodeTest() {
        SLUser slUser = new SLUser();
        slUser.setMobile("13000000000");

        SkySchoolCloudSdk.Instance().userGetVerifyCode(slUser, null, new ResponseCallback<Void>() {
            @Override
            public void responseStatus(int i, String errMessage, Void obj) {
                String s = TAG + " userGetVerifyCode-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Reads the websocket host and port that the SDK reports.
     */
    @OnClick({2131165412})
    public void userGetWebSocketAddressTest() {
        SLUser slUser = new SLUser();
        SkySchoolCloudSdk.Instance().userGetWebSocketAddress(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser slUser) {
                String s = TAG + " userGetWebSocketAddressTest-> code:" + i + " msg:" + errMessage;
                String s2 = TAG + " userGetWebSocketAddressTest-> getWebsocketHost:" + slUser.getWebsocketHost();
                String s3 = TAG + " userGetWebSocketAddressTest-> getWebsocketPort:" + slUser.getWebsocketPort();

            }
        });

    }

    /**
     * Logs in by mobile number and password, with user policy 2 and the phone id from getIMEI. It
     * then copies the user id, random, token, refresh token and user type into tempUser without
     * checking the result code.
     */
    @OnClick({2131165413})
    public void userLoginByPassWordTest() {

        SLUser slUser = new SLUser();
        slUser.setMobile("13000000000");
        slUser.setPassword("12345678");
        slUser.setUserPolicy(2);
        slUser.setPhoneId(getIMEI(this));

        SkySchoolCloudSdk.Instance().userLoginByPassWord(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser obj) {
                String s = TAG + " userLoginByPassWord-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " userLoginByPassWord-> getUserId:" + obj.getUserId();
                String s2 = TAG + " userLoginByPassWord-> getRandom:" + obj.getRandom();
                String s3 = TAG + " userLoginByPassWord-> getToken:" + obj.getToken();
                String s4 = TAG + " userLoginByPassWord-> getRefreshToken:" + obj.getRefreshToken();
                String s5 = TAG + " userLoginByPassWord-> getUserType:" + obj.getUserType();
                String s6 = TAG + " userLoginByPassWord-> getSetPassword:" + obj.getSetPassword();
                String s7 = TAG + " userLoginByPassWord-> getAreaCode:" + obj.getAreaCode();

                MainActivity.this.tempUser.setUserId(obj.getUserId());
                MainActivity.this.tempUser.setRandom(obj.getRandom());
                MainActivity.this.tempUser.setToken(obj.getToken());
                MainActivity.this.tempUser.setRefreshToken(obj.getRefreshToken());
                MainActivity.this.tempUser.setUserType(obj.getUserType());

            }
        });

    }

    /**
     * QR-code login with a literal account and password string. It copies the same five session
     * fields into tempUser as the password login does.
     */
    @OnClick({2131165414})
    public void userLoginByQRCodeTest() {
        SLUser slUser = new SLUser();
        slUser.setAccount("100000001");
        slUser.setPassword("259f0faaace06b9116fb9bc4a4278805");
        slUser.setPhoneId(getIMEI(this));

        SkySchoolCloudSdk.Instance().userLoginByQRCode(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser obj) {
                String s = TAG + " userLoginByQRCode -> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " userLoginByQRCode -> getUserId:" + obj.getUserId();
                String s2 = TAG + " userLoginByQRCode -> getRandom:" + obj.getRandom();
                String s3 = TAG + " userLoginByQRCode -> getToken:" + obj.getToken();
                String s4 = TAG + " userLoginByQRCode -> getRefreshToken:" + obj.getRefreshToken();
                String s5 = TAG + " userLoginByQRCode -> getUserType:" + obj.getUserType();

                MainActivity.this.tempUser.setUserId(obj.getUserId());
                MainActivity.this.tempUser.setRandom(obj.getRandom());
                MainActivity.this.tempUser.setToken(obj.getToken());
                MainActivity.this.tempUser.setRefreshToken(obj.getRefreshToken());
                MainActivity.this.tempUser.setUserType(obj.getUserType());

            }
        });
    }

    /**
     * Logs in by mobile number and verification code. Unlike the other login handlers, it only
     * reads the reply and does not copy it into tempUser, so the session handlers keep any earlier
     * values.
     */
    @OnClick({2131165415})
    public void userLoginByVerifyCodeTest() {

        SLUser slUser = new SLUser();
        slUser.setMobile("13000000000");
        slUser.setVerifyCode("114212");
        slUser.setPhoneId(getIMEI(this));

        SkySchoolCloudSdk.Instance().userLoginByVerifyCode(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser obj) {
                String s = TAG + " userLoginByVerifyCodeTest-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " userLoginByVerifyCodeTest-> getUserId:" + obj.getUserId();
                String s2 = TAG + " userLoginByVerifyCodeTest-> getRandom:" + obj.getRandom();
                String s3 = TAG + " userLoginByVerifyCodeTest-> getToken:" + obj.getToken();
                String s4 = TAG + " userLoginByVerifyCodeTest-> getRefreshToken:" + obj.getRefreshToken();
                String s5 = TAG + " userLoginByVerifyCodeTest-> getUserType:" + obj.getUserType();
                String s6 = TAG + " userLoginByVerifyCodeTest-> getSetPassword:" + obj.getSetPassword();
                String s7 = TAG + " userLoginByVerifyCodeTest-> getAreaCode:" + obj.getAreaCode();

            }
        });
    }

    /**
     * Logs out. userLogout takes only the callback.
     */
    @OnClick({2131165416})
    public void userLogoutTest() {

        SkySchoolCloudSdk.Instance().userLogout(new ResponseCallback<Void>() {
            @Override
            public void responseStatus(int i, String errMessage, Void obj) {
                String s = TAG + " userLogoutTest-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Sends two literal passwords, one through setPassword and one through setModifyPassWord. Only
     * the result code is read.
     */
    @OnClick({2131165417})
    public void userModifyPasswordTest() {
        SLUser slUser = new SLUser();
        slUser.setPassword("123456789");
        slUser.setModifyPassWord("12345678");

        SkySchoolCloudSdk.Instance().userModifyPassword(slUser, null, new ResponseCallback<Void>() {
            @Override
            public void responseStatus(int i, String errMessage, Void obj) {
                String s = TAG + " userModifyPasswordTest-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Applies operation type 2 to the first two stored homework pictures. It needs a picture-list
     * fetch that returned at least two pictures; otherwise get(1) throws
     * IndexOutOfBoundsException.
     */
    @OnClick({2131165418})
    public void userOperationHomeWorkTest() {

        SLOperationHomeWork slOperationHomeWork = new SLOperationHomeWork();
        slOperationHomeWork.setOperationType(2);

        ArrayList<Long> uuidList = new ArrayList<Long>();
        for (int i = 0; i < 2; i++) {
            uuidList.add(pictureInfoArrayList.get(i).getUuid());

            String m = " userOperationHomeWorkTest: getUuid:" + pictureInfoArrayList.get(i).getUuid();
        }
        slOperationHomeWork.setUuidList(uuidList);

        SkySchoolCloudSdk.Instance().userOperationHomeWork(slOperationHomeWork, null, new ResponseCallback<SLOperationHomeWork>() {
            @Override
            public void responseStatus(int i, String errMessage, SLOperationHomeWork obj) {
                String s = TAG + " userOperationHomeWork-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Registers a push token for android, with an empty VoIP token and an empty app version.
     */
    @OnClick({2131165419})
    public void userPushMobileTokenTest() {

        SLUser slUser = new SLUser();
        slUser.setPhoneToken("fdfdfdfdfdf");
        slUser.setVoipToken("");
        slUser.setPhoneSystemType("android");
        slUser.setAppVersion("");

        SkySchoolCloudSdk.Instance().userPushMobileToken(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser obj) {
                String s = TAG + " userPushMobileTokenTest-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Sends an empty SLUser and reads the refreshed token from the reply. tempUser is not updated
     * with that token.
     */
    @OnClick({2131165420})
    public void userRefreshAuthorizationTokenTest() {

        SLUser slUser = new SLUser();

        SkySchoolCloudSdk.Instance().userRefreshAuthorizationToken(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser slUser) {
                String s = TAG + " userRefreshAuthorizationTokenTest-> code:" + i + " msg:" + errMessage;
                String l = TAG + " userRefreshAuthorizationTokenTest-> getToken:" + slUser.getToken();

            }
        });

    }

    /**
     * Registers an account with a mobile number, area code +86, a password and a literal
     * verification code.
     */
    @OnClick({2131165421})
    public void userRegistTest() {
        SLUser slUser = new SLUser();
        slUser.setMobile("13000000000");
        slUser.setAreaCode("+86");
        slUser.setPassword("12345678");
        slUser.setVerifyCode("027595");

        SkySchoolCloudSdk.Instance().userRegist(slUser, null, new ResponseCallback<Void>() {
            @Override
            public void responseStatus(int i, String errMessage, Void obj) {
                String s = TAG + " userRegistTest-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Creates the child account "temp2w" with nickname "temp2w_nick". The child-list fetches match
     * that nickname to set tempChildUserId for userDeleteChildTest.
     */
    @OnClick({2131165422})
    public void userRegisterChildAccountTest() {
        SLChildAccount slChildAccount = new SLChildAccount();
        slChildAccount.setChildAccount("temp2w");
        slChildAccount.setChildNickName("temp2w_nick");

        SkySchoolCloudSdk.Instance().userRegisterChildAccount(slChildAccount, null, new ResponseCallback<SLChildAccount>() {
            @Override
            public void responseStatus(int i, String errMessage, SLChildAccount slChildAccount) {
                String s = TAG + " userRegisterChildAccount-> code:" + i + " msg:" + errMessage;

                if (i == 0) {
                    String s4 = TAG + " userRegisterChildAccount-> slChildAccount getChildUserId:" + slChildAccount.getChildUserId();

                }
            }
        });

    }

    /**
     * Authorizes a session by password for user model "0600", with the phone id from getIMEI. It
     * copies the five session fields into tempUser for userSessionLoginTest.
     */
    @OnClick({2131165423})
    public void userSessionAuthorizeByPasswordTest() {
        SLUser slUser = new SLUser();
        slUser.setMobile("13000000000");
        slUser.setPassword("12345678");
        slUser.setPhoneId(getIMEI(this));
        slUser.setUserModel("0600");

        SkySchoolCloudSdk.Instance().userSessionAuthorizeByPassword(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser obj) {
                String s = TAG + " userSessionAuthorizeByPassword-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " userSessionAuthorizeByPassword-> getUserId:" + obj.getUserId();
                String s2 = TAG + " userSessionAuthorizeByPassword-> getRandom:" + obj.getRandom();
                String s3 = TAG + " userSessionAuthorizeByPassword-> getToken:" + obj.getToken();
                String s4 = TAG + " userSessionAuthorizeByPassword-> getRefreshToken:" + obj.getRefreshToken();
                String s5 = TAG + " userSessionAuthorizeByPassword-> getUserType:" + obj.getUserType();
                String s6 = TAG + " userSessionAuthorizeByPassword-> getSetPassword:" + obj.getSetPassword();
                String s7 = TAG + " userSessionAuthorizeByPassword-> getAreaCode:" + obj.getAreaCode();

                MainActivity.this.tempUser.setUserId(obj.getUserId());
                MainActivity.this.tempUser.setRandom(obj.getRandom());
                MainActivity.this.tempUser.setToken(obj.getToken());
                MainActivity.this.tempUser.setRefreshToken(obj.getRefreshToken());
                MainActivity.this.tempUser.setUserType(obj.getUserType());

            }
        });


    }

    /**
     * Authorizes a session by QR-code credentials for user model "0600". It copies the five
     * session fields into tempUser, as the password authorize does.
     */
    @OnClick({2131165424})
    public void userSessionAuthorizeByQRCodeTest() {
        SLUser slUser = new SLUser();

        slUser.setAccount("100000001");
        slUser.setPassword("259f0faaace06b9116fb9bc4a4278805");
        slUser.setPhoneId(getIMEI(this));
        slUser.setUserModel("0600");

        SkySchoolCloudSdk.Instance().userSessionAuthorizeByQRCode(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser obj) {
                String s = TAG + " userSessionAuthorizeByQRCode-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " userSessionAuthorizeByQRCode-> getUserId:" + obj.getUserId();
                String s2 = TAG + " userSessionAuthorizeByQRCode-> getRandom:" + obj.getRandom();
                String s3 = TAG + " userSessionAuthorizeByQRCode-> getToken:" + obj.getToken();
                String s4 = TAG + " userSessionAuthorizeByQRCode-> getRefreshToken:" + obj.getRefreshToken();
                String s5 = TAG + " userSessionAuthorizeByQRCode-> getUserType:" + obj.getUserType();

                MainActivity.this.tempUser.setUserId(obj.getUserId());
                MainActivity.this.tempUser.setRandom(obj.getRandom());
                MainActivity.this.tempUser.setToken(obj.getToken());
                MainActivity.this.tempUser.setRefreshToken(obj.getRefreshToken());
                MainActivity.this.tempUser.setUserType(obj.getUserType());

            }
        });
    }

    /**
     * Authorizes a session by mobile number and verification code, with area code +86 and user
     * model "0600". It copies the five session fields into tempUser.
     */
    @OnClick({2131165425})
    public void userSessionAuthorizeByVerifyCodeTest() {
        SLUser slUser = new SLUser();
        slUser.setMobile("13000000000");
        slUser.setAreaCode("+86");
        slUser.setVerifyCode("3524");
        slUser.setPhoneId(getIMEI(this));
        slUser.setUserModel("0600");

        SkySchoolCloudSdk.Instance().userSessionAuthorizeByVerifyCode(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser obj) {
                String s = TAG + " userSessionAuthorizeByVerifyCode-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " userSessionAuthorizeByVerifyCode-> getUserId:" + obj.getUserId();
                String s2 = TAG + " userSessionAuthorizeByVerifyCode-> getRandom:" + obj.getRandom();
                String s3 = TAG + " userSessionAuthorizeByVerifyCode-> getToken:" + obj.getToken();
                String s4 = TAG + " userSessionAuthorizeByVerifyCode-> getRefreshToken:" + obj.getRefreshToken();
                String s5 = TAG + " userSessionAuthorizeByVerifyCode-> getUserType:" + obj.getUserType();
                String s6 = TAG + " userSessionAuthorizeByVerifyCode-> getSetPassword:" + obj.getSetPassword();
                String s7 = TAG + " userSessionAuthorizeByVerifyCode-> getAreaCode:" + obj.getAreaCode();

                MainActivity.this.tempUser.setUserId(obj.getUserId());
                MainActivity.this.tempUser.setRandom(obj.getRandom());
                MainActivity.this.tempUser.setToken(obj.getToken());
                MainActivity.this.tempUser.setRefreshToken(obj.getRefreshToken());
                MainActivity.this.tempUser.setUserType(obj.getUserType());

            }
        });
    }

    /**
     * Opens a session using the user id, token, random and refresh token held in tempUser, plus
     * model "0600" and metadata "1". A login or authorize handler that fills tempUser must run
     * first.
     */
    @OnClick({2131165426})
    public void userSessionLoginTest() {
        SLUserSession slUserSession = new SLUserSession();
        slUserSession.setUserId(tempUser.getUserId());
        slUserSession.setToken(tempUser.getToken());
        slUserSession.setRandom(tempUser.getRandom());
        slUserSession.setRefreshToken(tempUser.getRefreshToken());
        slUserSession.setUserModel("0600");
        slUserSession.setUserMetadata("1");

        SkySchoolCloudSdk.Instance().userSessionLogin(slUserSession, null, new ResponseCallback<SLUserSession>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUserSession obj) {
                String s = TAG + " userSessionLogin-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Ends the session for tempUser's user id; only the id is sent.
     */
    @OnClick({2131165427})
    public void userSessionLogoutTest() {
        SLUserSession slUserSession = new SLUserSession();
        slUserSession.setUserId(tempUser.getUserId());

        SkySchoolCloudSdk.Instance().userSessionLogout(slUserSession, null, new ResponseCallback<SLUserSession>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUserSession slUserSession) {
                String s = TAG + " userSessionLogout-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Sets a remark name on the accompanier identified by mobile number and area code +86 for
     * device QID.
     */
    @OnClick({2131165428})
    public void userSetAccompanierRemarkNameTest() {

        SLAccompanier slAccompanier = new SLAccompanier();
        slAccompanier.setqId(QID);
        slAccompanier.setMobile("13000000000");
        slAccompanier.setAreaCode("+86");
        slAccompanier.setRemarkName("TestRemark");

        SkySchoolCloudSdk.Instance().userSetAccompanierRemarkName(slAccompanier, null, new ResponseCallback<SLAccompanier>() {
            @Override
            public void responseStatus(int i, String errMessage, SLAccompanier slAccompanier) {
                String s = TAG + " userSetAccompanierRemarkName-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Writes correcting permission 1, call-accept 0 and start time 18:30 for the accompanier whose
     * id is held in tempUser, on device QID. It then reads the stored values from the reply;
     * userGetAccompanierSettingPermissionTest reads the same fields.
     */
    @OnClick({2131165429})
    public void userSetAccompanierSettingPermissionTest() {
        SLAccompanier slAccompanier = new SLAccompanier();

        slAccompanier.setAccompanierUserId(tempUser.getUserId());
        slAccompanier.setqId(QID);
        slAccompanier.setCorrectingPermission(1);
        slAccompanier.setCallAccept(0);
        slAccompanier.setStartTime("18:30");

        SkySchoolCloudSdk.Instance().userSetAccompanierSettingPermission(slAccompanier, null, new ResponseCallback<SLAccompanier>() {
            @Override
            public void responseStatus(int i, String errMessage, SLAccompanier slAccompanier) {
                String s = TAG + " userSetAccompanierSettingPermission-> code:" + i + " msg:" + errMessage;
                String s2 = TAG + " userSetAccompanierSettingPermission-> getStartTime:" + slAccompanier.getStartTime();
                String s3 = TAG + " userSetAccompanierSettingPermission-> getEndTime:" + slAccompanier.getEndTime();
                String s4 = TAG + " userSetAccompanierSettingPermission-> getCallAccept:" + slAccompanier.getCallAccept();
                String s5 = TAG + " userSetAccompanierSettingPermission-> getCorrectingPermission:" + slAccompanier.getCorrectingPermission();

            }
        });
    }

    @OnClick({2131165430})
    public void userSetAccompanyReadingTest() {

    }

    /**
     * Sets the account password to a literal value; only the result code is read.
     */
    @OnClick({2131165431})
    public void userSetAccountPassWordTest() {
        SLUser slUser = new SLUser();
        slUser.setPassword("123456789");

        SkySchoolCloudSdk.Instance().userSetAccountPassWord(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser obj) {
                String s = TAG + " userSetAccountPassWord-> code:" + i + " msg:" + errMessage;

            }
        });
    }

    /**
     * Turns correction on for childUserId with correction time 20:30.
     */
    @OnClick({2131165432})
    public void userSetCorrectionEnableSwitchTest() {
        SLChildUserInfo slChildUserInfo = new SLChildUserInfo();
        slChildUserInfo.setChildUserId(childUserId);
        slChildUserInfo.setCorrectionEnable(1);

        slChildUserInfo.setCorrectTime("20:30");

        SkySchoolCloudSdk.Instance().userSetCorrectionEnableSwitch(slChildUserInfo, null, new ResponseCallback<SLChildUserInfo>() {
            @Override
            public void responseStatus(int i, String errMessage, SLChildUserInfo slChildUserInfo) {
                String s = TAG + " userSetCorrectionEnableSwitch-> code:" + i + " msg:" + errMessage;

            }
        });

    }

    /**
     * Alternates the flag on each click. i++ tests the old value, so successive clicks see 0, 1, 2
     * and send true, false, true. After Integer.MAX_VALUE (odd, so false), the counter wraps to
     * Integer.MIN_VALUE, whose remainder by 2 is 0, so the alternation continues unbroken.
     */
    @OnClick({2131165433})
    public void userSetNotificationTest() {
        SLUser slUser = new SLUser();
        if (i++ % 2 == 0) {
            slUser.setNotification(true);
        } else {
            slUser.setNotification(false);
        }

        SkySchoolCloudSdk.Instance().userSetNotification(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser obj) {
                // Inside this callback, i is the result code; it shadows the click-counter field.
                String s = TAG + " userSetNotification-> code:" + i + " msg:" + errMessage;
                String s1 = TAG + " userSetNotification-> isNotification:" + obj.isNotification();

            }
        });
    }

    /**
     * Submits feedback with literal field values and a has-log flag of 1. On code 0, the reply
     * carries a uuid and a URL path.
     */
    @OnClick({2131165434})
    public void userUpdateFeedbackTest() {
        SLFeedback slFeedback = new SLFeedback();
        slFeedback.setAccount("XXX");
        slFeedback.setPhoneModel("13000000000");
        slFeedback.setPhoneType("13000000000");
        slFeedback.setAppVersion("0.0.00.001");
        slFeedback.setProductInfo("LHW0060");
        slFeedback.setSuggestion("ok");
        slFeedback.setUserEmail("user@mail.example");
        slFeedback.setHasLog(1);

        SkySchoolCloudSdk.Instance().userUpdateFeedback(slFeedback, null, new ResponseCallback<SLFeedback>() {
            @Override
            public void responseStatus(int i, String errMessage, SLFeedback slFeedback) {
                String s = TAG + " userUpdateFeedback -> code:" + i + " msg:" + errMessage;
                if (i == 0) {
                    String s4 = TAG + " userUpdateFeedback -> getUuid:" + slFeedback.getUuid() + " getUrlPath:" + slFeedback.getUrlPath();

                }
            }
        });
    }

    /**
     * Asks the SDK to update the random value and reads the new one from the reply; tempUser is
     * not updated with it.
     */
    @OnClick({2131165435})
    public void userUpdateRandomTest() {
        SLUser slUser = new SLUser();

        SkySchoolCloudSdk.Instance().userUpdateRandom(slUser, null, new ResponseCallback<SLUser>() {
            @Override
            public void responseStatus(int i, String errMessage, SLUser slUser) {
                String s = TAG + " userUpdateRandomTest-> code:" + i + " msg:" + errMessage;
                String s2 = TAG + " userUpdateRandomTest-> getRandom:" + slUser.getRandom();

            }
        });
    }

    /**
     * Asks device QID to upgrade to fwLatestVersion, using an SLFirmwareUpgrade held as
     * SLFirmwareInfo. On code 0 it registers the progress callback, so progress is only listened
     * for after a successful request. Run userGetFirmwareInfoTest first, or the version sent is
     * empty.
     */
    @OnClick({2131165436})
    public void userUpgradeFirmwareTest() {
        SLFirmwareInfo slFirmwareInfo = new SLFirmwareUpgrade();
        slFirmwareInfo.setqId(QID);
        slFirmwareInfo.setFwLatestVersion(fwLatestVersion);

        SkySchoolCloudSdk.Instance().userUpgradeFirmware(slFirmwareInfo, null, new ResponseCallback<SLFirmwareUpgrade>() {
            @Override
            public void responseStatus(int i, String errMessage, SLFirmwareUpgrade obj) {
                String s = TAG + " userUpgradeFirmware-> code:" + i + " msg:" + errMessage;

                if (i == 0) {
                    MainActivity.this.setUpgradeFirmwareCallbackTest();
                }
            }
        });
    }

    /**
     * Sets viewTest's horizontal translation to 5 * transFlag + 10, using the old counter value:
     * 10, 15, 20 on successive clicks. setTranslationX sets an absolute offset, so each click
     * replaces the previous shift rather than adding to it.
     */
    @OnClick({2131165437})
    public void viewTestTest() {
        viewTest.setTranslationX((5 * transFlag++) + 10f);
    }


    private void initView() {

    }
}
