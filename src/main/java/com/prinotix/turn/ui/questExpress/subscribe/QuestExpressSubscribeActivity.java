/*
 * Lets the user filter textbooks by grade, subject and edition, page through the matching books in
 * a three-column grid, and toggle a subscription on each book. initData asks the presenter for the
 * filter categories. onClassifyLoaded fills the filter bar from them and triggers a refresh, and
 * the refresh listener then loads book pages using IDs looked up from the chosen names. Paging
 * state lives in page and firstLoad, which the refresh, load-more and filter handlers reset or
 * advance and the list callbacks read. Any toggled books make onBackPressed return RESULT_OK with
 * KEY_REQUEST_QUEST.
 */
package com.prinotix.turn.ui.questExpress.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.ScreenUtils;
import common.base.util.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.data.BookIndexCache;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.SubscribeBookBean;
import com.prinotix.data.dto.SubscribeClassifyBean;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.wedgit.popitem.ClassifyFilterBuilder;
import com.prinotix.turn.wedgit.popitem.PopItemChoseListener;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;
import com.prinotix.turn.wedgit.popitem.PopItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：订阅界面
 */
public class QuestExpressSubscribeActivity extends
        BaseMVPFrameActivity<SubscribePresenter, SubscribeModelImpl> implements QuestExpressSubscribeContract.SubscribeView {

    /**
     * Also passed to ClassifyFilterBuilder.buildSubscribeFilter when the filter data is built.
     */
    public static final String TAG = "QuestExpressSubscribeActivity";
    /**
     * Result extra that onBackPressed sets to true when selectedBooks is not empty.
     */
    public static final String KEY_REQUEST_QUEST = "KEY_REQUEST_QUEST";

    /**
     * Rows requested per page in every loadBookList call.
     */
    private static final int PAGE_SIZE = 12;
    /**
     * Number of grid columns; the item decoration also uses it to find the first row.
     */
    private static final int GRID_SPAN_COUNT = 3;

    private RecyclerView recyclerView;
    private BookIndexGridAdaper bookAdapter;
    private LinearLayout bookHintLayout;
    private TextView noDataText;
    private SmartRefreshLayout refreshLayout;
    private RefreshListView refreshHelper;
    private PopItemChoseView popItemChoseView;
    private PopItemData popItemData;

    //书籍小标识点击获取
    private SubscribeBookBean.DataBean.RowsBean selectedBook;
    /** 选择的索引 */
    private int selectedPosition = 0;
    /** 选择的书籍集合 */
    private List<SubscribeBookBean.DataBean.RowsBean> selectedBooks= new ArrayList<>();


    /**
     * Page last requested. Refresh and filter changes reset it to 1, load-more increments it
     * before asking, and a failed later page steps it back.
     */
    private int page = 1;
    /**
     * When true, the next page that has rows replaces the adapter data instead of appending to it.
     * Refresh and filter changes set it, and the first page with rows clears it.
     */
    private boolean firstLoad = true;
    /**
     * Set only when the first page fails; the hint layout's click reloads only in that case.
     */
    private boolean hasError = false;
    /**
     * These three names come from the filter bar. Each request turns them into IDs with the find
     * methods, so a name not in classifyBean sends -1.
     */
    private String gradeName = "";// 年级名称
    private String subjectName = "";//科目名称
    private String editionName = "";// 版本名称
    private List<PopItemData.FilterItem> filterItems = new ArrayList<>();
    /**
     * Set by onClassifyLoaded; until then every find method returns -1.
     */
    private SubscribeClassifyBean classifyBean;

    /**
     * 初始化书籍适配器
     */
    private void initBookAdapter() {
        // The guard lets refreshData call this again without replacing the adapter or its
        // listeners.
        if (null == bookAdapter) {
            bookAdapter = new BookIndexGridAdaper(R.layout.item_bookstore_list, this);
            recyclerView.setAdapter(bookAdapter);
            //书籍item点击事件
            bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item click and the subscribe button click toggle the subscription the
                    // same way. The position and book are saved first because onSubscribeResult
                    // reads them when the answer arrives.
                    if (bookAdapter.getItem(position) != null) {
                        //记录索引
                        selectedPosition = position;
                        SubscribeBookBean.DataBean.RowsBean book = bookAdapter.getItem(position);
                        //记录选择的书籍
                        selectedBook = book;
                        mPresenter.toggleSubscribe("" + book.getBookId());
                    }
                }
            });
            //书籍 订阅按钮点击事件
            bookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (bookAdapter.getItem(position) != null) {
                        selectedPosition = position;
                        SubscribeBookBean.DataBean.RowsBean book = bookAdapter.getItem(position);
                        //记录选择的书籍
                        selectedBook = book;
                        mPresenter.toggleSubscribe("" + book.getBookId());
                    }
                }
            });
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Runs after a filter change, once page and firstLoad have been reset; the presenter's
        // cancelSubscription is called before the new refresh starts.
        mPresenter.cancelSubscription();
        initBookAdapter();
        refreshHelper.setEnableRefresh(true);
        refreshHelper.autoRefresh();//自动刷新
    }

    /**
     * 显示或隐藏无数据提示
     *
     * @param isShow  是否显示提示
     * @param message 提示文字
     */
    private void showEmptyState(boolean isShow, String message) {
        // The hint and the list are never visible together, and the message is written only when
        // the hint is shown.
        bookHintLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            noDataText.setText(message);
        }
        refreshLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * 通过版本名字获取版本ID
     *
     * @param classifyBean 分类数据
     * @param editionName  版本名字
     * @return -1表示未找到
     */
    private int findEditionId(SubscribeClassifyBean classifyBean, String editionName) {
        // A linear search by name where the first match wins; it returns -1 when classifyBean is
        // null or no edition has that name. For example, editions named A and B with IDs 5 and 9
        // give 9 for B and -1 for C.
        int id = -1;
        if (classifyBean != null) {
            List<SubscribeClassifyBean.DataBean.EditionListBean> editionList = classifyBean.getData().getEditionList();
            for (SubscribeClassifyBean.DataBean.EditionListBean editionBean : editionList) {
                if (editionBean.getEditionName().equals(editionName)) {
                    id = editionBean.getEdition();
                    break;
                }
            }

        }
        return id;
    }

    /**
     * 通过班级名字获取班级ID
     *
     * @param classifyBean 分类数据
     * @param gradeName    班级名字
     * @return -1表示未找到
     */
    private int findGradeId(SubscribeClassifyBean classifyBean, String gradeName) {
        // Same search as findEditionId, over the grade list.
        int id = -1;
        if (classifyBean != null) {
            List<SubscribeClassifyBean.DataBean.GradeListBean> gradeList = classifyBean.getData().getGradeList();
            for (SubscribeClassifyBean.DataBean.GradeListBean gradeBean : gradeList) {
                if (gradeBean.getGradeName().equals(gradeName)) {
                    id = gradeBean.getGrade();
                    break;
                }
            }

        }
        return id;
    }

    /**
     * 通过学科名字获取SubjectId
     *
     * @param classifyBean 分类数据
     * @param subjectName  学科名字
     * @return -1表示未找到
     */
    private int findSubjectId(SubscribeClassifyBean classifyBean, String subjectName) {
        // Same search over the subject list.
        int id = -1;
        if (classifyBean != null) {
            List<SubscribeClassifyBean.DataBean.SubjectListBean> subjectList = classifyBean.getData().getSubjectList();
            for (SubscribeClassifyBean.DataBean.SubjectListBean subjectBean : subjectList) {
                if (subjectBean.getSubjectName().equals(subjectName)) {
                    id = subjectBean.getSubject();
                    break;
                }
            }
        }

        return id;
    }

    /**
     * 订阅结果
     *
     * @param baseBean 订阅接口返回数据
     */
    @Override
    public void onSubscribeResult(BaseBean baseBean) {
        // A failed answer changes nothing. serialId doubles as the subscribed flag: 0 means not
        // subscribed, so a success flips 0 to 1 and any other value to 0.
        if (baseBean.getSuccess()) {//成功
            if (selectedBook.getSerialId() == 0) {
                selectedBook.setSerialId(1);
                ToastMgr.builder.show("已订阅");
            } else {
                selectedBook.setSerialId(0);
                ToastMgr.builder.show("已取消订阅");
            }
            //将订阅信息 通知其他界面刷新
            if (selectedBooks.contains(selectedBook)) {
                selectedBooks.remove(selectedBook);
            } else {
                selectedBooks.add(selectedBook);
            }
            // Only the saved row is redrawn, and convert reads the new serialId to restyle its
            // button.
            bookAdapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onClassifyLoaded(SubscribeClassifyBean subscribeClassifyBean) {
        if (null == subscribeClassifyBean) {
            return;
        }
        // Kept for the find methods, which every later book request uses.
        this.classifyBean = subscribeClassifyBean;
        //数据组装
        PopItemData popItemData = ClassifyFilterBuilder.buildSubscribeFilter(subscribeClassifyBean, TAG);
        popItemChoseView.setData(popItemData);
        //回显
        gradeName = popItemChoseView.getTitleList().get(0);
        subjectName = popItemChoseView.getTitleList().get(1);
        editionName = popItemChoseView.getTitleList().get(2);

        //默认加载列表数据
        refreshHelper.autoRefresh();
    }

    @Override
    public void onBookListLoaded(SubscribeBookBean subscribeBookBean) {
        if (null == subscribeBookBean){
            return;
        }
        // The refresh and load-more indicators are stopped before the result is examined.
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        if (subscribeBookBean.isSuccess()){
            if (subscribeBookBean.getData().getRows().size()>0){//有数据
                showEmptyState(false, "");
                // The first page with rows replaces the data and reattaches the adapter; later
                // pages are appended.
                if (this.firstLoad){
                    this.firstLoad = false;
                    bookAdapter.setNewData(subscribeBookBean.getData().getRows());
                    recyclerView.setAdapter(bookAdapter);
                }else{
                    bookAdapter.addData(subscribeBookBean.getData().getRows());
                }
                bookAdapter.notifyDataSetChanged();

                //判断是否可以加载更多
                if (this.page < subscribeBookBean.getData().getMaxPage()){
                    refreshHelper.setEnableLoadMore(true);
                }else {
                    refreshHelper.setEnableLoadMore(false);
                }
            }else if (this.page == 1){
                this.hasError = false;
                showEmptyState(true,getString(R.string.no_book));
            }
        }else {
            // A failed later page is rolled back by one, so the next load-more asks for it again.
            if (this.page > 1){
                this.page--;
            }
        }
    }

    @Override
    public void onLoadFinished() {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
    }

    @Override
    public void onBookListError() {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        // A failed later page keeps the rows already shown and takes the page back by one. Only a
        // failed first page shows the error hint and enables the retry in onClick.
        if (this.page > 1) {
            this.page--;
            return;
        }
        this.hasError = true;
        showEmptyState(true, getString(R.string.dxh_error_hint));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quest_express_subscribe;
    }

    /**
     * Only the categories are requested here; the book list follows from onClassifyLoaded.
     */
    @Override
    public void initData() {
        //请求班级信息
        mPresenter.loadClassify();
    }

    @Override
    public void initLoad() {

    }

    @Override
    public void initListener() {
        //刷新监听
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView refresh) {
                // For example, page 2 becomes 3 before the request, and if page 3 fails it returns
                // to 2.
                page++;
                mPresenter.loadBookList(findGradeId(classifyBean, gradeName), findSubjectId(classifyBean, subjectName), findEditionId(classifyBean, editionName), PAGE_SIZE, page);
            }

            @Override
            public void onRefresh(ListRefreshView refresh) {
                // Refresh starts again from page 1 and replaces the rows.
                page = 1;
                firstLoad = true;
                // All three IDs are looked up again from the current names on each request.
                mPresenter.loadBookList(findGradeId(classifyBean, gradeName), findSubjectId(classifyBean, subjectName), findEditionId(classifyBean, editionName), PAGE_SIZE, page);
            }
        });
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy.
        EventBusUtils.register(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.listview);

        refreshHelper = new RefreshListView(refreshLayout,recyclerView,false,true);
        refreshHelper.setBackgroundColorValue(Color.parseColor("#00000000"));

        popItemChoseView = findViewById(R.id.pop_choose);
        getToolBarManager().setCenterText("课本订阅");
        bookHintLayout = findViewById(R.id.lin_book_hint);
        noDataText = findViewById(R.id.tv_no_data);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, GRID_SPAN_COUNT);
        // Adds 5 dp to the left and right of every item and 15 dp above each item after the first
        // row.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(DensityUtils.dp2px(this,5f),DensityUtils.dp2px(this,15f)));
        recyclerView.setLayoutManager(gridLayoutManager);

        initBookAdapter();

        // The toolbar back button goes through onBackPressed, so the subscription result is set on
        // this path too.
        getToolBarManager().addBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestExpressSubscribeActivity.this.onBackPressed();
            }
        });

        //年级，版本，学科 切换
        popItemChoseView.setPopItemChoseListener(new PopItemChoseListener() {
            @Override
            public void onItemChose(String filterName, int index) {
                // Any filter change starts again from page 1 and replaces the rows.
                page = 1;
                firstLoad = true;
                // index picks the filter: 0 is grade, 1 is subject and 2 is edition. The matching
                // ID, or -1 if the name is not found, is also saved in BookIndexCache.
                if (index == 0){
                    gradeName = filterName;
                    BookIndexCache bookIndexCache = CacheManager.getInstance().getBookIndexCache();
                    bookIndexCache.setSubscribeGrade(findGradeId(classifyBean, filterName));
                }else if (index == 1){
                    subjectName = filterName;
                    BookIndexCache bookIndexCache = CacheManager.getInstance().getBookIndexCache();
                    bookIndexCache.setSubscribeSubject(findSubjectId(classifyBean, filterName));
                }else if (index == 2){
                    editionName = filterName;
                    BookIndexCache bookIndexCache = CacheManager.getInstance().getBookIndexCache();
                    bookIndexCache.setSubscribeEdition(findEditionId(classifyBean, filterName));
                }
                refreshData();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When selectedBooks is empty, no result is set here.
        if (selectedBooks.size() != 0) {//有订阅或者取消的操作
            Intent intent = new Intent();
            intent.putExtra(KEY_REQUEST_QUEST, true);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * 加载数据
     * @param v 点击的控件
     */
    public void onClick(View v){
        // Retries only after a first-page error. initData reloads the categories, and their
        // callback refreshes the list.
        switch (v.getId()){
            case R.id.lin_book_hint://重新加载数据
                if (hasError){
                    initData();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * 数据适配器
     */
    public class BookIndexGridAdaper extends BaseQuickAdapter<SubscribeBookBean.DataBean.RowsBean, BaseViewHolder> {
        private Context context;
        private int screenWidth;
        private int itemWidth;
        private int itemHeight;

        /**
         * 网格列数
         */
        public static final int COLUMN_COUNT = 3;

        public BookIndexGridAdaper(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
            screenWidth = ScreenUtils.getScreenWidth(context);
            // The screen width minus one spacing per column is split among the columns, and the
            // cover is 4:3 tall. For example, a 1080-pixel screen with 30-pixel spacing gives
            // (1080 - 90) / 3 = 330 wide and 330 * 4 / 3 = 440 high.
            itemWidth = (screenWidth - (getItemSpacing(context) * COLUMN_COUNT)) / COLUMN_COUNT;
            itemHeight = itemWidth * 4 / 3;
        }

        @Override
        protected void convert(final BaseViewHolder helper, SubscribeBookBean.DataBean.RowsBean item) {
            // 获取要操作的控件
            ImageView cover = helper.getView(R.id.img_book_cover);
            // 通过LayoutParams 重新设置书本封面
            ViewGroup.LayoutParams cl = cover.getLayoutParams();
            // Applied on every bind, so each cover gets the computed size whatever the layout file
            // sets.
            cl.width = itemWidth;
            cl.height = itemHeight;
            cover.setLayoutParams(cl);

            //设置书本封面
            ImageLoaderUitls.displayImage(ImageUrlUtils.formatImageUrl(item.getBookImg(), 40), cover);

            //订阅按钮
            helper.setGone(R.id.tv_subscribe, true)
                    .addOnClickListener(R.id.tv_subscribe);
            // The button was registered above for child clicks, which reach the adapter's
            // OnItemChildClickListener. serialId 0 shows item_grey_blue_focus_p with "+ 订阅", and
            // any other value shows item_grey_blue_focus_n with "已订阅", matching what
            // onSubscribeResult flips.
            if (item.getSerialId() == 0) {//未订阅
                helper.getView(R.id.tv_subscribe).setBackgroundResource(R.drawable.item_grey_blue_focus_p);
                helper.setText(R.id.tv_subscribe, "+ 订阅");
            } else {
                helper.getView(R.id.tv_subscribe).setBackgroundResource(R.drawable.item_grey_blue_focus_n);
                helper.setText(R.id.tv_subscribe, "已订阅");
            }

            //隐藏购买按钮
            helper.setGone(R.id.buy_sataus, false);
            //显示课本信息
            helper.setVisible(R.id.lin_book, true);

            //隐藏旧的科目等
            helper.setGone(R.id.tv_empty, false);
            helper.setVisible(R.id.tv_book_name, true);
            helper.setGone(R.id.tv_book_tagone, false);
            // The name slot shows the edition name in grey_tv, and the grade line below joins the
            // grade and volume names with no separator.
            helper.setText(R.id.tv_book_name, item.getEditionName())
                    .setTextColor(R.id.tv_book_name, QuestExpressSubscribeActivity.this.getResources().getColor(R.color.grey_tv));

            //显示下面的科目
            helper.setText(R.id.tv_book_subject, item.getSubjectName());

            //显示下面的班级
            helper.setText(R.id.tv_book_grade, item.getGradeName() + item.getVolumeName());

        }

        /**
         * 10 dp converted to pixels, used only for the width calculation; the gaps in the grid
         * come from GridSpaceItemDecoration.
         */
        public int getItemSpacing(Context context) {
            return DensityUtils.dp2px(context, 10);
        }


    }

    public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int horizontalSpacing;
        private int verticalSpacing;

        public GridSpaceItemDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets the same left and right inset.
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
            int postion = parent.getChildLayoutPosition(view);
            // Positions 0 to GRID_SPAN_COUNT - 1 form the first row and get no top gap. For
            // example, position 2 gets 0 and position 3 gets verticalSpacing.
            if (postion <= GRID_SPAN_COUNT - 1) {
                outRect.top = 0;
            } else {
                outRect.top = verticalSpacing;
            }
        }
    }



}
