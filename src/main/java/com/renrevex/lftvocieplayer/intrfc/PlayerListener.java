/*
 * Adds prepared, completion and progress callbacks to MediaPlayer's buffering and completion
 * listener interfaces.
 */
package com.renrevex.lftvocieplayer.intrfc;

import android.media.MediaPlayer;

public interface PlayerListener extends MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {

    void onPrepared(boolean autoStart);

    void onCompletion();

    void onProgress(int position, int duration);

}
