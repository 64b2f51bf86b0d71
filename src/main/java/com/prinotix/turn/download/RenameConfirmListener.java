/*
 * Handles the confirm button of a rename dialog built around an EditText. Empty input shows a
 * toast and renames nothing; any other text goes, as typed, to DownloadTaskActivity.renameTask for
 * the held task, which keeps the old extension.
 */
package com.prinotix.turn.download;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.DownloadTaskBean;

class RenameConfirmListener implements DialogInterface.OnClickListener{
    final DownloadTaskActivity activity;
    final EditText editText;
    final DownloadTaskBean bean;

    RenameConfirmListener(DownloadTaskActivity activity, EditText editText, DownloadTaskBean bean){
        this.activity = activity;
        this.editText = editText;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String newName = editText.getText().toString();
        if(TextUtils.isEmpty(newName)){
            UIUtils.toast("请输入新名称");
            return;
        }
        activity.renameTask(bean,newName);
    }
}
