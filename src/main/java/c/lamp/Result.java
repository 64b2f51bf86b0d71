/*
 * Mutable pair of a success flag and a value. create returns a raw Result, and both setters return
 * this so they chain, as in Result.create().setSuccess(true).setValue(0).
 */
package c.lamp;

/**
 * 请求结果封装
 */
public class Result<T> {
    T value;
    boolean success;

    public static Result create() {
        return new Result();
    }

    public T getValue() {
        return value;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * 设置返回数据
     */
    public Result setValue(T value) {
        this.value = value;
        return this;
    }

    /**
     * 设置请求结果
     */
    public Result setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
