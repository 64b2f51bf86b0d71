package com.prinotix.turn.fragment.mian.dxhlamp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.TestApplication;

import java.util.List;
import java.util.Map;

import local.lampcloud.LampCloudServer;

import org.robolectric.RuntimeEnvironment;

/**
 * What the lamp tests share: the local lamp cloud (one per JVM, named by lampcloud.url), the
 * libraries set up as after consent, a logged-in user whose lamp the app server knows, and a frame's tick.
 */
public final class LampTesting {
    /**
     * The lamp qid that every bound test user owns.
     */
    public static final String QID = "QLAMP001";
    public static final LampCloudServer CLOUD;

    static {
        try {
            // Port 0 lets the system choose a free port, and url() reports it. A failure here
            // fails loading this class.
            CLOUD = new LampCloudServer(0);
            CLOUD.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private LampTesting() {
    }

    /** A user logged in (phone), with the lamp qid bound on the server (none when null), fresh. */
    @SuppressWarnings("unchecked")
    public static UserInfo user(String phone, String qid) {
        // Robolectric's log goes to standard output so the test output shows it.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // the live view's frame clock re-posts itself every frame: frames come only as time
        // passes (tick)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // screens of earlier tests stay registered on the process-wide bus: start from a new one
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the field cleared, the next EventBus.getDefault() builds a new bus.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Must be set before initLibraries, which reads the cloud's address.
        System.setProperty("lampcloud.url", CLOUD.url());
        // Runs again for each test: the libraries are built against the bus and address set just
        // above.
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        UserInfo user = TestApplication.logIn(phone);
        Map<String, String> owners = (Map<String, String>) TestApplication.SERVER.stores.get("lamp.owners");
        // Drops a lamp this user owned in an earlier test, so a null qid leaves the user unbound.
        owners.values().remove(user.getId());
        if (qid != null) {
            // The lamp's homework, alarms and version are cleared so each test starts from the
            // server's defaults. Status 1 marks the lamp online.
            owners.put(qid, user.getId());
            ((Map<String, List<?>>) TestApplication.SERVER.stores.get("lamp.homework")).remove(qid);
            ((Map<String, ?>) TestApplication.SERVER.stores.get("lamp.alarms")).remove(qid);
            ((Map<String, ?>) TestApplication.SERVER.stores.get("lamp.versions")).remove(qid);
            CLOUD.setLampStatus(qid, 1);
        }
        return user;
    }

    /**
     * Taps the view, then lets the main looper run. ButterKnife takes one tap a frame, in a flag
     * for all its listeners that a view gone before the next frame (another test's) leaves set.
     */
    public static void click(android.view.View view) {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // performClick returns false when no listener ran, so a view that no longer handles taps
        // fails here.
        assertTrue(view.performClick());
        tick();
    }

    /** Lets the main looper run through one frame's time. */
    public static void tick() {
        // Choreographer frames are paused. 20 ms is just over one 60 Hz frame, so one frame runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }
}
