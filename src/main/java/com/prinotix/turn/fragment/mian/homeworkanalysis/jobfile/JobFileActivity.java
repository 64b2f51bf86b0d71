/*
 * Shows a subject's homework archive as swipeable pages, with one JobFileFragment per page. The
 * presenter's load result reaches showInfo, which fills the shared fragments list with page
 * fragments numbered from 1 and tagged with subjectId, then setupPager binds that list to a
 * PageAdapter. currentPage, the page listener and the prev/next buttons keep the visible index and
 * the buttons' enabled state in step. Picking a subject in the bottom grid popup reloads page 1
 * for that subject. Delete asks for confirmation, deletes the primary page's homework, and
 * onDeleteResult drops that fragment.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;
import common.widget.popup.BottomDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.android.commondir.CommonDirManager;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.paita.takephoto.single.TpActivity;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.ArchivesInfoBean;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.RotateAnimator;
import com.prinotix.turn.util.ToastMgr;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业档案页面.
 */
public class JobFileActivity extends BaseMVPFrameActivity<JobFilePresenter, JobFileModelImpl> implements JobFileContract.JobFileView {
    //作业档案
    private ViewPager pager;
    //viewpager适配器
    private PageAdapter pagerAdapter;
    //存储viewpager中所有的fragment
    private List<Fragment> fragments = null;
    //PopupWindow的adapter
    private SubjectAdapter subjectAdapter;
    //PopupWindow
    private BottomDialog popup;
    //分类布局
    private View chooseView;
    //删除按钮
    private TextView deleteButton;

    //当前选中的科目
    private TextView subjectText;

    /**
     * Arrow flipped open when the subject popup is shown and flipped back when it is dismissed.
     */
    private TextView hintView;

    //科目列表实体类
    private ArchivesInfoBean.ResultBean.SubjectListBean selectedSubject;

    //科目列表popup的anchor
    private View subjectAnchor;
    //记录选择科目的位置
    private int selectedIndex = 0;
    //当前显示是第几页
    private int currentPage = 0;
    //上一页
    private TextView prevButton;
    //下一页
    private TextView nextButton;

    //提示信息
    private View emptyHintView;
    //提示
    private TextView emptyHintText;
    //确认框
    private CommonDialog confirmDialog;

    //当前科目
    private int subjectId = -1;
    //默认最大页数
    private int maxPage = 1;

    //当前fragment
    private JobFileFragment currentFragment;

    /**
     * 无数据页面显示
     */
    private void showEmptyState(boolean status) {
        // status true means the load worked but was empty; false means it failed. The delete
        // button is hidden in both cases.
        deleteButton.setVisibility(View.GONE);
        emptyHintView.setVisibility(View.VISIBLE);
        if (status) {
            emptyHintText.setText("没有数据");
        } else {
            emptyHintText.setText("加载失败！请重试");
        }
        // A new listener replaces the old one on each call, so only the latest status decides
        // whether a tap retries.
        emptyHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //网络请求出错的时候点击重新请求
                if (!status) {
                    // Retries with pager index 0 sent as 1 and any other index sent unchanged.
                    // With no subject chosen it sends -1, the same subject value as the first
                    // load.
                    mPresenter.loadArchives(currentPage == 0 ? 1 : currentPage, ObjectUtils.isNotEmpty(selectedSubject) ? selectedSubject.getSubject() : -1);
                }
            }
        });

    }


    /**
     * After a successful crop, passes the cropped file's path to TpActivity under
     * "KEY_SNAPPIC_PATH".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //裁剪页面的请求码
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked, so both branches below share
            // it.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                //确认裁剪后的路径
                Uri uri = result.getUri();
                String imagePath = uri.getPath();
                Intent intent = new Intent(JobFileActivity.this, TpActivity.class);
                intent.putExtra("KEY_SNAPPIC_PATH", imagePath);
                UIUtils.startLFTActivity(JobFileActivity.this, intent);
            } else if (resultCode == 204) {
                //裁剪错误信息
                Exception error = result.getError();
                // Result code 204 shows the crop error's message as a toast.
                ToastMgr.builder.show(error.getMessage());
            }
        }
        // Called for every request code, not only for the crop request.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_job_file;
    }

    @Override
    public void initData() {
        mToolBarManager.setCenterText("作业档案");
        // This is the only place the list is created. showInfo only clears and refills it, and
        // PageAdapter keeps the same reference.
        fragments = new ArrayList<>();
    }

    @Override
    public void initListener() {
        // Initial load: page 1 with subject -1, the value subjectId holds until a subject is
        // picked.
        mPresenter.loadArchives(1, -1);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes as well as with button presses. Example:
                // with 3 pages, selecting position 2 enables prev and disables next.
                currentPage = position;
                if (fragments.size() == 1) {
                    prevButton.setEnabled(false);
                    nextButton.setEnabled(false);
                } else if (position == 0) {
                    prevButton.setEnabled(false);
                    nextButton.setEnabled(true);
                } else if (position == fragments.size() - 1) {
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(false);
                } else {
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void initLoad() {
        //清空作业档案文件夹里面缓存的数据
        String filePath = CommonDirManager.getInstance().getAvailableFilesDir("homework").getDirFile().getAbsolutePath();
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void initView() {
        pager = (ViewPager) findViewById(R.id.viewpager);
        emptyHintView = findViewById(R.id.lin_empty_hint);
        subjectAnchor = findViewById(R.id.view_subject);

        emptyHintText = (TextView) findViewById(R.id.tv_empty_hint);
        prevButton = (TextView) findViewById(R.id.tv_above);
        //初始化禁用上一页的设置
        prevButton.setEnabled(false);
        nextButton = (TextView) findViewById(R.id.tv_next);

        chooseView = findViewById(R.id.view_choose);
        subjectText = (TextView) findViewById(R.id.tv_subject);
        hintView = (TextView) findViewById(R.id.img_hint);
        //初始化工具栏按钮
        initToolBarItems();
        //初始化科目popup
        initSubjectPopup();
    }


    /**
     * 处理onclick.
     *
     * @param view 视图
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_hint:
            case R.id.view_subject:
                // Arrow and subject area both open the popup; the dismiss listener flips the arrow
                // back.
                RotateAnimator.flip(true, hintView);
                if (null != popup) {
                    popup.showAtLocation(subjectAnchor, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_above:
                // Moves one page back. setCurrentItem then fires onPageSelected, which sets
                // currentPage again and updates the buttons.
                currentPage--;
                pager.setCurrentItem(currentPage);
                break;
            case R.id.tv_next:
                // Moves one page forward. The next button is disabled on the last page, which
                // keeps the index from passing the last page.
                currentPage++;
                pager.setCurrentItem(currentPage);
                break;
        }
    }

    public void initToolBarItems() {
        // The dialog must exist before the delete click listener can show it.
        initConfirmDialog();

        //显示右侧按钮
        deleteButton = getToolBarManager().createItemTextView("删除", -1);
        // Padding values are in raw pixels, not dp.
        deleteButton.setPadding(30, 15, 30, 15);
        getToolBarManager().addRightItem(deleteButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//弹出是否删除确认框
                confirmDialog.show();
            }
        });
        // Stays hidden until showInfo finds pages for a user who is not a demo user.
        deleteButton.setVisibility(View.GONE);
    }

    /**
     * 初始化删除数据的确认框
     */
    private void initConfirmDialog() {
        confirmDialog = UIUtils.getConfirmDialog(this, "确认要删除本页档案吗？");
        confirmDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissDialog();
            }
        });
        confirmDialog.setMiddleButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissDialog();
                // Uses the page the adapter last made primary, which is the visible one. It is
                // kept in currentFragment so onDeleteResult removes that same fragment.
                currentFragment = (JobFileFragment) pagerAdapter.getPrimaryFragment();
                if (ObjectUtils.isNotEmpty(currentFragment)) {
                    mPresenter.deleteArchive(currentFragment.getHomeworkId());
                }
            }
        });
    }

    /**
     * 初始化科目
     */
    private void initSubjectPopup() {
        // The popup spans the full screen width and dims the background to half.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        popup = BottomDialog.create(this).setContentView(this, R.layout.item_recycleview_padding).setFocusAndOutsideEnable(true).
                setBackgroundDimEnable(true).setDimValue(0.5f).setWidth(screenWidth).setAnimationStyle(R.style.DialogBottomAnim).apply();
        RecyclerView mRecyclerView = popup.findViewById(R.id.rv_list);
        // Three columns; ItemSpacingDecoration's check for position < 3 assumes this count.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // 8dp on each side of every cell and 20dp above every row except the first.
        mRecyclerView.addItemDecoration(new ItemSpacingDecoration(DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 20)));
        subjectAdapter = new SubjectAdapter(R.layout.item_pop);
        mRecyclerView.setAdapter(subjectAdapter);
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the null check, so the highlight index moves even if the item is
                // null.
                selectedIndex = position;
                selectedSubject = (ArchivesInfoBean.ResultBean.SubjectListBean) adapter.getItem(position);
                //防空
                if (null == selectedSubject) {
                    return;
                }
                // Resets to the first page, since the reload below requests page 1.
                currentPage = 0;
                // showInfo stamps this id into every new page fragment's arguments.
                subjectId = selectedSubject.getSubject();
                popup.dismiss();
                subjectText.setText(selectedSubject.getSubjectName());
                // Rebinds all cells so convert moves the highlight to selectedIndex.
                subjectAdapter.notifyDataSetChanged();
                mPresenter.loadArchives(1, selectedSubject.getSubject());
            }
        });

        //filter菜单消失监听器
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismiss is called again inside the dismiss callback; the arrow is then flipped
                // back to closed.
                popup.dismiss();
                RotateAnimator.flip(false, hintView);
            }
        });
    }

    @Override
    public void showInfo(ArchivesInfoBean data) {
        // On a null or unsuccessful response, nothing changes and the previous pages stay on
        // screen.
        if (null == data || !data.isSuccess()) {
            return;
        }
        ArchivesInfoBean.ResultBean resultBean = data.getResult();
        if (ObjectUtils.isNotEmpty(resultBean)) {
            maxPage = resultBean.getMaxPage();
            // Example: maxPage 3 and page 1 gives next enabled and prev disabled; maxPage 0 or 1
            // disables both.
            if (maxPage == 1 || maxPage == 0) {
                //只有一页的时候，上一页按钮和下一页按钮全部禁用
                nextButton.setEnabled(false);
                prevButton.setEnabled(false);
            } else {
                //大于一页的时候上一页按钮和下一页按钮可用
                nextButton.setEnabled(true);
                prevButton.setEnabled(true);
                //当前页是第一页的时候上一页按钮不可用
                if (resultBean.getPage() == 1) {
                    prevButton.setEnabled(false);
                }
            }

            // Builds one fragment per page. KEY_POSITION is 1-based, so with maxPage 3 the
            // fragments get 1, 2 and 3.
            fragments.clear();
            for (int i = 0; i < resultBean.getMaxPage(); i++) {
                Fragment fragment = new JobFileFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_POSITION", i + 1);
                bundle.putInt("KEY_SUBJECT", subjectId);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            if (ObjectUtils.isNotEmpty(fragments)) {
                // Demo users never see the delete button.
                if(!DataAccessDao.getInstance().getUserInfo().isDemoUser())
                    deleteButton.setVisibility(View.VISIBLE);
                emptyHintView.setVisibility(View.GONE);
                setupPager();
            } else {
                // With zero pages, the existing adapter is told the shared list is now empty so
                // its old pages go away.
                if (null != pagerAdapter) {
                    pagerAdapter.notifyDataSetChanged();
                }
                deleteButton.setVisibility(View.GONE);
                emptyHintView.setVisibility(View.VISIBLE);
            }

            List<ArchivesInfoBean.ResultBean.SubjectListBean> list = resultBean.getSubjectList();
            // The subject selector is shown only when the server returns at least one subject.
            if (ObjectUtils.isNotEmpty(list)) {
                chooseView.setVisibility(View.VISIBLE);
                subjectAdapter.setNewData(list);
            } else {
                chooseView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置分页
     */
    private void setupPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Detaches any of these fragments that a FragmentManager already holds before they are
        // bound to a fresh adapter.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAdded()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragments.get(i));
                ft.commit();
            }
        }
        // A new adapter on each load makes the pager drop pages cached by the previous adapter.
        pagerAdapter = new PageAdapter(fragmentManager, fragments);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        //预加载
        pager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void showLoadError() {
        // Shows the failure text; tapping it retries the load.
        showEmptyState(false);
    }

    @Override
    public void onDeleteResult(BaseBean response) {
        // Returns on a null or empty response and on one that reports no success, so no page is
        // removed.
        if (!ObjectUtils.isNotEmpty(response)) return;
        if (!response.getSuccess()) return;

        // Count and list both shrink by one, keeping maxPage equal to the number of fragments.
        maxPage --;
        //删除后更新页面数据
        fragments.remove(currentFragment);
        //刷新分页
        pagerAdapter.notifyDataSetChanged();
        if (maxPage == 0) {
            showEmptyState(true);
        } else if (maxPage == 1) {
            nextButton.setEnabled(false);
            prevButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
            prevButton.setEnabled(true);
            // Example: 3 pages become 2 while currentPage is 0, so prev is disabled and next stays
            // enabled.
            if (currentPage == 0) {
                prevButton.setEnabled(false);
            }
            // Disables next when the current index is now the last page.
            if (currentPage + 1 == maxPage) {
                nextButton.setEnabled(false);
            }
        }
    }

    /**
     * 设置科目adapter的显示
     */
    public class SubjectAdapter extends BaseQuickAdapter<ArchivesInfoBean.ResultBean.SubjectListBean, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ArchivesInfoBean.ResultBean.SubjectListBean subjectListBean) {
            baseViewHolder.setText(R.id.tv_pop_item, subjectListBean.getSubjectName());
            // The cell at selectedIndex gets the blue text and focused background; all others are
            // black with the normal background.
            if (selectedIndex == baseViewHolder.getLayoutPosition()) {
                baseViewHolder.setTextColor(R.id.tv_pop_item, getResources().getColor(R.color.blue_bg))
                        .setBackgroundRes(R.id.tv_pop_item, R.drawable.rect_blue_bg_focus_p);
            } else {
                baseViewHolder.setTextColor(R.id.tv_pop_item, Color.BLACK)
                        .setBackgroundRes(R.id.tv_pop_item, R.drawable.rect_blue_bg_focus_n);
            }

        }

        private SubjectAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }
    }


    /**
     * 作业档案解析——专用Adapter.
     */
    class PageAdapter extends FragmentStatePagerAdapter {
        /**
         * The fragment the pager last reported as primary, which the delete confirmation reads.
         */
        public Fragment primaryFragment;

        private List<Fragment> pageFragments = new ArrayList<>();

        public PageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            // Keeps the caller's list reference rather than a copy, so the activity's clear, add
            // and remove calls change the pages directly.
            pageFragments = fragmentList;
        }

        public Fragment getPrimaryFragment() {
            return primaryFragment;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return pageFragments != null ? pageFragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // A fragment that is not added or no longer in the list gets POSITION_NONE; otherwise
            // it keeps its index in the list.
            return (((Fragment) object).isAdded() && pageFragments.contains(object)) ? pageFragments.indexOf(object) : POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Recorded before the superclass call, so getPrimaryFragment follows each page change.
            primaryFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int sideSpacing;
        private int topSpacing;

        public ItemSpacingDecoration(int sideSpacing, int topSpacing) {
            this.sideSpacing = sideSpacing;
            this.topSpacing = topSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every cell gets equal left and right spacing.
            outRect.left = sideSpacing;
            outRect.right = sideSpacing;
            int position = parent.getChildLayoutPosition(view);
            // The first three positions form the top row of the 3-column grid and get no top
            // offset.
            if (position < 3) {
                return;

            } else {
                outRect.top = topSpacing;
            }
        }
    }
}
