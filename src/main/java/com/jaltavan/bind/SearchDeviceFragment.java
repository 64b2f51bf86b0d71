/*
 * Runs the device search screen of the add-device flow, switching between the start, scanning,
 * no-device, ready-to-bind and already-bound panels. The host AddDeviceActivityNew drives it. The
 * host must supply a ConnectionCallback through setScanController before showScanStart or
 * startScanning is called. It then reports results through showNoDevice, showGoBind, showBindFail
 * and showConnectError. The start button requests location permission and then starts a Bluetooth
 * scan through LampCallManager, while the retry button hands control back to the host through
 * ScanCallback.
 */
package com.jaltavan.bind;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.LampCallManager;
import com.prinotix.turn.view.ProgressLoadingView;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import rx.functions.Action1;

public class SearchDeviceFragment extends Fragment {

    @BindView(R.id.scan_layout)
    LinearLayout scan_layout;
    @BindView(R.id.connect_ble_status)
    TextView connect_ble_status;
    @BindView(R.id.pl_progress)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.view_start_scan)
    LinearLayout start_scan_layout;
    @BindView(R.id.tryScan)
    Button tryScan;
    @BindView(R.id.no_device_layout)
    LinearLayout no_device_layout;
    @BindView(R.id.ble_connect_fail_tip)
    TextView ble_connect_fail_tip;
    @BindView(R.id.device_gobind_layout)
    LinearLayout device_gobind_layout;
    @BindView(R.id.byother_device_layout)
    LinearLayout byother_device_layout;
    @BindView(R.id.bind_fail_tip)
    TextView bind_fail_tip;
    private Unbinder unbinder;
    /**
     * Cached host, cast in onAttach; the start button uses it to request permission.
     */
    AddDeviceActivityNew activity;
    /**
     * Supplied by the host; while it is still null, showScanStart and startScanning throw.
     */
    ConnectionCallback scanController;

    public void setScanController(ConnectionCallback scanController) {
        this.scanController = scanController;
    }

    /**
     * Set in onAttach only when the host implements ScanCallback; the retry button relies on it
     * being set.
     */
    private ScanCallback scanCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((AddDeviceActivityNew) context).onExtra("发现设备");
        activity = (AddDeviceActivityNew) getActivity();
        if (getActivity() instanceof ScanCallback) {
            scanCallback = (ScanCallback) getActivity();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the bound start panel already exists here.
        start_scan_layout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.search_device, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        if (getActivity() instanceof AddDeviceActivityNew){
            // Lamp mode only changes the retry button's label; otherwise the layout's own text is
            // kept.
            if (((AddDeviceActivityNew) getActivity()).lampMode){
                tryScan.setText("重新扫描");
            }
        }

        return inflate;
    }

    public void setConnectStatus(String connectStatus) {
        connect_ble_status.setText(connectStatus);
    }

    public void showNoDeviceFound() {
        ble_connect_fail_tip.setText("未发现可连接的设备");
    }

    /**
     * Hides the scan, bound and go-bind panels and shows the no-device panel; start_scan_layout is
     * left as it is.
     */
    public void showNoDevice() {
        scan_layout.setVisibility(View.GONE);
        byother_device_layout.setVisibility(View.GONE);
        device_gobind_layout.setVisibility(View.GONE);
        no_device_layout.setVisibility(View.VISIBLE);
    }

    public void showScanStart() {
        // Stops the controller's scan before restoring the start panel, so cancelling also ends
        // scanning.
        scanController.stopScan();
        start_scan_layout.setVisibility(View.VISIBLE);
        scan_layout.setVisibility(View.GONE);
        no_device_layout.setVisibility(View.GONE);
    }

    public void onConnectProgress(int step) {
    }

    public void startScanning() {
        // The controller scan starts first; the loading animation and the scanning panel then
        // replace the start panel.
        scanController.startScan();

        mLoadingView.startLoading();
        start_scan_layout.setVisibility(View.GONE);
        scan_layout.setVisibility(View.VISIBLE);
        no_device_layout.setVisibility(View.GONE);
    }

    public void showOtherDeviceBound() {
        byother_device_layout.setVisibility(View.VISIBLE);
        scan_layout.setVisibility(View.GONE);
        device_gobind_layout.setVisibility(View.GONE);
        no_device_layout.setVisibility(View.GONE);
    }

    /**
     * Codes 1 and 2 choose the message. Any other code keeps the previous tip text but still
     * switches to the failure panel.
     */
    public void showBindFail(int error){
        //1 该设置已被绑定
        // 2 该用户已绑定其他设备
        if (error == 1){
            bind_fail_tip.setText("当前设备已被其他用户绑定\n请先解绑此设备，然后重新添加");
        }else if (error == 2){
            bind_fail_tip.setText("您已绑定其他设备\n请先解绑其他设备，然后重新添加此设备");
        }
        byother_device_layout.setVisibility(View.VISIBLE);
        scan_layout.setVisibility(View.GONE);
        device_gobind_layout.setVisibility(View.GONE);
        no_device_layout.setVisibility(View.GONE);
    }

    public void showGoBind() {
        device_gobind_layout.setVisibility(View.VISIBLE);
        scan_layout.setVisibility(View.GONE);
        byother_device_layout.setVisibility(View.GONE);
        no_device_layout.setVisibility(View.GONE);
    }


    @OnClick({R.id.btn_start, R.id.btn_back, R.id.btn_cancle, R.id.tryScan, R.id.btn_failed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_failed:
            case R.id.btn_back:
                getActivity().finish();
                break;

            case R.id.btn_start:
                activity.grantLocation(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean grant) {
                        // The scan starts only when location permission is granted; a refusal
                        // leaves the start panel in place with no message.
                        if (grant) {
                            LampCallManager.getInstance().setActivity(activity).scanBluetoothDevice();
                        }
                    }
                });



                break;
            case R.id.bContinue:
                ((AddDeviceActivityNew) getActivity()).showBindFragment();
                break;
            case R.id.btn_cancle:
                showScanStart();
                break;
            case R.id.tryScan:
                // The host restarts the scan, and the fragment only swaps the no-device panel back
                // to the scanning one.
                scanCallback.retryScan();
                scan_layout.setVisibility(View.VISIBLE);
                no_device_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Always switches to the no-device panel first, then picks a tip by code: 1 and 3 share a
     * failure text, 5 and 6 share another, and 11 and 12 both ask for a single reachable device. A
     * code not listed, such as 8, leaves the tip from the previous call.
     */
    public void showConnectError(int connectError) {
        showNoDevice();
        switch (connectError) {
            case 1:
            case 3:
                ble_connect_fail_tip.setText("连接陪读机失败");
                break;
            case 2:
                ble_connect_fail_tip.setText("连接陪读机超时");
                break;
            case 4:
                ble_connect_fail_tip.setText("陪读机连接断开");
                break;
            case 5:
            case 6:
                ble_connect_fail_tip.setText("绑定陪读机出错");
                break;
            case 7:
                ble_connect_fail_tip.setText("不合法陪读机设备");
                break;
            case 9:
                ble_connect_fail_tip.setText("请检查网络设置");
                break;
            case 10:
                ble_connect_fail_tip.setText("诊断出错");
                break;
            case 11:
            case 12:
                ble_connect_fail_tip.setText("请确保只有一台陪读机可连接");
                break;
        }
    }

    public interface ScanCallback {
        void retryScan();
    }
}
