/*
 * Collects the Wi-Fi name and password that the device should join, hands them to the host
 * AddDeviceActivityNew, and then shows the outcome. onCreateView binds the views, prefills the
 * name from the phone's current or scanned network through fillLastSsid, and installs a layout
 * listener that scrolls the form above the soft keyboard. Tapping bContinue checks both fields,
 * shows the progress dialog and disables the button. The activity later reports back through
 * showBindError, showWifiUnavailable, showBindFailed or showBindSuccess. Error messages go through
 * showError, which hides the dialog and re-enables the button so the user can try again.
 */
package com.jaltavan.bind;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renrevex.mvp.common.BaseFragment;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.jaltavan.util.NetworkUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.List;

public class BindDeviceFragment extends BaseFragment {

    private static final String TAG = BindDeviceFragment.class.getSimpleName();

    private Unbinder unbinder;
    @BindView(R.id.error)
    TextView error;
    @BindView(R.id.bContinue)
    Button bContinue;
    @BindView(R.id.show_status)
    ImageView show_status;
    @BindView(R.id.account_editor)
    EditText ssid_tv;
    @BindView(R.id.pwd_editor)
    EditText pwd_editor;
    @BindView(R.id.skip_set_wifi)
    LinearLayout skip_set_wifi;
    @BindView(R.id.connect_layout)
    LinearLayout connect_layout;
    @BindView(R.id.view_bind_wifi)
    LinearLayout bind_wifi;
    @BindView(R.id.device_bind_succeed)
    LinearLayout bind_succeed;
    @BindView(R.id.byother_device_layout)
    LinearLayout bind_failed;
    Context context;
    @BindView(R.id.ns_wifi)
    NestedScrollView mNestedScrollView;
    /**
     * Same object as the host activity, cast in onCreateView; the submit branch reads its
     * lampMode, lampBound and deviceConnected flags.
     */
    private AddDeviceActivityNew activity;
    /**
     * Tracks whether the password is shown in plain text; it starts false and flips on every tap
     * of the eye icon.
     */
    private boolean showingPassword;
    /**
     * Set only when the host implements BindCallback; otherwise it stays null.
     */
    private BindCallback bindCallback;


    @Override
    public void onReady() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((AddDeviceActivityNew) context).onExtra("连接到WiFi网络");
        this.context = getActivity();
        if (getActivity() instanceof BindCallback) {
            bindCallback = (BindCallback) getActivity();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = inflater.inflate(R.layout.wifi_info, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        error.setVisibility(View.INVISIBLE);

        // Must come after ButterKnife.bind, because fillLastSsid writes into ssid_tv.
        fillLastSsid();
        activity = (AddDeviceActivityNew) getActivity();
        addLayoutListener();
        return inflate;
    }


    // scrolls the form up by half of the height covered by the soft keyboard
    private void addLayoutListener(){
        // The null check keeps repeated calls from adding a second listener to the same view tree.
        if (layoutListener == null){
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    Rect r = new Rect();
                    mNestedScrollView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = mNestedScrollView.getRootView()
                            .getHeight();
                    // The root view spans the window and r.bottom is the lowest visible pixel, so
                    // the gap between them is the covered height. For a 1920-pixel root with
                    // r.bottom at 1200, the gap is 720 and the view scrolls to y 360. When the
                    // keyboard closes the gap shrinks and the form scrolls back toward the top.
                    int heightDifference = screenHeight - r.bottom;
                    mNestedScrollView.smoothScrollTo(0, heightDifference/2);
                }
            };
            mNestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Hides the progress dialog so that a bind still in flight does not leave it showing after
        // the fragment leaves its activity.
        getLftProgressDlg().hideLoading();
    }

    /**
     * Kept in a field so addLayoutListener can tell whether it has already registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Shared failure path: it stops the spinner, writes the message to the inline label and a
     * toast, then makes the button usable again.
     */
    private void showError(String msg) {
        getLftProgressDlg().hideLoading();

        error.setText(msg);
        // ARGB colour with alpha 0x99 over pure red, a partly transparent red that sets error text
        // apart from the grey progress text written on submit.
        error.setTextColor(Color.parseColor("#99FF0000"));
        ToastMgr.builder.show(msg);
        resetContinueButton();
    }

    public void showBindError(int code) {
        // Code 8 is a refused frame, 13-16 the lamp's Wi-Fi answers; any other code is ignored and
        // the spinner keeps running.
        if (code == 8) {
            showError("绑定失败，请检查网络设置");
        } else if (code == 13) {
            showError("WiFi密码错误，请重新输入");
        } else if (code == 14) {
            showError("WiFi名称错误，请检查网络名称");
        } else if (code == 15) {
            showError("设备连接服务器失败，请检查网络设置");
        } else if (code == 16) {
            showError("WiFi信号弱，请将设备靠近路由器");
        }
    }

    public void showWifiUnavailable() {
        showError("设备无法连接wifi,请检查设置");
    }

    /**
     * Re-enables the button that the submit path disabled and relabels it as a retry; nothing here
     * restores the original label.
     */
    public void resetContinueButton() {
        bContinue.setClickable(true);
        bContinue.setText("再试一次");
    }


    @OnClick({R.id.show_status_layout, R.id.bContinue, R.id.tryAgain, R.id.cancel,R.id.btn_back,R.id.wifi_status,R.id.btn_success})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.cancel:
            case R.id.btn_back:
            case R.id.btn_failed:
            case R.id.btn_success:
                getActivity().finish();
                break;
            case R.id.tryAgain:
                // Returns from the skip panel to the form, and makes the button clickable in case
                // an earlier attempt left it disabled.
                bContinue.setClickable(true);
                skip_set_wifi.setVisibility(View.GONE);
                connect_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.bContinue:
                String wifi = ssid_tv.getText().toString();
                String pwd = pwd_editor.getText().toString();

                // Both fields are required; a value that ObjectUtils.isEmpty2 rejects only shows a
                // toast and leaves the dialog and the button untouched.
                if (ObjectUtils.isEmpty2(wifi)) {
                    ToastMgr.builder.show("请输入网络名称");
                    return;
                }
                if (ObjectUtils.isEmpty2(pwd)) {
                    ToastMgr.builder.show("请输入网络密码");
                    return;
                }

                getLftProgressDlg().showLoading();

                UIUtils.hideSoftInput(getActivity());
                error.setText("正在设置...");
                error.setTextColor(Color.parseColor("#88000000"));
                // Stays disabled until showError calls resetContinueButton, so repeated taps
                // cannot start overlapping binds while one is pending.
                bContinue.setClickable(false);

                if (getActivity() instanceof AddDeviceActivityNew) {

                    // bindDevice is called when the activity is in lamp mode, when the lamp is
                    // already bound, or when the device is connected. Only when all three are
                    // false does checkBindState run instead. The fields are read again rather than
                    // reusing wifi and pwd, but they hold the same text.
                    if (activity.lampMode) {
                        activity.bindDevice(ssid_tv.getText().toString(),pwd_editor.getText().toString());
                    }else {
                        if (activity.lampBound) {
                            activity.bindDevice(ssid_tv.getText().toString(),pwd_editor.getText().toString());
                        }else {
                            if (!activity.deviceConnected) {
                                activity.checkBindState(ssid_tv.getText().toString(),pwd_editor.getText().toString());
                            }else{
                                activity.bindDevice(ssid_tv.getText().toString(),pwd_editor.getText().toString());
                            }
                        }
                    }


                }
                break;
            case R.id.show_status_layout:
                if (showingPassword) {
                    // hide password
                    pwd_editor.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    show_status.setImageResource(R.mipmap.icon_login_pw_noshow);
                    showingPassword = false;
                } else {
                    // show password
                    pwd_editor.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    show_status.setImageResource(R.mipmap.icon_login_pw_show);
                    showingPassword = true;
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                pwd_editor.setSelection(pwd_editor.getText().toString().length());
                break;
            default:
                break;

        }
    }

    public void showBindFailed() {
        bind_wifi.setVisibility(View.GONE);
        bind_failed.setVisibility(View.VISIBLE);
    }


    /**
     * Prefills ssid_tv and returns the SSID it found, or an empty string when no source gave one.
     * Quotes that the framework wraps around SSIDs are stripped, so "HomeNet" in quotes becomes
     * HomeNet.
     */
    public String fillLastSsid() {
        String ssids = "上次配置的ssid: ";
        String wifiSSID = "";
        String lastSsid = ssids + wifiSSID;
        // API levels up to 26, and level 28, use the WifiManager connection; level 27 uses
        // ConnectivityManager instead; every other level falls to the last branch, which repeats
        // the WifiManager steps.
        if (Build.VERSION.SDK_INT <= 26 || Build.VERSION.SDK_INT == 28) {
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo connectInfo = wifiManager.getConnectionInfo();
            wifiSSID = connectInfo.getSSID().replace("\"", "");
            int lastNetId = connectInfo.getNetworkId();
            // A network id of -1 means the connection matches no saved network, so the name falls
            // back to the first filtered scan result.
            if (lastNetId != -1) {
                for (WifiConfiguration wifiConfiguration : wifiManager.getConfiguredNetworks()) {
                    // When the network ids match, the saved configuration's SSID replaces the one
                    // taken from the connection info.
                    if (wifiConfiguration.networkId == lastNetId) {
                        wifiSSID = wifiConfiguration.SSID.replace("\"", "");
                        break;
                    }
                }
            }else {
                List<ScanResult> results = NetworkUtil.getFilteredScanResults(Boolean.TRUE,getContext());
                // With no scan results ssid_tv is left unchanged, but the name already taken from
                // the connection info is still returned.
                if (results != null && results.size() > 0) {
                    wifiSSID = results.get(0).SSID;
                    ssid_tv.setText(wifiSSID);
                }
                return wifiSSID;
            }

        } else if (Build.VERSION.SDK_INT == 27) {
            ConnectivityManager ConnectivityManager = (
                    ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = ConnectivityManager.getActiveNetworkInfo();
            // Extra info is used only for a connected network; otherwise the name stays empty and
            // ssid_tv is cleared.
            if (info != null && info.isConnected() && info.getExtraInfo() != null) {
                wifiSSID = info.getExtraInfo().replace("\"", "");
            }
        } else {
            lastSsid = "" + Build.VERSION.SDK_INT;
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo connectInfo = wifiManager.getConnectionInfo();
            wifiSSID = connectInfo.getSSID().replace("\"", "");
            int lastNetId = connectInfo.getNetworkId();
            if (lastNetId != -1) {
                for (WifiConfiguration wifiConfiguration : wifiManager.getConfiguredNetworks()) {
                    if (wifiConfiguration.networkId == lastNetId) {
                        wifiSSID = wifiConfiguration.SSID;
                        wifiSSID = wifiConfiguration.SSID.replaceAll("\"", "");
                        break;
                    }
                }
            }else{
                List<ScanResult> results = NetworkUtil.getFilteredScanResults(Boolean.TRUE,getContext());
                if (results != null && results.size() > 0) {
                    wifiSSID = results.get(0).SSID;
                    ssid_tv.setText(wifiSSID);
                }
                return wifiSSID;
            }
        }
        // Reached by the saved-network path and the API 27 path; the scan fallback returns before
        // this line.
        ssid_tv.setText(wifiSSID);

        return wifiSSID;
    }

    public void showBindSuccess() {
        // Posted to the UI thread so that the activity may call this method from a background
        // callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLftProgressDlg().hideLoading();
                bind_wifi.setVisibility(View.GONE);
                bind_succeed.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Host contract that onAttach looks for; bindDevice receives the network name and the
     * password.
     */
    public interface BindCallback {
        void bindDevice(String ssid, String pwd);
    }
}
