/*
 * Builds the book store screen: a search bar, a scan button and a tab strip over a ViewPager whose
 * four pages are each a BookIndexFragment. initData fills the tab titles and the page list,
 * initView wires them into the pager and tab layout, and initListener maps each selected page
 * position to a TAB_ code passed to that page's setCurrentTab. Because the first page is shown
 * without a page-change event, initLoad sets its tab through selectAuxiliaryTab, which acts only
 * once. A scan comes back through onActivityResult, where an all-digit result opens the barcode
 * page and anything else shows a toast.
 */
package com.prinotix.turn.fragment.mian.newbookstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.mvp.common.BaseFragment;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.R;
import com.prinotix.turn.activity.ActivityCallback;
import com.prinotix.turn.book.adapt.BookStoreTabAdapter;
import com.prinotix.turn.book.index.fragment.BookIndexFragment;
import com.prinotix.turn.book.scanbook.BookScanActivity;
import com.prinotix.turn.book.searchbook.BookSearchActivity;
import com.prinotix.turn.util.DensityUtil;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.ViewHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookStoreFragment extends BaseFragment implements ActivityCallback {

    /**
     * Set from the "BookStoreActivity" argument; true shows the back arrow and marks the first
     * page to search on load.
     */
    private boolean fromActivity = false;
    /**
     * Cleared after the first selectAuxiliaryTab call, so later calls do nothing.
     */
    private boolean firstSelect = true;      //刚刚进入tab，首次
    /**
     * Pages by position; the order must match tabTitles and the TabPos ordinals, since
     * onPageSelected and initLoad index this list by ordinal.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles = new ArrayList<>();
    private BookStoreTabAdapter tabAdapter;

    private View backView;
    private View searchView;
    private TextView searchText;
    private TextView scanView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Activity activity;

    /**
     * Codes handed to BookIndexFragment.setCurrentTab; onPageSelected picks one by page position.
     */
    public static final int TAB_RECOMMEND  = 256;        //推荐
    public static final int TAB_TEXTBOOK   = 257;        //课本
    public static final int TAB_RECENT     = 258;        //最近浏览
    public static final int TAB_ME         = 259;        //我的
    public static final int TAB_COLLECTION = 260;        //收藏
    public static final int TAB_AUXILIARY  = 261;        //教辅

    /**
     * Request code matched in onActivityResult to pick out the scanner's result.
     */
    private static final int REQUEST_SCAN_CODE = 2048;      //扫描二维码返回

    /**
     * Ordinals double as page positions: AUXILIARY is 0, TEXTBOOK 1, RECENT 2, COLLECTION 3,
     * matching the order of titles in initData.
     */
    public static enum TabPos {
        AUXILIARY,  //教辅
        TEXTBOOK,   //课本
        RECENT,     //最近浏览
        COLLECTION, //收藏
        ME,         //我的
        RECOMMEND,  //推荐
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key reads as false, so only callers that pass true get the back arrow.
            fromActivity = bundle.getBoolean("BookStoreActivity");
        }
        // Created here so that selectAuxiliaryTab's null check passes once onCreate has run;
        // initData fills it.
        fragments = new ArrayList<>();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_new_bookstore, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void initData() {
        // Title order fixes page order: index 0 is the auxiliary tab, and so on, as TabPos
        // expects.
        tabTitles.add("教辅");
        tabTitles.add("课本");
        tabTitles.add("最近浏览");
        tabTitles.add("收藏");
        // Four separate instances, one per tab; they differ only by the tab code set on them
        // later.
        fragments.add(new BookIndexFragment());
        fragments.add(new BookIndexFragment());
        fragments.add(new BookIndexFragment());
        fragments.add(new BookIndexFragment());

    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == TabPos.RECOMMEND.ordinal()) {
                    return;
                }
                // Example: selecting position 1 gets the second page and sets TAB_TEXTBOOK (257)
                // on it.
                BookIndexFragment fragment = (BookIndexFragment) fragments.get(position);
                if (position == TabPos.AUXILIARY.ordinal()) {       //教辅
                    fragment.setCurrentTab(TAB_AUXILIARY);
                } else if (position == TabPos.TEXTBOOK.ordinal()) { //课本
                    fragment.setCurrentTab(TAB_TEXTBOOK);
                } else if (position == TabPos.RECENT.ordinal()) {   //最近浏览
                    fragment.setCurrentTab(TAB_RECENT);
                } else if (position == TabPos.COLLECTION.ordinal()) { //收藏
                    fragment.setCurrentTab(TAB_COLLECTION);
                } else if (position == TabPos.ME.ordinal()) {       //我的
                    fragment.setCurrentTab(TAB_ME);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BookSearchActivity.class);
                startActivity(intent);         //搜索教辅
            }
        });
        scanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
    }

    @Override
    public void initLoad() {
        super.initLoad();
        if (fromActivity) {
            //从BookStoreActivity里面进入的就需要更新
            ((BookIndexFragment) fragments.get(TabPos.AUXILIARY.ordinal())).setSearchPending(true);
        }
        // The first page is shown without a page change, so it gets its tab here.
        selectAuxiliaryTab();
    }

    @Override
    public void initView() {
        final View view = getContentView();
        backView = view.findViewById(R.id.iv_back);
        if (fromActivity) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.INVISIBLE);
            // Hidden rather than removed, with its width halved from the measured size, so the
            // header keeps half the arrow's width as spacing.
            UIUtils.measureView(backView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) backView.getLayoutParams();
            params.width = backView.getMeasuredWidth() / 2;
            backView.setLayoutParams(params);
        }
        searchView = view.findViewById(R.id.rl_search);
        searchText = (TextView) view.findViewById(R.id.tv_search);
        scanView = (TextView) view.findViewById(R.id.ic_scan);
        ViewHelper.initSearchText(searchText, activity);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.vp_bookstore);
        // Requires initData to have run first, otherwise no tabs or pages exist here.
        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }
        tabLayout.setupWithViewPager(viewPager);
        tabAdapter = new BookStoreTabAdapter(activity, getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(tabAdapter);
        setupTabStyle(tabLayout);
        // Keeps all four pages alive offscreen, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Rebuilds the tabs from the adapter's titles once the adapter is set.
        tabLayout.setTabsFromPagerAdapter(tabAdapter);
        viewPager.setCurrentItem(0);
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful scans for REQUEST_SCAN_CODE are handled; any other result goes to the
        // superclass alone.
        if (requestCode == REQUEST_SCAN_CODE && resultCode == Activity.RESULT_OK) {
            String result = intent.getStringExtra("bc_qrcode");
            // matches() needs the whole string to be digits: "123456" opens BookScanActivity with
            // it as KEY_BAR_CODE, while "abc123" shows the barcode toast.
            Pattern compile = Pattern.compile("\\d+");
            Matcher matcher = compile.matcher(result);
            if (matcher.matches()) {
                Intent intentScan = new Intent(activity, BookScanActivity.class);
                intentScan.putExtra("KEY_BAR_CODE", result);
                startActivity(intentScan);
            } else {
                ToastMgr.builder.show("请扫描条形码");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.tv_scan:
                startScan();
                break;
        }
    }

    // 打开二维码扫描页
    private void startScan() {
        UIUtils.startCaptureActivity(activity, REQUEST_SCAN_CODE);
    }


    public void setupTabStyle(final TabLayout tabLayout) {
        // Posts the styling so it runs after the tab strip has been laid out and its labels have
        // widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Child 0 of the TabLayout is taken as the strip that holds one view per tab.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int paddingHorz = DensityUtil.dip2px(tabLayout.getContext(), 16);
                    int marginHorz = DensityUtil.dip2px(tabLayout.getContext(), 7);
                    int len = mTabStrip.getChildCount();
                    for (int index = 0; index < len; index++) {
                        View view = mTabStrip.getChildAt(index);
                        // Each tab view's private mTextView field is read by reflection; if the
                        // field is missing, the exception ends the loop and the remaining tabs
                        // stay unstyled.
                        Field textviewfield = view.getClass().getDeclaredField("mTextView");
                        textviewfield.setAccessible(true);
                        TextView textView = (TextView) textviewfield.get(view);
                        // Tab padding is zeroed and replaced by a fixed width of label width plus
                        // the horizontal padding value, so a 100 px label with 32 px padding gives
                        // 132 px, plus equal left and right margins.
                        view.setPadding(0, 0, 0, 0);
                        int width = textView.getWidth() + paddingHorz;
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                        params.width = width;
                        params.leftMargin = marginHorz;
                        params.rightMargin = marginHorz;
                        view.setLayoutParams(params);
                        view.invalidate();

                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Applies TAB_AUXILIARY to page 0 only on the first call; later calls just keep firstSelect
     * false. If fragments is null it returns early and firstSelect stays true, so a later call can
     * still apply the tab.
     */
    public void selectAuxiliaryTab() {
        if (firstSelect) {
            if (fragments == null) {
                return;
            }
            ((BookIndexFragment) fragments.get(TabPos.AUXILIARY.ordinal())).setCurrentTab(TAB_AUXILIARY);
        }
        firstSelect = false;
    }

}
