/*
 * Shows one submitted homework photo with its book source, page numbers and submission time, and
 * offers answer viewing, deletion and download. onCreate reads the homework from the arguments: a
 * group item under GROUP_LIST_KEY, or otherwise a page item under "HOMEWORK_JF_BEAN". It copies
 * the id, image, cover and showMath values into fields, which initView, the click handlers and the
 * getters read later. Deletion goes through the presenter, which calls back onDeleteSuccess.
 * Opening the answers first passes a custody password check.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.MD5;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.HomeworkDetail;
import com.prinotix.data.dto.HomeworkGroup;
import com.prinotix.data.dto.LampBookInfo;
import com.prinotix.data.dto.RespDxh;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.homework.info.answer.HomeworkAnswerActivity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageSaver;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.jaltavan.util.DisplayUtils;

import java.util.List;

import rx.functions.Action1;

public class HomeworkInfoNewFragment extends
    BaseMVPFrameFragment<HomeworkInfoPresenter, HomeworkInfoModel> implements
    HomeworkInfoContract.View2 {

  /**
   * Set in onCreate by casting getActivity(), so the host must be a HomeworkInfoActivity or the
   * cast throws.
   */
  private HomeworkInfoActivity activity;
  public static final String GROUP_LIST_KEY = "KEY_GROUP_LIST";
  private List<HomeworkDetail.QuestListBean> questList;
  /**
   * When groupBean is set, it is preferred for every field. Otherwise each read falls back to
   * pagesBean without a null check, so one of the two must be present in the arguments.
   */
  private HomeworkGroup.ListBean groupBean;
  private LampBookInfo.ListBean.PagesBean pagesBean;
  private long homeworkId;
  private boolean showMath;
  private String imageUrl;
  private String bookCoverUrl;

  private CommonDialog deleteDialog;

  /**
   * Returns false until onCreate has copied the value from the arguments.
   */
  public boolean isShowMath() {
    return showMath;
  }

  /**
   * The dialog is not cancelable, so the user must press a button to close it. Only the cancel
   * button is attached here. onClick attaches the confirm button each time delete is tapped.
   */
  private void initDeleteDialog() {
    deleteDialog = new CommonDialog(activity);
    deleteDialog.setTitle(getString(R.string.app_name));
    deleteDialog.setCancelable(false);
    deleteDialog.setContent("确定要删除这一张作业吗？删除后不可撤销！");
    deleteDialog.setMiddleButton("取消", v -> deleteDialog.dismissDialog());
  }

  @Override
  public void showGroup(HomeworkGroup group) {

  }

  @Override
  public void showLoadError() {

  }

  public static HomeworkInfoNewFragment newInstance() {
    return new HomeworkInfoNewFragment();
  }

  @Override
  public void initData() {
    // deleteDialog is created here, and the tv_delete branch of onClick uses it without a null
    // check.
    initDeleteDialog();

  }

  @Override
  public void initView() {

    View mInflate = getContentView();

    View viewBookInfo = mInflate.findViewById(R.id.view_book_info);
    ImageView bookCoverImage = (ImageView) mInflate.findViewById(R.id.iv_book);
    TextView titleText = (TextView) mInflate.findViewById(R.id.tv_title);
    TextView pageNumText = (TextView) mInflate.findViewById(R.id.tv_subject_page);
    if (groupBean != null) {
      // A bookId of 0 hides the book info block. Without a groupBean, the block keeps its layout
      // visibility.
      viewBookInfo.setVisibility(groupBean.getBookId() == 0 ? View.GONE : View.VISIBLE);
    }
    if (ObjectUtils.isNotEmpty(bookCoverUrl)) {
      ImageLoaderUitls.displayImage(ImageUrlUtils.getScaledUrl(bookCoverUrl, 40), bookCoverImage);
    }
    String bookName;
    if (groupBean != null) {
      bookName = groupBean.getBookName();
    } else {
      bookName = pagesBean.getBookName();
    }
    // Adds 《》 unless the name already starts with 《, so "Math" becomes "来源于：《Math》" while "《Math》"
    // stays as it is.
    titleText.setText(
        "来源于：" + (bookName.startsWith("《") ? bookName : "《" + bookName + "》"));

    String pageNum;
    if (groupBean != null) {
      pageNum = groupBean.getPageNum();
    } else {
      pageNum = pagesBean.getPageNum();

    }
    // Page numbers come as "left,right"; "0" marks a missing page
    if (ObjectUtils.isNotEmpty(pageNum)) {
      // For example, "0,12" gives "第12页", "11,0" gives "第11页" and "11,12" gives "第11页、第12页". "0,0"
      // takes the first inner branch and shows "第0页".
      String[] split = pageNum.split(",");
      if (split[0].equals("0") || split[1].equals("0")) {
        if (split[0].equals("0")) {
          pageNumText.setText(String.format("第%1s页", split[1]));
        } else if (split[1].equals("0")) {
          pageNumText.setText(String.format("第%1s页", split[0]));
        }
      } else {
        pageNumText.setText(String.format("第%1s页、第%2s页", split[0], split[1]));
      }
    }

    ImageView iv_photo = (ImageView) mInflate.findViewById(R.id.iv_photo);
    TextView tv_date = (TextView) mInflate.findViewById(R.id.tv_date);

    //适配屏幕
    int imgH =
        (getResources().getDisplayMetrics().heightPixels
            - mToolBarManager.getToolBarHeight()) - DisplayUtils.dp2px(activity, 140);

    // imgH is the screen height minus the toolbar minus 140dp. For example, 1920px - 168px - 420px
    // (140dp at density 3) = 1332px, the height the photo is fitted to.
    ImageLoaderUitls.displayImageFitHeight(activity, imageUrl, iv_photo, imgH);

    // The time comes from groupBean when present, otherwise from pagesBean.
    tv_date.setText(
        "提交于：" + (ObjectUtils.isNotEmpty(groupBean) ? groupBean.getCreateTime()
            : pagesBean.getCreateTime()));

  }

  /**
   * An empty stored password, or one equal to the MD5 digest of an empty string, counts as no
   * password.
   */
  public void checkCustodyPassword() {
    String custodyPassword = DataAccessDao.getInstance().getUserInfo().getCustodyPassword();
    // No custody password set: show the hint before opening the answers
    if (TextUtils.isEmpty(custodyPassword) || custodyPassword
        .equals(new MD5().getMD5ofStr(""))) {
      UIUtils.showJhHint(activity, (() -> {
        jumpToAnswer();
      }));
      return;
    }
    // With a password set, the dialog is built from the stored value, and the answers open only
    // when it reports confirm as true.
    UIUtils.getJhDialog(activity, custodyPassword).setListener(confirm -> {
      jumpToAnswerIfConfirmed(confirm);
    });
  }

  private void jumpToAnswerIfConfirmed(boolean confirm) {
    if (confirm) {
      jumpToAnswer();
    }
  }

  private void jumpToAnswer() {
    // homeworkId is the value read in onCreate, so it is 0 if the fragment had no arguments.
    HomeworkAnswerActivity.start(activity, homeworkId);
  }

  @Override
  public void onDeleteSuccess(RespDxh resp) {
    // Posts an Entity tagged "lamp_homework" carrying the response before telling the host
    // activity, so event bus subscribers for that tag receive the same response.
    EventBusUtils.post(new Entity<>("lamp_homework", resp));

    activity.onDeleteSuccess(resp);
  }

  @Override
  public void showDetail(HomeworkDetail detail) {

  }


  /**
   * Dispatches by view id. Ids not listed here fall through and do nothing.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_answer:
        checkCustodyPassword();

        break;
      case R.id.tv_delete:
        // The confirm listener is replaced on every tap. It requests deletion with pageId 0 and
        // dismisses at once. The result arrives later through onDeleteSuccess.
        deleteDialog.setLeftButton("确定删除", v1 -> {
          mPresenter.deleteHomework(homeworkId, 0);
          deleteDialog.dismissDialog();
        });
        deleteDialog.show();
        break;
      case R.id.tv_download:
        // The image is saved only after the activity reports storage permission as granted. A
        // refusal does nothing.
        activity.grantStorage(new Action1<Boolean>() {
          @Override
          public void call(Boolean grant) {
            if (grant) {
              ImageSaver.newInstance(activity, imageUrl);
            }
          }
        });
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = (HomeworkInfoActivity) getActivity();
    // Without arguments, every field keeps its default: id 0, showMath false, null urls.
    if (getArguments() != null) {
      groupBean = (HomeworkGroup.ListBean) getArguments().getSerializable(GROUP_LIST_KEY);
      pagesBean = (LampBookInfo.ListBean.PagesBean) getArguments()
          .getSerializable("HOMEWORK_JF_BEAN");

      homeworkId = ObjectUtils.isNotEmpty(groupBean) ? groupBean.getId()
          : pagesBean.getId();
      showMath = ObjectUtils.isNotEmpty(groupBean) ? groupBean.isShowMath()
          : pagesBean.isShowMath();
      imageUrl = ObjectUtils.isNotEmpty(groupBean) ? groupBean.getImage()
          : pagesBean.getImage();
      bookCoverUrl = ObjectUtils.isNotEmpty(groupBean) ? groupBean.getBookCover()
          : pagesBean.getBookCover();

    }
  }

  /**
   * The layout is handed to the base class before super.onCreateView, and the view that super
   * returns becomes the fragment's view.
   */
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    setContentView(R.layout.item_lamp_homwork_info_new, container);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void initListener() {

  }

  @Override
  public void lazyLoad() {

  }

  public long getHomeworkId() {
    return homeworkId;
  }

  public String getImageUrl() {
    return imageUrl;
  }
}
