/*
 * Shows one test paper's details and lets the user act on it: look up its guide number, preview
 * its image, or download its file. The paper arrives as a serialized RowsBean in the launching
 * intent under TEST_INFO_KEY. onCreate binds the views through initView before filling them, so
 * that order must hold. Downloading needs VIP status: a VIP downloads at once, anyone else is sent
 * to the member page with REQUEST_CODE_VIP, and onActivityResult downloads only if that page
 * returns RESULT_OK and the VIP check now passes.
 */
package com.prinotix.turn.testmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.base.util.FileSizeFormatter;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.DownloadRequestBean;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.download.DownloadManager;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.util.GradeIconResolver;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.squareup.picasso.Callback;

/**
 * 测评超市，试卷信息界面
 */
public class TestMarketTestInfoActivity extends ParentActivity {

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 开通会员返回后，若已是会员则开始下载
    if (requestCode == REQUEST_CODE_VIP && resultCode == Activity.RESULT_OK && DataAccessDao.getInstance().isVip()) {
      downloadFile();
    }
  }

  /**
   * 跳转到成为VIP的界面
   */
  private void openMemberPage() {
    MemberActivity.launchFromFunctionForResult(this, REQUEST_CODE_VIP);
  }

  /**
   * Request code used by both openMemberPage and onActivityResult, so the returning result can be
   * matched to the member page.
   */
  private static final int REQUEST_CODE_VIP = 0x100;


  /**
   * Builds a request from the paper's title and file URL and hands it to the DownloadManager
   * singleton; with no testInfo it does nothing.
   */
  private void downloadFile() {
    if (testInfo != null) {
      DownloadRequestBean request = new DownloadRequestBean();
      // The saved name is the fixed prefix plus the title, so a title "Unit 3" gives "导学卷-Unit 3".
      request.setFileName("导学卷-" + testInfo.getTitle());
      request.setUrl(testInfo.getFileSrc());
      DownloadManager.getInstance(TestMarketTestInfoActivity.this).startDownload(request, true);
    }

  }

  private TextView titleView;
  private ImageView subjectIcon;
  private TextView testNameView;
  private TextView gradeView;
  private TextView downCountView;
  private TextView sizeView;
  private TextView dxhView;
  private TextView subjectView;
  private ImageView paperImage;
  private ProgressBar loadingBar;
  /**
   * Paper shown here; it stays null if the intent had no TEST_INFO_KEY extra, and each action
   * either checks it or is only set up when it is present.
   */
  private TestMarkMainBean.RowsBean testInfo;
  private TextView vipDownButton;

  /**
   * Key the search list uses when launching this screen; its value must be a
   * TestMarkMainBean.RowsBean.
   */
  public static final String TEST_INFO_KEY = "KEY_TEST_INFO";

  private void initView() {
    titleView = bind(R.id.text_title);
    subjectIcon = bind(R.id.iv_subject);
    testNameView = bind(R.id.tv_title);
    gradeView = bind(R.id.tv_grade);
    downCountView = bind(R.id.tv_down_count);
    sizeView = bind(R.id.tv_size);
    dxhView = bind(R.id.tv_dxh);
    subjectView = bind(R.id.tv_subject);
    paperImage = bind(R.id.iv_test_paper);
    loadingBar = bind(R.id.pb_img);
    vipDownButton = bind(R.id.tv_test_market_vip_down);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Dispatches on the clicked view's id; ids not listed do nothing.
   */
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
      case R.id.btn_back:
        onBackPressed();
        break;
      case R.id.tv_test_market_query_dxh:
        if (testInfo != null) {
          intent = new Intent(this, NewAnswerActivityExt.class);
          intent.putExtra("questId", testInfo.getDxh());
          UIUtils.startLFTActivity(TestMarketTestInfoActivity.this, intent);
        }
        break;
      case R.id.tv_test_market_vip_down://会员才能下载
        // VIP status is read at click time, so a status change is honoured without reopening the
        // screen.
        if (DataAccessDao.getInstance().isVip()) {
          downloadFile();
        } else {
          openMemberPage();
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_market_test_info);
    initView();
    Intent intent = getIntent();
    if (intent != null) {
      testInfo = (TestMarkMainBean.RowsBean) intent.getSerializableExtra(TEST_INFO_KEY);
      if (testInfo != null) {
        testNameView.setText(testInfo.getTitle());
        gradeView.setText(testInfo.getGrade());
        // Any exception from getFileSize leaves the size at 0, so the size label is still filled.
        int fileSize = 0;
        try {
          fileSize = testInfo.getFileSize();
        } catch (Exception e) {
          fileSize = 0;
        }
        sizeView.setText(FileSizeFormatter.formatFileSize(fileSize));
        downCountView.setVisibility(View.GONE);
        dxhView.setText("导学号 " + testInfo.getDxh());
        subjectView.setText(testInfo.getSubject());
        subjectIcon.setImageResource(GradeIconResolver.getSubjectIcon(testInfo.getSubject()));
        // The loading bar is hidden on success and on error alike, so it does not stay after the
        // load ends.
        ImageLoaderUitls.displayImageFit(testInfo.getPreviewImg(), paperImage, new Callback() {
          @Override public void onError(Exception e) {
            loadingBar.setVisibility(View.GONE);
          }

          @Override public void onSuccess() {
            loadingBar.setVisibility(View.GONE);
          }
        },false);
        // Tapping the preview opens the image viewer with the same preview image under
        // "key-images".
        paperImage.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(TestMarketTestInfoActivity.this, ImgPreviewActivity.class);
            intent.putExtra("key-images", testInfo.getPreviewImg());
            UIUtils.startLFTActivity(TestMarketTestInfoActivity.this, intent);
          }
        });
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (DataAccessDao.getInstance().isVip()) {
      vipDownButton.setText("会员下载");
    } else {
      vipDownButton.setText("会员下载");
    }
  }

}
