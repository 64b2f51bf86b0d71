package com.raltania.cttstreamingplayer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

/**
 * Voice path of a live call: the audio mode for echo cancelling, and the microphone recorder and
 * speaker track that the player streams through.
 */
public class AudioAec {
    private static final int SAMPLE_RATE = 16000;
    private static AudioAec instance;
    private AudioRecord recorder;
    private AudioTrack player;

    public static synchronized AudioAec getInstance() {
        if (instance == null) {
            instance = new AudioAec();
        }
        return instance;
    }

    /**
     * With echoCancel the phone switches to its communication mode, which cancels the echo of the
     * loudspeaker; without it (a wired headset) the normal mode is kept.
     */
    public static void chooseVoiceMode(Context context, boolean echoCancel) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(echoCancel ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
    }

    /**
     * Opens the recorder and the track anew; 0 when both are ready, -1 (both released) otherwise.
     */
    public synchronized int initRecorderAndPlayer() {
        release();
        int recordSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int playSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordSize);
            player = new AudioTrack(AudioManager.STREAM_VOICE_CALL, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, playSize, AudioTrack.MODE_STREAM);
        } catch (RuntimeException e) {
            release();
            return -1;
        }
        boolean ready = recorder.getState() == AudioRecord.STATE_INITIALIZED
                && player.getState() == AudioTrack.STATE_INITIALIZED;
        if (!ready) {
            release();
        }
        return ready ? 0 : -1;
    }

    /** Gives the microphone and the speaker track back when the call ends. */
    public synchronized void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
