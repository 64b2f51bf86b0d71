/*
 * Runs a live audio and video session with a remote device through a streaming player SDK and
 * shows it on a surface that can be resized, dragged and zoomed, with network-quality tips and
 * debug stats on top. onCreate reads the intent extras, sets up the views, gesture detectors and
 * network checker, and creates the SDK session through initPlayer. onResume logs in and places the
 * call, and onPause hangs it up. SDK callbacks report the channel state, and state "2" turns on
 * the call controls and audio capture. Every player call is queued on RxJava's single scheduler,
 * so they run one at a time in submission order on one background thread. UI work from callbacks
 * goes through uiHandler or runOnUiThread.
 */
package com.jaltavan.accompany.live;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renrevex.mvp.common.BaseActivity;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.fragment.mian.dxhlamp.DxLamp;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.jaltavan.ContextProvider;
import com.jaltavan.MainActivity;
import com.jaltavan.util.LoadingPopup;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.raltania.cttstreamingplayer.AudioAec;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.raltania.cttstreamingplayer.interf.IPlayerOnActionModel;
import com.raltania.schoolcloud.model.user.SLCoturnInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import sky.cloud.sdk.core.model.device.DeviceOnlineStatus;
import sky.cloud.sdk.core.model.session.SessionInfo;
import sky.cloud.sdk.core.model.session.SessionState;
import sky.cloud.sdk.core.model.stream.StreamInfo;
import sky.cloud.sdk.core.model.stream.StreamState;

/**
 * Implements the player SDK callbacks (OnActionModel, OnSessionData, OnSessionDataStream and the
 * empty state hooks near the end) and returns its host activity from getContext. Session, layout,
 * gesture and tip state live in fields that the main thread and the player thread both touch.
 */
public class LiveStreamingActivity extends BaseActivity implements ContextProvider, IPlayerOnActionModel {
    /**
     * Values of touchMode: 0 means no gesture, 1 a one-finger drag and 2 a two-finger pinch. The
     * touch listener writes the literals 0, 1 and 2 rather than these names.
     */
    static final int MODE_TOUCH_DRAG = 1;
    static final int MODE_TOUCH_ZOOM = 2;
    /**
     * zoomOut stops growing at four times the video size, and each zoom step moves the edges 5
     * percent of their distance to the focus point. The zoom methods write these as the literals
     * 4.0F and 0.05F.
     */
    private static final float MAX_ZOOM = 4.0F;
    private static final float MIN_ZOOM = 1.0F;
    private static final float ZOOM_STEP = 0.05F;
    private static final String CAM_SETTING_KEY = "cam_setting";
    private static final String DEV_SETTING_KEY = "dev_setting";
    public static String TAG = "VideoActivity";
    /**
     * Mode -1 makes changeSurfaceSizeNew read the display metrics instead of the decor view.
     * aspectRatio is 3 in landscape and 5 in portrait. In changeSurfaceSize, 0 selects a 1:1 fit,
     * 4 selects 16:9 and 5 selects 4:3.
     */
    private static final int SCREEN_SIZE_DISPLAY = -1;
    private static final int RATIO_FREE = 0;
    private static final int ORIENTATION_LANDSCAPE = 3;
    private static final int RATIO_16_9 = 4;
    private static final int RATIO_4_3 = 5;
    /**
     * Message codes for uiHandler. handleUiMessage, OnActionModel and onFrameTick use the same
     * numbers as literals (3, 10, 13, 14, 16, 20, 21), so any renumbering here must be copied
     * there.
     */
    private static final int MSG_DRAW_FRAME = 10;
    private static final int MSG_UNUSED_11 = 11;
    private static final int MSG_UNUSED_12 = 12;
    private static final int MSG_CALL_TIP = 13;
    private static final int MSG_NAT_TYPE = 14;
    private static final int MSG_UNUSED_15 = 15;
    private static final int MSG_BITRATE = 16;
    private static final int MSG_OBJ_STRING = 17;
    private static final int MSG_PARSE_INT = 18;
    private static final int MSG_UNUSED_19 = 19;
    private static final int MSG_CALL_STATUS = 20;
    private static final int MSG_CALLUP_STRING = 21;
    private static final int MSG_RECONNECT = 3;
    private static final int MSG_DEBUG_LOG = 4;
    static final int MODE_TOUCH_NONE = 0;
    private GestureDetector scrollDetector;
    private ScaleGestureDetector scaleDetector;
    private String statsPrimary;
    private String statsSecondary;
    private long lastSessionTime;
    /**
     * Frame counter parsed in base 10 from the rendVideoNumber entry of each OnSessionData map.
     */
    private long renderVideoNumber;
    private String averageText;
    /**
     * frameData, frameSize, frameWidth and frameHeight describe only the latest decoded frame,
     * because every OnSessionDataStream call overwrites all four fields.
     */
    private byte[] frameData;
    private int frameSize;
    private int frameWidth;
    private int frameHeight;
    /**
     * Raw screen coordinates of the previous touch point in a drag. They are refreshed after every
     * move, so dragSurface always gets the movement since the last event.
     */
    private int touchStartX;
    private boolean callFromApp;
    private int touchStartY;
    /**
     * Zoom focus point: the two-finger midpoint plus the surface's left and top, which puts it in
     * the parent's coordinates where the zoom methods compare it with view edges.
     */
    private int pinchCenterX;
    private int pinchCenterY;
    /**
     * Finger distance at the last applied zoom step. It is reset after each step, so each new step
     * is measured from the previous one and not from the start of the pinch.
     */
    private float pinchStartSpan;
    private float pinchCurrentSpan;
    private int networkSpeed;
    private MediaScannerConnection mediaScanner;
    @BindView(com.prinotix.turn.R.id.averag_value)
    TextView averagValueTV;
    /**
     * Display size in pixels, read once in onCreate. dragSurface clamps its edges against these
     * values, and they are not updated on rotation.
     */
    private int screenWidth;
    private FragmentManager fragmentManager;
    @BindView(com.prinotix.turn.R.id.retry)
    View btnRetry;
    private int screenHeight;
    @BindView(com.prinotix.turn.R.id.video_control_land_root)
    LinearLayout controlLandRoot;
    @BindView(com.prinotix.turn.R.id.video_control_portrait_root)
    RelativeLayout controlPortraitRoot;
    @BindView(com.prinotix.turn.R.id.fl_content)
    FrameLayout fl_content;
    @BindView(com.prinotix.turn.R.id.frame)
    FrameLayout frame;
    /**
     * Created lazily by registerHeadsetReceiver or initPlayer. OnActionModel, microphoneClicked
     * and HeadsetReceiver switch its mode and speakerphone during a call.
     */
    AudioManager audioManager;
    /**
     * Set to this in onCreate before initView runs, because initPlayer's background task passes it
     * to initPlayerSDK. It is also the dialog builder context and the runOnUiThread target.
     */
    private Activity hostActivity;
    private LivePlayerController playerController;
    private Chronometer timer;
    @BindView(com.prinotix.turn.R.id.land_action_microphone_container)
    LinearLayout landMicrophoneContainer;
    @BindView(com.prinotix.turn.R.id.land_action_mute_container)
    LinearLayout landMuteContainer;
    @BindView(com.prinotix.turn.R.id.land_layout)
    LinearLayout land_layout;
    @BindView(com.prinotix.turn.R.id.land_microphone)
    ImageView land_microphone;
    @BindView(com.prinotix.turn.R.id.land_mute)
    ImageView land_mute;
    /**
     * Set before ButterKnife.bind in onCreate. registerHeadsetReceiver, initPlayer and the gesture
     * detectors use it as their Context.
     */
    protected Activity activityContext;
    @BindView(com.prinotix.turn.R.id.microphone)
    ImageView microphone;
    @BindView(com.prinotix.turn.R.id.mute)
    ImageView mute;
    private OrientationHelper orientationHelper;
    private Unbinder unbinder;
    @BindView(com.prinotix.turn.R.id.net_not_good_tip)
    TextView netNotGoodTip;
    HeadsetReceiver headsetReceiver;
    private PopupWindow loadingPopup;
    @BindView(com.prinotix.turn.R.id.portrait_action_microphone_container)
    LinearLayout portraitMicrophoneContainer;
    @BindView(com.prinotix.turn.R.id.portrait_action_mute_container)
    LinearLayout portraitMuteContainer;
    @BindView(com.prinotix.turn.R.id.portrait_layout)
    LinearLayout portrait_layout;
    private AlertDialog networkDialog;
    @BindView(com.prinotix.turn.R.id.glsurfaceview)
    CustomSurfaceViewNew qcloudSurfaceView;
    private int latencyMs;
    @BindView(com.prinotix.turn.R.id.tv_swipe_eminder)
    View tvSwipeEminder;
    private int packetLossPercent;
    private boolean debugMode;
    @BindView(com.prinotix.turn.R.id.video_fps)
    TextView videoFps;
    @BindView(com.prinotix.turn.R.id.video_info)
    TextView videoInfo;
    private NetSpeedTracker speedCalculator;
    private StreamParamsLogger statsReporter;
    private GestureDetector tapDetector;
    /**
     * 5 while in portrait and 3 in landscape. The surface click listener uses it to pick the
     * control bar to toggle. changeSurfaceSizeNew receives it as its mode, but only -1 changes
     * what that method does.
     */
    private int aspectRatio = 5;
    /**
     * Volatile because initPlayer and destroyPlayer write it on the single scheduler thread while
     * the main thread reads it. Zero means no session, and nearly every player call first checks
     * for a value above 0.
     */
    private volatile long sessionId = 0L;
    private int frameTickCount = 0;
    private String bitrate = "";
    private String natType = "";
    /**
     * Follows whether startCaptureAudio or stopCaptureAudio was last called. It starts as true
     * before any capture begins, so the first resumeAudioCapture does nothing until a stop has
     * cleared it.
     */
    private boolean audioCapturing = true;
    private SKYStreamPlayerUtil player = null;
    /**
     * One map shared by the login and call-up steps of loginAndCall. It is cleared before each
     * use, so login entries never reach callupPlayerSDK. Only the single scheduler thread touches
     * it.
     */
    private HashMap<String, String> params = new HashMap<>();
    private FpsFrameCallback frameCallback = null;
    /**
     * When true, hangup and loginAndCall return at once without touching the player.
     */
    private boolean stopped = false;
    /**
     * Extra guard beside networkDialog.isShowing so that showNetworkDialog does not show the
     * dialog again or rebind its buttons while it is open.
     */
    private boolean dialogShowing = false;
    int defaultTimeout = 10000;
    boolean reconnecting = false;
    /**
     * Set to true in onCreate. It makes onResume call loginAndCall directly and makes a channel
     * state "2" enable picture-in-picture. When false, onResume first polls whether the device is
     * online.
     */
    boolean directLogin = true;
    /**
     * True only between a channel state "2" report and a state "0" report. It gates the capture
     * toggle, resumeAudioCapture and the speaker switch on headset unplug.
     */
    boolean callConnected = false;
    private boolean controlsVisible = true;
    private boolean resumed = true;
    private boolean tipsEnabled = true;
    /**
     * Horizontal and vertical view angles sent to vodSetRenderViewAngles. Scroll gestures add to
     * them, and the scale gesture overwrites them with the angles the SDK reports back.
     */
    float[] renderAngles = {0.0F, 0.0F};
    float maxScale = 4.0F;
    float minScale = 1.0F;
    float defaultScale = 2.0F;
    /**
     * Converts scroll distance in pixels to an angle change. For example, a scroll distance of 10
     * px changes the angle by 3.
     */
    float scrollFactor = 0.3F;
    /**
     * Last bounds reported by the custom surface's onLayoutChanged callback.
     */
    int surfaceLeft = 0;
    int surfaceTop = 0;
    int surfaceRight = 0;
    int surfaceBottom = 0;
    int touchMode = 0;
    private PointF pinchMidPoint = new PointF();
    private boolean zoomed = false;
    private float currentScale = 1.0F;
    /**
     * Defaults of 1920x1080, overwritten with 2560x1920 in onCreate before the first layout. They
     * set the surface buffer size, the layout aspect in changeSurfaceSizeNew and the zoom bounds.
     */
    private int videoWidth = 1920;
    private int videoHeight = 1080;
    /**
     * Holder of the render surface, assigned in onCreate. The zoom methods call setFixedSize on
     * it, so a zoom before onCreate would fail on null.
     */
    private SurfaceHolder surfaceHolder = null;
    private FrameLayout.LayoutParams surfaceLayoutParams = null;
    /**
     * Taken from the intent, with 3478 as the default port. loginAndCall uses the same address and
     * port for both the STUN and the TURN entries.
     */
    private String turnIp = "";
    private int turnPort = 0;
    /**
     * Dispatches on the masked action code. Action 0 (down) starts a drag at the raw point. Action
     * 5 (pointer down) enters pinch mode when the fingers are more than 5 px apart. Action 2
     * (move) drags or zooms according to touchMode. Actions 1 (up) and 6 (pointer up) return to
     * mode 0. It returns true for every event, so the surface keeps receiving the gesture.
     */
    View.OnTouchListener surfaceTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // tapDetector reports true for single taps below y 1000 and during scrolls. This early
            // return only happens while touchMode is 0, so a drag or pinch already in progress
            // still reaches the switch below.
            if (LiveStreamingActivity.this.tapDetector.onTouchEvent(event) && LiveStreamingActivity.this.touchMode == 0) {
                LiveStreamingActivity.this.touchMode = 0;
                return true;
            }
            // Masking with 0xff removes the pointer index bits, so pointer-down and pointer-up for
            // any finger arrive as 5 and 6.
            int action = event.getAction() & 0xff;
            if (action != 0) {
                if (action != 1) {
                    if (action != 2) {
                        if (action != 5) {
                            if (action == 6) {
                                LiveStreamingActivity.this.touchMode = 0;
                            }
                        } else if (LiveStreamingActivity.this.spacing(event) > 5.0F) {
                            LiveStreamingActivity activity = LiveStreamingActivity.this;
                            activity.touchMode = 2;
                            activity.pinchMidPoint = activity.midPoint(event);
                            LiveStreamingActivity activity1 = LiveStreamingActivity.this;
                            // midPoint returns coordinates relative to the surface. Adding its
                            // left and top converts them to parent coordinates, the same space
                            // that getLeft and getRight use in zoomIn and zoomOut.
                            activity1.pinchCenterX = (int) activity1.pinchMidPoint.x + LiveStreamingActivity.this.qcloudSurfaceView.getLeft();
                            LiveStreamingActivity activity2 = LiveStreamingActivity.this;
                            activity2.pinchCenterY = (int) activity2.pinchMidPoint.y + LiveStreamingActivity.this.qcloudSurfaceView.getTop();
                            LiveStreamingActivity activity3 = LiveStreamingActivity.this;
                            activity3.pinchStartSpan = activity3.spacing(event);
                        }
                    } else {
                        LiveStreamingActivity activity = LiveStreamingActivity.this;
                        int mode = activity.touchMode;
                        if (mode == 2) {
                            if (activity.spacing(event) > 10.0F) {
                                LiveStreamingActivity activity1 = LiveStreamingActivity.this;
                                activity1.pinchCurrentSpan = activity1.spacing(event);
                                float spanDelta = LiveStreamingActivity.this.pinchCurrentSpan - LiveStreamingActivity.this.pinchStartSpan;
                                // A step fires only when the spacing has moved more than 5 px
                                // since the last step. For example, a baseline of 200 and a
                                // current spacing of 207 gives +7, which calls zoomOut and
                                // enlarges the view. A current spacing of 194 gives -6, which
                                // calls zoomIn and shrinks it.
                                if (spanDelta != 0.0F && Math.abs(spanDelta) > 5.0F) {
                                    if (spanDelta > 0.0F) {
                                        LiveStreamingActivity.this.zoomed = true;
                                        LiveStreamingActivity activity2 = LiveStreamingActivity.this;
                                        CustomSurfaceViewNew qcloudSurfaceView = activity2.qcloudSurfaceView;
                                        if (qcloudSurfaceView != null) {
                                            activity2.zoomOut(qcloudSurfaceView, activity2.pinchCenterX, LiveStreamingActivity.this.pinchCenterY);
                                        }
                                    } else {
                                        LiveStreamingActivity.this.zoomed = true;
                                        LiveStreamingActivity activity2 = LiveStreamingActivity.this;
                                        CustomSurfaceViewNew qcloudSurfaceView = activity2.qcloudSurfaceView;
                                        if (qcloudSurfaceView != null) {
                                            activity2.zoomIn(qcloudSurfaceView, activity2.pinchCenterX, LiveStreamingActivity.this.pinchCenterY);
                                        }
                                    }
                                    LiveStreamingActivity activity2 = LiveStreamingActivity.this;
                                    // Moving the baseline to the current spacing means the next
                                    // step needs another change of more than 5 px, instead of
                                    // firing on every move event once the threshold is passed.
                                    activity2.pinchStartSpan = activity2.pinchCurrentSpan;
                                }
                            }
                        } else if (mode == 1) {
                            CustomSurfaceViewNew qcloudSurfaceView = activity.qcloudSurfaceView;
                            if (qcloudSurfaceView != null) {
                                // Uses the previous raw point as the origin. The two lines after
                                // it then store the current point for the next move event.
                                activity.dragSurface(event, qcloudSurfaceView, activity.touchStartX, LiveStreamingActivity.this.touchStartY);
                            }
                            LiveStreamingActivity.this.touchStartX = (int) event.getRawX();
                            LiveStreamingActivity.this.touchStartY = (int) event.getRawY();
                        }
                    }
                } else {
                    LiveStreamingActivity.this.touchMode = 0;
                }
            } else {
                LiveStreamingActivity activity = LiveStreamingActivity.this;
                activity.touchMode = 1;
                activity.touchStartX = (int) event.getRawX();
                LiveStreamingActivity.this.touchStartY = (int) event.getRawY();
                // A down event normally carries one pointer, so this only records a starting
                // spacing if a second pointer is already present.
                if (event.getPointerCount() == 2) {
                    LiveStreamingActivity activity1 = LiveStreamingActivity.this;
                    activity1.pinchStartSpan = activity1.spacing(event);
                }
            }
            return true;
        }
    };
    /**
     * In landscape (aspectRatio 3) a tap shows or hides land_layout. Otherwise it toggles
     * portrait_layout and tvSwipeEminder together. Visibility 0 is VISIBLE and 8 is GONE.
     */
    View.OnClickListener surfaceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (LiveStreamingActivity.this.aspectRatio == 3) {
                if (LiveStreamingActivity.this.land_layout.getVisibility() == 0) {
                    LiveStreamingActivity.this.land_layout.setVisibility(8);
                } else {
                    LiveStreamingActivity.this.land_layout.setVisibility(0);
                }
            } else if (LiveStreamingActivity.this.portrait_layout.getVisibility() == 0) {
                LiveStreamingActivity.this.portrait_layout.setVisibility(8);
                LiveStreamingActivity.this.tvSwipeEminder.setVisibility(8);
            } else {
                LiveStreamingActivity.this.portrait_layout.setVisibility(0);
                LiveStreamingActivity.this.tvSwipeEminder.setVisibility(0);
            }
        }
    };
    /**
     * Two tip texts for netNotGoodTip. onNetworkPoor and updateSpeed choose phoneNetTip when the
     * phone side is at fault and deviceNetTip otherwise.
     */
    private String phoneNetTip = "\u624b\u673a\u7f51\u7edc\u8f83\u5dee\uff0c\u89c6\u9891\u4f1a\u6709\u8f83\u5927\u5ef6\u8fdf";
    private String deviceNetTip = "\u966a\u8bfb\u673a\u7f51\u7edc\u8f83\u5dee\uff0c\u89c6\u9891\u4f1a\u6709\u8f83\u5927\u5ef6\u8fdf";
    /**
     * A StreamParamsLogger is created in onCreate only when this flag and debugMode are both true.
     */
    private boolean statsLogEnabled = false;
    /**
     * Cleared when a poor-network tip is shown and set again by tipHandler message 2 after 120
     * seconds, which limits the tip to once every two minutes.
     */
    private boolean netTipAllowed = true;
    /**
     * Message 1 hides the network tip and message 2 allows it to show again. onNetworkPoor
     * schedules both, and onPause removes any pending ones when the activity is finishing.
     */
    Handler tipHandler = new Handler() {
        @Override
        public void handleMessage(@io.reactivex.annotations.NonNull Message message) {
            int what = message.what;
            if (what != 1) {
                if (what == 2) {
                    LiveStreamingActivity.this.netTipAllowed = true;
                }
            } else {
                LiveStreamingActivity.this.netNotGoodTip.setVisibility(8);
            }
        }
    };
    private boolean showAverages = true;
    /**
     * Handle of the current online-status poll. The poll consumers pass it to disposables.remove
     * to stop polling, and onPause removes it and sets it to null.
     */
    private Disposable onlineCheckDisposable = null;
    /**
     * Makes destroyPlayer run at most once, since both hangup (when finishing) and onDestroy call
     * it.
     */
    private boolean playerDestroyed = false;
    /**
     * Holds the online-status poll chains. CompositeDisposable.remove disposes the chain it
     * removes, and clear disposes all chains while keeping the container usable.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built during construction on the main thread, so handleMessage runs there. SDK callbacks and
     * onFrameTick send their UI work through it.
     */
    private final Handler uiHandler = new UiHandler(this);
    /**
     * Frame-rate events from FrameRateMonitor, attached once rendering status "0" arrives. A low
     * rate is passed on to NetworkQualityChecker, a recovery hides the tip, and the fps and
     * average lines show only in debugMode.
     */
    private FrameRateMonitor.Listener frameRateListener = new FrameRateMonitor.Listener() {
        @Override
        public void onLowFrameRate(int fps) {
            NetworkQualityChecker.getInstance().report(5);
        }

        @Override
        public void onFrameRateRecovered(int fps) {
            LiveStreamingActivity.this.netNotGoodTip.setVisibility(8);
        }

        @Override
        public void onFrameRate(int fps) {
            if (LiveStreamingActivity.this.debugMode) {
                LiveStreamingActivity.this.videoFps.setText(fps + "FPS");
            }
        }

        @Override
        public void onAverageText(String text) {
            LiveStreamingActivity.this.averageText = text;
            if (LiveStreamingActivity.this.debugMode && LiveStreamingActivity.this.showAverages) {
                // Both this listener and onAverages in onCreate rebuild the same three-line text,
                // so whichever updates last shows the latest values from both sources.
                LiveStreamingActivity.this.averagValueTV.setText(LiveStreamingActivity.this.averageText + "\n"
                        + LiveStreamingActivity.this.statsPrimary + "\n" + LiveStreamingActivity.this.statsSecondary);
            }
        }
    };
    /**
     * Raw FIFO list. enqueue adds at the tail and pollQueue removes from the head. removeFirst
     * throws NoSuchElementException on an empty list, so callers should check isQueueEmpty first.
     */
    public LinkedList pendingQueue = new LinkedList<>();
    /**
     * Device id from the intent. It is the edge.uid of the call, the userCall value when
     * callFromApp is false, and the key for status polls, wake-up and reports.
     */
    String qid = "";
    boolean fromPull = false;
    int deviceOnline = 0;
    /**
     * In loginAndCall, 1 gives userType "0" and every other value gives "100". onCreate sets it to
     * 0.
     */
    int userRole = 0;
    /**
     * onCreate fixes this to "0600", which selects that branch in changeSurfaceSizeNew.
     */
    String ipcType = "";
    /**
     * Ties the render target to the surface lifecycle: on creation the render view is attached and
     * the layout is recomputed, a size change resizes the player, and destruction removes the
     * render view. Each step queues on the single scheduler, so it stays in order with the
     * player's init and hangup tasks.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            String tag = LiveStreamingActivity.TAG;
            String log = "surfaceview surfaceChanged width\uff1a " + width + ", height\uff1a" + height;
            LiveStreamingActivity.this.resizePlayer(width, height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            String tag = LiveStreamingActivity.TAG;
            String log = "surfaceview surfaceCreated, width: " + LiveStreamingActivity.this.qcloudSurfaceView.getWidth()
                    + ", height: " + LiveStreamingActivity.this.qcloudSurfaceView.getHeight() + ", Thread:"
                    + Thread.currentThread().getName();
            // The render view is attached first so that the layout pass which follows works on a
            // surface the player already draws to.
            LiveStreamingActivity.this.attachRenderSurface();
            LiveStreamingActivity activity = LiveStreamingActivity.this;
            activity.changeSurfaceSizeNew(activity.aspectRatio);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            String tag = LiveStreamingActivity.TAG;
            String log = "surfaceview surfaceDestroyed\uff0cThread:" + Thread.currentThread().getName();
            LiveStreamingActivity.this.releaseRenderSurface();
        }
    };
    /**
     * 1 from the moment releaseRenderSurface queues its task until that task has finished, then 0.
     */
    int surfaceReleasing = 0;
    int reconnectCount = 0;
    /**
     * Cumulative byte counts parsed in parseChannelStats. If a parse fails, the previous total is
     * kept. senderTotalBytes is reported when the channel state turns to "0".
     */
    long readerTotalBytes = 0L;
    long senderTotalBytes = 0L;

    /**
     * Queues the render-view removal on the single scheduler, so it runs after any attach or
     * resize queued earlier. Without a session the removal is skipped but the flag is still reset.
     */
    private void releaseRenderSurface() {
        surfaceReleasing = 1;
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                if (LiveStreamingActivity.this.sessionId > 0L) {
                    LiveStreamingActivity.this.player.removeRenderView(LiveStreamingActivity.this.sessionId);
                    String tag = LiveStreamingActivity.TAG;
                    String log = "remove render surface view: " + LiveStreamingActivity.this.sessionId;
                }
                String tag = LiveStreamingActivity.TAG;
                String log = "Player destroyStreamingPlayerSurface mSessionId:" + LiveStreamingActivity.this.sessionId;
                LiveStreamingActivity.this.surfaceReleasing = 0;
            }
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    /**
     * Does nothing before the dialog has been built. Resetting dialogShowing lets
     * showNetworkDialog show the dialog again later.
     */
    private void dismissNetworkDialog() {
        AlertDialog dialog = networkDialog;
        if (dialog != null) {
            dialog.dismiss();
            dialogShowing = false;
        }
    }

    /**
     * Returns early when the view is exactly the video size. Otherwise it shifts all four edges by
     * the raw movement and clamps them so the view still covers the screen. For example, view
     * 0..3120, screen width 1080 and a move of +50 gives left 50, which clamps to left 0 and right
     * 3120. A move of -100 gives left -100 and right 3020.
     */
    private void dragSurface(MotionEvent event, SurfaceView view, int lastX, int lastY) {
        if (view.getWidth() == videoWidth && view.getHeight() == videoHeight) {
            return;
        }
        int dx = (int) event.getRawX() - lastX;
        int dy = (int) event.getRawY() - lastY;
        int left = view.getLeft() + dx;
        int top = view.getTop() + dy;
        int right = view.getRight() + dx;
        int bottom = view.getBottom() + dy;
        String before = left + "," + top + "," + right + "," + bottom;
        if (left > 0) {
            right = view.getWidth() + 0;
            left = 0;
        }
        int width = screenWidth;
        if (right < width) {
            left = width - view.getWidth();
            right = width;
        }
        if (top > 0) {
            bottom = view.getHeight() + 0;
            top = 0;
        }
        int height = screenHeight;
        if (bottom < height) {
            top = height - view.getHeight();
            bottom = height;
        }
        String after = left + "," + top + "," + right + "," + bottom;
    }

    /**
     * 0x400 is FLAG_FULLSCREEN and 512 is FLAG_LAYOUT_NO_LIMITS. false clears both flags. Every
     * call in this class passes true.
     */
    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= 0x400;
            getWindow().setAttributes(attributes);
            getWindow().addFlags(512);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= ~0x400;
            getWindow().setAttributes(attributes);
            getWindow().clearFlags(512);
        }
    }

    /**
     * Returns the height of the default display in pixels. It is static and works with any Context
     * that can supply the window service.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Averages pointers 0 and 1 in view coordinates. It needs two pointers and is only called on a
     * pointer-down event. For example, (100, 200) and (300, 400) give (200, 300).
     */
    private PointF midPoint(MotionEvent event) {
        float x = (event.getX(1) + event.getX(0)) / 2.0F;
        float y = (event.getY(1) + event.getY(0)) / 2.0F;
        return new PointF(x, y);
    }

    /**
     * Width counterpart of getScreenHeight, read from the same display metrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private void onNetworkRecovered() {
        dismissNetworkDialog();
    }

    private void onNetworkChanged() {
        showNetworkDialog();
    }

    private void hideRetry() {
        btnRetry.setVisibility(8);
    }

    /**
     * Logs in again only when a session exists. Both polls call this when the device reports
     * status 1.
     */
    private void loginAgain() {
        String log = "initAgin mSessionId -----------------------------------" + sessionId;
        if (sessionId > 0L) {
            loginAndCall();
        }
    }

    /**
     * Listens for HEADSET_PLUG broadcasts. The receiver is stored in a field so that onDestroy can
     * unregister the same instance.
     */
    private void registerHeadsetReceiver() {
        if (audioManager == null) {
            audioManager = (AudioManager) activityContext.getSystemService("audio");
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver = new HeadsetReceiver(), filter);
    }

    /**
     * Gets the player singleton on the caller's thread, then queues the setup on the single
     * scheduler: log path, voice mode, audio recorder and player, session creation and rendering
     * defaults. initView runs in onCreate before the surface exists, so this task is queued ahead
     * of attachRenderSurface's task and its new sessionId is visible to it.
     */
    private void initPlayer() {
        if (player == null) {
            player = SKYStreamPlayerUtil.getInstance();
        }
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                String tag = LiveStreamingActivity.TAG;
                String log = "set player log path, thread: " + Thread.currentThread().getName();
                LiveStreamingActivity.this.player.setSDKLogSavaePath(Environment.getExternalStorageDirectory()
                        .getAbsolutePath());
                LiveStreamingActivity activity = LiveStreamingActivity.this;
                if (activity.audioManager == null) {
                    activity.audioManager = (AudioManager) activity.activityContext.getSystemService("audio");
                }
                String tag2 = LiveStreamingActivity.TAG;
                String log2 = "isWiredHeadsetOn: " + LiveStreamingActivity.this.audioManager.isWiredHeadsetOn();
                LiveStreamingActivity activity1 = LiveStreamingActivity.this;
                // The second argument is true when no wired headset is plugged in at start-up.
                // Later plug changes are handled by HeadsetReceiver.
                AudioAec.chooseVoiceMode(activity1, !activity1.audioManager.isWiredHeadsetOn());
                int initRecorderAndPlayer = AudioAec.getInstance().initRecorderAndPlayer();
                String tag3 = LiveStreamingActivity.TAG;
                String log3 = "initRecorderAndPlayer result:" + initRecorderAndPlayer;
                LiveStreamingActivity activity2 = LiveStreamingActivity.this;
                // Written on the single scheduler thread. The field is volatile, so the main
                // thread sees the new id once it is stored.
                activity2.sessionId = activity2.player.initPlayerSDK(null, LiveStreamingActivity.this.hostActivity);
                String tag4 = LiveStreamingActivity.TAG;
                String log4 = "initPlayerSDK complete, seesionId: " + LiveStreamingActivity.this.sessionId;
                String tag5 = LiveStreamingActivity.TAG;
                LiveStreamingActivity.this.player.setRenderingProperty(LiveStreamingActivity.this.sessionId, 0, 0, "", 0, null);
            }
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    /**
     * Does nothing when the player or view is missing. The background task checks the holder and
     * surface again because the surface may have gone away between queuing and running. It passes
     * the view's size at the moment the task runs.
     */
    private void attachRenderSurface() {
        if (player != null && qcloudSurfaceView != null) {
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) {
                    SurfaceView qcloudSurfaceView = LiveStreamingActivity.this.qcloudSurfaceView;
                    if (qcloudSurfaceView != null && qcloudSurfaceView.getHolder() != null
                            && LiveStreamingActivity.this.qcloudSurfaceView.getHolder().getSurface() != null) {
                        int setRenderView = LiveStreamingActivity.this.player.setRenderView(LiveStreamingActivity.this.sessionId,
                                LiveStreamingActivity.this.qcloudSurfaceView.getHolder().getSurface(),
                                LiveStreamingActivity.this.qcloudSurfaceView.getWidth(),
                                LiveStreamingActivity.this.qcloudSurfaceView.getHeight(), 0, 0, null, 0);
                        String tag = LiveStreamingActivity.TAG;
                        String log = "setRenderView complete: " + setRenderView;
                    }
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }
    }

    /**
     * Stops the monitor on the calling thread, then hangs up and logs out on the single scheduler.
     * The player is destroyed only when the activity is finishing, so a plain pause keeps the
     * session for loginAndCall in onResume. Exceptions are printed and swallowed.
     */
    private void hangup() {
        if (stopped) {
            return;
        }
        lastSessionTime = 0L;
        playerController.stopMonitor(player, sessionId);
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                try {
                    LiveStreamingActivity.this.player.hangupPlayerSDK(LiveStreamingActivity.this.sessionId);
                    LiveStreamingActivity.this.player.logoutPlayerSDK(LiveStreamingActivity.this.sessionId);
                    if (LiveStreamingActivity.this.isFinishing()) {
                        String tag = LiveStreamingActivity.TAG;
                        LiveStreamingActivity.this.destroyPlayer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    /**
     * Long.parseLong throws NumberFormatException if the stored user id is not numeric.
     */
    private void reportNatType() {
        UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
        playerController.reportNatType(qid, Long.parseLong(userInfo.getId()), natType);
    }

    /**
     * width and height are captured by the task. The resize runs after any player work queued
     * before it.
     */
    private void resizePlayer(int width, int height) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                LiveStreamingActivity.this.player.onSizePlayerSDK(LiveStreamingActivity.this.sessionId, width, height);
                String tag = LiveStreamingActivity.TAG;
                String log = "resize player surface width: " + width + ",height: " + height;
            }
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    /**
     * Runs in one task on the single scheduler. First it logs in with this side's identity and the
     * STUN and TURN address, then it hangs up any earlier call and calls up the device. The SDK
     * results only go into log strings, and nothing is retried.
     */
    private void loginAndCall() {
        if (stopped) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<SLCoturnInfo>() {
            @Override
            public void subscribe(ObservableEmitter<SLCoturnInfo> emitter) throws Exception {
                // Both the STUN and the TURN entries use the address and port from the intent.
                SLCoturnInfo info = new SLCoturnInfo();
                info.setStunIp(LiveStreamingActivity.this.turnIp);
                info.setStunPort(LiveStreamingActivity.this.turnPort);
                info.setTurnIp(LiveStreamingActivity.this.turnIp);
                info.setTurnPort(LiveStreamingActivity.this.turnPort);
                emitter.onNext(info);
            }
        }).subscribeOn(Schedulers.single()).map(new Function<SLCoturnInfo, Integer>() {
            @Override
            public Integer apply(SLCoturnInfo info) {
                String tag = LiveStreamingActivity.TAG;
                String log = Thread.currentThread().getName() + " onNext apply";
                // Clearing first keeps entries from an earlier call-up out of the login map.
                LiveStreamingActivity.this.params.clear();
                LiveStreamingActivity.this.params.put("kChannel", "0");
                LiveStreamingActivity.this.params.put("kChannelNATType", "2");
                LiveStreamingActivity.this.params.put("self.uid", "viewer01");
                LiveStreamingActivity.this.params.put("self.pwd", "PASSWORD_PLACEHOLDER");
                LiveStreamingActivity.this.params.put("userQVer", "1");
                SKYStreamPlayerUtil playerUtil = LiveStreamingActivity.this.player;
                // The value from getQosxAndLive(1, 0, 0, 0) is sent as the userLive entry.
                int qosxAndLive = SKYStreamPlayerUtil.getQosxAndLive(1, 0, 0, 0);
                LiveStreamingActivity.this.params.put("userLive", "" + qosxAndLive);
                LiveStreamingActivity.this.params.put("stun.url", info.getStunIp());
                LiveStreamingActivity.this.params.put("stun.port", "" + info.getStunPort());
                LiveStreamingActivity.this.params.put("turn.url", info.getTurnIp());
                LiveStreamingActivity.this.params.put("turn.port", "" + info.getTurnPort());
                String tag2 = LiveStreamingActivity.TAG;
                String log2 = "hashMap:" + LiveStreamingActivity.this.params.toString();
                String log3 = "Login coming start mSessionId ... ..." + LiveStreamingActivity.this.sessionId;
                int loginPlayerSDK = LiveStreamingActivity.this.player.loginPlayerSDK(LiveStreamingActivity.this.sessionId,
                        LiveStreamingActivity.this.params);
                String tag3 = LiveStreamingActivity.TAG;
                String log4 = "Login coming result ... ..." + loginPlayerSDK;
                // Cleared between the two steps so the call-up map carries none of the login
                // entries.
                LiveStreamingActivity.this.params.clear();
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                // callFromApp defaults to true, which sends the signed-in user's id as userCall.
                // Otherwise the device qid is sent.
                if (LiveStreamingActivity.this.callFromApp) {
                    LiveStreamingActivity.this.params.put("userCall", "" + userInfo.getId());
                } else {
                    LiveStreamingActivity.this.params.put("userCall", LiveStreamingActivity.this.qid);
                }
                LiveStreamingActivity.this.params.put("kChannel", "0");
                LiveStreamingActivity.this.params.put("kChannelNATType", "2");
                LiveStreamingActivity.this.params.put("edge.uid", LiveStreamingActivity.this.qid);
                LiveStreamingActivity.this.params.put("edge.pwd", "PASSWORD_PLACEHOLDER");
                String userId = "" + userInfo.getId();
                LiveStreamingActivity activity = LiveStreamingActivity.this;
                if (activity.userRole == 1) {
                    activity.params.put("userType", "0");
                } else {
                    activity.params.put("userType", "100");
                }
                // userName and userAuth both carry the user id, or empty strings when the id text
                // is empty.
                if (!TextUtils.isEmpty(userId)) {
                    LiveStreamingActivity.this.params.put("userName", userId);
                    LiveStreamingActivity.this.params.put("userAuth", userId);
                } else {
                    LiveStreamingActivity.this.params.put("userName", "");
                    LiveStreamingActivity.this.params.put("userAuth", "");
                }
                String tag4 = LiveStreamingActivity.TAG;
                String log5 = "hashMap:" + LiveStreamingActivity.this.params.toString();
                // hangupPlayerSDK runs here even though its result only feeds a log string, so
                // every call-up is preceded by a hang-up on the same session.
                String log6 = "Hungup coming before Callup... ..."
                        + LiveStreamingActivity.this.player.hangupPlayerSDK(LiveStreamingActivity.this.sessionId);
                int callupPlayerSDK = LiveStreamingActivity.this.player.callupPlayerSDK(LiveStreamingActivity.this.sessionId,
                        LiveStreamingActivity.this.params);
                String tag5 = LiveStreamingActivity.TAG;
                String log7 = "Callup coming result ... ..." + callupPlayerSDK;
                return 0;
            }
        }).subscribe();
    }

    /**
     * Returns null when size is 0. Otherwise it builds an ARGB_8888 bitmap of width by height,
     * using width as the row stride.
     */
    public static Bitmap rgbaToBitmap(byte[] data, int size, int width, int height) {
        int[] pixels = bytesToPixels(data, size, width, height);
        if (pixels == null) {
            return null;
        }
        return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * While capturing, both the portrait and landscape buttons show the mute-off icon. Otherwise
     * both show the highlighted mute-on icon.
     */
    private void updateMuteIcon(boolean capturing) {
        if (capturing) {
            mute.setImageResource(com.prinotix.turn.R.mipmap.btn_live_mute_off);
            land_mute.setImageResource(com.prinotix.turn.R.mipmap.btn_live_mute_off);
        } else {
            mute.setImageResource(com.prinotix.turn.R.mipmap.btn_live_mute_on_highlighted);
            land_mute.setImageResource(com.prinotix.turn.R.mipmap.btn_live_mute_on_highlighted);
        }
    }

    /**
     * Shrinks the view one step toward the focus while its width is larger than videoHeight and
     * its height is larger than videoWidth. Otherwise it resets the view to the video size,
     * centred in the frame, and clears zoomed. For example, with a 1080x2340 frame and 2560x1920
     * video, the reset gives left -740, top 210, right 1820, bottom 2130.
     */
    private void zoomIn(SurfaceView view, int focusX, int focusY) {
        String log = "ZoomIn SurfaceViewww:scre:" + screenWidth + " " + screenHeight + " frame:" + frame.getWidth() + ":"
                + frame.getHeight() + "  surface:" + view.getWidth() + ":" + view.getHeight() + "  videoWidth:" + videoWidth
                + "videoHeight:" + videoHeight + " scale:" + videoWidth * 1.0F + " " + videoHeight * 1.0F;
        if (!(view.getWidth() <= videoHeight * 1.0F) && !(view.getHeight() <= videoWidth * 1.0F)) {
            surfaceHolder.setFixedSize(videoWidth, videoHeight);
            // Snaps any edge that has drifted inside the frame back to the frame's edge, so the
            // step below starts from a view that covers the frame.
            if (view.getLeft() > 0) {
                view.setLeft(0);
            }
            if (view.getTop() > 0) {
                view.setTop(0);
            }
            if (view.getRight() < frame.getWidth()) {
                view.setRight(frame.getWidth());
            }
            if (view.getBottom() < frame.getHeight()) {
                view.setBottom(frame.getHeight());
            }
            // Each edge moves 5 percent of its distance to the focus. For example, with left 0,
            // right 3120 and focus x 540, left becomes 27 and right becomes 2991, and the clamp
            // below then puts left back to 0.
            int left = view.getLeft() + (int) ((focusX - view.getLeft()) * 0.05F);
            int top = view.getTop() + (int) ((focusY - view.getTop()) * 0.05F);
            int right = view.getRight() - (int) ((view.getRight() - focusX) * 0.05F);
            int bottom = view.getBottom() - (int) ((view.getBottom() - focusY) * 0.05F);
            String log2 = "ZoomIn1 SurfaceViewww 2 flag2 l t r b:" + left + " " + top + " " + right + " " + bottom;
            // Clamps again so a shrink step never uncovers the frame.
            layoutSurface(view, left > 0 ? 0 : left, top > 0 ? 0 : top, right < frame.getWidth() ? frame.getWidth() : right,
                    bottom < frame.getHeight() ? frame.getHeight() : bottom);
            return;
        }
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        int left = (frame.getWidth() - videoWidth) / 2;
        int height = frame.getHeight();
        int surfaceHeight = videoHeight;
        int top = (height - surfaceHeight) / 2;
        layoutSurface(view, left, top, left + videoWidth, top + surfaceHeight);
        zoomed = false;
    }

    /**
     * Sets the four edges directly without a layout pass, so the next layout of the parent can
     * move the view back to its layout-param position.
     */
    private void layoutSurface(SurfaceView view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    /**
     * Grows the view one step away from the focus while its width is below 4 times videoHeight and
     * its height is below 4 times videoWidth. There is no clamping, since a larger view still
     * covers the frame. For example, with left 0, right 3120 and focus x 540, left becomes -27 and
     * right becomes 3249.
     */
    private void zoomOut(SurfaceView view, int focusX, int focusY) {
        String log = "ZoomOut SurfaceViewww:scre:" + screenWidth + " " + screenHeight + " frame:" + frame.getWidth() + ":"
                + frame.getHeight() + "  surface:" + view.getWidth() + ":" + view.getHeight() + "  videoWidth:" + videoWidth
                + "videoHeight:" + videoHeight + " scale:" + videoWidth * 4.0F + " " + videoHeight * 4.0F;
        if (!(view.getWidth() >= videoHeight * 4.0F) && !(view.getHeight() >= videoWidth * 4.0F)) {
            int left = view.getLeft() - (int) ((focusX - view.getLeft()) * 0.05F);
            int top = view.getTop() - (int) ((focusY - view.getTop()) * 0.05F);
            int right = view.getRight() + (int) ((view.getRight() - focusX) * 0.05F);
            int bottom = view.getBottom() + (int) ((view.getBottom() - focusY) * 0.05F);
            surfaceHolder.setFixedSize(videoWidth, videoHeight);
            String log2 = "ZoomOut2 SurfaceViewww 2 flag2 l t r t 01:" + view.getLeft() + ":" + view.getTop() + ":"
                    + view.getRight() + ":" + view.getBottom();
            layoutSurface(view, left, top, right, bottom);
            String log3 = "ZoomOut2 SurfaceViewww 2 flag2 l t r t 02:" + view.getLeft() + ":" + view.getTop() + ":"
                    + view.getRight() + ":" + view.getBottom();
        }
    }

    private void onCallupReceived() {
        if (isFinishing()) {}
    }

    /**
     * Builds the dialog once and keeps it. It cannot be cancelled, so only its three buttons close
     * it. The neutral button also finishes the activity.
     */
    private void showNetworkDialog() {
        if (networkDialog == null) {
            networkDialog = new AlertDialog.Builder(hostActivity).setTitle("Make a choice")
                    .setMessage("\u60a8\u7684\u7f51\u7edc\u5df2\u7ecf\u53d1\u751f\u53d8\u5316, \u662f\u5426\u91cd\u65b0\u8fde\u63a5?")
                    .setCancelable(false).setPositiveButton("\u91cd\u8fde", null)
                    .setNegativeButton("\u4e0d\u5fc5", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LiveStreamingActivity.this.dismissNetworkDialog();
                }
            }).setNeutralButton("\u4e0d\u770b\u4e86", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LiveStreamingActivity.this.dismissNetworkDialog();
                    LiveStreamingActivity.this.finish();
                }
            }).create();
        }
        if (!dialogShowing && !networkDialog.isShowing()) {
            networkDialog.show();
            dialogShowing = true;
            // Button -1 is BUTTON_POSITIVE. A listener set on the button after show replaces the
            // dialog's automatic dismiss, so this handler dismisses the dialog itself, hangs up,
            // and calls loginAndCall after 500 ms on the main thread.
            networkDialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveStreamingActivity.this.dismissNetworkDialog();
                    LiveStreamingActivity.this.hangup();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveStreamingActivity.this.loginAndCall();
                        }
                    }, 500L);
                }
            });
        }
    }

    /**
     * Distance between pointers 0 and 1, or 0 when only one pointer is down. For example, (0, 0)
     * and (30, 40) give 50.
     */
    private float spacing(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(dx * dx + dy * dy);
        }
        return 0.0F;
    }

    /**
     * Does not check the session. Every caller checks sessionId first (onBtnTakeAudio,
     * resumeAudioCapture and the connected branch of OnActionModel).
     */
    private void startAudioCapture() {
        player.startCaptureAudio(sessionId);
        audioCapturing = true;
        updateMuteIcon(true);
    }

    /**
     * Without a session it returns before touching the player, so audioCapturing and the icons
     * stay as they were.
     */
    private void stopAudioCapture() {
        if (sessionId <= 0L) {
            return;
        }
        player.stopCaptureAudio(sessionId);
        audioCapturing = false;
        updateMuteIcon(false);
    }

    private void clearDisposables() {
        disposables.clear();
    }

    /**
     * Returns when the NAT type is "Unknown". A missing or non-numeric byte count throws inside
     * the empty catch blocks, which leaves the previous total in place.
     */
    private void parseChannelStats(HashMap<String, String> map) {
        String channelNatType = map.get("kChannelNATType");
        if (!TextUtils.isEmpty(channelNatType) && "Unknown".equals(channelNatType)) {
            return;
        }
        if (!"RELAY".equals(channelNatType)) {
            "P2P".equals(channelNatType);
        }
        String readerBytes = map.get("kChannelReaderTotalBytes");
        String senderBytes = map.get("kChannelSenderTotalBytes");
        try {
            readerTotalBytes = Long.parseLong(readerBytes);
        } catch (Exception e) {}
        try {
            this.senderTotalBytes = Long.parseLong(senderBytes);
        } catch (Exception e) {}
        String log = "uploadliveStreamingData kChannelReaderTotalBytes:" + readerBytes + " kChannelSenderTotalBytes:" + senderBytes;
    }

    /**
     * Shows the call controls for both orientations. The chronometer is started only when its text
     * is still "00:00:00", so a second connection does not reset the running time.
     */
    private void showCallControls() {
        landMicrophoneContainer.setVisibility(0);
        landMuteContainer.setVisibility(0);
        portraitMicrophoneContainer.setVisibility(0);
        portraitMuteContainer.setVisibility(0);
        tvSwipeEminder.setVisibility(0);
        timer.setVisibility(0);
        if (timer.getText().equals("00:00:00")) {
            timer.setBase(SystemClock.elapsedRealtime());
            // Right after setBase the elapsed minutes are 0, so the format becomes "00:%s". The
            // chronometer's MM:SS then reads, for example, "00:01:23".
            int minutes = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000L / 60L);
            timer.setFormat("0" + String.valueOf(minutes) + ":%s");
            timer.start();
        }
    }

    /**
     * Sizes the frame to a target ratio inside the window and fixes the surface buffer at
     * 1920x1080. For example, portrait 1080x2340 at 4:3 has an aspect of 0.46, which is below
     * 1.333, so the height becomes 1080 / 1.333 = 810. In free mode the ratio stays 1 and the
     * frame becomes 1080x1080.
     */
    private void changeSurfaceSize(int mode) {
        int widthPixels;
        int heightPixels;
        if (mode == -1) {
            widthPixels = getResources().getDisplayMetrics().widthPixels;
            heightPixels = getResources().getDisplayMetrics().heightPixels;
        } else {
            widthPixels = getWindow().getDecorView().getWidth();
            heightPixels = getWindow().getDecorView().getHeight();
        }
        String log = "changeSurfaceSize dw=" + widthPixels;
        String log2 = "changeSurfaceSize dh=" + heightPixels;
        // A zero width or height means the decor view has not been measured yet, so nothing is
        // laid out.
        if (widthPixels * heightPixels == 0) {
            return;
        }
        int portrait;
        if (getResources().getConfiguration().orientation == 1) {
            portrait = 1;
        } else {
            portrait = 0;
        }
        // Swaps the two sizes when they disagree with the reported orientation, for example a
        // width larger than the height while the configuration says portrait.
        if (widthPixels > heightPixels && portrait != 0 || widthPixels < heightPixels && portrait == 0) {
            int swap = heightPixels;
            heightPixels = widthPixels;
            widthPixels = swap;
        }
        double ratio = 1;
        double width = widthPixels;
        double height = heightPixels;
        double aspect = width / height;
        int ratioMode = aspectRatio;
        if (ratioMode != 0) {
            if (ratioMode != 4) {
                if (ratioMode == 5) {
                    ratio = 1.3333333333333333;
                    if (!(aspect < 1.3333333333333333)) {
                        widthPixels = (int) (height * ratio);
                    } else {
                        heightPixels = (int) (width / ratio);
                    }
                }
            } else {
                ratio = 1.7777777777777777;
                if (!(aspect < 1.7777777777777777)) {
                    widthPixels = (int) (height * ratio);
                } else {
                    heightPixels = (int) (width / ratio);
                }
            }
        } else if (!(aspect < ratio)) {
            widthPixels = (int) (height * ratio);
        } else {
            heightPixels = (int) (width / ratio);
        }
        String log3 = "invalidate dw=" + widthPixels;
        String log4 = "invalidate dh=" + heightPixels;
        qcloudSurfaceView.getHolder().setFixedSize(1920, 1080);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
        layoutParams.width = widthPixels;
        layoutParams.height = heightPixels;
        frame.setLayoutParams(layoutParams);
        frame.invalidate();
        qcloudSurfaceView.setFatherW_H(widthPixels, heightPixels);
        qcloudSurfaceView.setFatherTopAndBottom(widthPixels, heightPixels);
        qcloudSurfaceView.setInitW_H(widthPixels, heightPixels, widthPixels, heightPixels);
    }

    /**
     * Picks a layout by video shape and orientation: square video, ipcType "0600", or any other
     * type. Each branch sets the frame size and the surface's layout params, posts a manual
     * layout, and passes the parent and initial sizes to the custom surface view. onCreate passes
     * -1 because the decor view has not been measured at that point.
     */
    private void changeSurfaceSizeNew(int mode) {
        String log = "changeSurfaceSizeNew: " + mode;
        int heightPixels;
        int widthPixels;
        if (mode == -1) {
            widthPixels = getResources().getDisplayMetrics().widthPixels;
            heightPixels = getResources().getDisplayMetrics().heightPixels;
        } else {
            widthPixels = getWindow().getDecorView().getWidth();
            heightPixels = getWindow().getDecorView().getHeight();
        }
        String log2 = "changeSurfaceSizeNew  dw=" + widthPixels;
        String log3 = "changeSurfaceSizeNew  dh=" + heightPixels;
        // Returns when either size is 0, for example a decor view that has not been laid out yet.
        if (widthPixels * heightPixels == 0) {
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = true;
        if (orientation != 1) {
            isPortrait = false;
        }
        // after this, dw holds the frame width and widthPixels the frame height
        int dw;
        if (widthPixels > heightPixels && isPortrait || widthPixels < heightPixels && !isPortrait) {
            String log4 = "aftem swap changeSurfaceSizeNew dw=" + heightPixels;
            String log5 = "aftem swap changeSurfaceSizeNew dh=" + widthPixels;
            dw = heightPixels;
        } else {
            dw = widthPixels;
            widthPixels = heightPixels;
        }
        qcloudSurfaceView.setVideoWidthAndHeight(videoWidth, videoHeight);
        qcloudSurfaceView.setIPCTypeAndIsPortrait(ipcType, isPortrait);
        // Square video in portrait gets a square frame of side dw and a surface twice that size,
        // centred by negative offsets. For example, dw 1080 gives a surface of 2160 and a layout
        // of -540, -540, 1620, 1620.
        if (videoHeight == videoWidth) {
            if (isPortrait) {
                String log4 = "LVD changeSurfaceSizeNew invalidate isPortrait:" + isPortrait;
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                layoutParams.width = dw;
                layoutParams.height = dw;
                frame.setLayoutParams(layoutParams);
                frame.invalidate();
                String log5 = "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                        + frame.getRight() + ":" + frame.getBottom();
                int surfaceSize = dw * 2;
                String log6 = "changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceSize + " " + surfaceSize;
                FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                surfaceParams.width = surfaceSize;
                surfaceParams.height = surfaceSize;
                qcloudSurfaceView.setLayoutParams(surfaceParams);
                int offset = (surfaceSize - dw) / 2;
                int start = -offset;
                int end = dw + offset;
                String log7 = "invalidate dw setPosition ltrb0=" + start + ":" + start + ":" + end + ":" + end;
                // The 100 ms delay lets the layout pass requested by setLayoutParams run first. A
                // layout() call made before that pass would be overwritten by the FrameLayout's
                // own placement.
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveStreamingActivity.this.qcloudSurfaceView.layout(start, start, end, end);
                        LiveStreamingActivity.this.qcloudSurfaceView.invalidate();
                    }
                }, 100L);
                qcloudSurfaceView.setFatherW_H(dw, dw);
                qcloudSurfaceView.setFatherTopAndBottom(dw, dw);
                qcloudSurfaceView.setInitW_H(surfaceSize, surfaceSize, end, end);
            } else {
                String log4 = "LVD changeSurfaceSizeNew invalidate isPortrait:" + isPortrait;
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                layoutParams.width = dw;
                layoutParams.height = widthPixels;
                frame.setLayoutParams(layoutParams);
                frame.invalidate();
                String log5 = "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                        + frame.getRight() + ":" + frame.getBottom();
                String log6 = "changeSurfaceSizeNew invalidate surfaceviewH W=" + dw + " " + dw;
                FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                surfaceParams.width = dw;
                surfaceParams.height = dw;
                qcloudSurfaceView.setLayoutParams(surfaceParams);
                int offset = (dw - widthPixels) / 2;
                int top = -offset;
                int bottom = widthPixels + offset;
                String log7 = "invalidate dw setPosition ltrb0=0:" + top + ":" + dw + ":" + bottom;
                int right = dw;
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveStreamingActivity.this.qcloudSurfaceView.layout(0, top, right, bottom);
                        LiveStreamingActivity.this.qcloudSurfaceView.invalidate();
                    }
                }, 100L);
                qcloudSurfaceView.setFatherW_H(dw, widthPixels);
                qcloudSurfaceView.setFatherTopAndBottom(dw, widthPixels);
                qcloudSurfaceView.setInitW_H(dw, dw, dw, bottom);
            }
        } else {
            // ipcType "0600" in portrait makes the surface fill the frame height and scales its
            // width to the video aspect, aligned at the left. For example, with 2560x1920 video
            // and a height of 2340, right = 2560 * 2340 / 1920 = 3120.
            if (ipcType.equals("0600")) {
                if (isPortrait) {
                    String log4 = "LHW changeSurfaceSizeNew invalidate isPortrait:" + isPortrait + " videoWidth:" + videoWidth
                            + " videoHeight:" + videoHeight;
                    String log5 = "LHW changeSurfaceSizeNew invalidate isPortrait:" + isPortrait + " dw:" + dw + " dh:"
                            + widthPixels;
                    qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                    layoutParams.width = dw;
                    layoutParams.height = widthPixels;
                    frame.setLayoutParams(layoutParams);
                    frame.invalidate();
                    String log6 = "LHW invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                            + frame.getRight() + ":" + frame.getBottom();
                    // Integer arithmetic: the multiplication happens before the division, so
                    // precision is kept, but the result is still truncated.
                    int right = videoWidth * widthPixels / videoHeight;
                    String log7 = "LHW changeSurfaceSizeNew invalidate surfaceviewH W=" + widthPixels + " " + right;
                    FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                    surfaceParams.width = right;
                    surfaceParams.height = widthPixels;
                    qcloudSurfaceView.setLayoutParams(surfaceParams);
                    int bottom = widthPixels;
                    qcloudSurfaceView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveStreamingActivity.this.qcloudSurfaceView.layout(0, 0, right, bottom);
                            LiveStreamingActivity.this.qcloudSurfaceView.invalidate();
                        }
                    }, 100L);
                    qcloudSurfaceView.setFatherW_H(dw, widthPixels);
                    qcloudSurfaceView.setFatherTopAndBottom(dw, widthPixels);
                    qcloudSurfaceView.setInitW_H(right, widthPixels, right, widthPixels);
                } else {
                    String log4 = "LHW changeSurfaceSizeNew invalidate isPortrait:" + isPortrait + " videoWidth:" + videoWidth
                            + " videoHeight:" + videoHeight;
                    String log5 = "LHW changeSurfaceSizeNew invalidate isPortrait:" + isPortrait + " dw:" + dw + " dh:"
                            + widthPixels;
                    qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                    layoutParams.width = dw;
                    layoutParams.height = widthPixels;
                    frame.setLayoutParams(layoutParams);
                    frame.invalidate();
                    String log6 = "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                            + frame.getRight() + ":" + frame.getBottom();
                    int surfaceHeight = videoHeight * dw / videoWidth;
                    String log7 = "changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceHeight + " " + dw;
                    FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                    surfaceParams.width = dw;
                    surfaceParams.height = surfaceHeight;
                    qcloudSurfaceView.setLayoutParams(surfaceParams);
                    int top = (widthPixels - surfaceHeight) / 2;
                    int bottom = widthPixels - top;
                    String log8 = "invalidate dw setPosition ltrb0=0:" + top + ":" + dw + ":" + bottom;
                    int right = dw;
                    qcloudSurfaceView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveStreamingActivity.this.qcloudSurfaceView.layout(0, top, right, bottom);
                            LiveStreamingActivity.this.qcloudSurfaceView.invalidate();
                            String tag = LiveStreamingActivity.TAG;
                            String log9 = "invalidate dw setPosition ltrb1="
                                    + LiveStreamingActivity.this.qcloudSurfaceView.getLeft() + ":"
                                    + LiveStreamingActivity.this.qcloudSurfaceView.getTop() + ":"
                                    + LiveStreamingActivity.this.qcloudSurfaceView.getRight() + ":"
                                    + LiveStreamingActivity.this.qcloudSurfaceView.getBottom();
                        }
                    }, 100L);
                    qcloudSurfaceView.setFatherW_H(dw, widthPixels);
                    qcloudSurfaceView.setFatherTopAndBottom(dw, widthPixels);
                    qcloudSurfaceView.setInitW_H(dw, surfaceHeight, dw, bottom);
                }
                return;
            }
            // Any other type in portrait gets a square frame dw by dw. The surface width is scaled
            // to the video aspect and centred horizontally. For example, dw 1080 gives 2560 * 1080
            // / 1920 = 1440, an offset of 180, and a layout of -180, 0, 1260, 1080.
            if (isPortrait) {
                String log4 = "BPI changeSurfaceSizeNew invalidate isPortrait:" + isPortrait + " videoWidth:" + videoWidth
                        + " videoHeight:" + videoHeight;
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                layoutParams.width = dw;
                layoutParams.height = dw;
                frame.setLayoutParams(layoutParams);
                frame.invalidate();
                String log5 = "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                        + frame.getRight() + ":" + frame.getBottom();
                int surfaceWidth = videoWidth * dw / videoHeight;
                String log6 = "changeSurfaceSizeNew invalidate surfaceviewH W=" + dw + " " + surfaceWidth;
                FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                surfaceParams.width = surfaceWidth;
                surfaceParams.height = dw;
                qcloudSurfaceView.setLayoutParams(surfaceParams);
                int offset = (surfaceWidth - dw) / 2;
                int left = -offset;
                int right = dw + offset;
                int bottom = dw;
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveStreamingActivity.this.qcloudSurfaceView.layout(left, 0, right, bottom);
                        LiveStreamingActivity.this.qcloudSurfaceView.invalidate();
                    }
                }, 100L);
                qcloudSurfaceView.setFatherW_H(dw, dw);
                qcloudSurfaceView.setFatherTopAndBottom(dw, dw);
                qcloudSurfaceView.setInitW_H(surfaceWidth, dw, right, dw);
            } else {
                String log4 = "BPI changeSurfaceSizeNew invalidate isPortrait:" + isPortrait + " videoWidth:" + videoWidth
                        + " videoHeight:" + videoHeight;
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                layoutParams.width = dw;
                layoutParams.height = widthPixels;
                frame.setLayoutParams(layoutParams);
                frame.invalidate();
                String log5 = "invalidate dw setPosition ltrb =" + frame.getLeft() + ":" + frame.getTop() + ":"
                        + frame.getRight() + ":" + frame.getBottom();
                int surfaceHeight = videoHeight * dw / videoWidth;
                String log6 = "changeSurfaceSizeNew invalidate surfaceviewH W=" + surfaceHeight + " " + dw;
                FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                surfaceParams.width = dw;
                surfaceParams.height = surfaceHeight;
                qcloudSurfaceView.setLayoutParams(surfaceParams);
                int top = (widthPixels - surfaceHeight) / 2;
                int bottom = widthPixels - top;
                int right = dw;
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveStreamingActivity.this.qcloudSurfaceView.layout(0, top, right, bottom);
                        LiveStreamingActivity.this.qcloudSurfaceView.invalidate();
                    }
                }, 100L);
                qcloudSurfaceView.setFatherW_H(dw, widthPixels);
                qcloudSurfaceView.setFatherTopAndBottom(dw, widthPixels);
                qcloudSurfaceView.setInitW_H(dw, surfaceHeight, dw, bottom);
            }
        }
    }

    /**
     * Writes four lines: NAT type, bitrate in KB/S, latency in ms and loss in percent. It is
     * called on the main thread from handleUiMessage only in debugMode.
     */
    private void updateVideoInfo() {
        TextView videoInfo = this.videoInfo;
        if (videoInfo != null && bitrate != null && natType != null) {
            videoInfo.setText(natType + "\n" + bitrate + "KB/S\n" + latencyMs + "ms\n" + packetLossPercent + "%");
        }
    }

    /**
     * Each subscription sends one status request and emits whatever result object the callback
     * receives, whatever its code. The stream never completes, so the polls stop it by disposing.
     */
    private Observable<DeviceOnlineStatus> checkDeviceOnline() {
        return Observable.create(new ObservableOnSubscribe<DeviceOnlineStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DeviceOnlineStatus> emitter) throws Exception {
                DeviceOnlineStatus request = new DeviceOnlineStatus();
                request.setQid(LiveStreamingActivity.this.qid);
                SkyQCloudSdk.getInstance().deviceIsOnLineEx(request, 0, new ResponseCallback<DeviceOnlineStatus>() {
                    @Override
                    public void responseStatus(int code, String msg, DeviceOnlineStatus result) {
                        emitter.onNext(result);
                    }
                });
            }
        });
    }

    /**
     * Ignores null or empty input. A non-numeric value throws NumberFormatException. The sample is
     * averaged by speedCalculator, and -1 from getAverageSpeed skips the update. For example, an
     * average of 120 is below 150, so the tip is shown, with the text chosen by
     * NetworkQualityChecker.isNetworkGood.
     */
    private void updateSpeed(String speed) {
        String log = "speedFromSDK: " + speed;
        if (speed != null && !speed.equals("")) {
            int parseInt = Integer.parseInt(speed);
            speedCalculator.addSample(parseInt);
            int average = speedCalculator.getAverageSpeed();
            networkSpeed = average;
            if (average == -1) {
                return;
            }
            if (average < 150) {
                netNotGoodTip.setVisibility(0);
                if (!NetworkQualityChecker.getInstance().isNetworkGood()) {
                    // The text is compared before it is set, so repeated samples do not rewrite
                    // the same text.
                    if (!netNotGoodTip.getText().equals(phoneNetTip)) {
                        netNotGoodTip.setText(phoneNetTip);
                    }
                } else if (!netNotGoodTip.getText().equals(deviceNetTip)) {
                    netNotGoodTip.setText(deviceNetTip);
                }
            } else {
                netNotGoodTip.setVisibility(8);
            }
        }
    }

    /**
     * Polls device status every 500 ms. Status 1 logs in again and stops polling. Status 0 keeps
     * polling until more than 10 attempts (about 5 s). Any other status sends a remote wake-up and
     * stops. disposables.remove ends the poll; disposables.add holds it.
     */
    private void checkOnlineForWakeUp() {
        // A one-element array serves as a counter the inner classes can increment, since captured
        // locals must be effectively final.
        int[] attempts = {0};
        // The interval starts at once and ticks every 500 ms on the io scheduler. flatMap merges
        // each status request, and observeOn moves the results to the main thread, where
        // loginAgain and the UI updates run.
        Disposable disposable = onlineCheckDisposable = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<DeviceOnlineStatus>>() {
            @Override
            public ObservableSource<DeviceOnlineStatus> apply(Long tick) throws Exception {
                attempts[0]++;
                String tag = LiveStreamingActivity.TAG;
                String log = "checkOnlineForWakeUp time is " + attempts[0];
                return LiveStreamingActivity.this.checkDeviceOnline();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DeviceOnlineStatus>() {
            @Override
            public void accept(DeviceOnlineStatus status) throws Exception {
                String tag = LiveStreamingActivity.TAG;
                String log = "checkOnlineForWakeUp is online status:" + status.getStatus();
                if (status.getStatus() == 1) {
                    String tag2 = LiveStreamingActivity.TAG;
                    String log2 = "checkOnlineForWakeUp OnlineSuccess online time is " + attempts[0];
                    LiveStreamingActivity activity = LiveStreamingActivity.this;
                    activity.deviceOnline = 1;
                    activity.loginAgain();
                    LiveStreamingActivity.this.disposables.remove(LiveStreamingActivity.this.onlineCheckDisposable);
                    return;
                }
                if (status.getStatus() == 0) {
                    String tag2 = LiveStreamingActivity.TAG;
                    String log2 = "checkOnlineForWakeUp OnlineSuccess offline time is " + attempts[0];
                    // Offline results are tolerated until the eleventh attempt, about 5 seconds
                    // in, when polling stops without a wake-up.
                    if (attempts[0] > 10) {
                        String tag3 = LiveStreamingActivity.TAG;
                        String log3 = "checkOnlineForWakeUp OnlineTimeout time is " + attempts[0];
                        LiveStreamingActivity.this.disposables.remove(LiveStreamingActivity.this.onlineCheckDisposable);
                    }
                    return;
                }
                String tag2 = LiveStreamingActivity.TAG;
                String log2 = "checkOnlineForWakeUp OnlineSuccess sleep time is " + attempts[0];
                // Any status other than 0 or 1 sends a wake-up request and ends this poll. The
                // slower poll in checkOnlineAfterWakeUp then takes over.
                LiveStreamingActivity.this.remoteWakeUp();
                LiveStreamingActivity.this.disposables.remove(LiveStreamingActivity.this.onlineCheckDisposable);
            }
        }).subscribe();
        disposables.add(disposable);
    }

    /**
     * Sends the wake-up request from the single scheduler. Code 0 shows a success line and starts
     * checkOnlineAfterWakeUp, and any other code shows a failure line. The consumer has no
     * observeOn to the main thread, so text updates go through runOnUiThread.
     */
    private void remoteWakeUp() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                SkyQCloudSdk.getInstance().remoteWakeUp(LiveStreamingActivity.this.qid, new ResponseCallback<Void>() {
                    @Override
                    public void responseStatus(int code, String msg, Void result) {
                        String tag = LiveStreamingActivity.TAG;
                        String log = "checkOnlineOKForWakeUpDevice remoteWakeUp code:" + code + " msg:" + msg;
                        emitter.onNext(code);
                    }
                });
            }
        }).subscribeOn(Schedulers.single()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) {
                if (code.intValue() == 0) {
                    String tag = LiveStreamingActivity.TAG;
                    LiveStreamingActivity.this.hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TextView videoInfo = LiveStreamingActivity.this.videoInfo;
                            if (videoInfo != null) {
                                videoInfo.setText("remoteWakeUp success");
                            }
                        }
                    });
                    LiveStreamingActivity.this.checkOnlineAfterWakeUp("");
                } else {
                    String tag = LiveStreamingActivity.TAG;
                    LiveStreamingActivity.this.hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the success branch, this line does not check videoInfo for
                            // null first.
                            LiveStreamingActivity.this.videoInfo.setText("remoteWakeUp fail");
                        }
                    });
                }
            }
        }).subscribe();
    }

    /**
     * Packs every 4 bytes into one opaque ARGB int and flips the rows so that the last source row
     * comes first. Returns null when size is 0. When size is not a multiple of 4, the extra slot
     * at the end is set to opaque black, -16777216, which is 0xff000000.
     */
    public static int[] bytesToPixels(byte[] data, int size, int width, int height) {
        if (size == 0) {
            return null;
        }
        int remainder = size % 4;
        int index = 0;
        int hasRemainder;
        if (remainder != 0) {
            hasRemainder = 1;
        } else {
            hasRemainder = 0;
        }
        // Example: size 10 leaves a remainder of 2, so count is 3. The loop fills indices 0 and 1
        // and the last slot gets opaque black.
        int count = size / 4 + hasRemainder;
        int[] pixels = new int[count];
        if (hasRemainder != 0) {
            int last;
            while (true) {
                last = count - 1;
                if (index >= last) {
                    break;
                }
                int offset = index * 4;
                int red = byteToInt(data[offset]);
                int green = byteToInt(data[offset + 1]);
                int blue = byteToInt(data[offset + 2]);
                int alpha = byteToInt(data[offset + 3]);
                // Row flip: with width 2 and height 2, index 0 goes to slot (2 - 0 - 1) * 2 + 0 =
                // 2 and index 3 goes to slot 1. The OR with 0xff000000 forces alpha to 255
                // whatever the fourth byte holds.
                pixels[(height - index / width - 1) * width + index % width] = alpha << 24 | red << 16 | green << 8 | blue | 0xff000000;
                index++;
            }
            pixels[last] = -16777216;
            return pixels;
        }
        for (; index < count; index++) {
            int offset = index * 4;
            int red = byteToInt(data[offset]);
            int green = byteToInt(data[offset + 1]);
            int blue = byteToInt(data[offset + 2]);
            int alpha = byteToInt(data[offset + 3]);
            pixels[(height - index / width - 1) * width + index % width] = alpha << 24 | red << 16 | green << 8 | blue | 0xff000000;
        }
        return pixels;
    }

    /**
     * Runs once. It sets sessionId to 0 before destroying the session, so any task queued after it
     * that checks for sessionId > 0 skips the player. It also resets the voice mode and releases
     * the audio recorder and player.
     */
    private void destroyPlayer() {
        if (playerDestroyed) {
            return;
        }
        playerDestroyed = true;
        if (player != null) {
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) {
                    if (LiveStreamingActivity.this.sessionId > 0L) {
                        long id = LiveStreamingActivity.this.sessionId;
                        LiveStreamingActivity.this.sessionId = 0L;
                        AudioAec.chooseVoiceMode(LiveStreamingActivity.this, Boolean.FALSE);
                        AudioAec.getInstance().release();
                        LiveStreamingActivity.this.player.destroyPlayerSDK(id);
                        String tag = LiveStreamingActivity.TAG;
                        String tag2 = LiveStreamingActivity.TAG;
                    }
                }
            }).subscribeOn(Schedulers.single()).subscribe();
        }
    }

    public boolean isQueueEmpty() {
        return pendingQueue.isEmpty();
    }

    /**
     * Throws NoSuchElementException when the queue is empty.
     */
    public Object pollQueue() {
        return pendingQueue.removeFirst();
    }

    /**
     * Reads string entries from the SDK's map. Tips, bitrate, NAT type and call-up text go to
     * uiHandler, and the connected-state UI goes through runOnUiThread. Call state, traffic
     * reports and the monitor start run on the thread that calls this method.
     */
    @Override
    public void OnActionModel(Object data) {
        HashMap map = (HashMap) data;
        String messageType = (String) map.get("messageType");
        String statusCode = (String) map.get("statusCode");
        if (messageType != null && statusCode != null) {
            String statusText = "" + statusCode;
            // Status -405 is checked before messageType, so it ends the call whatever the message
            // type: a call-end event is posted and the activity finishes.
            if (statusCode.equals("-405")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBusUtils.post(new Entity<>(DxLamp.lamp_call_end));
                        LiveStreamingActivity.this.finish();
                    }
                });
                return;
            }
            if (messageType.equals("0")) {
                if (statusCode.equals("0")) {
                    String userName = (String) map.get("userName");
                    // A tip is queued only when the reported userName differs from the signed-in
                    // user's id, so the viewer is not told about themselves.
                    if (!userName.equals(DataAccessDao.getInstance().getUserInfo().getId())) {
                        Message message = uiHandler.obtainMessage();
                        message.what = 13;
                        message.obj = userName + "\u6b63\u5728\u770b\u6d41";
                        uiHandler.sendMessage(message);
                    }
                } else {
                    String statusInfo = (String) map.get("statusInfo");
                    if (statusInfo != null) {
                        Message message = uiHandler.obtainMessage();
                        message.what = 13;
                        message.obj = statusInfo + "fail:" + statusCode;
                        uiHandler.sendMessage(message);
                    }
                }
            }
        }
        String callupLog = "reskCallup:" + (String) map.get("kCallup");
        String readerBitrate = (String) map.get("kChannelReaderBitrate");
        // Each non-empty bitrate is logged when a stats logger exists and sent as message 16,
        // which stores it and refreshes the debug line.
        if (readerBitrate != null && !readerBitrate.isEmpty()) {
            String bitrateLog = "reskChannelReaderBitrate:" + readerBitrate;
            StreamParamsLogger statsReporter = this.statsReporter;
            if (statsReporter != null) {
                statsReporter.log(readerBitrate, String.valueOf(latencyMs), String.valueOf(packetLossPercent));
            }
            Message message = uiHandler.obtainMessage();
            message.what = 16;
            message.obj = readerBitrate;
            uiHandler.sendMessage(message);
        }
        String frameRateLog = "reskFrameRate:" + (String) map.get("kFrameRate") + "wwww+1234";
        String frameLostLog = "reskFrameLost:" + (String) map.get("kFrameLost") + "wwww+1234";
        String channelState = (String) map.get("kChannelState");
        if (channelState != null) {
            String stateLog = "MotherFxxker kChannelState:" + channelState;
            // Channel state "0" clears callConnected, parses the byte totals and reports the
            // sender total for this device and user.
            if ("0".equals(channelState)) {
                callConnected = false;
                parseChannelStats(map);
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                playerController.reportTraffic(qid, Long.parseLong(userInfo.getId()), senderTotalBytes);
            } else if ("2".equals(channelState)) {
                String channelNatType = (String) map.get("kChannelNATType");
                String natLog = "reskChannelNATType:" + channelNatType;
                if (channelNatType != null && !channelNatType.isEmpty()) {
                    Message message = uiHandler.obtainMessage();
                    message.what = 14;
                    message.obj = channelNatType;
                    uiHandler.sendMessage(message);
                }
                callConnected = true;
                if (directLogin) {
                    RectF rect = new RectF(0.0F, 0.0F, 2560.0F, 1920.0F);
                    String pipLog = "=================" + player.enablePictureInPictureNew(sessionId, 1, rect, 0, 0, 20971520);
                }
                // The chronometer is looked up here because showCallControls needs it, and
                // onDestroy later stops it if it was found.
                timer = (Chronometer) findViewById(com.prinotix.turn.R.id.tv_time);
                if (sessionId > 0L) {
                    playerController.startMonitor(player, sessionId);
                    audioManager.setMode(2);
                    audioManager.setSpeakerphoneOn(true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LiveStreamingActivity.this.showCallControls();
                            LiveStreamingActivity.this.microphone.setImageResource(com.prinotix.turn.R.mipmap.btn_live_pa_on_highlighted);
                            LiveStreamingActivity.this.land_microphone.setImageResource(com.prinotix.turn.R.mipmap.btn_live_pa_on_highlighted);
                            LiveStreamingActivity.this.startAudioCapture();
                        }
                    });
                }
            }
        }
        String callUpString = (String) map.get("kchannelCallUpString");
        if (callUpString != null) {
            String callUpLog = "MotherFxxker kchannelCallUpString:" + callUpString;
        }
        // A non-empty call-up string goes to message 21, which disposes every pending online poll.
        if (callUpString != null && !callUpString.isEmpty()) {
            Message message = uiHandler.obtainMessage();
            message.what = 21;
            message.obj = callUpString;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * A non-numeric rendVideoNumber throws NumberFormatException. Rendering status "0" starts
     * FrameRateMonitor, attaches the listener, and dismisses the loading popup once, since the
     * field is set to null afterwards.
     */
    @Override
    public void OnSessionData(Object data) {
        HashMap map = (HashMap) data;
        String rendVideoNumber = (String) map.get("rendVideoNumber");
        String renderingStatus = (String) map.get("renderingStatus");
        String log = "rendVideoNumber:" + rendVideoNumber + " renderingStatus:" + renderingStatus;
        if (rendVideoNumber != null) {
            renderVideoNumber = Long.parseLong(rendVideoNumber, 10);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("0".equals(renderingStatus)) {
                    FrameRateMonitor.getInstance().start();
                    FrameRateMonitor.getInstance().setListener(LiveStreamingActivity.this.frameRateListener);
                    if (LiveStreamingActivity.this.loadingPopup != null) {
                        LiveStreamingActivity.this.loadingPopup.dismiss();
                        LiveStreamingActivity.this.loadingPopup = null;
                    }
                }
            }
        });
    }

    /**
     * Counts each frame for FrameRateMonitor and keeps references to the latest buffer and its
     * size and dimensions.
     */
    @Override
    public void OnSessionDataStream(byte[] data, int size, int width, int height) {
        FrameRateMonitor.getInstance().onFrame();
        String log = Thread.currentThread().getName() + "-OnSessionDataStream";
        String log2 = "data size: " + data.length + ", size: " + size + ", width: " + width + ",height: " + height + ",ThreadName: "
                + Thread.currentThread().getName();
        frameData = data;
        frameSize = size;
        frameWidth = width;
        frameHeight = height;
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package.
     * get(0) throws if getRunningTasks returns an empty list.
     */
    public boolean isAppOnTop(Context context) {
        String packageName = ((ActivityManager) context.getSystemService("activity"))
                .getRunningTasks(1).get(0).topActivity.getPackageName();
        return packageName != null && packageName.equals(getPackageName());
    }

    /**
     * Restarts capture only during a connected call with a session, and only after a stop has
     * cleared audioCapturing.
     */
    public void resumeAudioCapture() {
        if (!callConnected) {
            return;
        }
        if (player != null && sessionId != 0L && !audioCapturing) {
            startAudioCapture();
        }
    }

    public void enqueue(Object item) {
        pendingQueue.add(item);
    }

    /**
     * A message of type "lamp-online-status" with status 0 shows a toast and runs onBackPressed.
     * In landscape that only rotates back to portrait without leaving. A missing key throws
     * JSONException, which is printed and ignored.
     */
    public void handleLampMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.getString("type").equals("lamp-online-status") && object.getInt("status") == 0) {
                ToastMgr.builder.show("\u5df2\u65ad\u5f00\u8fde\u63a5");
                onBackPressed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onStateChanged(boolean state) {
        String log = "" + state;
    }

    @Override
    public Context getContext() {
        return hostActivity;
    }

    /**
     * Sends a draw message on every second frame tick. For example, ticks 1 to 4 send messages on
     * ticks 2 and 4.
     */
    public void onFrameTick(long frameTimeNanos) {
        if (++frameTickCount % 2 != 0) {
            return;
        }
        Message message = uiHandler.obtainMessage();
        message.what = 10;
        uiHandler.sendMessage(message);
    }

    /**
     * Base-class setup hook, called from onCreate, that creates the player session.
     */
    @Override
    public void initView() {
        initPlayer();
    }

    /**
     * Runs on the main thread through UiHandler. Codes 3 and 20 (with state "0") show the network
     * dialog, state "2" dismisses it, 10 queues a draw, 14 stores and reports the NAT type, 16
     * stores the bitrate and 21 stops the polls. Other codes fall through without effect.
     */
    public void handleUiMessage(Message message) {
        int what = message.what;
        if (what != 3) {
            if (what != 4) {
                if (what != 10) {
                    if (what != 14) {
                        if (what != 20) {
                            if (what != 21) {
                                switch (what) {
                                    case 16:
                                        bitrate = message.obj.toString();
                                        if (debugMode) {
                                            updateVideoInfo();
                                        }
                                        break;
                                    case 17:
                                        {
                                            String text = (String) message.obj;
                                            break;
                                        }
                                    case 18:
                                        {
                                            String text = "" + Integer.parseInt((String) message.obj, 10);
                                            break;
                                        }
                                    default:
                                        break;
                                }
                            } else {
                                String log = "callupString is:" + (String) message.obj;
                                clearDisposables();
                                onCallupReceived();
                            }
                        } else {
                            String state = (String) message.obj;
                            if (state.equals("0")) {
                                onNetworkChanged();
                            }
                            if (state.equals("2")) {
                                onNetworkRecovered();
                            }
                        }
                    } else {
                        natType = message.obj.toString();
                        reportNatType();
                    }
                } else {
                    // The draw call runs on the single scheduler like every other player call and
                    // is skipped when there is no session.
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) {
                            if (LiveStreamingActivity.this.sessionId > 0L) {
                                LiveStreamingActivity.this.player.onDrawPlayerSDK(LiveStreamingActivity.this.sessionId);
                            }
                        }
                    }).subscribeOn(Schedulers.single()).subscribe();
                }
            } else {
                String text = (String) message.obj;
            }
        } else {
            onNetworkChanged();
        }
    }

    /**
     * Switches the speakerphone on or off and keeps MODE_IN_CALL (2) either way. The icons on both
     * layouts follow the new state.
     */
    @OnClick({2131296995, 2131296785})
    public void microphoneClicked() {
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setMode(2);
            audioManager.setSpeakerphoneOn(false);
            microphone.setImageResource(com.prinotix.turn.R.mipmap.btn_live_pa_off);
            land_microphone.setImageResource(com.prinotix.turn.R.mipmap.btn_live_pa_off);
        } else {
            audioManager.setMode(2);
            audioManager.setSpeakerphoneOn(true);
            microphone.setImageResource(com.prinotix.turn.R.mipmap.btn_live_pa_on_highlighted);
            land_microphone.setImageResource(com.prinotix.turn.R.mipmap.btn_live_pa_on_highlighted);
        }
    }

    /**
     * Creates the loading popup once the window exists. OnSessionData dismisses it when rendering
     * starts, and onDestroy dismisses it if it is still showing.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadingPopup == null) {
            loadingPopup = LoadingPopup.initPopup("\u6b63\u5728\u8fde\u63a5\u4e2d\uff0c\u8bf7\u7a0d\u540e......", this, getWindow());
        }
    }

    /**
     * In landscape (orientation 2) this forces portrait, re-enables the orientation helper and
     * returns without leaving. In portrait it posts the user-ended-call event before the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        if (2 == getResources().getConfiguration().orientation) {
            setRequestedOrientation(1);
            orientationHelper.enable();
            return;
        }
        EventBusUtils.post(new Entity<>(DxLamp.lamp_user_call_end));
        super.onBackPressed();
    }

    /**
     * Toggles audio capture, but only during a connected call with a session.
     */
    @OnClick({2131297005, 2131296786})
    public void onBtnTakeAudio() {
        if (!callConnected) {
            return;
        }
        if (player != null && sessionId != 0L) {
            if (!audioCapturing) {
                startAudioCapture();
            } else {
                stopAudioCapture();
            }
        }
    }

    /**
     * Switches between the landscape layout (aspectRatio 3) and the portrait layout (aspectRatio
     * 5). Both stay full screen, and the surface is then resized for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == 2) {
            setFullScreen(true);
            aspectRatio = 3;
            land_layout.setVisibility(0);
            portrait_layout.setVisibility(8);
        } else {
            setFullScreen(true);
            aspectRatio = 5;
            land_layout.setVisibility(8);
            portrait_layout.setVisibility(0);
        }
        changeSurfaceSizeNew(aspectRatio);
    }

    /**
     * The order matters. The window feature and flags are set before setContentView, views are
     * bound before use, and hostActivity, ipcType and the video size are set before
     * changeSurfaceSizeNew and initView read them. Feature 1 is FEATURE_NO_TITLE, 1024 is
     * FLAG_FULLSCREEN and 128 is FLAG_KEEP_SCREEN_ON.
     */
    @Override
    protected void onCreate(@io.reactivex.annotations.Nullable Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(getLayoutResId());
        getWindow().addFlags(128);
        activityContext = this;
        unbinder = ButterKnife.bind(this);
        // In the test environment the video info, fps and average overlays are shown and debugMode
        // is turned on.
        if (MainActivity.currentEnv.equals(MainActivity.ENV_TEST)) {
            videoInfo.setVisibility(0);
            videoFps.setVisibility(0);
            if (showAverages) {
                averagValueTV.setVisibility(0);
            } else {
                averagValueTV.setVisibility(8);
            }
            debugMode = true;
        } else {
            videoInfo.setVisibility(8);
            videoFps.setVisibility(8);
            averagValueTV.setVisibility(8);
            debugMode = false;
        }
        if (debugMode && statsLogEnabled) {
            statsReporter = new StreamParamsLogger();
        }
        qcloudSurfaceView.setOnClickListener(surfaceClickListener);
        tvSwipeEminder.setVisibility(8);
        portraitMicrophoneContainer.setVisibility(8);
        portraitMuteContainer.setVisibility(8);
        landMicrophoneContainer.setVisibility(8);
        landMuteContainer.setVisibility(8);
        netNotGoodTip.setText(phoneNetTip);
        netNotGoodTip.setVisibility(8);
        NetworkQualityChecker.getInstance().start();
        NetworkQualityChecker.getInstance().setListener(new NetworkQualityChecker.Listener() {
            @Override
            public void onNetworkPoor(boolean deviceSide) {
                String tag = NetworkQualityChecker.TAG;
                String log = "\u68c0\u6d4b\u7ed3\u679c\uff1a" + deviceSide + ",\u662f\u5426\u663e\u793a\uff1a"
                        + LiveStreamingActivity.this.netTipAllowed;
                // A poor-network report shows the tip, hides it after 10 seconds, and blocks new
                // tips for 120 seconds. Earlier pending messages of both kinds are removed first
                // so the timers restart.
                if (LiveStreamingActivity.this.netTipAllowed) {
                    LiveStreamingActivity.this.netNotGoodTip.setVisibility(0);
                    LiveStreamingActivity.this.netTipAllowed = false;
                    LiveStreamingActivity.this.tipHandler.removeMessages(2);
                    Message allowMessage = LiveStreamingActivity.this.tipHandler.obtainMessage(2);
                    LiveStreamingActivity.this.tipHandler.sendMessageDelayed(allowMessage, 120000L);
                    LiveStreamingActivity.this.tipHandler.removeMessages(1);
                    Message hideMessage = LiveStreamingActivity.this.tipHandler.obtainMessage(1);
                    LiveStreamingActivity.this.tipHandler.sendMessageDelayed(hideMessage, 10000L);
                    if (!deviceSide) {
                        if (!LiveStreamingActivity.this.netNotGoodTip.getText().equals(LiveStreamingActivity.this.phoneNetTip)) {
                            LiveStreamingActivity activity = LiveStreamingActivity.this;
                            activity.netNotGoodTip.setText(activity.phoneNetTip);
                        }
                    } else if (!LiveStreamingActivity.this.netNotGoodTip.getText().equals(LiveStreamingActivity.this.deviceNetTip)) {
                        LiveStreamingActivity activity = LiveStreamingActivity.this;
                        activity.netNotGoodTip.setText(activity.deviceNetTip);
                    }
                }
            }

            @Override
            public void onLatency(int latency, int lossPercent) {
                LiveStreamingActivity.this.latencyMs = latency;
                LiveStreamingActivity.this.packetLossPercent = lossPercent;
            }

            @Override
            public void onAverages(String primary, String secondary) {
                LiveStreamingActivity.this.statsPrimary = primary;
                LiveStreamingActivity.this.statsSecondary = secondary;
                if (LiveStreamingActivity.this.debugMode && LiveStreamingActivity.this.showAverages) {
                    LiveStreamingActivity.this.averagValueTV.setText(LiveStreamingActivity.this.averageText + "\n"
                            + LiveStreamingActivity.this.statsPrimary + "\n" + LiveStreamingActivity.this.statsSecondary);
                }
            }
        });
        speedCalculator = new NetSpeedTracker();
        directLogin = true;
        qid = getIntent().getStringExtra("qid");
        // callFromApp defaults to true and turnPort to 3478 when the extras are missing.
        callFromApp = getIntent().getBooleanExtra("callFromApp", true);
        String from = getIntent().getStringExtra("from");
        turnIp = getIntent().getStringExtra("turnIp");
        turnPort = getIntent().getIntExtra("turnPort", 3478);
        deviceOnline = 1;
        userRole = 0;
        // The type and video size are fixed here so the first layout uses 2560x1920 and the "0600"
        // branch.
        ipcType = "0600";
        videoHeight = 1920;
        videoWidth = 2560;
        hostActivity = this;
        surfaceHolder = qcloudSurfaceView.getHolder();
        qcloudSurfaceView.getHolder().addCallback(surfaceCallback);
        qcloudSurfaceView.setEvent(new CustomSurfaceViewNew.SurfaceCallback() {
            @Override
            public void onHorizontalChanged(int x, int width) {
                String tag = LiveStreamingActivity.TAG;
                String log = "CustomSurfaceView.SurfaceCallback x=" + x;
            }

            @Override
            public void onLayoutChanged(int left, int top, int right, int bottom) {
                LiveStreamingActivity activity = LiveStreamingActivity.this;
                activity.surfaceLeft = left;
                activity.surfaceTop = top;
                activity.surfaceRight = right;
                activity.surfaceBottom = bottom;
                String tag = LiveStreamingActivity.TAG;
                String log = "CustomSurfaceView.SurfaceCallback left=" + left + ",top=" + top + ",right=" + right + ",bottom=" + bottom;
            }
        });
        playerController = new LivePlayerController(this);
        // Passes -1 because the decor view is not measured yet during onCreate, so the display
        // metrics are used instead.
        changeSurfaceSizeNew(-1);
        initView();
        if (!TextUtils.isEmpty(from) && from.equals("pull")) {
            fromPull = true;
        }
        orientationHelper = new OrientationHelper(this);
        if (getResources().getConfiguration().orientation == 2) {
            setFullScreen(true);
            land_layout.setVisibility(0);
            portrait_layout.setVisibility(8);
            aspectRatio = 3;
        } else {
            setFullScreen(true);
            land_layout.setVisibility(8);
            portrait_layout.setVisibility(0);
            aspectRatio = 5;
        }
        new DisplayMetrics();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        String log = "screenWidth=" + screenWidth + " screenHeight=" + screenHeight;
        // Reports single taps whose y is above 1000 as handled, and scrolls as handled. The touch
        // listener uses this to end some events early.
        tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                String tag = LiveStreamingActivity.TAG;
                String tag2 = LiveStreamingActivity.TAG;
                return event.getY() > 1000.0F;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
                return true;
            }
        });
        // Scrolling rotates the rendered view. distanceX is added to the horizontal angle and
        // distanceY is subtracted from the vertical one, both scaled by scrollFactor. For example,
        // distances 10 and -20 change the angles by +3 and +6.
        scrollDetector = new GestureDetector(activityContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                String tag = LiveStreamingActivity.TAG;
                return false;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                return super.onFling(start, end, velocityX, velocityY);
            }

            @Override
            public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
                String tag = LiveStreamingActivity.TAG;
                String log = "GestureDetector:onScroll:x:" + distanceX + " y:" + distanceY;
                float x1 = start.getX();
                float y1 = start.getY();
                float x2 = end.getX();
                float y2 = end.getY();
                float rawX = start.getRawX();
                float rawY = start.getRawY();
                float rawX1 = end.getRawX();
                float rawY1 = end.getRawY();
                LiveStreamingActivity activity = LiveStreamingActivity.this;
                float[] angles = activity.renderAngles;
                float angleX = angles[0];
                float factor = activity.scrollFactor;
                angles[0] = angleX - -distanceX * factor;
                angles[1] += -distanceY * factor;
                String log2 = "GestureDetector:onScroll:rex1:" + rawX + " rey1:" + rawY + " rex2:" + rawX1 + " ey2:"
                        + rawY1 + " rdx:" + (rawX1 - rawX) + " rdy:" + (rawY1 - rawY);
                String log3 = "GestureDetector:onScroll:ex1:" + x1 + " ey1:" + y1 + " ex2:" + x2 + " ey2:" + y2 + " dx:"
                        + (x2 - x1) + " dy:" + (y2 - y1);
                if (LiveStreamingActivity.this.sessionId > 0L) {
                    SKYStreamPlayerUtil playerUtil = LiveStreamingActivity.this.player;
                    long id = LiveStreamingActivity.this.sessionId;
                    float[] currentAngles = LiveStreamingActivity.this.renderAngles;
                    playerUtil.vodSetRenderViewAngles(id, currentAngles[0], currentAngles[1]);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                String tag = LiveStreamingActivity.TAG;
                return super.onSingleTapUp(event);
            }
        });
        // Pinch scale comes from the span change divided by 1000 and is added to the scale left by
        // the last gesture, clamped between minScale and maxScale. For example, a scale of 1 with
        // spans 400 to 500 gives 1.1, which is sent to vodSetRenderViewScale.
        scaleDetector = new ScaleGestureDetector(activityContext, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private float scale;
            private float lastScale = 1.0F;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float previousSpan = detector.getPreviousSpan();
                float currentSpan = detector.getCurrentSpan();
                String tag = LiveStreamingActivity.TAG;
                String log = "ScaleGestureDetector:onScale previousSpan " + previousSpan + " currentSpan " + currentSpan;
                if (currentSpan < previousSpan) {
                    float newScale = scale = lastScale - (previousSpan - currentSpan) / 1000.0F;
                    float limit = LiveStreamingActivity.this.minScale;
                    if (newScale < limit) {
                        scale = limit;
                    }
                } else {
                    float newScale = scale = lastScale + (currentSpan - previousSpan) / 1000.0F;
                    float limit = LiveStreamingActivity.this.maxScale;
                    if (newScale > limit) {
                        scale = limit;
                    }
                }
                if (LiveStreamingActivity.this.sessionId > 0L) {
                    LiveStreamingActivity.this.player.vodSetRenderViewScale(LiveStreamingActivity.this.sessionId, scale);
                    float[] angles = LiveStreamingActivity.this.player.vodGetRenderViewAngles(LiveStreamingActivity.this.sessionId);
                    String tag2 = LiveStreamingActivity.TAG;
                    String log2 = "floats1[0] " + angles[0] + " floats1[1] " + angles[1];
                    LiveStreamingActivity activity = LiveStreamingActivity.this;
                    // Reads the angles back from the SDK after scaling, so the next scroll
                    // continues from the angles the renderer actually uses.
                    activity.renderAngles[0] = activity.player.vodGetRenderViewAngles(LiveStreamingActivity.this.sessionId)[0];
                    LiveStreamingActivity activity1 = LiveStreamingActivity.this;
                    activity1.renderAngles[1] = activity1.player.vodGetRenderViewAngles(LiveStreamingActivity.this.sessionId)[1];
                    String tag3 = LiveStreamingActivity.TAG;
                    String log3 = "floats[0] " + LiveStreamingActivity.this.renderAngles[0] + " floats[1] "
                            + LiveStreamingActivity.this.renderAngles[1];
                }
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                String tag = LiveStreamingActivity.TAG;
                return super.onScaleBegin(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Keeps the final scale so the next pinch starts from it instead of from 1.
                lastScale = scale;
                super.onScaleEnd(detector);
            }
        });
        registerHeadsetReceiver();
    }

    /**
     * Releases in order: the popup, the polls, the player session, the headset receiver, the
     * chronometer and the stats logger. destroyPlayer does nothing if hangup already destroyed the
     * session while finishing.
     */
    @Override
    protected void onDestroy() {
        PopupWindow loadingPopup = this.loadingPopup;
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            this.loadingPopup = null;
        }
        clearDisposables();
        frameCallback = null;
        destroyPlayer();
        HeadsetReceiver receiver = headsetReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        Chronometer chronometer = timer;
        if (chronometer != null) {
            chronometer.stop();
        }
        StreamParamsLogger statsReporter = this.statsReporter;
        if (statsReporter != null) {
            statsReporter.close();
        }
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLamp(Entity<String> entity) {
        if (ObjectUtils.isNotEmpty(entity) && entity.getInfo().equals("lamp_mes")) {
            handleLampMessage(entity.getData());
        }
    }

    /**
     * Stops the frame monitor and, when finishing, the network checker and tip timers. It then
     * pauses the controller, stops the online poll and audio capture, and hides the surface. For a
     * SurfaceView, hiding releases its surface, which runs surfaceDestroyed. The call is hung up
     * last.
     */
    @Override
    protected void onPause() {
        resumed = false;
        FrameRateMonitor.getInstance().stop();
        if (isFinishing()) {
            NetworkQualityChecker.getInstance().stop();
            tipHandler.removeCallbacksAndMessages(null);
        }
        playerController.pause();
        orientationHelper.disable();
        Disposable disposable = onlineCheckDisposable;
        if (disposable != null) {
            disposables.remove(disposable);
            onlineCheckDisposable = null;
        }
        stopAudioCapture();
        qcloudSurfaceView.setVisibility(4);
        super.onPause();
        hangup();
    }

    /**
     * Hides the retry button, restarts monitoring and the orientation helper, and shows the
     * surface, which brings surfaceCreated back. Then it either logs in and calls directly or
     * polls the device first, depending on directLogin.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String log = "onResume, sessionId: " + sessionId;
        if (!directLogin) {
            checkOnlineForWakeUp();
        }
        resumed = true;
        hideRetry();
        if (sessionId > 0L) {
            playerController.startMonitor(player, sessionId);
        }
        if (playerController != null) {
            orientationHelper.enable();
        }
        qcloudSurfaceView.setVisibility(0);
        if (directLogin) {
            String log2 = "checkonline test onResume ----coming mSessionId:" + sessionId;
            loginAndCall();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Posts the user-ended-call event, hides any visible control roots and finishes. onPause then
     * hangs up and destroys the session.
     */
    @OnClick({2131296457, 2131296783})
    public void onViewClicked() {
        EventBusUtils.post(new Entity<>(DxLamp.lamp_user_call_end));
        LinearLayout controlLandRoot = this.controlLandRoot;
        if (controlLandRoot != null && controlLandRoot.getVisibility() == 0) {
            this.controlLandRoot.setVisibility(8);
        }
        RelativeLayout controlPortraitRoot = this.controlPortraitRoot;
        if (controlPortraitRoot != null && controlPortraitRoot.getVisibility() == 0) {
            this.controlPortraitRoot.setVisibility(8);
        }
        portrait_layout.setVisibility(8);
        finish();
    }

    @Override
    public void onScreenshotFailed() {
        // The duration argument 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, "\u622a\u56fe\u5931\u8d25", 0).show();
    }

    /**
     * Polls every second on the io scheduler after a wake-up and counts down from 60 in the debug
     * line. For example, the third tick shows 57. Status 1 logs in again and stops. Any other
     * result stops after the 61st attempt. The argument is not read.
     */
    public void checkOnlineAfterWakeUp(String unused) {
        int[] attempts = {0};
        Disposable disposable = onlineCheckDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<DeviceOnlineStatus>>() {
            @Override
            public ObservableSource<DeviceOnlineStatus> apply(Long tick) throws Exception {
                attempts[0]++;
                String tag = LiveStreamingActivity.TAG;
                String log = "checkOnlineFor checkDeviceOnline time is " + attempts[0];
                LiveStreamingActivity.this.hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView videoInfo = LiveStreamingActivity.this.videoInfo;
                        if (videoInfo != null) {
                            videoInfo.setText("checkOnlineFor remoteWakeUp device " + (60 - attempts[0]));
                        }
                    }
                });
                return LiveStreamingActivity.this.checkDeviceOnline();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DeviceOnlineStatus>() {
            @Override
            public void accept(DeviceOnlineStatus status) throws Exception {
                String tag = LiveStreamingActivity.TAG;
                String log = "checkOnlineFor is online " + status.getStatus();
                if (status.getStatus() == 1) {
                    String tag2 = LiveStreamingActivity.TAG;
                    String log2 = "checkOnlineFor OnlineSuccess time is " + attempts[0];
                    LiveStreamingActivity activity = LiveStreamingActivity.this;
                    activity.deviceOnline = 1;
                    activity.loginAgain();
                    LiveStreamingActivity.this.disposables.remove(LiveStreamingActivity.this.onlineCheckDisposable);
                    return;
                }
                if (attempts[0] > 60) {
                    String tag2 = LiveStreamingActivity.TAG;
                    String log2 = "checkOnlineFor OnlineTimeout time is " + attempts[0];
                    LiveStreamingActivity.this.disposables.remove(LiveStreamingActivity.this.onlineCheckDisposable);
                }
            }
        }).subscribe();
        disposables.add(disposable);
    }

    /**
     * Asks the media scanner to index the saved image as a JPEG and disconnects once the scan
     * completes. The success toast is shown right away, before the scan finishes, and even if
     * connecting failed.
     */
    @Override
    public void onScreenshotSaved(String path) {
        File file = new File(path);
        String log = "-> uri=" + file.getParent() + ":" + file.getAbsolutePath();
        try {
            (mediaScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                    LiveStreamingActivity.this.mediaScanner.scanFile(file.getAbsolutePath(), "image/jpeg");
                }

                @Override
                public void onScanCompleted(String scannedPath, Uri uri) {
                    String log = "-> uri=" + scannedPath + ":" + uri;
                    LiveStreamingActivity.this.mediaScanner.disconnect();
                }
            })).connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "\u622a\u56fe\u6210\u529f, \u8bf7\u5728\u76f8\u518c\u67e5\u770b", 0).show();
    }

    /**
     * Converts a signed byte to 0..255 by joining its two hex digits. For example, -1 becomes 15 *
     * 16 + 15 = 255 and -128 becomes 8 * 16 + 0 = 128.
     */
    public static int byteToInt(byte value) {
        return (value >> 4 & 0xf) * 16 + (value & 0xf);
    }

    /**
     * Layout used by onCreate. A subclass can override it to supply a different layout.
     */
    protected int getLayoutResId() {
        return com.prinotix.turn.R.layout.live_streaming;
    }

    /**
     * The SDK's stream, session, toggle and message callbacks are accepted here with no effect.
     */
    @Override
    public void onStreamInfo(StreamInfo info) {}

    @Override
    public void onToggleResult(boolean result) {}

    @Override
    public void onMessage(String message) {}

    @Override
    public void onSessionInfo(SessionInfo info) {}

    @Override
    public void onSessionState(SessionState state) {}

    @Override
    public void onStreamState(StreamState state) {}

    /**
     * Choreographer callback that calls onFrameTick once per new frame timestamp and posts itself
     * again. If the same timestamp arrives twice, nothing is posted and the chain ends. With no
     * activity, for example after the no-argument constructor, it only posts itself again each
     * frame.
     */
    public static class FpsFrameCallback implements Choreographer.FrameCallback {
        private long lastFrameTime = 0L;
        private final WeakReference<LiveStreamingActivity> activityRef;

        public FpsFrameCallback() {
            activityRef = null;
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            WeakReference<LiveStreamingActivity> ref = activityRef;
            if (ref != null && ref.get() != null) {
                if (lastFrameTime == frameTimeNanos) {
                    String tag = LiveStreamingActivity.TAG;
                    String log = "FPSFrameCallBack lastFps:" + lastFrameTime + "== l:" + frameTimeNanos;
                } else {
                    activityRef.get().onFrameTick(frameTimeNanos);
                    lastFrameTime = frameTimeNanos;
                    Choreographer.getInstance().postFrameCallback(this);
                }
                return;
            }
            String tag = LiveStreamingActivity.TAG;
            String log = "FPSFrameCallBack hold mActivity is NULL:fps:" + frameTimeNanos;
            Choreographer.getInstance().postFrameCallback(this);
        }

        public FpsFrameCallback(LiveStreamingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Holds the activity through a weak reference so that queued messages do not keep a destroyed
     * activity in memory. Once the activity has been collected, messages are dropped.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<LiveStreamingActivity> activityRef;

        UiHandler(LiveStreamingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().handleUiMessage(message);
        }
    }

    /**
     * Inner class with access to the activity's audioManager. Plugging in (state 1) turns the
     * speakerphone off. Unplugging (state 0) during a connected call sets the mode to MODE_NORMAL
     * (0), then MODE_IN_COMMUNICATION (3), and turns the speaker back on.
     */
    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.HEADSET_PLUG")) {
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    LiveStreamingActivity.this.audioManager.setSpeakerphoneOn(false);
                } else if (state == 0) {
                    LiveStreamingActivity activity = LiveStreamingActivity.this;
                    if (activity.callConnected) {
                        activity.audioManager.setMode(0);
                        LiveStreamingActivity.this.audioManager.setMode(3);
                        LiveStreamingActivity.this.audioManager.setSpeakerphoneOn(true);
                    }
                }
            }
        }
    }
}
