package com.renrevex.mvp.frame.base;

/**
 * MVP模式中的Model：每个页面的Model接口继承它。
 */
public interface BaseModel {
}
