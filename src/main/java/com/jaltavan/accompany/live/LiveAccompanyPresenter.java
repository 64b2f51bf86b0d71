/*
 * Drives the live-stream screen: player and stream callbacks build RxJava chains that read or
 * toggle mute, siren and light state and then update the view. Each chain starts from a small
 * private Observable factory. A factory wraps either one direct player call or one asynchronous
 * SDK request whose reply arrives in a callback. Each chain is handed to the shared disposables
 * container. onFirstFrame and onPreparing poll every 10 seconds, while the one-shot callbacks read
 * a state, send its opposite and report the reply. A recording flag, toggled by each completed
 * seek and cleared at buffer end, decides whether a seek starts or stops an MP4 recording.
 */
package com.jaltavan.accompany.live;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageButton;

import app.response.CallbackReply;
import app.session.SessionCallback;
import app.session.SessionRecord;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.jaltavan.util.DeviceUtil;
import com.jaltavan.util.StorageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Presenter for the live stream screen. Every Rx chain it starts is added to one
 * CompositeDisposable, so all of them stop together when that container is cleared in onPlayStart
 * or clear().
 */
public class LiveAccompanyPresenter extends LiveStreamContract.PlayerCallbackAdapter {

	private static final String LOG_TAG = "h";
	private static final long ANIM_DURATION_MS = 200L;
	/**
	 * True after startRecording and false after stopRecording; onSeekDone reads it to choose which
	 * of the two to call, and onBufferEnd reads it so that only a running recording is stopped.
	 */
	private boolean recording = false;
	/**
	 * Created once in the constructor; every chain started by a callback is handed to this one
	 * container, so all of them share its lifetime.
	 */
	private CompositeDisposable disposables;

	public LiveAccompanyPresenter(LiveStreamContract.LiveStreamView view) {
		super(view);
		disposables = new CompositeDisposable();
	}

	/**
	 * On subscription, reads the mute status of the given stream directly from the player and
	 * emits it once. Callers that need fresh values must subscribe again, as onFirstFrame does on
	 * every tick.
	 */
	private Observable<Boolean> queryAudioMute(final SKYStreamPlayerUtil player, final long streamId) {
		return
			Observable.create(new ObservableOnSubscribe<Boolean>() {
				@Override
				public void subscribe(ObservableEmitter<Boolean> emitter) {
					boolean mute = player.getAudioMuteStatus(streamId);
					String logMessage = "mute is " + mute;
					emitter.onNext(mute);
				}
			}).H5(Schedulers.d());
	}

	/**
	 * Builds a request carrying the device id as its message and emits the SDK reply from inside
	 * its callback. A reply passes when its code is 0 or its error message is blank after
	 * trimming. Any other reply emits nothing, so the downstream steps never run. In the reply,
	 * getSequence carries the light state and getCode the siren state, as onStreamReady and
	 * onUrlChanged read them.
	 */
	private Observable<SessionRecord> querySirenAndLightStatus(final String qid) {
		return
			Observable.create(new ObservableOnSubscribe<SessionRecord>() {
				@Override
				public void subscribe(final ObservableEmitter<SessionRecord> emitter) {
					SessionRecord sessionRecord = new SessionRecord();
					sessionRecord.setMessage(qid);
					SkyQCloudSdk.getInstance().getSirenAndLightStatus(sessionRecord, 1, new ResponseCallback<SessionRecord>() {
						@Override
						public void responseStatus(int code, String errorMessage, SessionRecord result) {
							String logMessage = "checkSirenAndLight code is " + code + ", and msg is " + errorMessage;
							if (code == 0 || "".equals(errorMessage.trim())) {
								String statusMessage = "checkSirenAndLight LightStatus is " + result.getSequence()
									+ ", and SirenStatus is " + result.getCode();
								emitter.onNext(result);
							}
						}
					});
				}
			}).H5(Schedulers.d());
	}

	/**
	 * Sends the light command built by onStreamReady and emits the reply under the same pass rule
	 * as querySirenAndLightStatus: code 0 or a blank message.
	 */
	private Observable<CallbackReply> setLightStatus(final CallbackReply reply) {
		return
			Observable.create(new ObservableOnSubscribe<CallbackReply>() {
				@Override
				public void subscribe(final ObservableEmitter<CallbackReply> emitter) {
					SkyQCloudSdk.getInstance().setLightOperation(reply, 0, new ResponseCallback<CallbackReply>() {
						@Override
						public void responseStatus(int code, String errorMessage, CallbackReply result) {
							String logMessage = "setLightStatus code is " + code + ", and msg is " + errorMessage;
							if (code == 0 || "".equals(errorMessage.trim())) {
								emitter.onNext(result);
							}
						}
					});
				}
			}).H5(Schedulers.d());
	}

	/**
	 * Writes the inverse of toMute to the player, so true unmutes and false mutes. The emitted
	 * flag reflects only the player's return code: 0 emits false and any other value emits true.
	 * For example, a successful call emits false whatever the new state is.
	 */
	private Observable<Boolean> setAudioMute(final SKYStreamPlayerUtil player, final long streamId, final boolean toMute) {
		return
			Observable.create(new ObservableOnSubscribe<Boolean>() {
				@Override
				public void subscribe(ObservableEmitter<Boolean> emitter) {
					int result = player.setAudioMuteStatus(streamId, toMute ? false : true);
					String logMessage = "mute is " + toMute + " result:" + result;
					if (result == 0) {
						emitter.onNext(Boolean.FALSE);
					} else {
						emitter.onNext(Boolean.TRUE);
					}
				}
			}).H5(Schedulers.d());
	}

	/**
	 * Sends the siren command built by onUrlChanged and emits the reply under the same pass rule
	 * as the other SDK wrappers.
	 */
	private Observable<SessionCallback> setCameraSiren(final SessionCallback callback) {
		return
			Observable.create(new ObservableOnSubscribe<SessionCallback>() {
				@Override
				public void subscribe(final ObservableEmitter<SessionCallback> emitter) {
					SkyQCloudSdk.getInstance().setCameraSirenOperation(callback, 0, new ResponseCallback<SessionCallback>() {
						@Override
						public void responseStatus(int code, String errorMessage, SessionCallback result) {
							String logMessage = "setCameraSirenOperation code is " + code + ", and msg is " + errorMessage;
							if (code == 0 || "".equals(errorMessage.trim())) {
								emitter.onNext(result);
							}
						}
					});
				}
			}).H5(Schedulers.d());
	}

	/**
	 * Names the file after the current timestamp, placed under StorageUtil.moviesDir with an .mp4
	 * extension. The player call is skipped for a null player or a stream id of 0 or less, yet the
	 * flag is still set and the view still told. So the next seek will call stopRecording.
	 */
	private void startRecording(final SKYStreamPlayerUtil player, final long streamId) {
		final String fileName = DeviceUtil.getCurrentTimestamp();
		if (player != null && streamId > 0) {
			player.startRecordVideo(streamId, StorageUtil.moviesDir + "/" + fileName + ".mp4", 1);
		}
		recording = true;
		getValue().setMicrophoneEnabled(recording);
	}

	private void stopRecording(final SKYStreamPlayerUtil player, final long streamId) {
		if (player != null && streamId > 0) {
			player.stopRecordVideo(streamId);
		}
		recording = false;
		if (getValue() != null) {
			getValue().setMicrophoneEnabled(recording);
		}
	}

	@Override
	public LiveStreamContract.LiveStreamView getValue() {
		return super.getValue();
	}

	@Override
	public void clear() {
		disposables.e();
		super.clear();
	}

	@Override
	public void onStatusChanged(final String message, int status) {

	}

	@Override
	public void onMessage(SKYStreamPlayerUtil player, long streamId, String message) {

	}

	// 查询警笛状态后切换警笛开关
	@Override
	public void onUrlChanged(final String qid) {
		// After the base handling, reads the current siren state, sends the opposite command, and
		// gives the SDK's reply to the view.
		super.onUrlChanged(qid);
		disposables.b(
			querySirenAndLightStatus(qid)
				.j2(new Function<SessionRecord, ObservableSource<SessionCallback>>() {
					@Override
					public ObservableSource<SessionCallback> apply(SessionRecord record) {
						// For example, a status reply with code 1 sends command code 0, while a
						// reply with code 0 or 2 sends 1.
						boolean siren = record.getCode() == 1;
						SessionCallback callback = new SessionCallback();
						callback.setMessage(qid);
						if (siren) {
							callback.setCode(0);
						} else {
							callback.setCode(1);
						}
						return setCameraSiren(callback);
					}
				})
				.Z3(AndroidSchedulers.mainThread())
				.C5(new Consumer<SessionCallback>() {
					@Override
					public void accept(SessionCallback callback) {
						getValue().setCameraSirenStatus(callback);
					}
				})
		);
	}

	@Override
	public void onProgress(SKYStreamPlayerUtil player, long streamId, String detail) {

	}

	@Override
	public void onVideoError(String message) {

	}

	public void onProgress(final String url, long progress, long total) {

	}

	// 每10秒查询一次静音状态
	@Override
	public void onFirstFrame(final SKYStreamPlayerUtil player, final long streamId) {
		super.onFirstFrame(player, streamId);
		// Polls from time 0 and then every 10 seconds. Each tick subscribes to a fresh
		// queryAudioMute, and every emitted flag goes to setMuteState on the base class's view
		// field, cast to the stream view type.
		disposables.b(
			Observable.interval(0, 10, TimeUnit.SECONDS)
				.j2(new Function<Long, ObservableSource<Boolean>>() {
					@Override
					public ObservableSource<Boolean> apply(Long aLong) {
						return queryAudioMute(player, streamId);
					}
				})
				.Z3(AndroidSchedulers.mainThread())
				.W1(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean mute) {
						((LiveStreamContract.LiveStreamView) view).setMuteState(mute);
					}
				})
				.B5()
		);
	}

	public void onData(String id, byte[] data, int size, int unused1, int unused2) {

	}

	// 每10秒查询一次警笛和灯光状态
	@Override
	public void onPreparing(final String qid) {
		// Unlike the other callbacks, this does not call the superclass first. It polls siren and
		// light status for qid at once and then every 10 seconds, and shows each passing reply
		// through showNetworkInfo. Errors reach the second consumer, which ignores them.
		disposables.b(
			Observable.interval(0, 10, TimeUnit.SECONDS)
				.j2(new Function<Long, ObservableSource<SessionRecord>>() {
					@Override
					public ObservableSource<SessionRecord> apply(Long aLong) {
						return querySirenAndLightStatus(qid);
					}
				})
				.Z3(AndroidSchedulers.mainThread())
				.D5(new Consumer<SessionRecord>() {
					@Override
					public void accept(SessionRecord record) {
						getValue().showNetworkInfo(record);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

					}
				})
		);
	}

	@Override
	public void onPlayStart() {
		super.onPlayStart();
		disposables.e();
	}

	@Override
	public void onButtonClicked(final View view, final ImageButton button, final int direction) {
		// Every animate() call returns the same ViewPropertyAnimator of this view, so these
		// separate calls configure one animation: a slide to a horizontal translation of direction
		// pixels over 200 ms.
		view.animate().translationX(direction);
		view.animate().setDuration(ANIM_DURATION_MS);
		view.animate().setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The view is shown as soon as the slide starts, so it is visible while it moves;
				// the button appears only once the slide ends.
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				button.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		view.animate().start();
	}

	@Override
	public void onViewChanged(final View view, int offset) {
		// Slides to a translation of offset pixels over 200 ms using the same shared animator,
		// then hides the view; INVISIBLE keeps its layout space, unlike GONE.
		view.animate().translationX(offset);
		view.animate().setDuration(ANIM_DURATION_MS);
		view.animate().setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		view.animate().start();
	}

	// 查询当前静音状态后切换
	@Override
	public void onBufferStart(final SKYStreamPlayerUtil player, final long streamId) {
		super.onBufferStart(player, streamId);
		// Reads the current mute flag and passes it to setAudioMute, which writes its inverse and
		// so toggles the stream. For example, a muted stream (true) is sent false and unmuted. The
		// view then receives setAudioMute's return-code flag, not the flag read here.
		disposables.b(queryAudioMute(player, streamId)
			.j2(new Function<Boolean, ObservableSource<Boolean>>() {
				@Override
				public ObservableSource<Boolean> apply(Boolean mute) {
					String logMessage = "" + mute;
					return setAudioMute(player, streamId, mute);
				}
			})
			.Z3(AndroidSchedulers.mainThread())
			.W1(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean mute) {
					String logMessage = "" + mute;
					((LiveStreamContract.LiveStreamView) view).setMuteState(mute);
				}
			})
			.B5()
		);
	}

	@Override
	public void onBufferEnd(final SKYStreamPlayerUtil player, final long streamId) {
		super.onBufferEnd(player, streamId);
		// Stops only a running recording; with the flag false, nothing is sent to the player.
		if (recording) {
			stopRecording(player, streamId);
		}
	}

	@Override
	public void onSeekDone(final SKYStreamPlayerUtil player, final long streamId) {
		super.onSeekDone(player, streamId);
		// Each completed seek toggles recording: the first seek starts a new file and the next one
		// stops it.
		if (recording) {
			stopRecording(player, streamId);
		} else {
			startRecording(player, streamId);
		}
	}

	public void onRecordInfo(String recordId, long progress, String msg) {

	}

	// 查询灯光状态后切换灯光开关
	@Override
	public void onStreamReady(final String qid) {
		super.onStreamReady(qid);
		disposables.b(
			querySirenAndLightStatus(qid)
				.j2(new Function<SessionRecord, ObservableSource<CallbackReply>>() {
					@Override
					public ObservableSource<CallbackReply> apply(SessionRecord record) {
						// Light state is read from getSequence: 1 sends command code 0, and
						// anything else sends 1. The reply is then shown through showPushParams.
						boolean light = record.getSequence() == 1;
						CallbackReply reply = new CallbackReply();
						reply.setMessage(qid);
						if (light) {
							reply.setCode(0);
						} else {
							reply.setCode(1);
						}
						return setLightStatus(reply);
					}
				})
				.Z3(AndroidSchedulers.mainThread())
				.C5(new Consumer<CallbackReply>() {
					@Override
					public void accept(CallbackReply reply) {
						getValue().showPushParams(reply);
					}
				})
		);
	}

}
