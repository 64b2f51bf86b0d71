/*
 * Requests books for the bar code in the intent and shows them in the BookIndexGridAdaper grid; a
 * tap opens that book's pages with the full book, so the page screen needs no second request for
 * it. Title and request come from two protected methods, the hooks a subclass overrides to reuse
 * the grid for another source.
 */
package com.prinotix.turn.book.scanbook;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.turn.R;
import com.prinotix.turn.book.adapt.BookIndexGridAdaper;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;

import rx.Observable;

/**
 * 条码找书: the books whose ISBN is the scanned bar code (extra KEY_BAR_CODE); one of them opens
 * its pages. BookListActivity shows the books of a 导学号 the same way.
 */
public class BookScanActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView hintText;
    private BookIndexGridAdaper adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_scan);
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText(getString(getTitleRes()));
        hintText = (TextView) findViewById(R.id.tv_empty_hint);
        recyclerView = (RecyclerView) findViewById(R.id.listview);
        // Uses the adapter's own column count, so grid and adapter agree.
        recyclerView.setLayoutManager(new GridLayoutManager(this, BookIndexGridAdaper.columnCount));
        adapter = new BookIndexGridAdaper(R.layout.item_bookstore_list, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                BookIndexBook.ListBean book = adapter.getItem(position);
                // A null item is ignored.
                if (book != null) {
                    BookChosePageActivity.startByBook(BookScanActivity.this, book);
                }
            }
        });
    }

    @Override
    public void initLoad() {
        requestBooks().compose(RxSchedulerHelper.<BookIndexBook>ioMain())
                .subscribe(new ProgressSubscriber<BookIndexBook>(getLftProgressDlg()) {
                    @Override
                    public void onNext(BookIndexBook result) {
                        // Counts as found only with a successful reply and a non-empty list;
                        // anything else, including null, shows the hint instead.
                        boolean found = result != null && result.isSuccess() && result.getList() != null && !result.getList().isEmpty();
                        hintText.setVisibility(found ? View.GONE : View.VISIBLE);
                        if (found) {
                            // When nothing is found the grid keeps its earlier data, which on the
                            // first load is empty.
                            adapter.setNewData(result.getList());
                        }
                    }
                });
    }

    protected int getTitleRes() {
        return R.string.book_scan_title;
    }

    protected Observable<BookIndexBook> requestBooks() {
        // Reads the bar code from the extra named KEY_BAR_CODE; a missing extra passes null to the
        // request.
        return HttpRequestManger.getInstance().getDXHApis().getBookByScanCode(getIntent().getStringExtra("KEY_BAR_CODE"));
    }
}
