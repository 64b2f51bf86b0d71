/*
 * Three generic hooks receive a value of type T at the start, the progress and the result of
 * opening a model.
 */
package com.sky.qcloud.sdk.callback;

public interface OpenModelCallback<T> {
    void OnOpenModelStart(T data);

    void OnOpenModelProcess(T data);

    void OnOpenModelResult(T data);
}
