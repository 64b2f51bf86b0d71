/*
 * Abstract, mutable record of a task's identity, timing, retry and priority data plus a result
 * listener. Every field goes through a plain getter and setter with no validation or defaults, so
 * unset numbers read 0 and unset references read null.
 */
package c.h.a.a.model;

import com.sky.qcloud.sdk.callback.OpenModelCallback;

/**
 * SDK任务基类
 */
public abstract class SdkTask {
    private String label; //任务标记
    private long timestamp; //时间戳
    /**
     * Stored as given; nothing here counts attempts or bounds the value.
     */
    private int retries; //重试次数
    private long duration;
    private String description;//任务描述
    private int priority;//优先级
    /**
     * Typed to the SdkTask base, so a listener set here receives the task as SdkTask and must cast
     * to reach a subclass.
     */
    private OpenModelCallback<SdkTask> listener; //结果执行回调
    private String name;
    private int kind;

    public long getTimestamp() {
        return timestamp;
    }

    public int getRetries() {
        return retries;
    }

    public long getDuration() {
        return duration;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    public String getDescription() {
        return description;
    }

    public OpenModelCallback<SdkTask> getListener() {
        return listener;
    }

    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setListener(OpenModelCallback<SdkTask> listener) {
        this.listener = listener;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
