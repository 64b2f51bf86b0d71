/*
 * Shows one homework: its image, its submission date, and a tabbed pager holding an AnswerFragment
 * and a QuestionFragment. onCreate takes the homework from its arguments, as either a group entry
 * or a page bean, and derives the id and image URL from whichever is present; initView and the
 * click handlers then use these. The detail is fetched through the presenter in lazyLoad, and
 * showDetail fans it out to both child fragments. A confirmed delete goes to the presenter, and
 * onDeleteSuccess passes the result on to the host activity.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.mvp.common.BaseFragmentAdapter;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.lorvaro.wedgit.CommonDialog;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.HomeworkDetail;
import com.prinotix.data.dto.HomeworkGroup;
import com.prinotix.data.dto.LampBookInfo;
import com.prinotix.data.dto.RespDxh;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageSaver;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ObjectUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * KEY = Group
 * <p>
 * 作业详情页面：
 * 作业图片
 */
public class HomeworkInfoFragment extends BaseMVPFrameFragment<HomeworkInfoPresenter, HomeworkInfoModel> implements HomeworkInfoContract.View2 {
    public static final String GROUP_LIST_KEY = "KEY_GROUP_LIST";
    /**
     * Only one of group and page is expected from the arguments; wherever both are checked, group
     * takes precedence.
     */
    private HomeworkGroup.ListBean group;
    private LampBookInfo.ListBean.PagesBean page;

    private ImageView image;
    private TextView dateView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HomeworkInfoActivity activity;
    private BaseFragmentAdapter<BaseFragment> pagerAdapter;

    private AnswerFragment answerFragment;
    private QuestionFragment questionFragment;

    private List<HomeworkDetail.QuestListBean> questions;

    private long homeworkId;
    private String imageUrl;

    /**
     * Built once in initData with only the cancel button; the confirm button is attached on each
     * delete click.
     */
    private CommonDialog deleteDialog;

    private void initDeleteDialog() {
        deleteDialog = new CommonDialog(activity);
        deleteDialog.setTitle(getString(R.string.app_name));
        deleteDialog.setCancelable(false);
        String deleteText = "确定要删除这一张作业吗？删除后不可撤销！";
        deleteDialog.setContent(deleteText);
        deleteDialog.setMiddleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismissDialog();
            }
        });
    }

    public static HomeworkInfoFragment newInstance() {
        HomeworkInfoFragment mFragment = new HomeworkInfoFragment();
        return mFragment;
    }

    @Override
    public void showGroup(HomeworkGroup homeworkGroup) {
    }

    @Override
    public void showDetail(HomeworkDetail homeworkDetail) {
        if (ObjectUtils.isNotEmpty(homeworkDetail)) {
            // Each child is touched only if initView has already created it.
            if (ObjectUtils.isNotEmpty(answerFragment)) {
                answerFragment.showAnswers(homeworkDetail.getAnswerList());
                answerFragment.setHomeworkId(homeworkDetail.getId());
            }
        } else {
            // A null detail still updates the answers child: it gets a null list, which shows its
            // feedback view, and falls back to this fragment's own id narrowed from long to int.
            if (ObjectUtils.isNotEmpty(answerFragment)) {
                answerFragment.showAnswers(null);
                answerFragment.setHomeworkId((int) homeworkId);
            }
        }
        if (ObjectUtils.isNotEmpty(homeworkDetail)) {
            if (ObjectUtils.isNotEmpty(questionFragment)) {
                questionFragment.setQuestList(homeworkDetail.getQuestList());
            }
        } else {
            if (ObjectUtils.isNotEmpty(questionFragment)) {
                questionFragment.setQuestList(null);
            }
        }
    }

    @Override
    public void showLoadError() {
        // Unlike showDetail, this does not check the children, so it relies on initView having
        // created them.
        answerFragment.showErrorView();
        questionFragment.showLoadError();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        initDeleteDialog();
    }

    @Override
    public void initView() {
        View contentView = getContentView();
        image = (ImageView) contentView.findViewById(R.id.iv_photo);
        dateView = (TextView) contentView.findViewById(R.id.tv_date);
        tabLayout = (TabLayout) contentView.findViewById(R.id.tl_homework_tab);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_homework_pager);
        pagerAdapter = new BaseFragmentAdapter<BaseFragment>(this);
        answerFragment = AnswerFragment.newInstance();
        questionFragment = QuestionFragment.newInstance();
        // Tabs follow the adapter's order, answers first and then questions, and the pager opens
        // on the answers tab.
        pagerAdapter.addFragment(answerFragment, "本张答案");
        pagerAdapter.addFragment(questionFragment, "辅导参考");
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        pagerAdapter.setLazyMode(true);
        tabLayout.setupWithViewPager(viewPager);
        ImageLoaderUitls.displayImageFit(activity, ImageUrlUtils.getScaledUrl(imageUrl, 50), image);
        // The date comes from the group entry when present, otherwise from the page, so one of
        // them must be set.
        dateView.setText("提交于：" + (ObjectUtils.isNotEmpty(group) ? group.getCreateTime() : page.getCreateTime()));
    }

    @Override
    public void onDeleteSuccess(RespDxh respDxh) {
        // The deletion is sent on the event bus, wrapped in an Entity labelled lamp_homework,
        // before the activity removes this page.
        EventBusUtils.post(new Entity<RespDxh>("lamp_homework", respDxh));
        activity.onDeleteSuccess(respDxh);
    }

    @Override
    public void lazyLoad() {
        // Requests this homework's detail by the id derived in onCreate.
        mPresenter.loadDetail(homeworkId);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                // The confirm listener is set again on every click, so it always deletes this
                // fragment's current homeworkId.
                deleteDialog.setLeftButton("确定删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.deleteHomework(homeworkId, 0L);
                        deleteDialog.dismissDialog();
                    }
                });
                deleteDialog.show();
                break;
            case R.id.tv_download:
                // Saving waits for the storage permission result and happens only when the
                // permission is granted.
                activity.grantStorage(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        if (isGranted) {
                            ImageSaver.newInstance(activity, imageUrl);
                        }
                    }
                });
                break;
            case R.id.tv_check:
                ImgPreviewActivity.startWithImages(activity, imageUrl);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeworkInfoActivity) getActivity();
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults; with arguments, a missing group makes
        // the page bean required for the lines below.
        if (bundle != null) {
            group = (HomeworkGroup.ListBean) bundle.getSerializable(GROUP_LIST_KEY);
            page = (LampBookInfo.ListBean.PagesBean) bundle.getSerializable(HomeworkInfoActivity.JF_BEAN_KEY);
            // The id and image URL come from the group entry when it is set, otherwise from the
            // page bean.
            homeworkId = ObjectUtils.isNotEmpty(group) ? group.getId() : page.getId();
            imageUrl = ObjectUtils.isNotEmpty(group) ? group.getImage() : page.getImage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.item_lamp_homwork_info, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
