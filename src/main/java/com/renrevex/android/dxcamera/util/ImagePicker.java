package com.renrevex.android.dxcamera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrevex.camarelibs.image.MediaUtils;

/**
 * Picks a photo from the gallery and reads the picked file's path.
 */
public class ImagePicker {

    public static void pickPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Any image type is accepted. The gallery answers with a content: Uri in data.
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** The file path of the picked photo, or null. */
    public static String getPickedPath(Context context, Intent data) {
        // data has to be non-null. A result Intent with no Uri gives null.
        return data.getData() == null ? null : MediaUtils.getPathFromUri(context, data.getData());
    }
}
