/*
 * Abstract base holding a model's name, numeric type and the RequestCallback for its result,
 * through plain getters and setters with no checks, so unset fields read as null or 0.
 */
package c.h.a.a.model;

import com.sky.qcloud.sdk.callback.RequestCallback;

/**
 * 数据模型基类
 */
public abstract class SdkModel {
    private String ModelName; //模块名称
    private int ModelType; //模块类型
    private RequestCallback slCallback; //请求结果回调

    public String getModelName() {
        return ModelName;
    }

    public int getModelType() {
        return ModelType;
    }

    public RequestCallback getSlCallback() {
        return slCallback;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public void setModelType(int modelType) {
        ModelType = modelType;
    }

    public void setSlCallback(RequestCallback slCallback) {
        this.slCallback = slCallback;
    }
}
