/*
 * Only a stored true for KEY_PRIVACY_NOTE skips the consent dialog. Agreeing stores that flag,
 * starts the app's libraries and goes on to enterApp; refusing closes the screen. enterApp starts
 * the update check, then sends a stored user with both a token and an openId to the main tabs and
 * anyone else to the login page. openNext hands the question id on to the next screen through
 * AppUtils and finishes this one. onLoginResult leaves the same way after a login answer, falling
 * back to the login page when anything fails.
 */
package com.prinotix.turn.ui.welcome;

import android.content.Intent;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.PrivacyDialog;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.dto.UserInfoBean;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.MainTabActivity;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.ui.login.LoginActivity;
import com.prinotix.turn.update.UpdateDownloadService;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.SpanHelper;

/**
 * 第一个页面：第一次打开时先取得用户对用户协议和隐私政策的同意（同意后才初始化第三方库，
 * 不同意则退出），然后检查更新，未登录去登录页，已登录去主页；
 * 链接或通知带来的题目（?dxh= 或 questId）交给下一个页面。
 */
public class WelcomeActivity extends BaseMVPFrameActivity<LoginPresenterImpl, WelcomeModelImpl> implements WelcomeContract.WelcomeView {

    /**
     * Preferences key that holds true once the user has agreed, so the dialog appears only until
     * consent is stored.
     */
    public static final String KEY_PRIVACY_NOTE = "DXH_PRIVACY_NOTE";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initLoad() {
        if (SharePreUtils.SELF.getBoolean(KEY_PRIVACY_NOTE)) {
            enterApp();
        } else {
            showPrivacyNote();
        }
    }

    private void showPrivacyNote() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        // The dialog cannot be dismissed with back or an outside tap, so the user must press agree
        // or refuse.
        dialog.setCancelable(false);
        dialog.setTitleContent("", getString(R.string.welcome_privacy_title));
        dialog.setAgreeButton(getString(R.string.welcome_privacy_agree), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored first, then the libraries that wait for it are started, and
                // only then does the app move on.
                SharePreUtils.SELF.putBoolean(KEY_PRIVACY_NOTE, true);
                ((MyApplication) getApplication()).initLibraries(getApplication());
                enterApp();
            }
        });
        dialog.setCancelButton(getString(R.string.welcome_privacy_refuse), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without storing the flag closes the first screen and starts nothing,
                // so the dialog shows again on the next launch.
                finish();
            }
        });
        TextView content = (TextView) dialog.findViewById(R.id.privacy_content);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither link would open.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // The text reads content_1, the protocol link, "and", the policy link, then content_2.
        // Each link text is coloured blue_bg and carries a PageSpan for its own page path.
        SpanHelper.of(getString(R.string.welcome_privacy_content_1))
                .append(getString(R.string.welcome_user_protocol))
                .foregroundColor(getResources().getColor(R.color.blue_bg))
                .clickSpan(new PageSpan(ApiConstants.userProtocolPathV2))
                .append(getString(R.string.welcome_and))
                .append(getString(R.string.welcome_privacy_policy))
                .foregroundColor(getResources().getColor(R.color.blue_bg))
                .clickSpan(new PageSpan(ApiConstants.privacyPathV2))
                .append(getString(R.string.welcome_privacy_content_2))
                .into(content);
        dialog.show();
    }

    /**
     * 检查更新，再按登录状态进入登录页或主页
     */
    private void enterApp() {
        UpdateDownloadService.startCheckUpdate(this);
        UserInfo user = DataAccessDao.getInstance().getUserInfo();
        // A user with a token but an empty openId counts as logged out and goes to the login page.
        boolean loggedIn = user != null && ObjectUtils.isNotEmpty(user.getToken())
                && ObjectUtils.isNotEmpty(user.getOpenId());
        openNext(loggedIn ? MainTabActivity.class : LoginActivity.class);
    }

    private void openNext(Class<?> next) {
        Intent intent = new Intent(this, next);
        AppUtils.copyQuestIdFromActivity(this, intent);
        startActivity(intent);
        // Finishing here means back from the next screen does not return to the welcome page.
        finish();
    }

    @Override
    public void onLoginResult(UserInfoBean userInfoBean) {
        // A null bean means the request failed; it takes the same login-page exit as an
        // unsuccessful answer.
        if (userInfoBean != null && userInfoBean.isSuccess()) {
            try {
                // The answer is converted together with the stored user. Any exception from
                // converting or saving skips the main tabs and falls through to the login page.
                UserInfo user = DataAccessDao.convert(userInfoBean, DataAccessDao.getInstance().getUserInfo());
                DataAccessDao.getInstance().saveUserInfo(user);
                openNext(MainTabActivity.class);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        openNext(LoginActivity.class);
    }

    /**
     * 协议页面的链接
     */
    private class PageSpan extends ClickableSpan {
        private final String path;

        PageSpan(String path) {
            this.path = path;
        }

        @Override
        public void onClick(View widget) {
            // The page url is the server base from HttpRequestManger followed by the path this
            // span was built with.
            DXHWebBrowserAcitivy.show(WelcomeActivity.this, HttpRequestManger.getInstance().getDXHUrl() + path);
        }

        /**
         * Leaving this empty keeps ClickableSpan from applying its default link colour and
         * underline, so the link keeps the colour set by SpanHelper.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
