/*
 * Shows a book's directory as a five-column grid of page numbers grouped under label headers.
 * initData reads the book id and registers with the event bus; initView builds the grid, empty
 * view and adapter; initListener asks the presenter for the directory. showPageList hands the
 * result to the shared page store and flattens it into the section list the adapter shows. Tapping
 * a page opens its answer screen and records it as the book's last page. onResume redraws the grid
 * so that page, which the answer screen may have moved, shows as selected.
 */
package com.prinotix.turn.book.pagechoosenew;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.data.BookPageNewStore;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.prinotix.data.dto.MySection;
import com.prinotix.data.dto.PageNewBean;
import com.prinotix.turn.R;
import com.prinotix.turn.book.pageanswer.PageAnswerActivity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：目录选择界面
 */
public class PageNewActivity extends BaseMVPFrameActivity<PageNewPresenter, PageNewModelImpl> implements PageNewContract.PageNewView {

    private RecyclerView recyclerView;
    private PageListAdapter adapter;
    private EmptyView emptyView;
    /**
     * Adapter position of the last tapped page; -1 until a page is tapped.
     */
    private int selectedPosition = -1;
    private int bookId;
    /**
     * The same list instance is given to the adapter constructor and to setNewData. showPageList
     * appends headers and pages to it, interleaved.
     */
    private List<MySection> sections = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_rv;
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapter() {
        // The guard sets up the adapter and its listener once. onResume calls the adapter without
        // a check, so it relies on this having run.
        if (adapter == null) {
            adapter = new PageListAdapter(R.layout.item_book_page, R.layout.item_book_page, sections);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MySection item = (MySection) adapter.getItem(position);
                    // Header rows are ignored. For a page row, item.t holds the page bean that
                    // showPageList stored.
                    if (!item.isHeader) {
                        selectedPosition = position;
                        PageNewBean.ResultBean.PageInfoBean.PageListBean data = (PageNewBean.ResultBean.PageInfoBean.PageListBean) item.t;
                        PageAnswerActivity.start(PageNewActivity.this,data,bookId);
                        // Recording the tapped page here lets convert highlight it when this
                        // screen resumes.
                        BookPageNewStore.INSTANCE.setLastPage(new BookPageNewStore.PageKey(bookId,data.getPageLabel(),data.getPageNum(),data.getPageId()));
                    }
                }
            });
        }
    }

    public static void start(Context context, int bookId) {
        Intent starter = new Intent(context, PageNewActivity.class);
        starter.putExtra("bookId",bookId);
        context.startActivity(starter);
    }

    /**
     * Flattens each group into a header section with its label, followed by one section per page.
     * Example: group U1 with pages 3 and 4, then U2 with page 5, gives header U1, 3, 4, header U2,
     * 5. A null response or result does nothing. An empty group list shows the empty view with the
     * response message and a fixed fallback text.
     */
    @Override
    public void showPageList(PageNewBean result) {
        if (result != null) {
            PageNewBean.ResultBean bean = result.getResult();
            if (bean != null) {
                // The result reaches the shared store before the list is built, even when it has
                // no groups.
                BookPageNewStore.INSTANCE.setOneBookInfo(bean);
                List<PageNewBean.ResultBean.PageInfoBean> pageInfo = bean.getPageInfo();
                if (ObjectUtils.isNotEmpty(pageInfo)) {
                    emptyView.isShowEmptyView(false);
                    for (int i = 0; i < pageInfo.size(); i++) {
                        sections.add(new MySection(true, pageInfo.get(i).getPageLabel()));
                        List<PageNewBean.ResultBean.PageInfoBean.PageListBean> pageList = pageInfo.get(i).getPageList();
                        if (ObjectUtils.isNotEmpty(pageList)) {
                            for (PageNewBean.ResultBean.PageInfoBean.PageListBean pageListBean : pageList) {
                                // Each page bean gets its group's label copied in. convert
                                // compares it with the stored last page, and the answer screen
                                // uses it for its title and page key.
                                pageListBean.setPageLabel(pageInfo.get(i).getPageLabel());
                                sections.add(new MySection(pageListBean));
                            }
                        }
                    }
                    adapter.setNewData(sections);
                } else {
                    emptyView.setNoMessageText(result.getMessage(), "没有数据");
                    emptyView.isShowEmptyView(true);
                }
            }
        }
    }

    /**
     * Headers and pages share one item layout. Each binder hides the other's view with setGone(id,
     * false).
     */
    public class PageListAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

        public PageListAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MySection item) {
            helper.setGone(R.id.tv_title,false);
            PageNewBean.ResultBean.PageInfoBean.PageListBean bean = (PageNewBean.ResultBean.PageInfoBean.PageListBean) item.t;
            helper.setText(R.id.tv_page, (bean.getPageNum()) + "");
            TextView textView = (TextView) helper.getView(R.id.tv_page);
            // A page is selected when its label and number match the book's last page; the page id
            // is not compared. With no last page stored for this book, setSelected is not called.
            BookPageNewStore.PageKey lastPage = BookPageNewStore.INSTANCE.getLastPage(bookId);
            if (ObjectUtils.isNotEmpty(lastPage)) {
                if (bean.getPageLabel().equals(lastPage.pageLabel) && bean.getPageNum() == lastPage.pageNum) {
                    textView.setSelected(true);
                }else {
                    textView.setSelected(false);
                }
            }
        }

        @Override
        protected void convertHead(BaseViewHolder helper, MySection item) {
            helper.setGone(R.id.tv_page,false);
            // The title view is hidden when the header label is empty.
            helper.setGone(R.id.tv_title, ObjectUtils.isNotEmpty(item.header));
            helper.setText(R.id.tv_title, item.header);
        }
    }

    /**
     * Shows the empty view in its error state. The click handler set in initView retries through
     * initListener.
     */
    @Override
    public void showLoadError() {
        emptyView.isShowEmptyView(true).showError();
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("目录");
        Intent intent = getIntent();
        // A missing extra gives book id 0.
        bookId = intent.getIntExtra("bookId", 0);
        // Registered here and unregistered in onDestroy, before the base class teardown.
        EventBusUtils.register(this);
    }

    @Override
    public void initListener() {
        mPresenter.loadDirectory(bookId);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_comm);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        emptyView = new EmptyView(this, recyclerView);
        // Tapping the empty view reloads the directory.
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListener();
            }
        });
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row so the selection follows the last page recorded while the answer
        // screen was open.
        adapter.notifyDataSetChanged();
    }

}
