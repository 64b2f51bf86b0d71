package com.jaltavan.bind;

import com.jaltavan.ContextProvider;
import com.jaltavan.ValueHolder;

/**
 * 设备绑定接口
 */

public interface BindContract {
  interface BindView extends ContextProvider {
    void submitBinding(String deviceQid,String wifiSsid,String wifiPassword);

    void showWifiForm();

    void showScanning();

    void showConnecting();

    void onChannelReady();

    void showProgress(int percent);

    /**
     * Receives the integer codes posted by ConnectionCallback's StateRunnable.
     */
    void showState(int state);

    void showStepError(int step);

    void showBleConnected();

    void showDeviceFound();

    void showConnectLost();

    void showDeviceList();

    void showBindSuccess();

    void showWifiConfig(String deviceQid,String ssid,String password);

    void showQrScan();

    void showWifiSaved(String deviceQid,String ssid,String password);

    void showQid(String qidFrom);

    void onReconnectReady();

    void hideLoading();

    void onRequestDeviceInfo();
  }

  /**
   * What the binding presenter (ConnectionCallback) reports to its host screen, step by step: scan,
   * BLE connection, the lamp's qid, the server binding and the lamp's Wi-Fi answer.
   */
  interface Listener extends ContextProvider {
    void onScanStart();

    void onScanning();

    /**
     * The scan window ended without a lamp.
     */
    void onScanDone();

    void onScanStop();

    void onFinishScan();

    void onDeviceFound(String mac, String node, String ver);

    void onSignalStrength(int strength);

    void onConnecting();

    void onConnectDone();

    void onRequestBind();

    void onDiagnosing();

    void onDeviceInfo(String mac, String node, String ver);

    /**
     * The lamp told its qid: the host binds it to the user on the server.
     */
    void startBindDevice(String qid);

    void startTimeout();

    void onBindResult(int status);

    void onBindReady();

    /**
     * The lamp is on the Wi-Fi and reached the cloud.
     */
    void onBindStart(String mac, String node, String ver);

    void onBindFinish();

    /**
     * Connection codes 1-12 as SearchDeviceFragment.showConnectError names them, 8 for a refused
     * frame, 13-16 for the lamp's Wi-Fi answers (see ConnectionCallback.onBindState).
     */
    void onBindError(int errorCode);

    void onDisconnect();
  }

  abstract class BindPresenter extends ValueHolder<BindView> {


    public BindPresenter(BindView value) {
      super(value);
    }

    /**
     * The argument order is wifi, password, qid. submitBinding takes qid first.
     */
    public abstract void submitWifi(String wifi,String password,String qid);

    public abstract void startSearch();

    public abstract void saveWifi(String wifi,String password);

    public abstract void stopSearch();
  }
}
