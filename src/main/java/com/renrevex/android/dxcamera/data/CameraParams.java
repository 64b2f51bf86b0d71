package com.renrevex.android.dxcamera.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.renrevex.android.dxcamera.DXCameraActivity;

import java.io.File;

/**
 * What the homework camera (DXCameraActivity) is opened with, under the extra "key_name": JPEG
 * quality, the texts it shows (folder, suffix, file name), and the file the photo is saved to.
 * The screen answers with the saved path under "key_img_result".
 */
public class CameraParams implements Parcelable {
    /**
     * The camera reads its parameters back under this same key.
     */
    public static final String KEY_NAME = "key_name";
    public static final String KEY_IMG_RESULT = "key_img_result";

    /**
     * The default of 100 is the top of the JPEG quality range 0..100.
     */
    private int quality = 100;
    private String folder = "";
    private String suffix = "";
    private String fileName = "";
    private String imagePath = "";
    private int degrees = 0;
    private int flag = 0;

    public static CameraParams newInstance() {
        return new CameraParams();
    }

    /**
     * The constructor is private, so instances come from newInstance or CREATOR.
     */
    private CameraParams() {
    }

    /** The saved photo's path from the camera's answer, or null. */
    public static String getImageResult(Intent data) {
        // A null Intent gives null instead of throwing.
        return data == null ? null : data.getStringExtra(KEY_IMG_RESULT);
    }

    /** Opens the camera; the photo goes to a new file in the activity's cache folder "dxcamera". */
    public void startForResult(Activity activity, int requestCode) {
        File dir = new File(activity.getCacheDir(), "dxcamera");
        dir.mkdirs();
        // The file is named by the current time in milliseconds, so each launch gets a new file.
        // Any earlier imagePath is replaced.
        imagePath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(activity, DXCameraActivity.class);
        // The extra is parcelled, so the camera works on its own copy. Setters called after this
        // point do not reach it.
        intent.putExtra(KEY_NAME, this);
        activity.startActivityForResult(intent, requestCode);
    }

    public CameraParams setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public CameraParams setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public CameraParams setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public int getQuality() {
        return quality;
    }

    public String getFolder() {
        return folder;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getDegrees() {
        return degrees;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match createFromParcel field for field. A new field goes in at the same
        // place in both.
        dest.writeInt(quality);
        dest.writeString(folder);
        dest.writeString(suffix);
        dest.writeString(fileName);
        dest.writeString(imagePath);
        dest.writeInt(degrees);
        dest.writeInt(flag);
    }

    public static final Creator<CameraParams> CREATOR = new Creator<CameraParams>() {
        @Override
        public CameraParams createFromParcel(Parcel in) {
            CameraParams params = new CameraParams();
            params.quality = in.readInt();
            // readString gives null where null was written, for example after a setter was passed
            // null.
            params.folder = in.readString();
            params.suffix = in.readString();
            params.fileName = in.readString();
            params.imagePath = in.readString();
            params.degrees = in.readInt();
            params.flag = in.readInt();
            return params;
        }

        @Override
        public CameraParams[] newArray(int size) {
            return new CameraParams[size];
        }
    };
}
