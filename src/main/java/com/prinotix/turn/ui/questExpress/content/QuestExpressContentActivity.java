/*
 * Shows one course-content page in a web view and handles two requests that page sends through a
 * JavaScript bridge: view an answer text, or download a file. Both actions are allowed only for
 * VIP users. Other users are sent to the member page for a result, and when it returns OK and the
 * user is now VIP, the pending action is resumed. The answerText field records which action was
 * pending: empty means a download, non-empty means the answer.
 */
package com.prinotix.turn.ui.questExpress.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebView;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.DownloadRequestBean;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.download.DownloadManager;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.util.ToastMgr;

public class QuestExpressContentActivity extends BaseActivity {
    /**
     * Codes compared with message.what in the bridge callback to tell an answer request from a
     * download request.
     */
    public static final int MSG_ANSWER_TEXT = 0x980;
    public static final int MSG_DOWNLOAD = 0x981;

    public static final String KEY_DOWN_FILENAME = "KEY_DOWN_FILENAME";
    public static final String KEY_DOWN_FILEURL = "KEY_DOWN_FILEURL";
    /**
     * Holds the same key string as KEY_DOWN_FILEURL, so both names address one extra.
     */
    public static final String KEY_DOWN_FILEURL_COPY= "KEY_DOWN_FILEURL";

    private static final String KEY_CHAPTER_NAME = "KEY_CHAPTER_NAME";
    private static final int REQUEST_CODE_MEMBER = 100;

    private DXHWebView webView;
    /**
     * Filled from the last download request and read by downloadFile, including when the download
     * is resumed after the member page.
     */
    private String downloadFileName = "";
    private String downloadFileUrl = "";
    private String chapterName = "";
    private String fileUrl = "";
    private String answerText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定布局文件
        setContentView(R.layout.activity_quest_express_content_actvity);
    }

    /**
     * 下载文件到本地
     */
    private void downloadFile() {
        DownloadRequestBean downloadRequestBean = new DownloadRequestBean();
        downloadRequestBean.setFileName(downloadFileName);
        downloadRequestBean.setUrl(downloadFileUrl);
        DownloadManager.getInstance(this).startDownload(downloadRequestBean, true);
    }

    /**
     * 为了查看答案和下载文件而开通会员
     */
   private void openMemberPage() {
        MemberActivity.launchFromFunctionForResult(this, REQUEST_CODE_MEMBER);
    }

    private void openAnswer(String answerText) {
        // An empty or null answer opens nothing.
        if (TextUtils.isEmpty(answerText)) {
            return;
        }
        NewAnswerActivityExt.startQuest(this,answerText);
    }

    /**
     * Starts this screen with the chapter name, used as the toolbar title, and the page URL to
     * load. initData reads both back under the same keys.
     */
    public static void start
            (Context context, String chapterName, String fileUrl) {
        Intent intent= new Intent(context,QuestExpressContentActivity.class);
        intent.putExtra(KEY_DOWN_FILEURL, fileUrl);
        intent.putExtra(KEY_CHAPTER_NAME, chapterName);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        if (intent != null) {
            chapterName = intent.getStringExtra(KEY_CHAPTER_NAME);
            fileUrl = intent.getStringExtra(KEY_DOWN_FILEURL);
        }
        // Only a toast is shown for a missing or empty URL.
        if (TextUtils.isEmpty(fileUrl)) {
            ToastMgr.builder.show("链接为空");
        }
    }

    @Override
    public void initView() {
        // Uses chapterName and fileUrl, so initData must already have filled them.
        getToolBarManager().setCenterText(chapterName);
        webView=findViewById(R.id.wv_dxh);
        DXHJSBridge dxhjsBridge = new DXHJSBridge(this, webView.getDXHWebView(), new DXHJSBridge.JsBridgeCallBack() {
            @Override
            public void action(Message message) {
                switch (message.what) {
                    case MSG_ANSWER_TEXT:
                        // Saving the text lets onActivityResult open this answer once the user
                        // becomes a member.
                        answerText=(String)message.obj;
                        //判断用户权限
                        if(!DataAccessDao.getInstance().isVip()){
                            openMemberPage();
                        } else {
                            openAnswer(answerText);
                        }
                        break;
                    case MSG_DOWNLOAD:
                        Bundle data=message.getData();
                        downloadFileName =  data.getString(KEY_DOWN_FILENAME);
                        downloadFileUrl = data.getString(KEY_DOWN_FILEURL);
                        // Clearing answerText marks this download as the pending action, so a
                        // later member-page result starts the download rather than reopening an
                        // earlier answer.
                        answerText = "";
                        //判断用户权限
                        if(!DataAccessDao.getInstance().isVip()){
                            openMemberPage();
                        } else {
                            downloadFile();
                        }
                        break;
                    default:break;
                }
            }
        });
        webView.addJavascripInterfaceObject(dxhjsBridge);
        webView.loadUrl(fileUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resumes only when the member page returned OK and the user is VIP now; otherwise nothing
        // happens.
        if (requestCode == REQUEST_CODE_MEMBER && resultCode == RESULT_OK) {
            if(DataAccessDao.getInstance().isVip()) {
                if (TextUtils.isEmpty(answerText)) {
                    downloadFile();
                } else {
                    openAnswer(answerText);
                }
            }
        }
    }
}
