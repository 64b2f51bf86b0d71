/*
 * Drives binding a lamp over Bluetooth LE and turns each BluetoothServer event into a call on the
 * attached Listener. The server scans, connects and, once the channel is ready, this class sends a
 * model frame; incoming bytes go to NotifyHandler, which calls back onDeviceInfo, onSuccess,
 * onFailed or onBindState here. setDeviceCredentials then uses the reconnect and paired flags and
 * lastQid to choose between asking the host to bind, sending the qid frame back, or reporting
 * error 11 or 12. The host must call attach to receive events, and setWifiInfo only after the qid
 * has arrived, before startBinding. Connection states reach the listener through handler posts.
 */
package com.jaltavan.bind;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.jaltavan.bind.bluetooth.BleCommandBuilder;
import com.jaltavan.bind.bluetooth.BluetoothServer;

/**
 * Connects BluetoothServer events and the lamp's answers to the binding screen's Listener. Every
 * listener call checks for null because release clears the listener while server callbacks may
 * still arrive.
 */
public class ConnectionCallback implements BindManager.OnBindStateListener {
  /**
   * Created without a Looper argument, so it uses the constructing thread's Looper, and every
   * posted runnable calls the listener on that thread.
   */
  private Handler handler = new Handler();
  private BindContract.Listener view;
  private static final String TAG = "a";
  /**
   * Posted when the channel opens during a first binding, as opposed to a reconnect.
   */
  private Runnable channelReadyRunnable = new Runnable() {
    @Override
    public void run() {
      if (view != null) {
        view.onRequestBind();
      }
    }
  };
  private Runnable reconnectReadyRunnable = new Runnable() {
    @Override
    public void run() {
      if (view != null) {
        view.onBindReady();
      }
    }
  };
  /**
   * One instance is shared by every state post: its state field is overwritten before each post,
   * and run reports whatever value is set when it executes.
   */
  private StateRunnable stateRunnable = new StateRunnable();
  // 服务实例
  private BleCommandBuilder server;
  // 帧包装工具
  private CommandFrameBuilder payloadBuilder = new CommandFrameBuilder();
  // 消息接收处理
  private NotifyHandler dataReceiver = new NotifyHandler(this);

  private String deviceAddress;
  private String deviceQid;
  private String deviceKey;

  /**
   * When true, setDeviceCredentials accepts only a lamp whose qid equals lastQid.
   */
  private boolean isPaired;
  /**
   * Switches both the channel-ready runnable and the handling of the lamp's qid in
   * setDeviceCredentials.
   */
  private boolean isReconnect;
  // 上一次绑定的 QID
  private String lastQid;
  private String wifiSsid;
  private String wifiPassword;

  /**
   * Null until setWifiInfo runs; isBindReady and sendWifiPayload rely on it.
   */
  private byte[] wifiPayload;

  public static final String SERVICE_UUID = "83443868-d0cc-d599-1d9d-e23a1911a98b";
  public static final String WRITE_UUID = "92eeb32f-470c-0074-fd63-39171798c304";
  public static final String NOTIFY_UUID = "e29e08f6-5c0d-1e0d-90e8-0262f9f9c613";

  /**
   * 构造方法
   *
   * @param context 用于创建蓝牙服务
   */
  public ConnectionCallback(Context context) {
    server = new BluetoothServer(context);

    // 设置参数
    server.setTimeout(30000L);
    server.setDelay(20000L);
    server.setCharacteristic(SERVICE_UUID);
    server.setUuid(WRITE_UUID);
    server.setAddress(NOTIFY_UUID);


    // 设置搜索回调
    server.setNotifier(new BluetoothServer.BaseNotifier() {
      @Override
      @SuppressLint("MissingPermission")
      public void onDeviceFound(BluetoothDevice device) {
        String blueName = "蓝牙名称: " + device.getName();
        String address = "蓝牙地址: " + device.getAddress();
        // Keeps the found device on the server for connecting and its address for later listener
        // calls such as onDeviceInfo and onBindStart.
        server.setDevice(device);
        deviceAddress = device.getAddress();

        if (view != null) {
          view.onDeviceFound(device.getAddress(), device.getName(), "");
        }
      }

      @Override
      public void onConnected() {
        if (view != null) {
          view.onConnecting();
        }
      }

      @Override
      public void onConnectLost(int status) {
        if (view != null) {
          view.onDisconnect();
        }
      }
    });

    // 设置通道连接回调
    server.setCallback(new BluetoothServer.ConnectCallback() {

      @Override
      public void onScanStart() {
        if (view != null) {
          view.onScanStart();
        }
      }

      /**
       * 连接成功回调
       */
      @Override
      public void onConnectSuccess() {
        String message = "连接成功： " + Thread.currentThread().getName();
      }

      @Override
      public void onConnectFail() {
        String message = "连接失败： " + Thread.currentThread().getName();
        // 修改用户界面
        stateRunnable.state = 1;
        // StateRunnable turns 2 into onConnecting, 3 into onConnectDone and any other number into
        // onBindError with that number, so a failed connection reaches the host as error 1.
        handler.post(stateRunnable);
      }

      @Override
      public void onConnecting() {
        // 修改用户界面
        stateRunnable.state = 2;
        handler.post(stateRunnable);
      }

      @Override
      public void onBleReady() {
        // 修改用户界面
        stateRunnable.state = 3;
        handler.post(stateRunnable);
      }

      @Override
      public void onBleLost() {
        // 修改用户界面
        stateRunnable.state = 4;
        handler.post(stateRunnable);
      }
    });

    server.setListener(new BluetoothServer.ChannelListener() {
      /**
       * 通道建立成功回调
       */
      @Override
      public void onChannelReady() {
        String message = "通道建立成功，开始写入： " + Thread.currentThread().getName();

        // A reconnect goes straight to onBindReady; a first binding asks the host for
        // onRequestBind.
        if (isReconnect) {
          handler.post(reconnectReadyRunnable);
        } else {
          handler.post(channelReadyRunnable);
        }

        // 发送初始数据帧
        byte[] helloPayload = payloadBuilder.buildModelFrame();

        // A send failure of the model frame is reported as error 5.
        BluetoothServer.BleSendPacket packet = new BluetoothServer.BleSendPacket(helloPayload, new BluetoothServer.BleSendPacket.SendCallback() {
          @Override
          public void onFailure() {
            stateRunnable.state = 5;
            handler.post(stateRunnable);
          }

          @Override
          public void onSuccess() {
          }
        });
        packet.setRetryCount(2);
        server.send(packet);
      }

      @Override
      public void onDataReceived(byte[] data) {
        String message = "接收数据：" + data.length;
        // NotifyHandler parses the frame and reports back through the callback set in attach.
        dataReceiver.handleReceived(data);
      }

      @Override
      public void onChannelClosed() {
        stateRunnable.state = 6;
        handler.post(stateRunnable);
      }
    });
  }

  /**
   * 请求提交绑定
   *
   * @return 始终为 false
   */
  public boolean requestBindSubmit() {
    // Passes whatever qid the lamp reported, which is still null if no device info has arrived.
    if (view != null) {
      view.startBindDevice(deviceQid);
    }
    return false;
  }


  /**
   * 通知界面获取设备信息
   */
  public void requestDeviceInfo() {

    if (view != null) {
      view.onDiagnosing();
    }
  }

  /**
   * 开始 wifi 配置
   */
  public void startWifiConfig() {
    if (view != null) {
      view.onBindReady();
    }
  }

  /**
   * 停止服务
   */
  public void stopServer() {
    server.stop();
  }

  public boolean isPaired() {
    return isPaired;
  }


  /**
   * 脱离宿主
   */
  public void release() {
    // After release, runnables already posted find view null and do nothing.
    stopServer();
    view = null;
    dataReceiver.setCallback(null);
  }

  /**
   * 开始搜索设备
   */
  public void startScan() {
    // Name filter for the scan, set again before each start.
    server.setName("SKYPIX,DXH-TD-01");
    server.start();

    if (view != null) {
      view.onScanning();
    }
  }

  /**
   * 重新搜索设备
   */
  public void restartScan() {
    server.reset();
    startScan();
  }

  public void stopScan() {
    server.stop();
  }

  /**
   * Sends the Wi-Fi frame built by setWifiInfo.
   */
  public void startBinding() {
    sendWifiPayload();
  }

  /**
   * True once the lamp has told its qid and a Wi-Fi frame is built.
   */
  public boolean isBindReady() {
    // Example: a qid has arrived but setWifiInfo was never called, so wifiPayload is null and this
    // returns false.
    return deviceQid != null && wifiPayload != null;
  }

  /**
   * 发送 wifi 包
   */
  public void sendWifiPayload() {
    // Sends the frame as built by the last setWifiInfo; a send failure is reported as error 5.
    BluetoothServer.BleSendPacket packet = new BluetoothServer.BleSendPacket(wifiPayload, new BluetoothServer.BleSendPacket.SendCallback() {
      @Override
      public void onFailure() {
        stateRunnable.state = 5;
        handler.post(stateRunnable);
      }

      @Override
      public void onSuccess() {
      }
    });
    server.send(packet);
  }

  public void setLastQid(String qid) {
    this.lastQid = qid;
  }

  /**
   * 保存设备 qid 与 qkey
   *
   * @param qid  设备 qid
   * @param qkey 秘钥
   */
  public void setDeviceCredentials(String qid, String qkey) {
    String qidInfo = "qid: " + qid;
    String qkeyInfo = "qkey: " + qkey;

    // Stored before the branch, because requestBindSubmit and onBindStart read these fields later.
    deviceQid = qid;
    deviceKey = qkey;

    // 重连模式
    if (isReconnect) {

      // qid must not be null here; a null lastQid never matches. Example: lastQid "A" and the lamp
      // reports "B", so error 11 is posted.
      if (qid.equals(lastQid)) {
        //同一已绑定设备，发送 qid
        sendDeviceId();
      } else {
        stateRunnable.state = 11;
        handler.post(stateRunnable);
      }
    } else {

      //是否从未绑定或已绑定过
      if (isPaired) {
        // A paired user may bind again only the lamp with the same qid; any other qid becomes
        // error 12. An unpaired user binds any lamp.
        if (qid.equals(lastQid)) {
          if (view != null) {
            view.startBindDevice(qid);
          }
        } else {
          stateRunnable.state = 12;
          handler.post(stateRunnable);
        }
      } else {
        if (view != null) {
          view.startBindDevice(qid);
        }
      }
    }
  }

  /**
   * 发送 qid
   */
  private void sendDeviceId() {
    // In this path lastQid equals the qid the lamp just reported; a send failure is reported as
    // error 10.
    byte[] qidFrame = payloadBuilder.buildQidFrame(lastQid);
    BluetoothServer.BleSendPacket packet = new BluetoothServer.BleSendPacket(qidFrame, new BluetoothServer.BleSendPacket.SendCallback() {
      @Override
      public void onFailure() {
        stateRunnable.state = 10;
        handler.post(stateRunnable);
      }

      @Override
      public void onSuccess() {
      }
    });
    server.send(packet);
  }

  /**
   * 设置重连模式
   *
   * @param isReconnect 是否重连
   */
  public void setReconnect(boolean isReconnect) {
    this.isReconnect = isReconnect;
  }

  public void setPaired(boolean isPaired) {
    this.isPaired = isPaired;
  }

  public void attach(BindContract.Listener view) {
    // The receiver reports binding states here, which passes them on to the same listener.
    this.view = view;
    // The receiver reports binding states here, and they are passed on to the same listener.
    dataReceiver.setCallback(this);
  }

  /**
   * The lamp's answer to the model frame: its qid (8 characters) and the rest.
   */
  public void onDeviceInfo(String qid, String content) {
    if (view != null) {
      view.onDeviceInfo(deviceAddress, qid, content);
    }
    // Hands the qid and the remaining content on as deviceQid and deviceKey.
    setDeviceCredentials(qid, content);
  }

  /**
   * The lamp took the Wi-Fi frame; its 0xAC answer follows.
   */
  public void onSuccess() {
    if (view != null) {
      view.onBindFinish();
    }
  }

  /**
   * The lamp refused a frame.
   */
  public void onFailed() {
    if (view != null) {
      view.onBindError(8);
    }
  }

  /**
   * State 5 is a bound lamp on the Wi-Fi; states 1-4 go on as errors 13-16 (password, name,
   * cloud, weak signal).
   */
  @Override
  public void onBindState(int state) {
    if (view == null) {
      return;
    }
    if (state == 5) {
      view.onBindStart(deviceAddress, deviceQid, deviceKey);
    } else {
      // Example: state 3 (no cloud) becomes error 15.
      view.onBindError(12 + state);
    }
  }

  public void setWifiInfo(String ssid, String password) {
    this.wifiSsid = ssid;
    this.wifiPassword = password;
    // Built with deviceQid, so it must run after the lamp has reported its qid; otherwise the
    // frame gets a null qid.
    wifiPayload = payloadBuilder.buildWifiFrame(deviceQid, wifiSsid, wifiPassword);
    String lengthInfo = "wifi信息长度：" + wifiPayload.length;
  }

  /**
   * 在主线程把状态提交到用户界面
   */
  class StateRunnable implements Runnable {
    /**
     * Set just before each post and read only when run executes.
     */
    public int state;

    @Override
    public void run() {
      if (view == null) {
        return;
      }
      if (state == 2) {
        view.onConnecting();
      } else if (state == 3) {
        view.onConnectDone();
      } else {
        view.onBindError(state);
      }
    }
  }
}
