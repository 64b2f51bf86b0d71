/*
 * Handles the result of an autofocus request started by Preview. It records the outcome and
 * completion time in the preview's shared focus fields and asks the hosting LftCamareActivity to
 * show focus feedback. On failure it draws a centered focus marker and asks the camera to focus
 * once more through FocusRetryCallback. After a finished attempt it sets the focus state to done,
 * marks the preview as successfully focused when asked, and puts back a flash mode saved in
 * set_flash_after_autofocus.
 */
package com.renrevex.camarelibs.view;

import android.graphics.Point;
import android.hardware.Camera;

import com.renrevex.camarelibs.LftCamareActivity;

/**
 * Built once per request by Preview.tryAutoFocus; the two flags stay fixed for that request and
 * FocusRetryCallback reads them again if a retry happens.
 */
class FocusCallback implements Camera.AutoFocusCallback {
    final Preview preview;
    final boolean markFocused;
    final boolean restoreFlash;

    FocusCallback(Preview preview, boolean markFocused, boolean restoreFlash) {
        this.preview = preview;
        this.markFocused = markFocused;
        this.restoreFlash = restoreFlash;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {


        // 1: focus succeeded, 2: focus failed
        preview.focus_success = success ? 1 : 2;
        // Stamped before any branch, so a retry's successfully_focused_time reuses this first
        // attempt's time.
        preview.focus_complete_time = System.currentTimeMillis();

        // The preview's context is cast, so the preview must be hosted by LftCamareActivity.
        LftCamareActivity activity = ((LftCamareActivity) preview.getContext());
        if(!success){
            activity.showFocusDone();
            // The retry shows its marker at the screen center, e.g. 540,960 on a 1080x1920 screen.
            activity.startFocusAt(new Point(preview.mScreenWidth / 2, preview.mScreenHeight / 2));

            // retry focusing once
            final Camera.AutoFocusCallback acf_callback = new FocusRetryCallback(this, activity);

            // If autoFocus throws, the retry callback is invoked directly with failure, so the UI
            // and focus state still reach the done state.
            try {
                camera.autoFocus(acf_callback);
            }
            catch(RuntimeException e) {
                acf_callback.onAutoFocus(false, camera);
                e.printStackTrace();
            }
            // Returning here leaves the done state, the focused flag and the flash restore to
            // FocusRetryCallback.
            return;
        }else if(success){
            activity.showFocusSuccess();
        }else {
            activity.showFocusFailed();
        }

        // 3: focus done
        preview.focus_success = 3;

        if(markFocused && success) {

            preview.successfully_focused = true;

            preview.successfully_focused_time = preview.focus_complete_time;
        }

        // restore the flash mode that was switched off for autofocus
        if(restoreFlash && preview.set_flash_after_autofocus.length() > 0) {

            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(preview.set_flash_after_autofocus);

            // Cleared before writing, so a second restore finds an empty string and skips.
            preview.set_flash_after_autofocus = "";
            camera.setParameters(parameters);
        }

    }
}
