package com.sky.qcloud.sdk.callback;

/**
 * Result of a device-cloud call (SkyQCloudSdk): a status code (0 is success), a message that is
 * never null, and the reply bean.
 */
public interface ResponseCallback<T> {
    /**
     * Branch on code. The message is set for success and failure alike.
     */
    void responseStatus(int code, String message, T result);
}
