/*
 * Gathers, under one class per kind, the resource numbers the camera library's classes use, each
 * read from the app's R class; nested classes layout, id and drawable mirror R's names, while
 * AnimRes and StyleableRes hold R.anim and R.styleable entries. Renaming or removing a resource in
 * the app means changing the matching line here.
 */
package com.renrevex.android.dxcamera;

import com.prinotix.turn.R;

/**
 * The resources of the camera library, named as its classes use them.
 */
public final class ResourceIds {
    /**
     * Private, so the holder is never instantiated; only its static constants are used.
     */
    private ResourceIds() {
    }

    public static final class layout {
        public static final int activity_d_x_auto_camera = R.layout.activity_d_x_auto_camera;
        public static final int activity_d_x_camera = R.layout.activity_d_x_camera;
    }

    public static final class id {
        public static final int bottom = R.id.bottom;
        public static final int btn_camera_area = R.id.btn_camera_area;
        public static final int btn_chose_photo_area = R.id.btn_chose_photo_area;
        public static final int btn_close_area = R.id.btn_close_area;
        public static final int btn_flash_area = R.id.btn_flash_area;
        public static final int camera_content = R.id.camera_content;
        public static final int camera_view = R.id.camera_view;
        public static final int iv_chose_photo = R.id.iv_chose_photo;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_flash = R.id.iv_flash;
        public static final int touch_view = R.id.touch_view;
        public static final int tv1 = R.id.tv1;
        public static final int tv2 = R.id.tv2;
        public static final int tv_hint1 = R.id.tv_hint1;
        public static final int view_hor = R.id.view_hor;
    }

    public static final class drawable {
        public static final int dxh_camera_flash_off = R.drawable.dxh_camera_flash_off;
        public static final int dxh_camera_flash_on = R.drawable.dxh_camera_flash_on;
    }

    public static final class AnimRes {
        public static final int dxh_camera_focusview_show = R.anim.dxh_camera_focusview_show;
    }

    /**
     * The dxhcamera_ names refer to the lftcamera_ entries of R.styleable: the array lists the
     * FocusImageView's attributes, and each int below is an index into that array, as read from
     * the TypedArray that obtainStyledAttributes returns.
     */
    public static final class StyleableRes {
        public static final int[] dxhcamera_FocusImageView = R.styleable.lftcamera_FocusImageView;
        public static final int dxhcamera_FocusImageView_lft_focus_fail_id = R.styleable.lftcamera_FocusImageView_lft_focus_fail_id;
        public static final int dxhcamera_FocusImageView_lft_focus_focusing_id = R.styleable.lftcamera_FocusImageView_lft_focus_focusing_id;
        public static final int dxhcamera_FocusImageView_lft_focus_success_id = R.styleable.lftcamera_FocusImageView_lft_focus_success_id;
    }
}
