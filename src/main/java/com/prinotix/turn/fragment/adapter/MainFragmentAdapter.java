package com.prinotix.turn.fragment.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinotix.turn.MainTabActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.PersonalCenterFragment;
import com.prinotix.turn.fragment.mian.VipFragment;
import com.prinotix.turn.fragment.mian.homeworkanalysis.HomeworkAnalysisFragment;

import java.util.List;

/**
 * The pages of the main tab, in the order of MainTabActivity.TabPos: the 导学号 home, the parent
 * membership and the personal centre. currentFragment is the page on screen.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    private final Activity activity;
    private final List<String> titles;
    public Fragment currentFragment;

    public MainFragmentAdapter(Activity activity, FragmentManager fm, List<String> titles) {
        super(fm);
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == MainTabActivity.TabPos.VIP.ordinal()) {
            return new VipFragment();
        } else if (position == MainTabActivity.TabPos.PERSONAL_CENTER.ordinal()) {
            return new PersonalCenterFragment();
        }
        return new HomeworkAnalysisFragment();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * The tab's own view: its title, and the badge_view a red dot is bound to.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_main_tab, null);
        TextView title = view.findViewById(android.R.id.text1);
        title.setText(titles.get(position));
        return view;
    }
}
