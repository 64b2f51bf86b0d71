/*
 * Shows ExportSettingsDialog over this screen and sends what was chosen back to the screen that
 * opened it. The two boolean extras decide how the dialog is set up. Confirming packs the dialog's
 * values into a WorkBean and returns it. Cancelling just finishes, so the caller gets
 * RESULT_CANCELED and no data.
 */
package com.lorvaro.wedgit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prinotix.data.dto.WorkBean;

/**
 * 提分/导出设置页：透明页面上显示ExportSettingsDialog，确定后以KEY_WORK_BEAN返回所选设置，关闭即取消。
 */
public class WorkPageActivity extends Activity {

    /**
     * Extras read in onCreate; a missing extra counts as false.
     */
    public static final String KEY_SHOW_TYPE = "KEY_SHOW_TYPE";
    public static final String KEY_HAS_NEXT_STEP = "KEY_HAS_NEXT_STEP";
    public static final String KEY_WORK_BEAN = "KEY_WORK_BEAN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ExportSettingsDialog settings = ExportSettingsDialog.newInstance(this);
        settings.setListener(new ExportSettingsDialog.OnExportListener() {
            @Override
            public void onConfirm() {
                // The names do not line up: the export type goes into subjectId, the ctb type into
                // exportType, and the switch state into exportFormat, so change both sides
                // together.
                WorkBean workBean = new WorkBean();
                workBean.setSubjectId(settings.getExportType());
                workBean.setStartTime(settings.getStartDate());
                workBean.setEndTime(settings.getEndDate());
                workBean.setOrderType(settings.getOrder());
                workBean.setExportType(settings.getCtbType());
                workBean.setExportFormat(settings.getSwitchState());
                Intent data = new Intent();
                data.putExtra(KEY_WORK_BEAN, workBean);
                // Only this path sets RESULT_OK; a caller should read KEY_WORK_BEAN only when it
                // gets that code.
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        // Both values are read from the launching intent and default to false, so a plain launch
        // with no extras gets the dialog's both-false setup.
        settings.setRangeStateDialog(getIntent().getBooleanExtra(KEY_SHOW_TYPE, false),
                getIntent().getBooleanExtra(KEY_HAS_NEXT_STEP, false));
    }
}
