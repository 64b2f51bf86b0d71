/*
 * Callbacks for player controls: play, pause, resume, stop, speed changes, download, replay and
 * close.
 */
package com.renrevex.lftvocieplayer.intrfc;

public interface ClickControllerListener {

    void onPlay();

    boolean onPause();

    void onResume();

    void onStop();

    void onSlow();

    void onFast();

    void onNormal();

    void onDownload();

    void onRePlay();

    void onClose();

    boolean pause();

}
