package com.jaltavan.accompany.live;

import android.app.Activity;
import android.view.Choreographer;

import com.prinotix.turn.util.OkHttpLogger;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;

/**
 * Runs the live view's frame clock while a session plays: every display frame goes to the
 * activity's FpsFrameCallback, which has the player draw. The stream figures (NAT type, bytes sent)
 * go to the app log.
 */
public class LivePlayerController {

    private final Activity activity;
    private LiveStreamingActivity.FpsFrameCallback frameCallback;
    /**
     * Only the session whose clock is running. Stops for any other session are ignored.
     */
    private long sessionId;

    /**
     * The activity must be a LiveStreamingActivity.
     */
    public LivePlayerController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the frame clock for a session; a second call for the same session keeps the running
     * clock. The player reports on its own thread, so the clock is set on the main thread.
     */
    public void startMonitor(SKYStreamPlayerUtil player, long sessionId) {
        activity.runOnUiThread(() -> {
            if (frameCallback != null && this.sessionId == sessionId) {
                return;
            }
            // Ends a clock still running for an earlier session before the new one starts.
            pause();
            this.sessionId = sessionId;
            // The cast to LiveStreamingActivity happens here, on the main thread.
            frameCallback = new LiveStreamingActivity.FpsFrameCallback((LiveStreamingActivity) activity);
            Choreographer.getInstance().postFrameCallback(frameCallback);
        });
    }

    public void stopMonitor(SKYStreamPlayerUtil player, long sessionId) {
        activity.runOnUiThread(() -> {
            // A late stop of an old session cannot end the clock of the session now playing.
            if (this.sessionId == sessionId) {
                pause();
            }
        });
    }

    /**
     * Stops the frame clock, whatever session it runs for.
     */
    public void pause() {
        // Call this on the main thread, where startMonitor and stopMonitor also change
        // frameCallback.
        if (frameCallback != null) {
            Choreographer.getInstance().removeFrameCallback(frameCallback);
            frameCallback = null;
        }
    }

    public void reportNatType(String qid, long userId, String natType) {
        OkHttpLogger.info("live " + qid + " user " + userId + " NAT type: " + natType);
    }

    public void reportTraffic(String qid, long userId, long sentBytes) {
        OkHttpLogger.info("live " + qid + " user " + userId + " bytes sent: " + sentBytes);
    }
}
