/*
 * Builds a vertical voice-player control panel from an inflated layout and turns its button clicks
 * into calls on one ClickControllerListener. The owner pushes state in through setters: title,
 * status, the play/pause look, position and duration, buffer percent and selected speed. show and
 * hide animate the panel in and out, with a duration read from an XML attribute. The seek bar is
 * handed out through getSeekBar so the owner can attach its own listener.
 */
package com.renrevex.lftvocieplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renrevex.lftvocieplayer.R;
import com.renrevex.lftvocieplayer.intrfc.ClickControllerListener;

import java.util.Locale;

/**
 * The voice player's panel: title, play/pause, seek bar with played and total time, speed buttons
 * (slow, normal, fast), download and close. Clicks go to its ClickControllerListener.
 */
public class DefalutPlayerView extends LinearLayout implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvTimePlayed;
    private TextView mTvTimeTotal;
    private TextView mTvDownload;
    private TextView mTvStatus;
    private Button mBtnPause;
    private Button mBtnSlow;
    private Button mBtnNormal;
    private Button mBtnFast;
    private SeekBar mSeekBar;
    /**
     * Animation length in milliseconds for show and hide; stays 300 unless the AniDurtion
     * attribute overrides it in the constructor.
     */
    private int mAniDuration = 300;
    /**
     * Receives every click; while it is null, onClick drops all clicks.
     */
    private ClickControllerListener mListener;

    public DefalutPlayerView(Context context) {
        // Panels created in code pass null attributes, so the animation length stays at 300 ms.
        this(context, null);
    }

    public DefalutPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The attribute is read before inflating, and the TypedArray is recycled as soon as
            // the value is taken.
            TypedArray a = context.obtainStyledAttributes(attrs, com.prinotix.turn.R.styleable.DXHDefalutPlayerView);
            mAniDuration = a.getInt(com.prinotix.turn.R.styleable.DXHDefalutPlayerView_AniDurtion, mAniDuration);
            a.recycle();
        }
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true adds the layout's views as children of this panel, so
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.lft_voice_player_view_defalut, this, true);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTimePlayed = (TextView) findViewById(R.id.tv_time_played);
        mTvTimeTotal = (TextView) findViewById(R.id.tv_time_total);
        mTvDownload = (TextView) findViewById(R.id.tv_download);
        mTvStatus = (TextView) findViewById(R.id.tv_media_status);
        mBtnPause = (Button) findViewById(R.id.btnPause);
        mBtnSlow = (Button) findViewById(R.id.btn_slow);
        mBtnNormal = (Button) findViewById(R.id.btn_normal);
        mBtnFast = (Button) findViewById(R.id.btn_fast);
        mSeekBar = (SeekBar) findViewById(R.id.skbProgress);
        mBtnPause.setOnClickListener(this);
        mBtnSlow.setOnClickListener(this);
        mBtnNormal.setOnClickListener(this);
        mBtnFast.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);
        // Normal speed starts marked, matching what setSpeedSelected(1.0f) would show.
        mBtnNormal.setSelected(true);
    }

    public void setClickControllerListener(ClickControllerListener listener) {
        mListener = listener;
    }

    public void setTvDownloadVisibility(int visibility) {
        mTvDownload.setVisibility(visibility);
    }

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public void setTitle(String title) {
        // A null title is shown as empty text.
        mTvTitle.setText(title == null ? "" : title);
    }

    public void setStatus(String status) {
        mTvStatus.setText(status);
    }

    public void setPlaying(boolean playing) {
        // Switches both the background drawable and the label; true means media is playing, so the
        // button offers pause.
        mBtnPause.setBackgroundResource(playing ? R.drawable.lft_voice_sel_btn_pause : R.drawable.lft_voice_sel_btn_play);
        mBtnPause.setText(playing ? "暂停" : "播放");
    }

    public void setProgress(int position, int duration) {
        // A negative duration is clamped to 0 for the bar's maximum, while the total-time label
        // gets the raw value, which formatTime shows as 00:00.
        mSeekBar.setMax(Math.max(duration, 0));
        mSeekBar.setProgress(position);
        mTvTimePlayed.setText(formatTime(position));
        mTvTimeTotal.setText(formatTime(duration));
    }

    public void setBufferPercent(int percent) {
        // Scales the percent onto the bar's current maximum, so setProgress must have set it
        // first. Multiplying before dividing keeps integer precision: max 200000 and 45 percent
        // gives 90000.
        mSeekBar.setSecondaryProgress(mSeekBar.getMax() * percent / 100);
    }

    /**
     * Marks the speed button of the given speed (below 1 slow, 1 normal, above 1 fast).
     */
    public void setSpeedSelected(float speed) {
        // Uses exact float comparisons: only 1.0f marks normal, 0.75f marks slow and 1.25f marks
        // fast. Exactly one button ends up selected for any non-NaN speed.
        mBtnSlow.setSelected(speed < 1.0f);
        mBtnNormal.setSelected(speed == 1.0f);
        mBtnFast.setSelected(speed > 1.0f);
    }

    public void show() {
        // Already visible, so return and don't restart the enter animation.
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        startAnimation(loadAnimation(com.prinotix.turn.R.anim.lft_voice_anim_dialog_enter));
    }

    public void hide() {
        // Returns early when not visible, so a second hide doesn't replay the out animation.
        if (getVisibility() != VISIBLE) {
            return;
        }
        startAnimation(loadAnimation(com.prinotix.turn.R.anim.lft_voice_anim_dialog_out));
        setVisibility(GONE);
    }

    private Animation loadAnimation(int id) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), id);
        // Replaces the duration stored in the animation resource with mAniDuration.
        animation.setDuration(mAniDuration);
        return animation;
    }

    static String formatTime(int millis) {
        // Negative input counts as 0, and minutes aren't wrapped into hours: 125400 ms gives 125 s
        // and "02:05", and 3725000 ms gives "62:05". Locale.US keeps the digits ASCII.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnPause) {
            // One button toggles: pause() is tried first, and onPlay() runs only when it returns
            // false.
            if (!mListener.pause()) {
                mListener.onPlay();
            }
        } else if (id == R.id.btn_slow) {
            mListener.onSlow();
        } else if (id == R.id.btn_normal) {
            mListener.onNormal();
        } else if (id == R.id.btn_fast) {
            mListener.onFast();
        } else if (id == R.id.tv_download) {
            mListener.onDownload();
        } else if (id == R.id.btnClose) {
            mListener.onClose();
        }
    }
}
