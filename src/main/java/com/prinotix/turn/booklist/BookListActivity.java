package com.prinotix.turn.booklist;

import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.turn.R;
import com.prinotix.turn.book.scanbook.BookScanActivity;
import com.renrevex.mvp.api.HttpRequestManger;

import rx.Observable;

/**
 * The books of one 导学号 (extra BookListActivity_key_dxh, from the web pages' openDXHBookList);
 * one of them opens its pages.
 */
public class BookListActivity extends BookScanActivity {

    @Override
    protected int getTitleRes() {
        return R.string.book_list_title;
    }

    @Override
    protected Observable<BookIndexBook> requestBooks() {
        return HttpRequestManger.getInstance().getDXHApis().getDxhBookInfo(getIntent().getStringExtra("BookListActivity_key_dxh"));
    }
}
