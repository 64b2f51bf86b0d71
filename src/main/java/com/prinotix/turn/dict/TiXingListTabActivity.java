/*
 * Hosts the topic list screen. onCreate reads the DictBookInfoNode extra from the launching Intent
 * and finishes with a toast when it is absent; otherwise it wires the radio group and builds the
 * pager. setupViewPager passes the node to a TiXingListFragment through its arguments bundle, and
 * radio changes move the pager without animation.
 */
package com.prinotix.turn.dict;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.DictBookInfoNode;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.dict.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 题型列表
 *
 */
public class TiXingListTabActivity extends ParentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Pager indices that onCheckedChanged passes to setCurrentItem.
     */
    private static final int PAGE_TRAIN = 0;
    private static final int PAGE_TIXING = 1;

    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private RadioButton tiXingRadio, trainRadio;
    DictBookInfoNode bookInfoNode;

    public void setupViewPager() {
        Bundle bundle = new Bundle();
        // The key must match the one TiXingListFragment reads in onCreateView; otherwise the
        // fragment shows its parameter error toast.
        bundle.putSerializable(TiXingListFragment.DICT_BOOKINFO_NODE_KEY,bookInfoNode);
        fragments = new ArrayList<>();
        TiXingListFragment tiXingListFragment = new TiXingListFragment();
        tiXingListFragment.setArguments(bundle);
        fragments.add(tiXingListFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
    }

    public void initView() {
        tiXingRadio = (RadioButton) findViewById(R.id.radio_ti_xing);
        trainRadio = (RadioButton) findViewById(R.id.radio_train);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Ids other than the two radio buttons leave the page unchanged; the false argument turns
        // off the scroll animation.
        switch (checkedId) {
            case R.id.radio_ti_xing:
                viewPager.setCurrentItem(PAGE_TIXING, false);
                break;
            case R.id.radio_train:
                viewPager.setCurrentItem(PAGE_TRAIN, false);
                break;
        }
    }

    /**
     * Only the btn_back view is handled; other ids do nothing.
     */
    public void onClick(View view) {
        if(view.getId() == R.id.btn_back){
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xing_list_tab);
        setTitleBarText("必考题型");
        Intent data = getIntent();
        if(data == null){
            UIUtils.toast("参数异常");
            finish();
            return;
        }
        // The extra key here differs from the fragment's argument key; setupViewPager packs the
        // node again under DICT_BOOKINFO_NODE_KEY.
        bookInfoNode = (DictBookInfoNode) data.getSerializableExtra("KEY_BOOK_DATA");
        if(bookInfoNode == null){
            UIUtils.toast("解析数据失败");
            finish();
            return;
        }

        // initView must run first so viewPager is assigned before setupViewPager sets its adapter.
        initView();
        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
