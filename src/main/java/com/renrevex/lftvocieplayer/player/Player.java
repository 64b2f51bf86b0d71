/*
 * Wraps one MediaPlayer at a time to play a voice url. playUrl releases any earlier player and
 * prepares asynchronously; onPrepared marks it ready and calls play, which takes audio focus,
 * applies the stored speed and starts a main-thread task reporting the position every 500 ms while
 * playing. mPrepared gates the calls on the MediaPlayer, so play, seek and progress do nothing
 * before preparation or after an error or release. Natural ends and errors reach the listener
 * through its two onCompletion methods, and release stops the task, drops focus and frees the
 * MediaPlayer.
 */
package com.renrevex.lftvocieplayer.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.renrevex.lftvocieplayer.intrfc.PlayerListener;
import com.renrevex.lftvocieplayer.util.AudioFocusManager;
import com.renrevex.lftvocieplayer.util.LogVocie;

/**
 * Plays one audio url with a MediaPlayer: prepare, play, pause, seek, speed, and progress reports
 * to its PlayerListener every half second. Holds audio focus while playing.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, AudioFocusManager.AudioListener {

    /**
     * Milliseconds between progress reports while playing.
     */
    private static final int PROGRESS_GAP = 500;

    /**
     * Bound to the main looper, so progress reports run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PlayerListener mListener;
    private final AudioFocusManager mAudioFocusManager;
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared = false;
    /**
     * Set only when onPause paused a playing voice, so onResume restarts what the host paused and
     * not what the user paused.
     */
    private boolean mPausedByHost = false;
    /**
     * Not reset by playUrl or release, so a chosen speed carries over to the next voice.
     */
    private float mSpeed = 1.0f;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mPrepared) {
                mListener.onProgress(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                // Reschedules only while playing; after a pause the run ends with one last report.
                if (mMediaPlayer.isPlaying()) {
                    mHandler.postDelayed(this, PROGRESS_GAP);
                }
            }
        }
    };

    public Player(Context context, PlayerListener listener) {
        mListener = listener;
        mAudioFocusManager = new AudioFocusManager(context.getApplicationContext());
    }

    /**
     * Starts loading the url; playback begins once it is prepared.
     */
    public void playUrl(String url) {
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        // Buffering updates go straight to the listener.
        mMediaPlayer.setOnBufferingUpdateListener(mListener);
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogVocie.d(e.toString());
            // A url that can't be set is reported as a failed end, not a natural one.
            mListener.onCompletion();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        // Tells the listener playback starts on its own, then starts it.
        mListener.onPrepared(true);
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mHandler.removeCallbacks(mProgressTask);
        mAudioFocusManager.releaseAudioFocus();
        // Reports the duration as the position so the bar reaches its end even if the last tick
        // came earlier.
        mListener.onProgress(mp.getDuration(), mp.getDuration());
        mListener.onCompletion(mp);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogVocie.d("error " + what + "," + extra);
        // With mPrepared false, play, seekTo and isPlaying stay inert until playUrl loads again.
        mPrepared = false;
        mHandler.removeCallbacks(mProgressTask);
        mListener.onCompletion();
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public void play() {
        // Does nothing before preparation or when already playing.
        if (mMediaPlayer == null || !mPrepared || mMediaPlayer.isPlaying()) {
            return;
        }
        mAudioFocusManager.requestTheAudioFocus(this);
        mMediaPlayer.start();
        // Applied after start, because applySpeed only acts on a playing player.
        applySpeed();
        // Removing first keeps one progress loop when play is called again.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            mHandler.removeCallbacks(mProgressTask);
            // One direct run reports the paused position; no longer playing, it does not
            // reschedule.
            mProgressTask.run();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void seekTo(int position) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo(position);
            // Reports at once instead of waiting for the next tick.
            mProgressTask.run();
        }
    }

    /**
     * Sets the playback speed (1.0 is normal); a playing voice changes at once, a paused one when
     * it plays again. Answers false where the system can't change the speed.
     */
    public boolean setSpeed(float speed) {
        // PlaybackParams needs API 23; below it the speed is not stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        mSpeed = speed;
        applySpeed();
        return true;
    }

    public float getSpeed() {
        return mSpeed;
    }

    private void applySpeed() {
        // Changing the speed of a paused MediaPlayer would start it, so only a playing one is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isPlaying()) {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        }
    }

    /**
     * The host goes to the background: a playing voice pauses and plays on in onResume.
     */
    public void onPause() {
        if (isPlaying()) {
            pause();
            // Marked only when a voice was really playing.
            mPausedByHost = true;
        }
    }

    public void onResume() {
        if (mPausedByHost) {
            mPausedByHost = false;
            play();
        }
    }

    public void release() {
        mHandler.removeCallbacks(mProgressTask);
        mPrepared = false;
        mPausedByHost = false;
        if (mMediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states such as idle or preparing; it is
                // logged and release still runs.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogVocie.d(e.toString());
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Focus is dropped on every release, whether or not it was held.
        mAudioFocusManager.releaseAudioFocus();
    }
}
