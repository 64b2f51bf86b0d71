/*
 * Wraps a fragment's page layout in the shared toolbar layout and runs the init hooks once a
 * subclass has built its view. It calls lazyLoad at most once per created view. Three flags drive
 * this: the view is ready after onActivityCreated, the load has happened, and lazy mode (set by
 * BaseFragmentAdapter) requires the visible hint. Lifecycle and visibility changes both funnel
 * into tryLazyLoad.
 */
package com.renrevex.mvp.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaro.wedgit.LoadingDialog2;
import butterknife.ButterKnife;
import com.prinotix.turn.R;

/**
 * Fragment基类：子类在onCreateView里setContentView(layout, container)后
 * return super.onCreateView(...)，由这里执行initToolBar→initData→initView→initListener→initLoad。
 * 视图建好后调用lazyLoad()；懒加载模式（BaseFragmentAdapter.setLazyMode）下等页面对用户可见时才调用。
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    protected ToolBarManager mToolBarManager;
    private View mContentView;
    private LoadingDialog2 mLftProgressDlg;

    private boolean mLazyMode = false;
    private boolean mViewCreated = false;
    private boolean mLazyLoaded = false;

    /**
     * 加载布局（外包一层标题栏，标题栏在取用时显示）
     */
    public View setContentView(int layoutId, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container only supplies layout params.
        View root = inflater.inflate(R.layout.mvp_base_content, container, false);
        inflater.inflate(layoutId, (ViewGroup) root.findViewById(R.id.mvp_content), true);
        mToolBarManager = new ToolBarManager(root.findViewById(R.id.mvp_toolbar));
        // Back is hidden in fragments; addBackClickListener makes it visible again.
        mToolBarManager.getBackView().setVisibility(View.GONE);
        mContentView = root;
        ButterKnife.bind(this, root);
        return root;
    }

    public View getContentView() {
        return mContentView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the subclass never called setContentView, no hooks run and a null view is returned.
        if (mContentView != null) {
            initToolBar();
            initData();
            initView();
            initListener();
            initLoad();
        }
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view ready; in non-lazy mode this is where lazyLoad fires.
        mViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the view exists; tryLazyLoad then does nothing, and
        // onActivityCreated retries later.
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        // Resetting both flags lets a recreated view load again.
        mLazyLoaded = false;
    }

    void setLazyMode(boolean lazyMode) {
        mLazyMode = lazyMode;
    }

    private void tryLazyLoad() {
        // In lazy mode, an off-screen page gets onActivityCreated with the hint false and waits.
        // Swiping to it sets the hint true and loads it. Swiping away and back doesn't load again
        // until the view is destroyed.
        if (mViewCreated && !mLazyLoaded && (!mLazyMode || getUserVisibleHint())) {
            mLazyLoaded = true;
            lazyLoad();
        }
    }

    /** 标题栏，取用时显示 **/
    public ToolBarManager getToolBarManager() {
        if (mToolBarManager != null) {
            mToolBarManager.show();
        }
        return mToolBarManager;
    }

    public LoadingDialog2 getLftProgressDlg() {
        // The dialog is created on first use, marked cancelable and reused afterwards.
        if (mLftProgressDlg == null) {
            mLftProgressDlg = new LoadingDialog2(getActivity());
            mLftProgressDlg.setCancelable(true);
        }
        return mLftProgressDlg;
    }

    @Override
    public void onClick(View v) {
    }

    public void initToolBar() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initLoad() {
    }

    /** 页面所需的准备已就绪（由宿主页面通知） **/
    public void onReady() {
    }

    /** 页面数据的加载：视图建好后（懒加载模式下页面可见时）调用一次 **/
    public void lazyLoad() {
    }
}
