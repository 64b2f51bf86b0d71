/*
 * Runs the device-binding flow in one fragment container. The flow starts on a search fragment,
 * swaps to a bind fragment once a lamp binding succeeds, and swaps back on disconnect. The
 * activity attaches itself to a ConnectionCallback created in onCreate and drives scanning and
 * binding through it. The listener methods here forward status to whichever fragment
 * currentFragment holds, after checking its exact class. bindState and two Handlers coordinate
 * delayed work: a 3-second delay before the bind fragment appears, and a 10-second timeout that
 * rescans only while binding is still in progress.
 */
package com.jaltavan.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.PopupWindow;

import butterknife.Unbinder;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.LampBinding;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.DxLamp;
import com.prinotix.turn.fragment.mian.dxhlamp.LampCallManager;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.ToastMgr;
import com.jaltavan.ConnectivityHelper;

public class AddDeviceActivityNew extends BaseActivity implements BindContract.Listener,
		PopupWindow.OnDismissListener, SearchDeviceFragment.ScanCallback, BindDeviceFragment.BindCallback {

	private static final String TAG = AddDeviceActivityNew.class.getSimpleName();

	@Override
	public void onFinishScan() {
	}

	@Override
	public void onScanStart() {
	}

	@Override
	public void onBindFinish() {
	}

	/**
	 * Shows success only when the bind fragment is the one currently displayed.
	 */
	@Override
	public void onBindStart(String mac, String node, String ver) {
		if (currentFragment.getClass().equals(BindDeviceFragment.class)) {
			((BindDeviceFragment) currentFragment).showBindSuccess();
		}
	}

	public void onExtra(String extra) {
	}

	FragmentManager fragmentManager;

	FragmentTransaction fragmentTransaction;
	private ConnectionCallback presenter;
	private Unbinder unbinder;
	Context context;
	String qid;
	public boolean deviceConnected;
	public boolean lampMode;
	public boolean lampBound;

	SearchDeviceFragment searchFragment;
	/**
	 * Tracks the fragment in the container and is assigned in onCreate, showBindFragmentTask and
	 * onDisconnect. Callbacks compare its exact class with getClass().equals, so a subclass would
	 * not match, and cast only after that check.
	 */
	Fragment currentFragment = null;
	/**
	 * 绑定状态 -1 绑定失败 0 绑定进行中 1 绑定成功
	 */
	int bindState = 0;

	/**
	 * Carries only showBindFragmentTask, while timeoutHandler carries bindTimeoutTask, so each
	 * task can be removed on its own.
	 */
	Handler handler = new Handler();
	/**
	 * Replaces the container with a new bind fragment and marks binding as succeeded (1).
	 * commitAllowingStateLoss lets this delayed task run even if activity state was saved before
	 * it fires, where commit() would throw.
	 */
	Runnable showBindFragmentTask = new Runnable() {
		@Override
		public void run() {
			BindDeviceFragment bindDeviceFragment = new BindDeviceFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fragment_container, bindDeviceFragment);
			fragmentTransaction.commitAllowingStateLoss();
			currentFragment = bindDeviceFragment;
			bindState = 1;
		}
	};
	int systemUiFlag = 0;
	Handler timeoutHandler = new Handler();
	/**
	 * Retries only while bindState is still 0. A result of -1 or 1 arriving within the 10 seconds
	 * started by startTimeout means the retry does nothing.
	 */
	Runnable bindTimeoutTask = new Runnable() {
		@Override
		public void run() {
			if (bindState == 0) {
				retryScan();
			}
		}
	};

	@Override
	public void onDeviceFound(String mac, String node, String ver) {
		// The flag is set at once, while the fragment check and startBinding run later on the main
		// looper, and only when the bind fragment is current.
		deviceConnected = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				if (currentFragment.getClass().equals(BindDeviceFragment.class)) {
					presenter.startBinding();
				}
			}
		});
	}
	/**
	 * With the LAMP_SET_NET preference set, skips the server call and shows the bind fragment
	 * after 3000 ms. Otherwise it asks the lamp API to bind qid. Result 1 or 2 goes to
	 * onBindResult. Result 0 stores qid in the saved user info, posts DxLamp.bind_success and,
	 * unless finishing, schedules the bind fragment. Any other result changes nothing.
	 */
	private void bindLamp(final String qid) {
		if (SharePreUtils.SELF.getBoolean("LAMP_SET_NET")) {
			handler.postDelayed(showBindFragmentTask, 3000);
		} else {
			HttpRequestManger.getInstance().getLampApi().lampBinding(qid)
					.compose(RxSchedulerHelper.ioMainResponse())
					.subscribe(new DefalutSubscriber<LampBinding>() {
						@Override
						public void onNext(LampBinding lampBinding) {
							super.onNext(lampBinding);
							if (!lampMode) {
								boolean bound = lampBound;
							}
							int resultCode = lampBinding.getResult();
							if (resultCode == 1) {
								onBindResult(resultCode);
							}
							if (resultCode == 2) {
								onBindResult(resultCode);
							}
							if (resultCode == 0) {
								DataAccessDao.getInstance().saveUserInfo(DataAccessDao.getInstance().getUserInfo().setQid(qid));
								EventBusUtils.post(new Entity<>(DxLamp.bind_success));
								if (!isFinishing()) {
									handler.postDelayed(showBindFragmentTask, 3000);
								}
							}
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
						}
					});
		}
	}

	@Override
	public void onScanStop() {
		if (currentFragment.getClass().equals(SearchDeviceFragment.class)) {
			((SearchDeviceFragment) currentFragment).showNoDevice();
		}
	}

	@Override
	public void onConnectDone() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (currentFragment.getClass().equals(BindDeviceFragment.class)) {
					((BindDeviceFragment) currentFragment).resetContinueButton();
				}
			}
		});

	}

	@Override
	public void onScanDone() {
		if (currentFragment.getClass().equals(SearchDeviceFragment.class)) {
			((SearchDeviceFragment) currentFragment).showNoDevice();
			((SearchDeviceFragment) currentFragment).showNoDeviceFound();
		}
	}

	@Override
	public void onScanning() {
		if (currentFragment.getClass().equals(SearchDeviceFragment.class)) {
			((SearchDeviceFragment) currentFragment).setConnectStatus("正在扫描设备");
		}
	}



	// 获取状态栏高度
	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height","dimen", "android");

		int height = resources.getDimensionPixelSize(resourceId);

		return height;
	}

	@Override
	public void retryScan() {
		// Resetting to 0 re-arms bindTimeoutTask, so a later timeout can trigger another retry.
		bindState = 0;
		presenter.restartScan();
	}

	@Override
	public void onBindResult(final int status) {
		// Marks failure (-1) whatever the status, so a pending timeout no longer retries; the
		// failure itself is shown only on the search fragment.
		bindState = -1;
		if (currentFragment.getClass().equals(SearchDeviceFragment.class)) {
			((SearchDeviceFragment) currentFragment).showBindFail(status);
		}
	}

	// 从绑定界面回到设备搜索界面
	@Override
	public void onDisconnect() {

		String value = "onDisconnect! activity is finish: " + isFinishing();

		// Returns early while finishing, so no fragment transaction starts on a closing activity.
		if (isFinishing()) {
			return;
		}
		// Only a bind fragment is replaced, and the new search fragment gets the presenter as its
		// scan controller, as in onCreate. Unlike showBindFragmentTask, this uses plain commit(),
		// which requires that state has not yet been saved.
		if (currentFragment.getClass().equals(BindDeviceFragment.class)) {
			SearchDeviceFragment searchFragment = new SearchDeviceFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fragment_container, searchFragment);
			fragmentTransaction.commit();
			currentFragment = searchFragment;
			searchFragment.setScanController(presenter);
		}
	}

	@Override
	public void startBindDevice(final String ssid) {

		String value = "startBindDevice! activity is finish: " + isFinishing();

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				if (currentFragment.getClass().equals(SearchDeviceFragment.class)) {
					((SearchDeviceFragment) currentFragment).showGoBind();
				}
				// The ssid received here is passed on as the qid of the lamp binding request.
				bindLamp(ssid);
			}
		});
	}

	@Override
	public void onRequestBind() {
		// 请求绑定
		if (currentFragment.getClass().equals(SearchDeviceFragment.class)) {
			((SearchDeviceFragment) currentFragment).setConnectStatus("正在请求绑定");
		}
	}

	/**
	 * Stores the Wi-Fi credentials on the presenter before asking whether binding can start, so
	 * the readiness answer is taken after they are set.
	 */
	public boolean checkBindState(String ssid, String pass) {
		presenter.setWifiInfo(ssid, pass);

		return  presenter.isBindReady();
	}

	@Override
	public void onBindReady() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Either flag set shows the Wi-Fi-unavailable state, and only with both false does
				// the bind fragment get onReady. In both branches, nothing happens unless the bind
				// fragment is current.
				if (lampMode || lampBound) {
					if (currentFragment.getClass().equals(BindDeviceFragment.class)) {
						((BindDeviceFragment) currentFragment).showWifiUnavailable();
					}
				} else {
					if (currentFragment.getClass().equals(BindDeviceFragment.class)) {
						((BindDeviceFragment)currentFragment).onReady();
					}
				}
			}
		});
	}

	// 错误码为4、5、6且在绑定界面时，回到设备搜索界面
	@Override
	public void onBindError(int errorCode) {
		// For example, error 5 on the bind fragment returns to search through onDisconnect, while
		// error 5 on the search fragment is shown as a connection error.
		if ((errorCode == 4 || errorCode == 5 || errorCode==6)
				&& currentFragment.getClass().equals(BindDeviceFragment.class)) {
			onDisconnect();
		} else {
			if (currentFragment.getClass().equals(SearchDeviceFragment.class)) {
				((SearchDeviceFragment)currentFragment).showConnectError(errorCode);
			} else if (currentFragment.getClass().equals(BindDeviceFragment.class)) {
				((BindDeviceFragment)currentFragment).showBindError(errorCode);
			}
		}
	}

	public void exitPage() {
		finish();
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void onDiagnosing() {
		if (currentFragment.getClass().equals(SearchDeviceFragment.class)) {
			((SearchDeviceFragment) currentFragment).setConnectStatus("正在诊断");
		}
	}

	public void showBindFragment() {
		handler.post(showBindFragmentTask);
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onDeviceInfo(String mac, String node, String ver) {
		deviceConnected = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For the Bluetooth request, RESULT_OK makes the search fragment scan, and any other
		// result shows a toast. For the location request, the result code is not checked:
		// LampCallManager scans only if GPS is now enabled.
		if (requestCode == ConnectivityHelper.REQUEST_CODE_BLUETOOTH) {
			if (resultCode == Activity.RESULT_OK) {
				if (currentFragment.getClass().equals(SearchDeviceFragment.class)) {
					((SearchDeviceFragment)currentFragment).startScanning();
				}
			} else {
				ToastMgr.builder.show("请开启蓝牙，才能扫描到设备！");
			}
		} else if (requestCode == ConnectivityHelper.REQUEST_CODE_LOCATION) {
			if (LampCallManager.isGpsEnabled(this)) {
				LampCallManager.getInstance().setActivity(this).scanBluetoothDevice();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_device);
		// The presenter is created before the fragment so that setScanController receives it;
		// context is kept for getContext.
		presenter = new ConnectionCallback(this);
		presenter.attach(this);
		context = this;

		// 跲转至搜索界面
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		Intent intent = getIntent();
		qid = intent.getStringExtra("qid");
		String source = intent.getStringExtra("flag");
		searchFragment = new SearchDeviceFragment();
		// currentFragment is set before the commit, so callbacks arriving afterwards find the
		// search fragment.
		fragmentTransaction.add(R.id.fragment_container, searchFragment, SearchDeviceFragment.class.getSimpleName());
		currentFragment = searchFragment;
		searchFragment.setScanController(presenter);
		fragmentTransaction.commit();
	}

	@Override
	protected void onDestroy() {
		// Releases and drops the presenter, then removes both delayed tasks so neither one fires
		// on the destroyed activity.
		super.onDestroy();
		presenter.release();
		presenter = null;
		timeoutHandler.removeCallbacks(bindTimeoutTask);
		handler.removeCallbacks(showBindFragmentTask);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void startTimeout() {
		// Each call posts another 10-second timeout task; all of them are removed together in
		// onDestroy.
		timeoutHandler.postDelayed(bindTimeoutTask, 10000);
	}

	@Override
	public void onSignalStrength(final int strength) {
		// Posts to the main looper before touching the fragment; the strength is shown as connect
		// progress only on the search fragment.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (currentFragment.getClass().equals(SearchDeviceFragment.class)) {
					((SearchDeviceFragment) currentFragment).onConnectProgress(strength);
				}
			};
		});

	}

	@Override
	public void bindDevice(String ssid, String password) {
		// Credentials are set before binding starts, the same order as in checkBindState.
		presenter.setWifiInfo(ssid, password);
		presenter.startBinding();
	}

	@Override
	public void onConnecting() {
		// 提示正在连接设备
		if (currentFragment.getClass().equals(SearchDeviceFragment.class)) {
			((SearchDeviceFragment)currentFragment).setConnectStatus("正在连接设备");
		}
	}
	
}
