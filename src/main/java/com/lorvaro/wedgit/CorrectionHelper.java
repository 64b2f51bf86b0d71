/*
 * Starts, from one host activity, the screens and the server request of the correction flow. The
 * methods only launch a screen or send a request. Results come back through the host's
 * onActivityResult, or through the toast and refresh in createManualCorrection, so the host must
 * handle both request codes.
 */
package com.lorvaro.wedgit;

import android.app.Activity;
import android.content.Intent;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.CorrectionBean;
import com.prinotix.data.dto.WorkBean;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.ui.correct.upgrade.UpgradeNumberActivity;
import com.prinotix.turn.util.ToastMgr;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.webview.DXHWebBrowserAcitivy;

/**
 * 提分/错题导出的公共流程：VIP才能打开设置页（WorkPageActivity，结果以REQUEST_WORK_PAGE回到页面的
 * onActivityResult，数据为KEY_WORK_BEAN），非VIP打开会员页（开通后页面收到EventPay再打开设置页）；
 * 打开报告页；按设置生成提分练习。
 */
public class CorrectionHelper {

    /**
     * The host tells these codes apart in onActivityResult: 100 is the member page and 0x12 (18)
     * is the settings page.
     */
    public static final int REQUEST_MEMBER = 100;
    public static final int REQUEST_WORK_PAGE = 0x12;

    protected final Activity activity;

    /**
     * The constructor is protected; instances come from create().
     */
    protected CorrectionHelper(Activity activity) {
        this.activity = activity;
    }

    public static CorrectionHelper create(Activity activity) {
        return new CorrectionHelper(activity);
    }

    /**
     * @param showType    设置页显示学科选择
     * @param hasNextStep 设置页有第二步（导出格式）
     */
    public void openWorkPage(boolean showType, boolean hasNextStep) {
        // VIP status is read on each call, so a user who has just become a member reaches the
        // settings page on the next call.
        if (!DataAccessDao.getInstance().isVip()) {
            MemberActivity.launchFromFunctionForResult(activity, REQUEST_MEMBER);
            return;
        }
        Intent intent = new Intent(activity, WorkPageActivity.class);
        intent.putExtra(WorkPageActivity.KEY_SHOW_TYPE, showType);
        intent.putExtra(WorkPageActivity.KEY_HAS_NEXT_STEP, hasNextStep);
        activity.startActivityForResult(intent, REQUEST_WORK_PAGE);
    }

    public void openWebPage(String url) {
        DXHWebBrowserAcitivy.show(activity, url);
    }

    /**
     * 按设置页选的学科和时间生成提分练习；成功后提分列表重新加载。
     */
    public void createManualCorrection(WorkBean workBean) {
        // Sends the chosen subject and time range; onNext below handles the response.
        HttpRequestManger.getInstance().getDXHApis()
                .createIncreaseManual(workBean.getSubjectId(), workBean.getStartTime(), workBean.getEndTime())
                .compose(RxSchedulerHelper.<CorrectionBean>justIoMain())
                .subscribe(new ProgressSubscriber<CorrectionBean>(new LoadingDialog2(activity)) {
                    @Override
                    public void onNext(CorrectionBean bean) {
                        handleIncreaseResult(bean);
                        // The list refreshes only on success and only when the host is
                        // UpgradeNumberActivity; other hosts get the toast alone.
                        if (bean != null && bean.isSuccess() && activity instanceof UpgradeNumberActivity) {
                            ((UpgradeNumberActivity) activity).refreshIfExporting();
                        }
                    }
                });
    }

    public void handleIncreaseResult(CorrectionBean bean) {
        // A null response shows nothing. Otherwise the server's message is shown along with a
        // success or failure text picked by isSuccess().
        if (bean != null) {
            ToastMgr.builder.show(bean.getMessage(), bean.isSuccess() ? "提分练习已生成" : "生成失败");
        }
    }
}
