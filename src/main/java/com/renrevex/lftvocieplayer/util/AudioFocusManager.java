/*
 * Requests transient audio focus on the music stream and passes focus gains and losses on to an
 * AudioListener as play or pause. Whichever of request or release runs first fetches the
 * AudioManager from the context. The focus listener is built on the first request and reused
 * afterwards, so release abandons focus only after at least one request.
 */
package com.renrevex.lftvocieplayer.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * 音频焦点管理
 */

public class AudioFocusManager {
    private Context mContext;
    private AudioManager mAudioManager;
    /**
     * Built once, so later requests keep calling the AudioListener passed to the first request.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    public AudioFocusManager(Context context) {
        mContext = context;
    }

    public void releaseAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }

        // Before any request the listener is null, so release does nothing.
        if (mAudioManager != null && mAudioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }

    public int requestTheAudioFocus(AudioListener audioListener) {
        // Below API level 8 no focus is requested and 0 is returned.
        if (Build.VERSION.SDK_INT < 8) {
            return 0;
        }

        int result = 0;

        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }

        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        // Ducking variants are treated the same as full gain or loss.
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                            audioListener.play();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            audioListener.pause();
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        // If getSystemService returned null, result stays 0.
        if (mAudioManager != null) {
            result = mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }

        return result;
    }

    public interface AudioListener {
        void play();

        void pause();
    }
}
