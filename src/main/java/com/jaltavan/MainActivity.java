/*
 * Main screen activity that inflates its layout and holds app-wide static settings: app and
 * platform identifiers, server URL, primary and backup addresses, environment name, key, and one
 * shared HTTP client. It also keeps a static flag showing whether the activity is currently
 * resumed.
 */
package com.jaltavan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

public class MainActivity extends AppCompatActivity {

    // app code, platform id
    public static String appCode = "0600";
    public static String platformId = "1";

    // server urls
    public static String serverUrl = "https://server.example/app";
    public static String debugUrlKey = "URL_DEBUG";

    // server address
    public static String serverHost = "203.0.113.10";
    public static int serverPort = 3479;
    public static String backupHost = "203.0.113.10";
    public static int backupPort = 3479;

    // server environment; the live view shows its debug figures only in the test environment
    public static final String ENV_TEST = "test";
    /**
     * With the default value "release", this does not equal ENV_TEST, so the test-only figures
     * stay hidden.
     */
    public static String currentEnv = "release";

    // version flag
    public static String versionFlag = "1";
    public static String appKey = "YOUR_APP_KEY";

    /**
     * Set true in onResume and false in onPause, so other code can read it to tell whether this
     * activity is in the foreground.
     */
    public static boolean inForeground=false;

    // LoadingDialog
    LoadingDialog ld;
    private TextView tv;
    private ImageView iv;

    private String label;

    // http client
    public static AsyncHttpClient httpClient=new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onPause(){

        // Cleared before calling super, so the flag drops as soon as the pause begins.
        MainActivity.inForeground=false;
        super.onPause();
    }
    @Override
    protected void onResume(){

        MainActivity.inForeground=true;
        super.onResume();
    }
}
