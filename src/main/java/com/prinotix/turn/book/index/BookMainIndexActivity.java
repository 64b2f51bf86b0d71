package com.prinotix.turn.book.index;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renrevex.mvp.common.BaseActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.book.index.fragment.BookIndexFragment;
import com.prinotix.turn.fragment.mian.newbookstore.BookStoreFragment;

public class BookMainIndexActivity extends BaseActivity {
    private BookIndexFragment  bookIndexFragment;
    public void onClick(View view) {
        bookIndexFragment.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_main_index);
        int dex = getIntent().getIntExtra("dex", BookStoreFragment.TAB_RECENT);
        // The fragment is created only when no fragment with this tag exists, so a recreated
        // activity keeps the restored one and looks it up by its tag for bookIndexFragment.
        if (getSupportFragmentManager().findFragmentByTag(BookIndexFragment.class.getName()) ==
                null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            bookIndexFragment = new BookIndexFragment();
            Bundle b = new Bundle();
            // The tab passed as "dex" reaches the fragment under the key
            // "BookMainIndexActivity", defaulting to the recent books when the intent has none.
            b.putInt("BookMainIndexActivity", dex);
            bookIndexFragment.setArguments(b);
            transaction.replace(R.id.book_index_frame, bookIndexFragment, BookIndexFragment.class.getName());
            transaction.commit();
        } else {
            bookIndexFragment = (BookIndexFragment) getSupportFragmentManager()
                    .findFragmentByTag(BookIndexFragment.class.getName());
        }
    }
}
