/*
 * Shows a non-cancelable dialog whose positive button opens this app's details page in system
 * settings, started for a result from the hosting Activity or Fragment. The Builder collects
 * texts, listener and request code, fills in defaults in create and hands them to the private
 * constructor; the static helpers chain these steps with only a message and request code. The
 * negative button runs the given listener, or just dismisses the dialog.
 */
package com.renrevex.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class SettingsDialog implements DialogInterface.OnClickListener {
  private final String title;
  private final String message;
  private final String positiveText;
  private final String negativeText;
  /**
   * An Activity, a support Fragment or a platform Fragment, set by whichever Builder constructor
   * was used; it picks which startActivityForResult runs.
   */
  private Object host;
  /**
   * Stays -1 unless a non-negative code was set; startForResult passes it to
   * startActivityForResult as is.
   */
  private int requestCode;
  private Context context;
  private DialogInterface.OnClickListener negativeListener;

  public static void showForResult2(@NonNull android.support.v4.app.Fragment fragment, int requestCode,
      String message) {
    new Builder(fragment, message).setRequestCode(requestCode).create().show();
  }

  public static void showForResult(@NonNull Fragment fragment, int requestCode, String message) {
    new Builder(fragment, message).setRequestCode(requestCode).create().show();
  }

  public static void show(@NonNull Activity activity, String message) {
    new Builder(activity, message).create().show();
  }

  public static void showForResult(@NonNull Activity activity, int requestCode, String message) {
    new Builder(activity, message).setRequestCode(requestCode).create().show();
  }

  /**
   * The dialog is shown inside createDialog, and the returned instance is not kept.
   */
  public void show() {
    createDialog();
  }

  AlertDialog createDialog() {
    // The dialog is built from title, message, a positive button wired to this class, and the
    // negative button with its listener.
    return new AlertDialog.Builder(context).setCancelable(false).setTitle(title).setMessage(message)
        .setPositiveButton(positiveText, this).setNegativeButton(negativeText, negativeListener).show();
  }

  /**
   * Any positive click opens the settings screen; the data URI has the "package" scheme with this
   * context's package name as its specific part.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
    intent.setData(uri);
    startForResult(intent);
  }

  /**
   * Activity is checked first; a host of none of the three types starts nothing.
   */
  private void startForResult(Intent intent) {
    if (host instanceof Activity) {
      ((Activity) host).startActivityForResult(intent, requestCode);
    } else if (host instanceof android.support.v4.app.Fragment) {
      ((android.support.v4.app.Fragment) host).startActivityForResult(intent, requestCode);
    } else if (host instanceof Fragment) {
      ((Fragment) host).startActivityForResult(intent, requestCode);
    }
  }

  /**
   * Only reached through Builder.create, so the strings have already had defaults applied.
   */
  private SettingsDialog(@NonNull Object host, @NonNull Context context, @Nullable String rationale,
      @Nullable String title, @Nullable String positiveButtonText, @Nullable String negativeButtonText,
      @Nullable DialogInterface.OnClickListener listener, int requestCode) {
    this.host = host;
    this.context = context;
    message = rationale;
    this.title = title;
    positiveText = positiveButtonText;
    negativeText = negativeButtonText;
    // Without a listener the negative button only closes the dialog.
    if (listener == null) {
      negativeListener = new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      };
    } else {
      negativeListener = listener;
    }
    this.requestCode = requestCode;
  }

  public static class Builder {
    private Object host;
    private Context context;
    private String message;
    private String title;
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    /**
     * -1 unless set to a non-negative value; applyDefaults forces negatives back to -1.
     */
    private int requestCode = -1;

    public Builder(@NonNull Activity activity, @NonNull String message) {
      host = activity;
      context = activity;
      this.message = message;
    }

    public Builder(@NonNull android.support.v4.app.Fragment fragment, @NonNull String message) {
      host = fragment;
      // Support fragments take their context from getContext, which is null while the fragment is
      // detached; the Res setters and the dialog need a non-null context.
      context = fragment.getContext();
      this.message = message;
    }

    /**
     * No message here; applyDefaults supplies one unless a setter gives it.
     */
    public Builder(@NonNull android.support.v4.app.Fragment fragment) {
      host = fragment;
      context = fragment.getContext();
    }

    public Builder(@NonNull Fragment fragment, @NonNull String message) {
      host = fragment;
      // Platform fragments use their activity as the context.
      context = fragment.getActivity();
      this.message = message;
    }

    public Builder(@NonNull Fragment fragment) {
      host = fragment;
      context = fragment.getActivity();
    }

    public Builder(@NonNull Activity activity) {
      host = activity;
      context = activity;
    }

    public Builder setNegativeTextRes(@StringRes int negativeText) {
      this.negativeText = context.getString(negativeText);
      return this;
    }

    public Builder setNegativeText(String negativeText) {
      this.negativeText = negativeText;
      return this;
    }

    public Builder setPositiveTextRes(@StringRes int positiveText) {
      this.positiveText = context.getString(positiveText);
      return this;
    }

    public Builder setPositiveText(String positiveText) {
      this.positiveText = positiveText;
      return this;
    }

    public Builder setMessageRes(@StringRes int message) {
      this.message = context.getString(message);
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setTitleRes(@StringRes int title) {
      this.title = context.getString(title);
      return this;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * Sets text and listener together; a null listener falls back to dismiss in the dialog's
     * constructor.
     */
    public Builder setNegativeButton(String negative, DialogInterface.OnClickListener listener) {
      this.negativeText = negative;
      this.negativeListener = listener;
      return this;
    }

    public Builder setRequestCode(int requestCode) {
      this.requestCode = requestCode;
      return this;
    }

    private void applyDefaults() {
      // TextUtils.isEmpty treats null and "" alike, so either gets the default text.
      this.message = TextUtils.isEmpty(this.message) ? "点击确定去设置界面设置权限" : this.message;
      this.title = TextUtils.isEmpty(this.title) ? "设置" : this.title;
      this.positiveText = TextUtils.isEmpty(this.positiveText) ? "确定" : this.positiveText;
      this.negativeText = TextUtils.isEmpty(this.negativeText) ? "取消" : this.negativeText;
      // Any negative code becomes -1, so -5 becomes -1, while 0 and up pass through.
      this.requestCode = this.requestCode >= 0 ? this.requestCode : -1;
    }

    /**
     * applyDefaults writes into the Builder's own fields, so a later create sees the filled-in
     * values.
     */
    public SettingsDialog create() {
      this.applyDefaults();
      return new SettingsDialog(this.host, this.context, this.message, this.title, this.positiveText,
          this.negativeText, this.negativeListener, this.requestCode);
    }
  }
}
