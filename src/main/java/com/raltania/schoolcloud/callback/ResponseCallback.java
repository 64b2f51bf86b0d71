package com.raltania.schoolcloud.callback;

/**
 * Result of a lamp-cloud call (SkySchoolCloudSdk): a status code (0 is success), a message that is
 * never null, and the reply bean, never null either.
 */
public interface ResponseCallback<T> {
    /**
     * Check code before trusting result: a failed call still passes a non-null bean.
     */
    void responseStatus(int code, String message, T result);
}
