/*
 * Obtains an activity's presenter and model through RefectUtil.getT by type-parameter index and
 * attaches both to the page in onCreate. It then sets the layout from getLayoutId and detaches the
 * presenter in onDestroy.
 */
package com.renrevex.mvp.frame.base;

import android.os.Bundle;

import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.util.RefectUtil;

/**
 * 使用MVP的frame规则：按泛型参数（先Presenter后Model）创建Presenter和Model，
 * 绑定到本页面，设置getLayoutId()的布局；页面销毁时解除绑定。
 * initData/initView/initListener/initLoad由BaseActivity在onPostCreate里调用。
 */
public abstract class BaseMVPFrameActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity implements BaseView {

    /** mPresenter是代表用MVP模式中某一个页面的Presenter **/
    public P mPresenter;
    /** mModel是代表用MVP模式中某一个页面的Model **/
    public M mModel;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = RefectUtil.getT(this, 0);
        mModel = RefectUtil.getT(this, 1);
        // Attaching before setContentView means the presenter is ready when the onPostCreate hooks
        // run.
        if (mPresenter != null) {
            mPresenter.attachMV(mModel, this);
        }
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    @Override
    public void onGetDataStart() {
    }

    @Override
    protected void onDestroy() {
        // Detaching runs before super.onDestroy and fires the presenter's destroy event, so
        // streams bound to it end.
        if (mPresenter != null) {
            mPresenter.detachMV();
        }
        super.onDestroy();
    }
}
