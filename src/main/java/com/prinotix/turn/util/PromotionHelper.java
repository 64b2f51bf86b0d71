/*
 * attachTo hides the promotion row, then asks the promotion API about the current user. Only a
 * successful answer that carries a main url shows the row; any other answer clears the shared
 * promotion field. showPromotion reads that same static field, so it does nothing until such an
 * answer arrives, and it opens whatever answer came last from any helper.
 */
package com.prinotix.turn.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Promotion;
import com.prinotix.turn.R;

/**
 * The hall's promotion entry: attachTo shows the layout_promition row once the server has a
 * current activity for the user, and showPromotion opens that activity's page.
 */
public class PromotionHelper {

    /** The last activity the server answered, shared by the helpers of one process. */
    private static Promotion promotion;

    private final Activity activity;

    public PromotionHelper(Activity activity) {
        this.activity = activity;
    }

    public void attachTo(View rootView) {
        // rootView must contain both views; setVisibility on a missing row throws.
        final View promotionLayout = rootView.findViewById(R.id.layout_promition);
        final TextView promotionText = (TextView) rootView.findViewById(R.id.tv_promotion_new);
        // The row is hidden first, so it stays hidden when the request fails or the answer is
        // unusable.
        promotionLayout.setVisibility(View.GONE);
        // The stored user is dereferenced here without a check, so a logged-in user must exist
        // before attachTo is called.
        String openId = DataAccessDao.getInstance().getUserInfo().getOpenIdEncoded();
        HttpRequestManger.getInstance().getmPromotionApis().getActivityObject(openId)
                .compose(RxSchedulerHelper.<Promotion>ioMain())
                .subscribe(new DefalutSubscriber<Promotion>() {
                    @Override
                    public void onNext(Promotion result) {
                        // Clearing the shared field on a failed or empty answer keeps
                        // showPromotion from opening an outdated page.
                        if (result == null || result.getMeta() == null || !result.getMeta().isSuccess()
                                || result.getData() == null || TextUtils.isEmpty(result.getData().getMainUrl())) {
                            promotion = null;
                            return;
                        }
                        promotion = result;
                        // Without urlInfo the row keeps the text from its layout.
                        if (!TextUtils.isEmpty(result.getData().getUrlInfo())) {
                            promotionText.setText(result.getData().getUrlInfo());
                        }
                        promotionLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    public void showPromotion() {
        // The null check covers both the time before an answer arrives and a failed answer.
        // Whenever promotion is set, its data and main url are non-empty.
        if (promotion != null) {
            DXHWebBrowserAcitivy.show(activity, promotion.getData().getMainUrl());
        }
    }
}
