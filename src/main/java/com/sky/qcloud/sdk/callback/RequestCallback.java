/*
 * Four generic hooks each receive a T for a request's start, progress, failure or result, and each
 * returns an int.
 */
package com.sky.qcloud.sdk.callback;

public interface RequestCallback<T> {
    int OnRequestStart(T data);

    int OnRequestProcess(T data);

    int OnRequestFailed(T data);

    int OnRequestResult(T data);
}
