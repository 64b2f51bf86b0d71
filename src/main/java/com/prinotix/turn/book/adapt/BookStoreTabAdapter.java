/*
 * Feeds a fragment pager from a caller-supplied fragment list and supplies matching titles, both
 * for the default page title and for custom tab views that hide the icon and show 15 sp text. The
 * two lists are read by the same position, so they must be the same length and in the same order.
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

import java.util.ArrayList;
import java.util.List;

public class BookStoreTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles;
    private Context context;

    public BookStoreTabAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<String> tabTitles) {
        super(fm);
        this.fragments = fragments;
        this.tabTitles = tabTitles;
        this.context = context;
    }

    public View createTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_tablayout_tabview, null);
        ImageView iv_tabimg = (ImageView) view.findViewById(R.id.iv_tabimg);
        //隐藏
        iv_tabimg.setVisibility(View.GONE);
        TextView tv_tabtext = (TextView) view.findViewById(R.id.tv_tabtext);
        tv_tabtext.setTextSize(15);
        tv_tabtext.setText(tabTitles.get(position));
        return view;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list only, so a shorter title list makes getPageTitle
        // or createTabView throw for the last positions.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
