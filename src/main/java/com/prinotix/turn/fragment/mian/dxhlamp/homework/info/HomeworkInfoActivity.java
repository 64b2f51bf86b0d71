/*
 * Hosts a pager of homework pages moved only by the previous and next buttons, with the title
 * showing the position as current/total and an oral-exercise button whose visibility follows the
 * page shown. The pages come from one of two sources: a page bean in the intent gives a single
 * HomeworkInfoNewFragment, otherwise a group is requested from the presenter by homework number
 * and optional subject, and showGroup adds one fragment per entry. The fragments list is shared
 * with the pager adapter by reference, so a removal in onDeleteSuccess is what the pager sees.
 * currentIndex and lastIndex mirror the pager's position and last index to drive the button
 * states. initData must run before initListener or showGroup, since they add to the list it
 * creates.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.prinotix.data.dto.HomeworkDetail;
import com.prinotix.data.dto.HomeworkGroup;
import com.prinotix.data.dto.LampBookInfo;
import com.prinotix.data.dto.RespDxh;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.homework.info.math.MathActivity;
import com.prinotix.turn.ui.page.PageDetailActivity;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业详情 Activity
 */
public class HomeworkInfoActivity extends BaseMVPFrameActivity<HomeworkInfoPresenter, HomeworkInfoModel>  implements HomeworkInfoContract.View2 {
    /**
     * These are the intent extra keys; JF_BEAN_KEY is also the fragment argument key under which
     * the page bean is passed on.
     */
    public static final String NUM_KEY = "HOMEWORK_NUM";
    public static final String JF_BEAN_KEY = "HOMEWORK_JF_BEAN";
    public static final String SUBJECT_ID_KEY = "HOMEWORK_SUBJECT_ID";

    private long homeworkNum;
    private long homeworkId;
    /**
     * -1 means no subject, and the subject is then left out of the group query.
     */
    private int subjectId = -1;
    private LampBookInfo.ListBean.PagesBean pageBean;

    // viewpager
    private NoScrollViewPager viewPager;
    private HomeworkPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments = null;
    /**
     * Index of the last page, recomputed whenever the page count can change; next is disabled once
     * currentIndex reaches it.
     */
    private int lastIndex;
    private int currentIndex;

    private View preButton;
    private View nextButton;
    private View oralExButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lamp_homwork_info;
    }


    @Override
    public void onDeleteSuccess(RespDxh respDxh) {
        // With a single page there is nothing left to show after deleting it, so the screen
        // closes.
        if (pagerAdapter.getCount() == 1) {
            finish();
            return;
        }
        // This is the same list the adapter holds, so the removal changes getCount, and
        // getItemPosition then reports POSITION_NONE for the removed fragment so the pager drops
        // its page.
        fragments.remove(pagerAdapter.getCurrentFragment());
        pagerAdapter.notifyDataSetChanged();
        lastIndex = pagerAdapter.getCount() - 1;
        if (pagerAdapter.getCount() == 0) {
            finish();
        } else if (pagerAdapter.getCount() == 1) {
            mToolBarManager.setCenterText("作业详情");
            preButton.setEnabled(false);
            nextButton.setEnabled(false);
        } else {
            // For example, deleting one page of 3 leaves 2; if the pager then sits on index 1, the
            // title suffix reads (2/2).
            mToolBarManager.setCenterText("作业详情" + "(" + (viewPager.getCurrentItem() + 1) + "/" + pagerAdapter.getCount() + ")");
            // Only the enabled state of the pre button is updated here, while its visibility is
            // left as it was.
            preButton.setEnabled(viewPager.getCurrentItem() != 0);
            nextButton.setEnabled(true);
        }
    }

    class HomeworkPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The initial empty list is replaced by the constructor argument, so the adapter reads the
         * activity's own list.
         */
        private List<BaseFragment> fragments = new ArrayList<>();
        /**
         * Set by setPrimaryItem, so it stays null until the pager has picked a primary page.
         */
        public BaseFragment currentFragment;

        public HomeworkPagerAdapter(FragmentManager fm, List<BaseFragment> data) {
            super(fm);
            this.fragments = data;
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            Fragment f = (Fragment) object;
            // A fragment that is no longer added, or no longer in the list, gets POSITION_NONE, so
            // the pager removes its page on notifyDataSetChanged; a kept fragment reports its new
            // index, so the pages after a removal shift down.
            if (f.isAdded()) {
                if (fragments.contains(object)) {
                    return fragments.indexOf(object);
                }
            }
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            currentFragment = (BaseFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    private void setupPager() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Fragments still added from an earlier adapter are removed first, because one fragment
        // instance cannot be added to the manager twice when the new adapter attaches it.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAdded()) {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.remove(fragments.get(i));
                transaction.commit();
            }
        }
        pagerAdapter = new HomeworkPagerAdapter(supportFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The offscreen limit equals the page count, so every page stays alive and moving with the
        // buttons does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * The three start methods differ only in their extras: a page bean makes initListener show
     * that single page; otherwise the number, plus the subject if given, is used to load a group.
     */
    public static void start(final Context mContext, long num) {
        final Intent intent = new Intent(mContext, HomeworkInfoActivity.class);
        intent.putExtra(NUM_KEY, num);
        mContext.startActivity(intent);
    }

    public static void startWithSubject(final Context mContext, long num, int subjectId) {
        final Intent intent = new Intent(mContext, HomeworkInfoActivity.class);
        intent.putExtra(NUM_KEY, num);
        intent.putExtra(SUBJECT_ID_KEY, subjectId);
        mContext.startActivity(intent);
    }

    public static void startWithPage(final Context mContext, LampBookInfo.ListBean.PagesBean pagesBean) {
        final Intent intent = new Intent(mContext, HomeworkInfoActivity.class);
        intent.putExtra(JF_BEAN_KEY, pagesBean);
        mContext.startActivity(intent);
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setOralExVisible(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button frees its space.
        oralExButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        mToolBarManager.setCenterText("作业详情");
        Intent intent = getIntent();
        // Missing extras keep the field defaults: number 0 and subject -1.
        homeworkNum = intent.getLongExtra(NUM_KEY, homeworkNum);
        subjectId = intent.getIntExtra(SUBJECT_ID_KEY, subjectId);
        pageBean = (LampBookInfo.ListBean.PagesBean) intent.getSerializableExtra(JF_BEAN_KEY);
        fragments = new ArrayList<>();
    }

    @Override
    public void initListener() {
        // With a page bean there is exactly one page, so the buttons stay disabled as initView
        // left them and the title carries no count.
        if (ObjectUtils.isNotEmpty(pageBean)) {
            mToolBarManager.setCenterText("作业详情");
            HomeworkInfoNewFragment fragment = HomeworkInfoNewFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable(JF_BEAN_KEY, pageBean);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            setupPager();
            setOralExVisible(pageBean.isShowMath());
        } else { // 按作业编号加载作业组
            Map<String, Long> params = new HashMap<>();
            params.put("number", homeworkNum);
            if (subjectId != -1) {
                // Widened to long because the query map holds Long values.
                params.put("subject", (long) subjectId);
            }
            mPresenter.loadGroup(params);
        }
    }

    @Override
    public void initView() {
        preButton = findViewById(R.id.tv_pre);
        nextButton = findViewById(R.id.tv_next);
        oralExButton = findViewById(R.id.view_oral_ex);
        // Both stay disabled until showGroup finds more than one page.
        preButton.setEnabled(false);
        nextButton.setEnabled(false);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        viewPager.setCanScroll(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, selecting position 0 of 3 pages gives the title suffix (1/3).
                mToolBarManager.setCenterText("作业详情" + "(" + (position + 1) + "/" + pagerAdapter.getCount() + ")");
                currentIndex = position;
                lastIndex = pagerAdapter.getCount() - 1;
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void onClick(View v) {
        // The click goes to the current fragment first, so its own buttons react before the cases
        // below; the cast requires every page to be a HomeworkInfoNewFragment.
        HomeworkInfoNewFragment fragment = (HomeworkInfoNewFragment) pagerAdapter.getCurrentFragment();
        fragment.onClick(v);
        switch (v.getId()) {
            case R.id.tv_check:
                if (ObjectUtils.isNotEmpty(pageBean)) {
                    // With a page bean, its id and image are used; otherwise the current page
                    // supplies them.
                    PageDetailActivity.launch(this, pageBean.getId(), pageBean.getImage());
                } else {
                    PageDetailActivity.launch(this, fragment.getHomeworkId(), fragment.getImageUrl());
                }
                break;
            case R.id.tv_pre:
                // Both buttons are enabled first, and then the one at the boundary is turned off;
                // for example, moving from index 1 to 0 leaves previous disabled and next enabled.
                preButton.setEnabled(true);
                nextButton.setEnabled(true);
                if (currentIndex > 0) {
                    currentIndex--;
                    viewPager.setCurrentItem(currentIndex);
                }
                if (currentIndex == 0) {
                    preButton.setEnabled(false);
                }
                // This reads the fragment at the pager's position after the page change, so the
                // flag comes from the page now shown.
                setOralExVisible(((HomeworkInfoNewFragment) fragments.get(viewPager.getCurrentItem())).isShowMath());
                break;
            case R.id.tv_next:
                preButton.setEnabled(true);
                nextButton.setEnabled(true);
                if (currentIndex < lastIndex) {
                    currentIndex++;
                    viewPager.setCurrentItem(currentIndex);
                }
                // For example, with three pages (lastIndex 2), a press on index 1 moves to 2 and
                // disables next.
                if (currentIndex == lastIndex) {
                    nextButton.setEnabled(false);
                }
                setOralExVisible(((HomeworkInfoNewFragment) fragments.get(viewPager.getCurrentItem())).isShowMath());
                break;
            case R.id.tv_oral_ex:
                MathActivity.start(this, fragment.getHomeworkId());
                break;
        }
    }

    @Override
    public void showGroup(HomeworkGroup homeworkGroup) {
        // A null group or an empty list adds no pages and leaves the buttons disabled.
        if (!ObjectUtils.isNotEmpty(homeworkGroup) || !ObjectUtils.isNotEmpty(homeworkGroup.getList())) return;
        for (int i = 0; i < homeworkGroup.getList().size(); i++) {
            HomeworkInfoNewFragment fragment = HomeworkInfoNewFragment.newInstance();
            Bundle bundle = new Bundle();
            // Each entry goes in under HomeworkInfoFragment's argument key, one fragment per
            // entry, in list order.
            bundle.putSerializable(HomeworkInfoFragment.GROUP_LIST_KEY, homeworkGroup.getList().get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The oral-exercise button starts from the first entry, matching the pager's initial page
        // 0.
        setOralExVisible(homeworkGroup.getList().get(0).isShowMath());
        setupPager();
        lastIndex = pagerAdapter.getCount() - 1;
        // Only with more than one page is next enabled and the count added to the title; previous
        // stays disabled because the pager starts at index 0.
        if (pagerAdapter.getCount() > 1) {
            nextButton.setEnabled(true);
            mToolBarManager.setCenterText("作业详情" + "(" + 1 + "/" + pagerAdapter.getCount() + ")");
        }
    }

    @Override
    public void showDetail(HomeworkDetail homeworkDetail) {

    }

    @Override
    public void showLoadError() {

    }
}
