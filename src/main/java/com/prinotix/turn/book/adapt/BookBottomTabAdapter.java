/*
 * Drives a fragment pager whose page count is the number of tab titles, and builds a custom view
 * for each tab. createTabView inflates the shared tab layout, picks the icon by matching the
 * position against the ordinals of the BookIndexFragment.BookTab constants, and labels it from the
 * title list, so the titles must be ordered like those constants.
 */
package com.prinotix.turn.book.adapt;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.prinotix.turn.book.index.fragment.BookIndexFragment;

import java.util.List;

public class BookBottomTabAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<String> tabTitles;

    public BookBottomTabAdapter(Context context, FragmentManager fm, List<String> tabTitles) {
        super(fm);
        this.context = context;
        this.tabTitles = tabTitles;

    }


    public View createTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_tablayout_tabview, null);
        ImageView iv_tabimg = (ImageView) view.findViewById(R.id.iv_tabimg);

        // Positions that match none of RECENT, ALL or SHOP keep the layout's own icon background,
        // but the title lookup still runs, so the position must be below tabTitles.size().
        if (position == BookIndexFragment.BookTab.RECENT.ordinal()) {
            iv_tabimg.setBackgroundResource(R.drawable.book_tab_recent_image);

        } else if (position == BookIndexFragment.BookTab.ALL.ordinal()) {
            iv_tabimg.setBackgroundResource(R.drawable.book_tab_allbook_image);
        } else if (position == BookIndexFragment.BookTab.SHOP.ordinal()) {
            iv_tabimg.setBackgroundResource(R.drawable.book_tab_purchase_image);
        }
        TextView tv_tabtext = (TextView) view.findViewById(R.id.tv_tabtext);
        tv_tabtext.setText(tabTitles.get(position));

        return view;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }
}
