/*
 * Displays one homework page: an image with outlined question regions in a PageView, a horizontal
 * strip of numbered thumbnails, and a ViewPager of per-question web fragments inside a
 * PageScrollView. initListener asks the presenter to load the page by the id from the launching
 * intent, and the presenter answers through showPageDetail, showError or showUserCancel.
 * showPageDetail hands the result to the PageView. Only when the image reports ready does
 * setupPages build the thumbnails and fragments from the presenter's pageBeans, which buildRegions
 * fills as a side effect. Pager swipes, thumbnail taps and region taps all go through
 * thumbAdapter.selectPosition, whose onItemSelected callback moves the pager.
 */
package com.prinotix.turn.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.prinotix.data.dto.HomeworkListPageBean;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.center_point.CenterLayoutManager;
import com.prinotix.turn.view.center_point.FilterAdapter;
import com.prinotix.turn.view.center_point.FilterBean;
import com.prinotix.turn.view.page.PageView;
import com.prinotix.turn.view.pagescroll.PageScrollView;
import com.prinotix.turn.view.pagescroll.ScrollState;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业-页面查看
 */
public class PageDetailActivity extends BaseMVPFrameActivity<PageDetailPresenterImpl, PageDetailModelImpl>
        implements PageDetailContract.PageDetailView {

    /**
     * Keys for the launch extras; launch writes the same literal strings, so renaming one side
     * alone breaks the lookup.
     */
    public static final String EXTRA_HOMEWORK_ID = "KEY_HOMEWORK_ID";
    public static final String EXTRA_IMG_URL = "KEY_IMG_URL";
    /**
     * Stays -1 when the intent carries no id, and that value is still passed to loadDetail.
     */
    private long homeworkId = -1;
    private String imagePath;
    private PageView pageView;

    private RecyclerView thumbList;
    private ViewPager pager;
    private PageScrollView scrollView;
    private FilterAdapter thumbAdapter;
    private CenterLayoutManager layoutManager;
    private List<PageFragment> fragments;
    private PageDetailFragmentPagerAdapter pagerAdapter;
    /**
     * Becomes true on the first pager page selection; until then onItemSelected only moves the
     * pager and does not redraw regions or scroll the thumbnail strip.
     */
    private boolean userScrolled;

    /**
     * Holds the view returned by the first inflate, so later error states reuse it instead of
     * inflating the stub again.
     */
    private View placeholderView;
    private ViewStub errorStub;
    private View emptyView;
    private LinearLayout emptyLayout;
    private TextView emptyHint;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        ImmersionBar.with(this)
                .statusBarColor(R.color.h_transparent)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.blue_bg)
                .init();

        errorStub = findViewById(R.id.error_view);
        //解析参数
        homeworkId = intent.getLongExtra(EXTRA_HOMEWORK_ID, homeworkId);
        imagePath = intent.getStringExtra(EXTRA_IMG_URL);
        pageView = findViewById(R.id.mPageView);
        thumbList = findViewById(R.id.mRecyclerView);
        pager = findViewById(R.id.mViewPager);
        scrollView = findViewById(R.id.mPageScrollView);
        scrollView.setListener((state) -> {
            handleScrollState(state);
        });

        // This listener must be registered before showEmptyHint first inflates the stub, because
        // bindEmptyView is what assigns emptyHint.
        errorStub.setOnInflateListener((stub, inflated) -> {
            bindEmptyView(stub, inflated);
        });

        scrollView.setSmallHasButton(false);
        // Starts with no data; setupPages supplies the thumbnail list later.
        thumbAdapter = new FilterAdapter(null, this);
        layoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        thumbList.setLayoutManager(layoutManager);
        thumbList.setAdapter(thumbAdapter);
    }

    /**
     * Both the null case and the isEmpty2 case still initialise the PageView with the launch
     * image, so the page shows without regions. Otherwise a non-empty server image is preferred,
     * regions come from buildRegions (which also stores pageBeans on the presenter), and the
     * image-ready callback continues into setupPages.
     */
    private void showPageData(HomeworkListPageBean data) {
        final PageView img = pageView;
        if (data == null) {
            img.setImagePath(imagePath).init();
            ToastMgr.builder.show("当前未识别出对应题目");
            return;
        }
        if (ObjectUtils.isEmpty2(data.getQuestList())) {
            ToastMgr.builder.show("暂未识别出对应题目");
            img.setImagePath(imagePath).init();
            return;
        }

        img.setInitPosition(0)
                .setImagePath(TextUtils.isEmpty(data.getImage()) ? imagePath : data.getImage())
                .setPageViewData(mPresenter.buildRegions(data))
                .setPageChangeListener((int qid) -> {
                    // A tapped region reports its page id, which selectPageById maps back to a
                    // thumbnail position.
                    selectPageById(qid);
                })
                .setImageParamsListener(this::onImageReady)
                .setImgBgHeight(0.4f)
                .init();


    }

    @Override
    public void initListener() {
        // Also serves as the retry action from the empty hint.
        mPresenter.loadDetail(homeworkId);
    }


    /**
     * The fragments == null guard builds thumbnails, fragments and listeners only once, so a later
     * call only re-applies the initial selection and shows the scroll view. Each page becomes a
     * thumbnail named by its 1-based position (index 0 gives "1") and a fragment created with the
     * page id.
     */
    private void setupPages() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            mPresenter.thumbItems = new ArrayList<>();
            int size = mPresenter.pageBeans.size();
            for (int i = 0; i < size; i++) {
                HomeworkListPageBean.PageBean pageBean = mPresenter.pageBeans.get(i);
                FilterBean thumbBean = new FilterBean();
                thumbBean.setId(pageBean.getId());
                thumbBean.setName(String.valueOf(i + 1));
                mPresenter.thumbItems.add(thumbBean);
                fragments.add(PageFragment.newQuestInstance(thumbBean.getId()));
            }
            thumbAdapter.setNewData(mPresenter.thumbItems);
            pagerAdapter = new PageDetailFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            pager.setAdapter(pagerAdapter);

            // Keeps every page alive: with 5 pages the limit is 4. With a single page the value 0
            // is below ViewPager's minimum, so it falls back to its default of 1.
            pager.setOffscreenPageLimit(mPresenter.pageBeans.size() - 1);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // A swipe selects the matching thumbnail, and that selection calls
                    // onItemSelected, which sets the pager to the position it already shows.
                    if (!userScrolled)
                        userScrolled = true;
                    thumbAdapter.selectPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            thumbAdapter.setListener(new FilterAdapter.FilterListener() {
                @Override
                public void onItemClick(FilterBean data, int position) {
                    // A tap only selects; the pager and region updates happen in onItemSelected.
                    thumbAdapter.selectPosition(position);
                }

                @Override
                public void onItemSelected(FilterBean data, int position) {
                    pager.setCurrentItem(position);
                    if (userScrolled) {
                        pageView.drawRectangles(data.getId(), false);
                        layoutManager.smoothScrollToPosition(thumbList, new RecyclerView.State(), position);
                    }
                }
            });
        }
        // Before any user selection, page 0 is selected; when selectPosition(0) returns false its
        // regions are drawn directly, and any exception from drawing is swallowed.
        if (!userScrolled) {
            HomeworkListPageBean.PageBean firstPageBean = mPresenter.pageBeans.get(0);
            if (!thumbAdapter.selectPosition(0)) {
                try {
                    pageView.drawRectangles(firstPageBean.getId(), false);
                } catch (Exception e) {
                    // drawing failures are ignored
                }
            }
        }

        scrollView.showState(ScrollState.NORMAL);
    }

    /**
     * Only DISMISS is handled: the PageView position is reset before the activity finishes, and
     * other states are ignored.
     */
    private void handleScrollState(ScrollState state) {
        if (state == ScrollState.DISMISS) {
            pageView.initPosition();
            finish();
        }
    }

    /**
     * Runs when the stub is inflated and turns the hint row into a retry button.
     */
    private void bindEmptyView(ViewStub stub, View inflated) {
        emptyLayout = inflated.findViewById(R.id.lin_empty_hint);
        emptyHint = inflated.findViewById(R.id.tv_empty_hint);
        emptyLayout.setOnClickListener(this::onEmptyHintClick);
    }

    /**
     * The scroll view is shown first so the selection is visible. A linear search then selects the
     * first thumbnail whose id equals pageId; with no match nothing is selected.
     */
    private void selectPageById(int pageId) {
        if (!scrollView.isShow()) {
            scrollView.showState(ScrollState.NORMAL);
        }
        int pageSize = mPresenter.thumbItems.size();
        for (int i = 0; i < pageSize; i++) {
            FilterBean bean = mPresenter.thumbItems.get(i);
            if (bean.getId() == pageId) {
                thumbAdapter.selectPosition(i);
                return;
            }
        }
    }

    /**
     * Fires once the PageView image is ready; pages are set up only if buildRegions stored a
     * non-empty list, otherwise a toast is shown.
     */
    private void onImageReady() {
        scrollView.setSmallHasButton(false);
        boolean hasPages = mPresenter.hasPages();
        if (hasPages) {
            setupPages();
        } else {
            ToastMgr.builder.show("当前未识别出对应题目");
        }
    }

    private void onEmptyHintClick(View view) {
        // Hides the error view before reloading, so a second failure shows it again through
        // showEmptyHint.
        errorStub.setVisibility(View.GONE);
        initListener();
    }

    private void showEmptyHint(String hint) {
        // ViewStub.inflate can run only once, so the first result is kept; that inflate also
        // triggers bindEmptyView, which sets emptyHint before it is used below.
        if (placeholderView == null) {
            placeholderView = errorStub.inflate();
        }
        errorStub.setVisibility(View.VISIBLE);
        emptyHint.setText(hint);
    }


    /**
     * Packs the id and image URL into the extras that initData reads, then starts the activity
     * from the given context.
     */
    public static void launch(Context context, long homeworkId, String urlOfPageImg) {
        Intent intent = new Intent(context, PageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("KEY_HOMEWORK_ID", homeworkId);
        bundle.putString("KEY_IMG_URL", urlOfPageImg);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void showPageDetail(HomeworkListPageBean data) {
        showPageData(data);
    }

    @Override
    public void showUserCancel() {
        showEmptyHint(getString(R.string.dxh_usercancel_hint));
    }

    @Override
    public void showError() {
        showEmptyHint(getString(R.string.dxh_error_hint));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_page_detail;
    }

    /**
     * Closes the screen through supportFinishAfterTransition, so an exit transition runs if one
     * was set.
     */
    public void onclick(View view) {
        supportFinishAfterTransition();
    }
}
