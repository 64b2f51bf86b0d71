/*
 * Hosts the book store screen by placing a BookStoreFragment in book_index_frame, tagged with its
 * class name and given a "BookStoreActivity" flag of true in its arguments. Clicks sent to onClick
 * are passed on to that fragment.
 */
package com.prinotix.turn.book.bookstore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renrevex.mvp.common.BaseActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.newbookstore.BookStoreFragment;

/**
 * 书城首页
 *
 */

public class BookStoreActivity extends BaseActivity {

    private BookStoreFragment bookFragment;

    /**
     * Forwards the click to the fragment; bookFragment is assigned only in onCreate, so this needs
     * onCreate to have run.
     */
    public void onClick(View view) {
        bookFragment.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_main_index);

        // Looking the fragment up by tag lets a fragment the manager restored after recreation be
        // reused rather than a second copy being added.
        Fragment fragment_book = getSupportFragmentManager().findFragmentByTag(BookStoreFragment.class.getName());
        if (fragment_book == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            bookFragment = new BookStoreFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("BookStoreActivity", true);
            bookFragment.setArguments(bundle);
            transaction.replace(R.id.book_index_frame, bookFragment
                    , BookStoreFragment.class.getName());
            transaction.commit();
        } else {
            bookFragment = (BookStoreFragment) fragment_book;
        }
    }

}
