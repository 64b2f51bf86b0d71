package com.renrevex.mvp.templet;

/**
 * 模板-模型
 */
public class TempModel implements TempConstract.Model {
}
