/*
 * Downloads one test-market file, chosen by the serialized item in the starting intent, into a
 * cache folder and shows the byte progress. onCreate checks the URL and the network, removes any
 * old file at the target path, and queues the download with ThinDownloadManager. On a pool thread
 * it also reports the download count when the item has a dxh value. The status listener updates
 * the progress bar and size text, and on completion it reveals the open text, which opens the
 * saved file through FileUtil.
 */
package com.prinotix.turn.testmarket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.base.util.FileUtil;
import common.base.util.NetworkUtil;

import com.renrevex.camarelibs.image.PathManager;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ThreadPool;
import com.prinotix.turn.util.httpmime.BasicNameValuePair;
import com.prinotix.turn.util.httpmime.NameValuePair;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载页面
 */

public class TestMarketDownloadActivity extends ParentActivity {
    TextView                    sizeText;
    ProgressBar                 progressBar;
    TextView                    openDownloadText;
    TextView                    hintText;
    TextView                    qqHintText;
    /**
     * Subfolder name passed to PathManager for the cache directory that holds downloaded files.
     */
    private static final String TEST_MARKET_DIR = "test_market";
    /** 文件远程地址 */
    private String              fileSrc         = "";
    /** 文件保存路径 */
    private String              savePath        = "";
    private String              dxh             = "";
    private String              title           = "";
    /**
     * -1 means the total size is still unknown, and the first progress report sets it.
     */
    private int                 maxSize         = -1;

    private ThinDownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_market_download);
        initView();
        setTitleBarText("下载");

        Intent intent = this.getIntent();
        if (intent != null) {
            // The caller must put a TestMarkMainBean.RowsBean under KEY_TEST_INFO, since its
            // fields are read without a check and the title must be non-null for trim.
            TestMarkMainBean.RowsBean bean = (TestMarkMainBean.RowsBean) intent.getSerializableExtra("KEY_TEST_INFO");
            fileSrc = bean.getFileSrc();
            dxh = bean.getDxh();
            title = bean.getTitle().trim();
            // With no URL or no network, a toast is shown and nothing is downloaded.
            if (TextUtils.isEmpty(fileSrc)) {
                UIUtils.toastDataError();
                return;
            }

            if (!NetworkUtil.isNetworkAvailable(TestMarketDownloadActivity.this)) {
                UIUtils.toastCheckNetwork();
                return;
            }

            progressBar.setProgress(0);

            // The save path must be built before the download starts, because startDownloadFile
            // reads savePath.
            prepareSaveFile();
            startDownloadFile();

            /** 上报下载次数 */
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the pool thread, and the count is reported only for a non-empty dxh.
                    if (dxh.length() > 0) {
                        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                        pairs.add(new BasicNameValuePair("dxh", dxh));

                        HttpRequest.getInstance().testMarketDownloadCount(pairs);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 准备保存的路径的空文件
     */
    private void prepareSaveFile() {
        String cachePath = PathManager.getInstance(TestMarketDownloadActivity.this).getCachePath(TEST_MARKET_DIR);
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // For example, with title 'A/B' and a suffix of '.pdf' from getFileSuffix, the path ends
        // in '/A_B.pdf'.
        savePath = cachePath + "/" + toFileName(title + FileUtil.getFileSuffix(fileSrc));
        file = new File(savePath);
        // An older copy is removed so the download writes a fresh file.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Slashes would be read as folder separators, so both kinds become underscores.
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    private void startDownloadFile() {
        downloadManager = new ThinDownloadManager();
        Uri downloadUri = Uri.parse(fileSrc);
        Uri destinationUri = Uri.parse(savePath);
        // The destination is the plain file path parsed as a URI, and the request uses the default
        // retry policy and high priority.
        DownloadRequest request = new DownloadRequest(downloadUri).setRetryPolicy(new DefaultRetryPolicy()).setDestinationURI(destinationUri)
                        .setPriority(DownloadRequest.Priority.HIGH).setStatusListener(new DownloadStatusListenerV1() {
                            @Override
                            public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                                // A failure only shows a toast with the code and message, and
                                // leaves the hint and open text unchanged.
                                UIUtils.toast(errorCode + " " + errorMessage);
                            }

                            @Override
                            public void onDownloadComplete(DownloadRequest request) {
                                // Shows the full size on both sides, using the maxSize that
                                // onProgress recorded.
                                sizeText.setText(FileUtil.formatSize(maxSize) + "/" + FileUtil.formatSize(maxSize));
                                progressBar.setProgress(maxSize);
                                openDownloadText.setVisibility(View.VISIBLE);
                                qqHintText.setVisibility(View.VISIBLE);
                                hintText.setText("下载完毕");
                            }

                            @Override
                            public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
                                // The bar's maximum is set once, in bytes, from the first report's
                                // total, so later progress values are byte counts too.
                                if (maxSize == -1) {
                                    progressBar.setMax((int) totalBytes);
                                    maxSize = (int) totalBytes;
                                }
                                progressBar.setProgress((int)downloadedBytes);
                                sizeText.setText(FileUtil.formatSize((int)downloadedBytes) + "/" + FileUtil.formatSize(maxSize));
                            }
                        });
        downloadManager.add(request);
    }

    /**
     * 初始化Views
     */
    private void initView() {
        sizeText = (TextView) bind(R.id.tv_size);
        progressBar = (ProgressBar) bind(R.id.pb_test_market_download);
        openDownloadText = (TextView) bind(R.id.tv_test_market_opendownload);
        hintText = (TextView) bind(R.id.tv_download_hint);
        qqHintText = (TextView) bind(R.id.tv_hint_qq_open);
    }

    /**
     * Handles clicks on the back button and on the open-file text.
     */
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
        case R.id.btn_back:
                onBackPressed();
            break;

        case R.id.tv_test_market_opendownload:
            // savePath holds the file that the download wrote.
            FileUtil.openFile(this, savePath);
            break;
        }
    }

}
