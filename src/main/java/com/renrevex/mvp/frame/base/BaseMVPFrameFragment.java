/*
 * In onCreate, obtains a fragment's presenter and model by type-parameter index, attaches them to
 * the fragment and picks a progress dialog. It shares the host activity's dialog when that
 * activity is also a BaseView, and onDestroy detaches the presenter.
 */
package com.renrevex.mvp.frame.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.mvp.util.RefectUtil;
import com.lorvaro.wedgit.LoadingDialog2;

/**
 * 使用MVP的frame规则
 *
 * 含有加载数据公共的进度dialog
 */
public class BaseMVPFrameFragment<P extends BasePresenter, M extends BaseModel> extends BaseFragment implements BaseView {

    /** mPresenter是代表用MVP模式中某一个页面的Presenter **/
    public P mPresenter;
    /** mModel是代表用MVP模式中某一个页面的Model **/
    public M mModel;

    /** fragment的默认公共进度dialog**/
    private LoadingDialog2 mLftProgressDlg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = RefectUtil.getT(this, 0);
        mModel = RefectUtil.getT(this, 1);
        mPresenter.attachMV(mModel,this);

        //如果Fragment所在的Activity也是BaseView,则共用进度dialog
        if (getActivity() instanceof BaseView) {
            // With sharing, the page and its fragments use one dialog instead of each holding its
            // own.
            mLftProgressDlg = ((BaseView) getActivity()).getLftProgressDlg();
        } else {
            mLftProgressDlg = new LoadingDialog2(getActivity());
        }
    }

    @Override
    public void onGetDataStart() {

    }

    /**
     * Replaces BaseFragment's lazily created dialog with the one chosen in onCreate, so this
     * returns null before onCreate.
     */
    @Override
    public LoadingDialog2 getLftProgressDlg() {

        return mLftProgressDlg;
    }

    @Override
    public void onDestroy() {
        // Detaching fires the destroy event that ends streams bound with bindDestoryEvent.
        if (mPresenter != null) {
            mPresenter.detachMV();
        }

        super.onDestroy();
    }


}
