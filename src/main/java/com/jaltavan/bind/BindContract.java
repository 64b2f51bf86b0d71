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
