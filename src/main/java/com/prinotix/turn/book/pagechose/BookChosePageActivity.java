/*
 * Shows a book's pages in a five-column grid. It starts either with the whole book from the intent
 * or with only its id, in which case it fetches the book first. Both paths then record the book as
 * recently read, fetch its page list, store it in BookPageStore, hand book, page data and built
 * units to the adapter and scroll to the last read page. The adapter calls back here for a chosen
 * page, the favourite mark, a refresh and the header tabs.
 */
package com.prinotix.turn.book.pagechose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.BookChosePageUnit;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookPageBean;
import com.prinotix.data.dto.Entity;
import com.prinotix.turn.R;
import com.prinotix.turn.book.adapt.BookChoosePageAdapter;
import com.prinotix.turn.book.pagelist.BookPageListActivity;
import com.prinotix.turn.util.EventBusUtils;
import com.renrevex.data.BookPageStore;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;

/**
 * 选择页码: the pages of one book in a grid, grouped under their page labels, below the book's
 * header. Every book list ends here; a chosen page opens the questions of that page.
 */
public class BookChosePageActivity extends BaseActivity implements BookChoosePageAdapter.PageChooseListener {

    private static final String KEY_BOOK = "KEY_BOOK";
    private static final String KEY_BOOK_ID = "KEY_BOOK_ID";
    /**
     * Passed both to the GridLayoutManager and to the adapter, so one value sets both.
     */
    private static final int SPAN_COUNT = 5;

    private RecyclerView recyclerView;
    private TextView emptyText;
    private BookChoosePageAdapter adapter;
    private BookIndexBook.ListBean book;
    private int bookId;
    private boolean member;

    /**
     * Sends the book itself and its id, so initLoad can skip the book request.
     */
    public static void startByBook(Context context, BookIndexBook.ListBean book) {
        Intent intent = new Intent(context, BookChosePageActivity.class);
        intent.putExtra(KEY_BOOK, book);
        intent.putExtra(KEY_BOOK_ID, book.getId());
        UIUtils.startLFTActivity(context, intent);
    }

    /**
     * Sends only the id; with no book extra, initLoad fetches the book before its pages.
     */
    public static void startByBookId(Context context, int bookId) {
        Intent intent = new Intent(context, BookChosePageActivity.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        UIUtils.startLFTActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_chose_page);
    }

    @Override
    public void initData() {
        book = (BookIndexBook.ListBean) getIntent().getSerializableExtra(KEY_BOOK);
        // Defaults to -1 when the extra is missing.
        bookId = getIntent().getIntExtra(KEY_BOOK_ID, -1);
        // Membership is read here and not again in this class; it decides both the header and the
        // scroll offset in showPages.
        member = DataAccessDao.getInstance().isVip();
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText(getString(R.string.book_chose_page_title));
        recyclerView = (RecyclerView) findViewById(R.id.rv_pages);
        emptyText = (TextView) findViewById(R.id.tv_empty_hint);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        adapter = new BookChoosePageAdapter(this, this);
        adapter.setSpanCount(SPAN_COUNT);
        // Members see the book's header above the pages; for other users the adapter leaves it out.
        adapter.setHeaderLayoutId(R.layout.book_chose_page_header);
        adapter.setMember(member);
    }

    @Override
    public void initLoad() {
        if (book != null) {
            loadPages();
        } else {
            HttpRequestManger.getInstance().getDXHApis().getBookInfoById(bookId + "")
                    .compose(RxSchedulerHelper.<BookIndexBook.ListBean>ioMain())
                    .subscribe(new ProgressSubscriber<BookIndexBook.ListBean>(getLftProgressDlg()) {
                        @Override
                        public void onNext(BookIndexBook.ListBean bean) {
                            book = bean;
                            loadPages();
                        }
                    });
        }
    }

    private void loadPages() {
        // book must be non-null here; both paths in initLoad set it first, and onRefresh relies on
        // an earlier load.
        getToolBarManager().setCenterText(book.getName());
        // The book joins the recently read list that the book index and the home screen show.
        CacheManager.getInstance().getBookIndexCache().addBook(book);
        HttpRequestManger.getInstance().getDXHApis().getPageNumberList(bookId)
                .compose(RxSchedulerHelper.<BookPageBean>ioMain())
                .subscribe(new ProgressSubscriber<BookPageBean>(getLftProgressDlg()) {
                    @Override
                    public void onNext(BookPageBean pageBean) {
                        showPages(pageBean);
                    }
                });
    }

    private void showPages(BookPageBean pageBean) {
        // A null reply, a failed one or one without a result shows the server message, or the
        // generic hint, and leaves the grid as it was.
        if (pageBean == null || !pageBean.isSuccess() || pageBean.getResult() == null) {
            UIUtils.toast(pageBean != null && pageBean.getMessage() != null ? pageBean.getMessage() : getString(R.string.dxh_error_hint));
            return;
        }
        // The page data goes into the shared BookPageStore, the same store that supplies the last
        // read page below.
        BookPageStore.INSTANCE.setOneBookInfo(pageBean);
        adapter.setBook(book);
        adapter.setPageBean(pageBean);
        // Units are rebuilt from each reply, so a refresh replaces the old grid content.
        adapter.setUnits(BookChoosePageAdapter.buildChosePageUnits(pageBean, bookId));
        recyclerView.setAdapter(adapter);
        emptyText.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // The grid opens on the page read last; the header, when there is one, comes first.
        Integer position = adapter.findPosition(BookPageStore.INSTANCE.getLastPage(bookId));
        if (position != null) {
            // For members the header sits at position 0 and every page one further down: a last
            // page found at 7 scrolls to 8 for a member and to 7 otherwise; a null position leaves
            // the grid where it is.
            recyclerView.scrollToPosition(member ? position + 1 : position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until the first load has set the adapter up; on each later resume, such as
        // returning from a page's questions, the adapter updates its focus.
        if (adapter != null && adapter.getData() != null) {
            adapter.updateFocus();
        }
    }

    @Override
    public void onPageChosen(BookChosePageUnit unit) {
        // Passes the unit's book id, label, page number and permissions straight to the question
        // list.
        BookPageListActivity.start(this, unit.getBookId(), unit.getLabel(), unit.getPage(), unit.getPermissions());
    }

    /**
     * The header's favourite mark: collects the book, or cancels the collection.
     */
    @Override
    public void onQuestionClick() {
        // colStatus 1 means collected; the flag is final so the subscriber uses the state from
        // before the request.
        final boolean collected = book.getColStatus() == 1;
        (collected ? HttpRequestManger.getInstance().getDXHApis().delCollectBooks(bookId + "")
                : HttpRequestManger.getInstance().getDXHApis().collectBooks(bookId + ""))
                .compose(RxSchedulerHelper.<BaseBean>ioMain())
                .subscribe(new ProgressSubscriber<BaseBean>(getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The local state flips only in onNext, so a failed request leaves the
                        // mark as it was.
                        book.setColStatus(collected ? 0 : 1);
                        adapter.notifyDataSetChanged();
                        // Posts the new collected state under the key book_favorite for listeners
                        // on the event bus.
                        EventBusUtils.post(new Entity<>("book_favorite", !collected));
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Reloads pages for the current book, which also adds it to the recently read cache again
        // and scrolls to the last read page once more.
        loadPages();
    }

    /**
     * The header's tabs: the page grid shows with the book's pages and hides behind its resources.
     */
    @Override
    public void onPanelToggle(boolean show) {
        // Redraws the whole list so the grid rows appear or vanish with the tab.
        adapter.setShowHeader(show);
        adapter.notifyDataSetChanged();
    }
}
