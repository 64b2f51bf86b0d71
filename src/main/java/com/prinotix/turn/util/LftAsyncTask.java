/*
 * Wraps AsyncTask so subclasses write four hooks while this class handles a network check, a
 * loading dialog and cancellation. onPreExecute checks connectivity, shows the dialog and calls
 * onLftPreExecute; with no network it calls onStop and cancels instead. doInBackground delegates
 * to doLftInBackground. onPostExecute dismisses the dialog and calls onLftPostExecute unless the
 * task was cancelled, and onCancelled also dismisses it. The flags must be set before execute to
 * affect onPreExecute.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.UIUtils;

public abstract class LftAsyncTask<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {
    private Context mContext;
    private boolean mIsShowProgressDlg = true;
    private boolean mIsCheckNetwork = true;
    private boolean isShowNotNetHint = true;
    private LoadingDialog2 mLftProgressDlg;
    /**
     * Self reference used by the dismiss listener from progressCanCancel and then set to null, so
     * one dismissal cancels the task at most once.
     */
    private LftAsyncTask mLftAsyncTask;

    public LftAsyncTask(Context context) {
        this.mContext = context;
        mLftProgressDlg = new LoadingDialog2(context);
        mLftAsyncTask = this;
    }

    /**
     * Only a RUNNING task is cancelled, with interruption; PENDING and FINISHED tasks are left as
     * they are.
     */
    public void forceCancel() {
        if (getStatus() == AsyncTask.Status.RUNNING) {
            cancel(true);
        }
    }

    /**
     * Same check for any AsyncTask, and it accepts null.
     */
    public static void forceCancel(AsyncTask LftAsyncTask) {
        if (LftAsyncTask != null && LftAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            LftAsyncTask.cancel(true);
        }
    }

    public LoadingDialog2 getLftProgressDlg() {
        return mLftProgressDlg;
    }

    public void isCheckNetwork(boolean mIsCheckNetwork) {
        this.mIsCheckNetwork = mIsCheckNetwork;
    }

    public boolean isShowNotNetHint() {
        return isShowNotNetHint;
    }

    public void isShowProgressDlg(boolean isShowProDlg) {
        this.mIsShowProgressDlg = isShowProDlg;
    }

    public void setShowNotNetHint(boolean isShowNotNetHint) {
        this.isShowNotNetHint = isShowNotNetHint;
    }

    @Override
    protected Result doInBackground(Params... params) {
        Result result = null;
        result = doLftInBackground(params);

        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (mIsShowProgressDlg) {
            if (mLftProgressDlg.isShowing()) {
                mLftProgressDlg.dismiss();

            }

        }
        // The dialog is dismissed first so it closes even for a cancelled task, which then skips
        // onLftPostExecute.
        if (isCancelled()) {
            return;
        }
        onLftPostExecute(result);

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (mIsShowProgressDlg && mLftProgressDlg.isShowing()) {
            mLftProgressDlg.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mIsCheckNetwork) {
            boolean isNetConnected = UIUtils.isConnectInternet(mContext);

            if (isNetConnected) {
                if (mIsShowProgressDlg) {
                    mLftProgressDlg.show();
                }
                onLftPreExecute();
            } else {
                // On this path onLftPreExecute is skipped; cancel(true) marks the task cancelled,
                // so AsyncTask sends completion to onCancelled and onLftPostExecute is never
                // reached.
                if (this.isShowNotNetHint) {
                    UIUtils.toastCheckNetwork();
                }
                onStop();
                cancel(true);
            }

        } else {
            if (mIsShowProgressDlg) {
                mLftProgressDlg.show();
            }
            onLftPreExecute();
        }

    }

    /**
     * Makes the dialog dismissable by the user, and a dismissal while the task is RUNNING cancels
     * the task.
     */
    public void progressCanCancel() {
        if (mLftProgressDlg != null) {
            mLftProgressDlg.setCancelable(true);
            mLftProgressDlg.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mLftAsyncTask != null && mLftAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                        mLftAsyncTask.forceCancel();
                        mLftAsyncTask = null;
                    }
                }
            });
        }
    }

    protected abstract Result doLftInBackground(Params... params);

    protected abstract void onLftPostExecute(Result result);// 如正常运行后的操作

    protected abstract void onLftPreExecute();

    protected abstract void onStop();// 没网络时候的操作

}
