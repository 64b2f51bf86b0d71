/*
 * Root of the model hierarchy: RequestModel extends it and ResultModel extends RequestModel, so
 * every model carries these four fields. It is abstract but declares no abstract methods.
 */
package com.raltania.schoolcloud.model;

import com.raltania.schoolcloud.callback.SLCallback;

public abstract class OpenModel {
    /**
     * Typed as Object, so readers must cast it back to the concrete type that was stored.
     */
    private Object openModelData;
    private int openModelType;
    private String openModelName;
    private SLCallback callbackDegelate;

    public SLCallback getCallbackDegelate() {
        return callbackDegelate;
    }

    public Object getOpenModelData() {
        return openModelData;
    }

    public String getOpenModelName() {
        return openModelName;
    }

    public int getOpenModelType() {
        return openModelType;
    }

    public void setCallbackDegelate(SLCallback callbackDegelate) {
        this.callbackDegelate = callbackDegelate;
    }

    public void setOpenModelData(Object openModelData) {
        this.openModelData = openModelData;
    }

    public void setOpenModelName(String openModelName) {
        this.openModelName = openModelName;
    }

    public void setOpenModelType(int openModelType) {
        this.openModelType = openModelType;
    }
}
