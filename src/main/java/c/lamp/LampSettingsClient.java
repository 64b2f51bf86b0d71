/*
 * Sends lamp settings requests through SkySchoolCloudSdk and turns each asynchronous SDK reply
 * into an RxJava Observable. Every public request builds an SDK model addressed to the stored
 * user's Qid with DEFAULT_TIMEOUT and hands it to execute. Execute runs the build-and-send step on
 * an io thread, shows and closes the optional LoadingDialog, and delivers a Result to the caller's
 * ResultCallback. The four sound methods share sendSoundVolume, and restoreDefaults2 delegates to
 * factoryReset. Failures never reach the callback; they surface as a toast.
 */
package c.lamp;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.util.ToastMgr;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelAccompanyPrompt;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelDeviceParm;
import com.raltania.schoolcloud.model.RequestModel;
import com.raltania.schoolcloud.model.RestoreDefaults.SLOpenModelRestoreDefaults;
import com.raltania.schoolcloud.model.audio.SLOpenModelAudioSoundVolume;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <ul>
 * <li>设备设置闹钟及定额复习</li>
 * <li>语音音量配置</li>
 * <li>恢复出厂设置</li>
 * </ul>
 */
public class LampSettingsClient implements LampSettingsApi {
    private static final String TAG = "JaltaVanLampApi";
    /**
     * Applied as the request timeout of every model built here.
     */
    private static final int DEFAULT_TIMEOUT = 30000000;
    private boolean showLoading = true;
    private boolean subscribeOnIo = true;
    /**
     * Read once when the client is built. Every request uses its Qid as the destination id, so an
     * existing client does not see a later change of user.
     */
    private UserInfo userInfo= DataAccessDao.getInstance().getUserInfo();
    private LoadingDialog loadingDialog;
    /**
     * The dialog may be null, in which case execute skips every show and close.
     */
    public LampSettingsClient(LoadingDialog loadingDialog, boolean showLoading,boolean subscribeOnIo) {
        this.loadingDialog = loadingDialog;
        this.showLoading = showLoading;
        this.subscribeOnIo=subscribeOnIo;
    }

    /**
     * Connects a source to the callback. Because of subscribeOn, source.subscribe runs on an io
     * thread. onNext and onError arrive on the main thread when subscribeOnIo is true and stay on
     * an io thread when it is false.
     */
    private <RespData> void execute(ObservableOnSubscribe<RespData> source, final ResultCallback<RespData> callback) {
      Observable.create(source)
                .observeOn(subscribeOnIo? AndroidSchedulers.mainThread():Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RespData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Called before the source runs, so the dialog is up while the SDK request
                        // is in flight.
                        if (loadingDialog != null)
                            loadingDialog.show();
                    }

                    @Override
                    public void onNext(@NonNull RespData response) {
                        // Only successful replies reach the callback, and the dialog is closed
                        // first.
                        if (loadingDialog != null) loadingDialog.close();
                        callback.onResult(response);
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (loadingDialog != null) loadingDialog.close();
                        // A failure shows the Throwable's message as a toast, such as 配置失败 from
                        // the sound, prompt and parameter requests, and the ResultCallback is not
                        // called.
                        ToastMgr.builder.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * <pre>
     * 创建默认实现
     *
     * 在IO线程操作耗时
     *
     * </pre>
     */
    public static LampSettingsClient createDefault() {
        // No dialog, and results arrive on the main thread.
        return new LampSettingsClient(null, true,true);
    }

    /**
     * <pre>
     * 使用传入的加载框
     *
     * </pre>
     *
     * @param loadActivity 用于显示加载框
     */
    public static LampSettingsClient withDialog(LoadingDialog loadActivity) {
        // Uses the caller's dialog, shown on subscribe and closed on the first reply or error.
        return new LampSettingsClient(loadActivity, true,true);
    }

    /**
     * <pre>
     * 创建不带加载框的实例
     *
     * </pre>
     */
    public static LampSettingsClient withLoading(boolean loading) {
        // Passes no dialog, so execute shows nothing; the flag is stored in showLoading.
        return new LampSettingsClient(null, loading,true);
    }

    /**
     * Shared by the four sound methods: name picks the channel and type is the action. Action 0
     * sets the volume; action 1 is used by the enable methods, whose volume argument is ignored.
     * For example, setLiveVolume(40) sends name Live, action 0 and volume 40, while
     * enableTipsSound sends Tips and action 1 with no volume set.
     */
    private void sendSoundVolume(final String name, final int type, final int volume, final ResultCallback<Result<Integer>> callback) {
        execute(new ObservableOnSubscribe<Result<Integer>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Result<Integer>> emitter) throws Exception {
                SLOpenModelAudioSoundVolume slOpenModelBase = new SLOpenModelAudioSoundVolume();
                slOpenModelBase.setDstUid(userInfo.getQid());

                slOpenModelBase.setSoundName(name);
                slOpenModelBase.setSoundAction(type);
                if (type == 0) {
                    slOpenModelBase.setSoundVolume(volume);
                    String tag = volume + "=================";
                }
                slOpenModelBase.setRequestTimeout(DEFAULT_TIMEOUT);
                // The SDK answers through responseStatus, where status 0 is success and any other
                // value becomes an error on the emitter.
                SkySchoolCloudSdk.Instance().soundVolumeRequest(slOpenModelBase, null, new ResponseCallback<SLOpenModelAudioSoundVolume>() {

                    @Override
                    public void responseStatus(int error, String message, SLOpenModelAudioSoundVolume module) {
                        String tag = "code " + error + " msg: " + message;
                        // On status 0 the Result carries the volume reported back in the response
                        // model.
                        if (error == 0) {
                            emitter.onNext(Result.create().setSuccess(true).setValue(module.getSoundVolume()));
                        } else {
                            emitter.onError(new Throwable("配置失败"));
                        }
                    }
                });
            }}, callback);
    }


    @Override
    public void setAccompanyPrompt(final int enable, final ResultCallback<Result<Integer>> callback) {

        execute(new ObservableOnSubscribe<Result<Integer>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Result<Integer>> emitter) throws Exception {

                SLOpenModelAccompanyPrompt slOpenModelBase = new SLOpenModelAccompanyPrompt();
                slOpenModelBase.setSettingEnable(enable);
                slOpenModelBase.setDstUid(userInfo.getQid());
                slOpenModelBase.setRequestTimeout(DEFAULT_TIMEOUT);
                SkySchoolCloudSdk.Instance().setHomeWorkAccompanyPromptRequest(slOpenModelBase, null, new ResponseCallback<SLOpenModelAccompanyPrompt>() {

                    @Override
                    public void responseStatus(int error, String message, SLOpenModelAccompanyPrompt module) {
                        String tag = "code " + error + " msg: " + message;
                        if (error == 0) {
                            // The value is the status code, which is always 0 on this branch.
                            emitter.onNext(Result.create().setSuccess(true).setValue(error));
                        } else {
                            emitter.onError(new Throwable("配置失败"));
                        }
                    }
                });
            }}, callback);
    }


    /**
     * Sends the same request as factoryReset.
     */
    @Override
    public void restoreDefaults2(final ResultCallback<Result<Integer>> callback) {
        factoryReset(callback);
    }


    @Override
    public void enableLiveSound(final ResultCallback<Result<Integer>> callback) {
        sendSoundVolume("Live", 1, 0, callback);
    }

    @Override
    public void setLiveVolume(int volume, final ResultCallback<Result<Integer>> callback) {
        sendSoundVolume("Live", 0, volume, callback);
    }

    @Override
    public void enableTipsSound(final ResultCallback<Result<Integer>> callback) {
        sendSoundVolume("Tips", 1, 0, callback);
    }

    @Override
    public void setTipsVolume(int value, ResultCallback<Result<Integer>> callback) {
        sendSoundVolume("Tips", 0, value, callback);
    }


    /**
     * Takes a raw ResultCallback. Of the returned device parameters, only the accompany prompt
     * enable flag is passed on as the Result value.
     */
    @Override
    public void getDeviceParams(final ResultCallback callback) {
        execute(new ObservableOnSubscribe<Result<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Result<Integer>> emitter) throws Exception {
                SLOpenModelDeviceParm slOpenModelDeviceParm = new SLOpenModelDeviceParm();
                slOpenModelDeviceParm.setDstUid(userInfo.getQid());
                slOpenModelDeviceParm.setRequestTimeout(DEFAULT_TIMEOUT);
                SkySchoolCloudSdk.Instance().getHomeWorkDeviceParmRequest(slOpenModelDeviceParm, null, new ResponseCallback<SLOpenModelDeviceParm>() {

                    @Override
                    public void responseStatus(int error, String message, SLOpenModelDeviceParm module) {
                        String tag = "code " + error + " msg: " + message;
                        if (error == 0) {
                            emitter.onNext(Result.create().setSuccess(true).setValue(module.getAccompanyPromptEnable()));
                        } else {
                            emitter.onError(new Throwable("配置失败"));
                        }
                    }
                });
            }
        }, callback);
    }


    /**
     * Sends the restore-defaults request. On status 0 the Result value is the response's
     * getRestoreDefaults; otherwise the toast reads 恢复出厂失败.
     */
    public void factoryReset(final ResultCallback<Result<Integer>> callback) {

        execute(new ObservableOnSubscribe<Result<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Result<Integer>> emitter) throws Exception {

                // Typed as RequestModel, so only the base setters are used before sending.
                RequestModel request = new SLOpenModelRestoreDefaults();
                request.setDstUid(userInfo.getQid());
                request.setRequestTimeout(DEFAULT_TIMEOUT);
                SkySchoolCloudSdk.Instance().restoreDefaults(request, null, new ResponseCallback<SLOpenModelRestoreDefaults>() {

                    @Override
                    public void responseStatus(int error, String message, SLOpenModelRestoreDefaults module) {
                        String tag = "code " + error + " msg: " + message;
                        if (error == 0) {
                            emitter.onNext(Result.create().setSuccess(true).setValue(module.getRestoreDefaults()));
                        } else {
                            emitter.onError(new Throwable("恢复出厂失败"));
                        }
                    }
                });
            }
        }, callback);
    }

    /**
     * 通用回调
     */
    public interface ResultCallback<RespData> {

        /**
         * 请求成功时回调
         */
        void onResult(RespData value);

    }

}
