/*
 * Pairs a screen-side interface with a base adapter class. Logic pushes messages, errors, retry
 * prompts, mute and microphone state, and stream, network and push-parameter details to the screen
 * through the interface. The adapter is given that view at construction and offers hooks for
 * player control and device settings. Those hooks take either a player utility with a long handle
 * or a device id string.
 */
package com.jaltavan.accompany.live;

import android.view.View;
import android.widget.ImageButton;

import app.response.CallbackEvent;
import app.response.CallbackReply;
import app.session.SessionCallback;
import app.session.SessionRecord;

import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.jaltavan.ContextProvider;
import com.jaltavan.ValueHolder;

public interface LiveStreamContract {

    /**
     * Extends ContextProvider, so an implementation must also meet that interface. Every method
     * here returns void, so calls only flow from the logic to the screen.
     */
    interface LiveStreamView extends ContextProvider {
        void showPlayerSettings(SessionCallback callback);
        void showMessage(String msg);
        void showErrorTip(String error);
        void showRetry();
        void setMuteState(boolean mute);
        void setMicrophoneEnabled(boolean enable);
        void showStreamInfo(CallbackEvent evt);
        void showNetworkInfo(SessionRecord record);

        void showPushParams(CallbackReply reply);
    }

    /**
     * Every method below has an empty body, so calling one on this class itself has no effect; any
     * behaviour must come from an override.
     */
    class PlayerCallbackAdapter extends ValueHolder<LiveStreamView> {

        public PlayerCallbackAdapter(LiveStreamView value) {
            // The view is passed to ValueHolder rather than kept in a field of this class.
            super(value);
        }

        public void sendCommand(String command, int value) {}

        public void release() {}

        public void loadStream(String url) {}

        public void setDeviceId(String deviceId) {}

        /**
         * Playback hooks receive the player and its long handle on each call instead of storing
         * them, so the caller must supply a matching pair every time.
         */
        public void startPlayback(SKYStreamPlayerUtil player, long handle) {}

        public void requestStreamInfo(String deviceId) {}

        public void handleViewClick(View view, int position) {}

        public void queryStatus(String deviceId) {}

        public void stopPlayback(SKYStreamPlayerUtil player, long handle) {}

        public void pausePlayback(SKYStreamPlayerUtil player, long handle) {}

        public void resumePlayback(SKYStreamPlayerUtil player, long handle) {}

        public void takeSnapshot(SKYStreamPlayerUtil player, long handle, String path) {}

        public void setResolution(String deviceId, int resolution) {}

        public void setBitrate(String deviceId, int bitrate) {}

        public void setFrameRate(String deviceId, int frameRate) {}

        public void setVolume(String deviceId, int volume) {}

        public void setMicrophoneLevel(String deviceId, int level) {}

        public void setParameter(String key, String value) {}

        public void setAudioMode(String deviceId, int mode) {}

        public void updateConfig(String key, String value) {}

        public void reportError(int code, String message) {}

        public void toggleFeature(String key, boolean enabled) {}

        public void updateControlButton(View container, ImageButton button, int state) {}

        public void startRecording(SKYStreamPlayerUtil player, long handle, String path) {}

        public void retry() {}
    }


}
