/*
 * Connects a DefalutPlayerView to a Player for one voice at a time. setVoiceParams resets the view
 * and starts loading the url; the Player's callbacks for prepare, progress, buffering, completion
 * and error update the view, while the view's clicks and the seek bar drive the Player. mCompleted
 * records whether the last end was a natural one, so a play click after the end restarts from zero
 * and the end status tells a finished voice from a failed one. The host's lifecycle reaches the
 * Player through onPause and onResume.
 */
package com.renrevex.lftvocieplayer.controller;

import android.app.DownloadManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.renrevex.lftvocieplayer.data.bean.VoiceParams;
import com.renrevex.lftvocieplayer.intrfc.ClickControllerListener;
import com.renrevex.lftvocieplayer.intrfc.PlayerListener;
import com.renrevex.lftvocieplayer.player.Player;
import com.renrevex.lftvocieplayer.view.DefalutPlayerView;

/**
 * Joins a DefalutPlayerView to a Player: plays the voice that setVoiceParams names, reflects the
 * player's state in the view and carries out the view's clicks.
 */
public class PlayerController implements ClickControllerListener, PlayerListener {

    /**
     * Speed factors for the view's slow, normal and fast buttons.
     */
    public static final float SPEED_SLOW = 0.75f;
    public static final float SPEED_NORMAL = 1.0f;
    public static final float SPEED_FAST = 1.5f;

    public Player mPlayer;
    private final DefalutPlayerView mView;
    private VoiceParams mVoiceParams;
    private View.OnClickListener mCloseListener;
    /**
     * True only after the Player reported a natural end; a new voice, a seek or a replay clears
     * it.
     */
    private boolean mCompleted = false;

    public PlayerController(DefalutPlayerView view) {
        mView = view;
        mPlayer = new Player(view.getContext(), this);
        view.setClickControllerListener(this);
        view.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking after the end clears the flag, so a later play goes on from the new
                // position instead of restarting at zero.
                mCompleted = false;
                mPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Shows the panel and plays the voice these params name.
     */
    public void setVoiceParams(VoiceParams params) {
        mVoiceParams = params;
        mCompleted = false;
        mView.setTitle(params.getTitle());
        mView.setProgress(0, 0);
        mView.setPlaying(false);
        // Player keeps its speed across playUrl, so the view shows the speed carried over from the
        // last voice.
        mView.setSpeedSelected(mPlayer.getSpeed());
        mView.show();
        if (TextUtils.isEmpty(params.getNormal())) {
            mView.setStatus("没有音频地址");
            return;
        }
        mView.setStatus("加载中…");
        // Player.onPrepared later calls onPrepared(true) here and starts playback itself.
        mPlayer.playUrl(params.getNormal());
    }

    public void addCloseListener(View.OnClickListener listener) {
        mCloseListener = listener;
    }

    public void release() {
        mPlayer.release();
        mView.setPlaying(false);
    }

    // ---- view clicks ----

    @Override
    public void onPlay() {
        // After a natural end, play starts the voice again from zero.
        if (mCompleted) {
            onRePlay();
            return;
        }
        mPlayer.play();
        // Shows the Player's real state, since play does nothing before preparation.
        mView.setPlaying(mPlayer.isPlaying());
    }

    /**
     * The host goes to the background: pauses a playing voice; answers whether it did.
     */
    @Override
    public boolean onPause() {
        // Read before pausing, because pausing makes isPlaying false.
        boolean playing = mPlayer.isPlaying();
        mPlayer.onPause();
        mView.setPlaying(false);
        return playing;
    }

    @Override
    public void onResume() {
        mPlayer.onResume();
        mView.setPlaying(mPlayer.isPlaying());
    }

    @Override
    public void onStop() {
        // The MediaPlayer is freed, so play does nothing until setVoiceParams loads a url again.
        mPlayer.release();
        mView.setPlaying(false);
        mView.setProgress(0, 0);
    }

    @Override
    public void onSlow() {
        setSpeed(SPEED_SLOW);
    }

    @Override
    public void onFast() {
        setSpeed(SPEED_FAST);
    }

    @Override
    public void onNormal() {
        setSpeed(SPEED_NORMAL);
    }

    private void setSpeed(float speed) {
        // Player.setSpeed answers false below API 23; the selected speed then stays as it was and
        // a toast is shown.
        if (mPlayer.setSpeed(speed)) {
            mView.setSpeedSelected(speed);
        } else {
            Toast.makeText(mView.getContext(), "当前系统不支持变速播放", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands the voice file to the system's download manager (saved under Music).
     */
    @Override
    public void onDownload() {
        // Nothing to download without params or a url.
        if (mVoiceParams == null || TextUtils.isEmpty(mVoiceParams.getNormal())) {
            return;
        }
        Context context = mView.getContext();
        try {
            Uri uri = Uri.parse(mVoiceParams.getNormal());
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(mVoiceParams.getTitle());
            // The saved file is named after the url's last path segment.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, uri.getLastPathSegment());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRePlay() {
        // Cleared first so a later end is judged afresh.
        mCompleted = false;
        mPlayer.seekTo(0);
        mPlayer.play();
        mView.setPlaying(mPlayer.isPlaying());
    }

    /**
     * Stops the voice, hides the panel and tells the close listener.
     */
    @Override
    public void onClose() {
        // After release, only setVoiceParams brings playback back, with a new MediaPlayer.
        mPlayer.release();
        mView.setPlaying(false);
        mView.hide();
        if (mCloseListener != null) {
            mCloseListener.onClick(mView);
        }
    }

    /**
     * Play/pause button: pauses a playing voice and answers true, else answers false.
     */
    @Override
    public boolean pause() {
        if (!mPlayer.isPlaying()) {
            return false;
        }
        mPlayer.pause();
        mView.setPlaying(false);
        return true;
    }

    // ---- player events ----

    @Override
    public void onPrepared(boolean autoStart) {
        // Clears the loading status once the url is ready.
        mView.setStatus("");
        mView.setPlaying(autoStart);
    }

    @Override
    public void onCompletion() {
        mView.setPlaying(false);
        // Player calls this directly on load errors and playback errors, where mCompleted is
        // false, and through onCompletion(mp) on a natural end.
        mView.setStatus(mCompleted ? "播放完毕" : "无法播放");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Set before the shared path so the status reads as finished, not failed.
        mCompleted = true;
        onCompletion();
    }

    @Override
    public void onProgress(int position, int duration) {
        mView.setProgress(position, duration);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mView.setBufferPercent(percent);
    }
}
