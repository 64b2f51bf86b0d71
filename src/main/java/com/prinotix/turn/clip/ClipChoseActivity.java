/*
 * Lets the user take a photo or pick one from the gallery, then sends the image's file path on
 * according to a clip type read from the launching intent. The type can be TYPE_CLIP_IMAGE for
 * ClipImageActivity, TYPE_NOTE_CROP for NoteImageCropActivity, or TYPE_RETURN_PATH to hand the
 * path straight back. onCreate reads the type. Each click handler asks for storage or camera
 * permission before it opens the picker or the camera. onActivityResult turns the album Uri or the
 * fixed capture file into a path, and dispatchResult picks the next step. A crop screen reports
 * back under requestCrop, and finishWithResult then returns the path under KEY_IMAGE_PATH with
 * RESULT_OK.
 */
package com.prinotix.turn.clip;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import common.file.uri.compat.FileUriCompat;

import com.renrevex.android.commondir.CommonDirManager;
import com.renrevex.camarelibs.NoteImageCropActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.BaseParentActivity;
import com.prinotix.turn.R;

import java.io.File;
import java.io.FileNotFoundException;

import rx.functions.Action1;

public class ClipChoseActivity extends BaseParentActivity {

    /**
     * Key under which the final path goes back to the caller for every clip type. It is also the
     * key used to pass the path into NoteImageCropActivity.
     */
    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";
    /**
     * Read by readClipType. A missing extra falls back to TYPE_CLIP_IMAGE.
     */
    public static final String KEY_CLIP_TYPE = "lft_clip_type";
    /**
     * The three values dispatchResult and finishWithResult switch on. Any other value matches no
     * case in dispatchResult, so nothing is started.
     */
    public static final int TYPE_CLIP_IMAGE = 1024;
    public static final int TYPE_NOTE_CROP = 1025;
    public static final int TYPE_RETURN_PATH = 1026;


    /**
     * Request codes that onActivityResult uses to tell the gallery, camera and crop results apart.
     */
    private final int requestAlbum = 1;
    private final int requestCapture = 2;
    private final int requestCrop = 3;

    private int clipType = TYPE_CLIP_IMAGE;


    /**
     * Called before capture so the camera writes into a fresh file at the fixed path.
     */
    private void deleteIfExists(String path) {
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
    }


    private String getPathFromUri(Uri uri) throws FileNotFoundException {

        ContentResolver cr = getContentResolver();


        Cursor cursor = cr.query(uri,
                null, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(1);

        return path;
    }

    /**
     * Fixed file the camera writes into. onActivityResult rebuilds this same path for
     * requestCapture, so both calls must produce the same string.
     */
    public static String getCrop1Path(Context context) {
        String path = CommonDirManager.getInstance().getAvailableCacheDir("lftcroptmp").getDirFile().getAbsolutePath() + "crop1.jpg";

        return path;
    }

    /**
     * Output path that ClipImageActivity writes the cropped JPEG to.
     */
    public static String getCropPath(Context context) {
        String path = CommonDirManager.getInstance().getAvailableCacheDir("lftcroptmp").getDirFile().getAbsolutePath() + "crop.jpg";

        return path;
    }


    /**
     * Turns a Uri into a file path. A Uri with no scheme or a file scheme gives its path part. A
     * content Uri gives the MediaStore DATA column from the first row. Any other scheme, a null
     * cursor, an empty result or a missing column gives null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) return null;
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }


    private void readClipType() {
        Intent intent = getIntent();
        if (intent != null) {
            clipType = intent.getIntExtra(KEY_CLIP_TYPE, TYPE_CLIP_IMAGE);
        }
    }


    /**
     * ClipImageActivity puts the path under "crop_image_path", which is the default key here. The
     * other two types carry it under KEY_IMAGE_PATH. In both cases the path is copied to
     * KEY_IMAGE_PATH, so the caller reads a single key, and the incoming intent itself becomes the
     * result.
     */
    private void finishWithResult(Intent data) {
        Intent intent = data;
        String pathKey = "crop_image_path";
        if (clipType == TYPE_NOTE_CROP) {
            pathKey = KEY_IMAGE_PATH;
        } else if (clipType == TYPE_RETURN_PATH) {
            pathKey = KEY_IMAGE_PATH;
        }
        // For TYPE_RETURN_PATH, dispatchResult has already stored the path under KEY_IMAGE_PATH,
        // so this reads it back unchanged.
        String path = intent.getStringExtra(pathKey);
        intent.putExtra(KEY_IMAGE_PATH, path);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * The chosen image comes back under requestAlbum as data.getData().
     */
    private void pickImageFromAlbum() {
        Intent pickIntent = new Intent();
        pickIntent.setAction(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        // 启动图片选择器
        UIUtils.startLFTActivityForResult(this, pickIntent, requestAlbum);
    }

    private void captureImage() {
        String path = getCrop1Path(this);
        if (path.length() > 0) {
            deleteIfExists(path);
            // The camera gets a Uri for the file from FileUriCompat, not the raw path, through
            // EXTRA_OUTPUT.
            Uri imageUri = FileUriCompat.getUriForFile(this, new File(path));
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            UIUtils.startLFTActivityForResult(this, intentCamera, requestCapture);
        }

    }

    /**
     * Picks the next step from clipType. The two crop types open another screen that reports back
     * under requestCrop. TYPE_RETURN_PATH finishes at once.
     */
    private void dispatchResult(String path) {
        switch (clipType) {
            case TYPE_CLIP_IMAGE:
                startClipImage(path);
                break;
            case TYPE_NOTE_CROP:
                startNoteCrop(path);
                break;
            case TYPE_RETURN_PATH:
                Intent intent = new Intent();
                intent.putExtra(ClipChoseActivity.KEY_IMAGE_PATH, path);
                finishWithResult(intent);
                break;
        }
    }

    private void startClipImage(String path) {
        ClipImageActivity.start(this, path, requestCrop);
    }

    private void startNoteCrop(String path) {
        Intent intent = new Intent(this, NoteImageCropActivity.class);
        intent.putExtra(ClipChoseActivity.KEY_IMAGE_PATH, path);
        UIUtils.startLFTActivityForResult(this, intent, requestCrop);
    }


    /**
     * A null scheme makes getScheme().equals throw, and the catch turns that into null. Content
     * Uris go through getRealFilePath.
     */
    public String getFilePath(Uri uri) {
        try {
            if (uri.getScheme().equals("file")) {
                return uri.getPath();
            } else {
                return ClipChoseActivity.getRealFilePath(this, uri);
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel or any failed result, nothing is dispatched and this screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case requestAlbum: {
                // The path may be null if the Uri could not be resolved. It is passed on as is.
                dispatchResult(getFilePath(data.getData()));
            }
            break;
            case requestCapture:
                // The camera's result intent is ignored, and the image is read from the path given
                // to it in captureImage.
                String crop1Path = getCrop1Path(this);
                dispatchResult(crop1Path);
                break;
            case requestCrop:
                // The crop screen's intent carries the path that finishWithResult pulls out.
                finishWithResult(data);
                break;
        }
    }

    public void onClickAlbum(View v) {
        // The callback gets whether storage access was granted. The gallery opens only when it is
        // true.
        grantStorage(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    pickImageFromAlbum();
                }
            }
        });
    }

    public void onClickCapture(View v) {
        // The camera opens only when camera permission is granted.
        grantCamera(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    captureImage();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_clip_chose_main);
        // clipType has to be set here, before any result arrives, because dispatchResult and
        // finishWithResult branch on it.
        readClipType();
    }
}
