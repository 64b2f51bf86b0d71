/*
 * Handles the second and last autofocus attempt that FocusCallback starts after a failure. It
 * reaches the preview and the request flags through the FocusCallback that created it. It shows
 * success or failure feedback and sets the focus state to done. It then applies the same
 * focused-flag and flash-restore steps, without starting any further retry.
 */
package com.renrevex.camarelibs.view;

import android.hardware.Camera;

import com.renrevex.camarelibs.LftCamareActivity;

class FocusRetryCallback implements Camera.AutoFocusCallback {

    final FocusCallback focusCallback;
    final LftCamareActivity activity;

    FocusRetryCallback(FocusCallback focusCallback, LftCamareActivity activity) {
        this.focusCallback = focusCallback;
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // 1: focus succeeded, 2: focus failed
        focusCallback.preview.focus_success = success ? 1 : 2;
        if(success){
            activity.showFocusSuccess();
        }else{
            activity.showFocusFailed();
        }
        // 3: focus done
        focusCallback.preview.focus_success = 3;
        if(focusCallback.markFocused && success) {

            focusCallback.preview.successfully_focused = true;

            // This callback never updates focus_complete_time, so the time recorded by the first
            // attempt is used.
            focusCallback.preview.successfully_focused_time = focusCallback.preview.focus_complete_time;
        }

        // restore the flash mode that was switched off for autofocus
        if(focusCallback.restoreFlash && focusCallback.preview.set_flash_after_autofocus.length() > 0) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(focusCallback.preview.set_flash_after_autofocus);
            focusCallback.preview.set_flash_after_autofocus = "";
            camera.setParameters(parameters);
        }
    }
}
