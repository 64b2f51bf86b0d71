/*
 * Turns the answer of an export request into a toast; the constructor is private, so instances
 * come only from create, and everything else is inherited from CorrectionHelper.
 */
package com.lorvaro.wedgit;

import android.app.Activity;

import com.prinotix.data.dto.CorrectionBean;
import com.prinotix.turn.util.ToastMgr;

/**
 * 学科错题本的导出和生成提分练习：设置页和VIP判断同CorrectionHelper，另处理两种请求的结果。
 */
public class ExportHelper extends CorrectionHelper {

    private ExportHelper(Activity activity) {
        super(activity);
    }

    public static ExportHelper create(Activity activity) {
        return new ExportHelper(activity);
    }

    /**
     * A null answer shows nothing; otherwise the server message is passed with a success or
     * failure text chosen by isSuccess.
     */
    public void handleDownloadResult(CorrectionBean bean) {
        if (bean != null) {
            ToastMgr.builder.show(bean.getMessage(), bean.isSuccess() ? "导出成功" : "导出失败");
        }
    }
}
