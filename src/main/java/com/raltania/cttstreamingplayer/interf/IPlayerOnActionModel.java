package com.raltania.cttstreamingplayer.interf;

import sky.cloud.sdk.core.model.session.SessionInfo;
import sky.cloud.sdk.core.model.session.SessionState;
import sky.cloud.sdk.core.model.stream.StreamInfo;
import sky.cloud.sdk.core.model.stream.StreamState;

/**
 * Events of the stream player, delivered to the object handed to
 * SKYStreamPlayerUtil.initPlayerSDK. OnActionModel and OnSessionData receive a HashMap of String
 * values (kChannelState, statusCode, renderingStatus, ...); OnSessionDataStream a decoded frame.
 */
public interface IPlayerOnActionModel {
    /**
     * Map values arrive as Strings, so numbers such as statusCode must be parsed.
     */
    void OnActionModel(Object data);

    void OnSessionData(Object data);

    void OnSessionDataStream(byte[] data, int size, int width, int height);

    void onStreamInfo(StreamInfo info);

    void onToggleResult(boolean result);

    void onMessage(String message);

    void onSessionInfo(SessionInfo info);

    void onSessionState(SessionState state);

    void onStreamState(StreamState state);

    void onStateChanged(boolean state);

    void onScreenshotFailed();

    void onScreenshotSaved(String path);
}
