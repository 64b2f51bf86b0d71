package com.raltania.schoolcloud.callback;

/**
 * Callback slot of every lamp-cloud model (OpenModel.callbackDegelate); nothing sets it.
 */
public interface SLCallback {
}
