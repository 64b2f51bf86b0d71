/*
 * Shows the password management page and routes its two entries. One opens the login screen with
 * extras asking it to set a password, and the other opens the page for changing the other
 * password.
 */
package com.prinotix.turn.ui.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrevex.mvp.common.BaseActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.PersonalCenterFragment;
import com.prinotix.turn.ui.jhpassword.ModifiyJhPasswordActivity;
import com.prinotix.turn.ui.login.LoginActivity;

/**
 * @Describe 密码管理首页
 */
public class PassWordIndex extends BaseActivity {

    @Override
    public void initData() {
        getToolBarManager().setCenterText("密码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定布局文件
        setContentView(R.layout.activity_password_manager);
    }

    /**
     * Branches on the clicked view's id. Any id other than the two handled here does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_login_pass:
                //修改登录密码
                Intent intent = new Intent(PassWordIndex.this, LoginActivity.class);
                // The value 0 under KEY_SET_PASSWORD and the personal-center fragment's class name
                // under KEY_FROM tell LoginActivity how it was reached, so both key names must
                // match what that screen reads.
                intent.putExtra("KEY_SET_PASSWORD", 0);
                intent.putExtra("KEY_FROM", PersonalCenterFragment.class.getName());
                UIUtils.startLFTActivity(PassWordIndex.this, intent);
                break;
            case R.id.view_jh_pass:
                //修改密码
                Intent intentjh=new Intent(PassWordIndex.this, ModifiyJhPasswordActivity.class);
                UIUtils.startLFTActivity(PassWordIndex.this,intentjh);
                break;
        }
    }
}
