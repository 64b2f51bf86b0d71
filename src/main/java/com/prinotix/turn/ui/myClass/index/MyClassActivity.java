/*
 * Shows the classes the user has joined as a paged row of cards, or an empty or error hint when
 * there are none. initView finds the views and creates one CardPagerAdapter, and initListener asks
 * the presenter to load. showClasses rebuilds the adapter items and attaches a fresh
 * ShadowTransformer for each non-empty reply. Searching for a class and joining one from a card
 * both start activities with REQUEST_JOIN_CLASS, and onActivityResult reloads the list when either
 * returns RESULT_OK.
 */
package com.prinotix.turn.ui.myClass.index;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.ClassBean;
import com.prinotix.turn.R;
import com.prinotix.turn.ui.myClass.jionclass.JionClassActivity;

import java.util.List;

/**
 * @类描述 我的班级
 */
public class MyClassActivity extends BaseMVPFrameActivity<ClassIndexPresenter, MyClassModelImpl> implements MyClassContract.MyClassView {


    /**
     * Shared with CardPagerAdapter's join button, so both result paths reach the same reload in
     * onActivityResult.
     */
    public static final int REQUEST_JOIN_CLASS = 0x10;

    @Override
    public void showClasses(ClassBean classBean) {
        // A null or unsuccessful reply leaves the screen as it was.
        if (classBean != null && classBean.isSuccess()) {
            List<ClassBean.ResultBean> resultBeanList = classBean.getResult();
            if (resultBeanList != null) {
                if (!resultBeanList.isEmpty()) {
                    classLayout.setVisibility(View.VISIBLE);
                    emptyHintLayout.setVisibility(View.GONE);
                    classSizeText.setVisibility(View.VISIBLE);
                    classSizeText.setText("您共加入" + resultBeanList.size() + "个班级");
                    // Items are cleared before refilling so a reload does not append to the
                    // previous list.
                    cardAdapter.clearItems();
                    ClassItem mItem = null;
                    for (ClassBean.ResultBean resultBean : resultBeanList) {
                        mItem = new ClassItem(resultBean);
                        cardAdapter.addItem(mItem);
                    }

                    // The new transformer registers itself as a page change listener on viewPager
                    // and drives card scale and elevation during scrolls. As the page transformer
                    // it sets alpha.
                    shadowTransformer = new ShadowTransformer(viewPager, cardAdapter);
                    shadowTransformer.setScaled(true);
                    viewPager.setAdapter(cardAdapter);
                    viewPager.setPageTransformer(false, shadowTransformer);
                    // Keeps up to three pages on each side of the current one instantiated, so
                    // their CardViews stay in the adapter for ShadowTransformer to style.
                    viewPager.setOffscreenPageLimit(3);
                } else {
                    // An empty list and a null list show the same empty hint with the class
                    // benefits note.
                    classLayout.setVisibility(View.GONE);
                    emptyHintLayout.setVisibility(View.VISIBLE);
                    classSizeText.setVisibility(View.GONE);
                    emptyHintText.setText("赶紧查找班级，加入组织吧~");
                    pointText.setVisibility(View.VISIBLE);
                    pointText.setText(Html.fromHtml("班级权益说明：<br/>1. 收看班级周报，每周五发刊<br/>2.接收老师发送的学习资料"));
                }
            } else {
                classLayout.setVisibility(View.GONE);
                emptyHintLayout.setVisibility(View.VISIBLE);
                classSizeText.setVisibility(View.GONE);
                emptyHintText.setText("赶紧查找班级，加入组织吧~");


                pointText.setVisibility(View.VISIBLE);
                pointText.setText(Html.fromHtml("班级权益说明：<br/>1. 收看班级周报，每周五发刊<br/>2.接收老师发送的学习资料"));
            }
        }
    }


    @Override
    public void showLoadError() {
        // Unlike the empty state, the error state hides the benefits note.
        classLayout.setVisibility(View.GONE);
        emptyHintLayout.setVisibility(View.VISIBLE);
        classSizeText.setVisibility(View.GONE);
        pointText.setVisibility(View.GONE);
        emptyHintText.setText(getString(R.string.dxh_error_hint));
    }

    @Override
    public void initListener() {
        mPresenter.loadClasses();
    }

    private ViewPager viewPager;
    private ShadowTransformer shadowTransformer;
    private CardPagerAdapter cardAdapter;
    private TextView pointText;
    private TextView classSizeText;
    private View classLayout;
    private View emptyHintLayout;
    private TextView emptyHintText;

    @Override
    public void initView() {
        getToolBarManager().setCenterText("我的班級");
        classLayout = findViewById(R.id.view_class);
        emptyHintLayout = findViewById(R.id.lin_empty_hint);
        emptyHintText = (TextView) findViewById(R.id.tv_empty_hint);
        pointText = (TextView) findViewById(R.id.tv_point);
        classSizeText = (TextView) findViewById(R.id.tv_class_size);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        cardAdapter = new CardPagerAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_JOIN_CLASS) {
            if (resultCode == RESULT_OK) {
                mPresenter.loadClasses();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_class;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            UIUtils.startLFTActivityForResult(this, new Intent(this, JionClassActivity.class), REQUEST_JOIN_CLASS);
        } else if (view.getId() == R.id.lin_empty_hint) {
            // Tapping the empty or error hint retries the load.
            mPresenter.loadClasses();
        }
    }
}
