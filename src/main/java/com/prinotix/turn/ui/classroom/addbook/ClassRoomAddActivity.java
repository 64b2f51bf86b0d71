/*
 * Shows a three-column, paged grid of textbooks filtered by grade, subject and edition, and lets
 * the user add or remove each one. initData asks the presenter for the filter lists,
 * onClassifyLoaded fills the pop-up selector with them and starts a refresh, and the refresh and
 * load-more callbacks request pages that onBookListLoaded either replaces into or appends to the
 * adapter. pageIndex and firstPage are shared between these callbacks and the result handlers,
 * which roll them back on failure. Tapping a book sends a subscribe request, and onSubscribeResult
 * flips that book's state locally. On back, the caller gets RESULT_OK only if some book's state
 * was changed.
 */
package com.prinotix.turn.ui.classroom.addbook;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import common.base.util.ScreenUtils;
import common.base.util.DensityUtils;
import com.renrevex.data.DataManager;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.SubscribeBookBean;
import com.prinotix.data.dto.SubscribeClassifyBean;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshHelper;
import com.prinotix.turn.list.RefreshLayoutHandle;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.util.ActivityCollector;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlHelper;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.wedgit.popitem.PopItemChoseListener;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;
import com.prinotix.turn.wedgit.popitem.PopItemData;
import com.prinotix.turn.wedgit.popitem.PopItemDataBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加教材页面
 */
public class ClassRoomAddActivity extends BaseMVPFrameActivity<ClassRoomAddPresenter, ClassRoomAddModel> implements ClassRoomAddContract.ClassRoomAddView{

    /**
     * Extra put as true on the result intent in onBackPressed when at least one book was toggled.
     */
    public static final String REQUEST_QUEST_KEY = "KEY_REQUEST_QUEST";
    public static final String TAG = "ClassRoomAddActivity";

    private static final int PAGE_SIZE=12;//每页数量
    private static final int SPAN_COUNT = 3;// 列数
    //页码
    private int pageIndex=1;
    /**
     * Decides whether onBookListLoaded replaces or appends rows, and whether onLoadError shows the
     * error hint or rolls back the page index.
     */
    private boolean firstPage=true;
    /**
     * Set by onLoadError and cleared on an empty first page; onClick only retries from the hint
     * when it is true.
     */
    private boolean loadFailed=false;

    private BookIndexGridAdaper bookAdapter;
    private String gradeName = "";
    private String subjectName = "";
    private String editionName = "";
    private PopItemData popItemData;
    private List<PopItemData.PopItem> popItems=new ArrayList<>();
    private RecyclerView recyclerView;

    private ListRefreshHelper listController;
    private SmartRefreshLayout refreshLayout;
    private PopItemChoseView popItemChoseView;
    private SubscribeClassifyBean classifyBean;
    private LinearLayout bookHintLayout;
    private TextView noDataText;
    /**
     * The book and adapter position are remembered at tap time because onSubscribeResult only
     * receives a BaseBean and must know which row to update.
     */
    private SubscribeBookBean.DataBean.RowsBean selectedBook;
    private int selectedPosition=0;
    /**
     * A book is added on one successful toggle and removed on the next, so adding and then
     * cancelling the same book leaves this list empty again.
     */
    private List<SubscribeBookBean.DataBean.RowsBean> selectedBooks=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quest_express_subscribe;
    }

    @Override
    public void initView() {
        ActivityCollector.addActivity(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.listview);
        listController=new ListRefreshHelper(refreshLayout,recyclerView,false,true);
        listController.setBackgroundColor(Color.parseColor("#00000000"));
        popItemChoseView=(PopItemChoseView)findViewById(R.id.pop_choose);
        getToolBarManager().setCenterText("添加教材");
        bookHintLayout = (LinearLayout) findViewById(R.id.lin_book_hint);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        // 创建一个GridLayoutManager，列数为SPAN_COUNT
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // 添加GridSpacingItemDecoration
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(this, 5), DensityUtils.dp2px(this, 15)));
        // 设置RecyclerView的布局管理器
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached after the layout manager is set, and initAdapter only builds it
        // once.
        initAdapter();

        getToolBarManager().addBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        popItemChoseView.setPopItemChoseListener(new PopItemChoseListener() {
            @Override
            public void onPopItemChose(String name, int type) {
                // Any filter change restarts paging so that the reload replaces the grid instead
                // of appending to it.
                pageIndex = 1;//重置页码到第一页
                firstPage=true;
                // Types 0, 1 and 2 map to grade, subject and edition; the stored setting is the ID
                // found by name, or -1 if the name is not in classifyBean.
                switch (type){
                    case 0:
                        gradeName = name;
                        DataManager.getInstance().getSettings().saveGrade( findGradeId(classifyBean, name));
                        break;
                        case 1:
                            subjectName = name;
                            DataManager.getInstance().getSettings().saveSubject(findSubjectId(classifyBean, name));
                            break;
                            case 2:
                                editionName = name;
                                DataManager.getInstance().getSettings().saveEdition(findEditionId(classifyBean, name));
                                break;
                }
                reloadBooks();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no toggled books no result is set, so the caller sees the default RESULT_CANCELED.
        if (selectedBooks.size() != 0) {
            Intent intent = new Intent();
            intent.putExtra(REQUEST_QUEST_KEY,true);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Left and right offsets are applied to every cell, so edge cells get one spacing and inner
     * gaps get two.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int horizontalSpacing;
        private int verticalSpacing;

        public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
            int position = parent.getChildLayoutPosition(view);
            // Positions 0 to 2 are the first row only because the grid has SPAN_COUNT = 3 columns;
            // with another column count this test would cover the wrong cells.
            if (position <= 2) {
                outRect.top = 0;
            } else {
                outRect.top = verticalSpacing;
            }
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(){
        // The null check lets reloadBooks call this again without creating a second adapter or
        // stacking listeners.
        if(bookAdapter == null) {
            bookAdapter = new BookIndexGridAdaper(R.layout.item_bookstore_list,this);
            recyclerView.setAdapter(bookAdapter);
            // The whole-item click and the child click on the add button (registered in
            // bindBookItem) both send the same subscribe request for that row.
            bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (bookAdapter.getItem(position) != null) {
                        selectedPosition=position;
                        SubscribeBookBean.DataBean.RowsBean bean = (SubscribeBookBean.DataBean.RowsBean) bookAdapter.getItem(position);
                        selectedBook=bean;
                        mPresenter.subscribeBook(bean.getBookId() + "");
                    }
                }
            });
            bookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (bookAdapter.getItem(position) != null) {
                        selectedPosition=position;
                        SubscribeBookBean.DataBean.RowsBean bean=(SubscribeBookBean.DataBean.RowsBean)bookAdapter.getItem(position);
                        selectedBook=bean;
                        mPresenter.subscribeBook(bean.getBookId() + "");
                    }
                }
            });
        }
    }

    @Override
    public void initListener() {
        listController.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayoutHandle handle) {
                // Refresh always starts over at page 1 and replaces the list.
                pageIndex = 1;
                firstPage = true;
                // The filter IDs are looked up from the current names on every request; before
                // classifyBean is loaded each one is -1.
                mPresenter.loadBooks(findGradeId(classifyBean, gradeName), findSubjectId(classifyBean, subjectName),
                        findEditionId(classifyBean, editionName), PAGE_SIZE,pageIndex);
            }

            @Override
            public void onLoadMore(RefreshLayoutHandle handle) {
                // The page index is increased before the request; a failed response in
                // onBookListLoaded or a load error in onLoadError undoes this.
                pageIndex++;
                mPresenter.loadBooks(findGradeId(classifyBean, gradeName), findSubjectId(classifyBean, subjectName),
                        findEditionId(classifyBean, editionName), PAGE_SIZE,pageIndex);
            }
        });
    }

    @Override
    public void initLoad() {

    }

    @Override
    public void initData() {
        mPresenter.loadClassify();
    }

    /**
     * 重新加载数据
     */
    private void reloadBooks(){
        // The presenter is prepared before autoRefresh, which fires onRefresh and so requests page
        // 1 with the new filters.
        mPresenter.prepareReload();
        initAdapter();
        listController.setRefreshEnabled(true);
        listController.autoRefresh();
    }


    @Override
    public void onSubscribeResult(BaseBean responseBean) {
        if (responseBean.getSuccess()) {
            // A serialId of 0 means not added. The flag is flipped locally rather than reloaded,
            // and bindBookItem reads it to choose the button text and background.
            if (selectedBook.getSerialId() == 0) {
                selectedBook.setSerialId(1);
                ToastMgr.builder.show("已添加");
            } else {
                selectedBook.setSerialId(0);
                ToastMgr.builder.show("已取消");
            }
            if (selectedBooks.contains(selectedBook)) {
                selectedBooks.remove(selectedBook);
            } else {
                selectedBooks.add(selectedBook);
            }

            // Only the tapped cell is redrawn, using the position saved when it was clicked.
            bookAdapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void stopLoading() {
        listController.finishRefresh();
        listController.finishLoadMore();
    }

    @Override
    public void onLoadError() {
        listController.finishRefresh();
        listController.finishLoadMore();
        loadFailed=true;
        // A first-page error replaces the list with the error hint; because loadFailed is now
        // true, tapping the hint retries.
        if (firstPage) {
            showHint(true, getString(R.string.dxh_error_hint));
        } else {
            pageIndex--;
        }
    }

    @Override
    public void onClassifyLoaded(SubscribeClassifyBean data) {
       // On null the selector stays empty and classifyBean stays null, so every ID lookup returns
       // -1.
       if(data==null)return;
        classifyBean=data;
        PopItemData popItemData = PopItemDataBuilder.build(data,"ClassRoomAddActivity");
        popItemChoseView.setData(popItemData);
        // Titles 0, 1 and 2 of the selector are taken as the starting grade, subject and edition,
        // so the built data must yield at least three titles.
        gradeName = (String) popItemChoseView.getTitleList().get(0);
        subjectName = (String) popItemChoseView.getTitleList().get(1);
        editionName = (String) popItemChoseView.getTitleList().get(2);
        // This first autoRefresh is what loads page 1 once the filters are known.
        listController.autoRefresh();
    }

    @Override
    public void onBookListLoaded(SubscribeBookBean data) {
        // A null result returns before the refresh and load-more indicators are finished, so
        // stopLoading has to end them.
        if(data==null) return;
        listController.finishRefresh();
        listController.finishLoadMore();
        if (data.isSuccess()) {
            if (data.getData().getRows().size() > 0) {
                showHint(false, "");
                if(firstPage) {
                    firstPage=false;
                    bookAdapter.setNewData(data.getData().getRows());
                    // The adapter is set again after new data so the grid is rebuilt from its
                    // first row.
                    recyclerView.setAdapter(bookAdapter);//重新设置适配器
                } else {
                    bookAdapter.addData(data.getData().getRows());
                }
                bookAdapter.notifyDataSetChanged();
                //判断是否最后一页
                if(pageIndex<data.getData().getMaxPage()){
                    listController.setLoadMoreEnabled(true);
                } else{
                    listController.setLoadMoreEnabled(false);
                }
            } else {
                // An empty first page shows the no-book hint and clears loadFailed, so tapping the
                // hint does not retry; an empty later page changes nothing.
                if (pageIndex == 1) {//0数据
                    loadFailed=false;
                    showHint(true, getString(R.string.no_book));
                }
            }
        }else{
            // A failed later page is rolled back by one, so the next load-more asks for it again.
            if(pageIndex>1){
                pageIndex--;
            }
        }
    }

    /**
     * 教材网格适配器
     */
    public class BookIndexGridAdaper extends BaseQuickAdapter {

        /**
         * Kept separately from SPAN_COUNT, and both are 3; the width math below assumes the grid
         * really has this many columns.
         */
        public static final int COLUMN_COUNT = 3; // 网格布局的列数
        private int screenWidth;
        private int itemWidth;
        private int itemHeight;
        private Context context;

        public BookIndexGridAdaper(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
            this.screenWidth = ScreenUtils.getScreenWidth(this.context);
            // The cell width is the screen width minus three 10dp spacings, split into three, and
            // the height is 4:3 of that. For example, 1080px at 3x density gives (1080 - 90) / 3 =
            // 330px wide and 440px high.
            this.itemWidth = (screenWidth - getItemSpacing(context) * COLUMN_COUNT) / COLUMN_COUNT;
            this.itemHeight = itemWidth * 4 / 3;
        }

        public int getItemSpacing(Context context) {
            // 返回项之间的间距
            return DensityUtils.dp2px(context, 10);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindBookItem(helper, (SubscribeBookBean.DataBean.RowsBean) item);
        }

        protected void bindBookItem(BaseViewHolder helper, SubscribeBookBean.DataBean.RowsBean item) {
            // 在这里填充数据到每个项的界面元素中
            ImageView coverView = helper.getView(R.id.img_book_cover);

            ViewGroup.LayoutParams coverLayoutParams = coverView.getLayoutParams();
            coverLayoutParams.width = itemWidth;
            coverLayoutParams.height = itemHeight;
            coverView.setLayoutParams(coverLayoutParams);
            ImageLoaderUitls.displayImage(context, ImageUrlHelper.resizeUrl(item.getBookImg(), 40), coverView);


            // setGone with true makes the add button visible, and addOnClickListener routes its
            // taps to the adapter's child-click listener.
            helper.setGone(R.id.tv_add, true).addOnClickListener(R.id.tv_add);
            if (item.getSerialId() == 0) {
                helper.getView(R.id.tv_add).setBackgroundResource(com.prinotix.turn.R.drawable.item_grey_blue_focus_p);
                helper.setText(R.id.tv_add, "添加");
            } else {
                helper.getView(R.id.tv_add).setBackgroundResource(com.prinotix.turn.R.drawable.item_grey_blue_focus_n);
                helper.setText(R.id.tv_add, "已添加");
            }
            // Item parts that this page does not use are hidden, because the layout is a shared
            // bookstore item.
            helper.setGone(R.id.tv_subscribe, false);
            helper.setGone(R.id.buy_sataus, false);
            helper.setVisible(R.id.lin_book, true);
            helper.setGone(R.id.tv_empty, false);
            helper.setVisible(R.id.tv_book_name, true);
            helper.setGone(R.id.tv_book_tagone, false);
            helper.setText(R.id.tv_book_name, item.getEditionName()).setTextColor(R.id.tv_book_name, getResources().getColor(R.color.grey_tv));
            helper.setText(R.id.tv_book_subject, item.getSubjectName());
            helper.setText(R.id.tv_book_grade, item.getGradeName()+item.getVolumeName());

        }
    }

    /**
     * 寻找年级编号
     *
     * @param data 数据集
     * @param key  所需匹配的数据
     * @return 年级编号，未找到时为-1
     */
    private int findGradeId(SubscribeClassifyBean data, String key) {
        // A linear scan returns the grade of the first exact name match, or -1 when data is null
        // or no name matches; a null key just fails every comparison.
        int gradeId = -1;
        if (data != null) {
            for (SubscribeClassifyBean.DataBean.GradeListBean bean : data.getData().getGradeList()) {
                if (bean.getGradeName().equals(key)) {
                    gradeId = bean.getGrade();
                    break;
                }
            }
        }
        return gradeId;
    }

    /**
     * 寻找科目编号
     *
     * @param data 数据集
     * @param key  所需匹配的数据
     * @return 科目编号，未找到时为-1
     */
    private int findSubjectId(SubscribeClassifyBean data, String key) {
        // Same scan as findGradeId, over the subject list.
        int subjectId = -1;
        if (data != null) {
            for (SubscribeClassifyBean.DataBean.SubjectListBean bean : data.getData().getSubjectList()) {
                if (bean.getSubjectName().equals(key)) {
                    subjectId = bean.getSubject();
                    break;
                }
            }
        }
        return subjectId;
    }

    /**
     * 寻找版本编号
     *
     * @param data 数据集
     * @param key  所需匹配的数据
     * @return 版本编号，未找到时为-1
     */
    private int findEditionId(SubscribeClassifyBean data, String key) {
        // Same scan as findGradeId, over the edition list.
        int editionId = -1;
        if (data != null) {
            for (SubscribeClassifyBean.DataBean.EditionListBean bean : data.getData().getEditionList()) {
                if (bean.getEditionName().equals(key)) {
                    editionId = bean.getEdition();
                    break;
                }
            }
        }
        return editionId;
    }

    /**
     * 显示提示
     */
    private void showHint(boolean showHint, String info) {
        // The hint and the refresh layout are always shown opposite each other, and the text only
        // changes when the hint is shown.
        bookHintLayout.setVisibility(showHint ? View.VISIBLE : View.GONE);
        if(showHint){
            noDataText.setText(info);
        }
        refreshLayout.setVisibility(showHint ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the addActivity call in initView, so the collector drops this screen
        // when it is destroyed.
        ActivityCollector.removeActivity(this);
    }

    /**
     * Only the hint layout is handled here; after a load failure a tap calls initData, which
     * restarts from loading the filter lists.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_book_hint:
                if(loadFailed){
                    initData();
                }
                break;
        }
    }

}
