/*
 * Wraps one PromptView and offers preset screens. Each show method sets the title, messages, tip,
 * image and button visibility and text it needs, then shows the view and returns this so listener
 * setters can be chained. The same PromptView is reused for every call, so any property a method
 * leaves unset keeps whatever an earlier call gave it.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.prinotix.turn.R;
import com.prinotix.turn.wedgit.PromptView;

public class PromptDialog {
    private PromptView dialog;

    public PromptDialog(Context context) {
        dialog = new PromptView(context);
    }
    /**
     * The listener setters only forward to the PromptView and return this.
     */
    public PromptDialog setPositiveListener(View.OnClickListener mPositiveListenner) {
        dialog.setPositiveListener(mPositiveListenner);
        return this;
    }
    public PromptDialog setNegativeListener(View.OnClickListener mNegativeListener) {
        dialog.setNegativeListener(mNegativeListener);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Fan-space invitation with title, message and a visible sub-message, and only the positive
     * button shown.
     */
    public PromptDialog showPromoDialog(String promoText){
        Spanned content = Html.fromHtml( "入圈，让学习变得更轻松。我们还为热爱学习的你准备了<font color=\"#353535\">学霸热题、课本伴侣</font>帮你提升学习效率！");
        dialog.setTitle("小伙伴，\r\n这里是“书粉”的专享空间！");
        dialog.setMessage("1、今日学霸热题\r\n告诉你学霸每天都关心的本书热题。");
        dialog.setSubMessage("2、课本伴侣\r\n作业利器，课本习题全解。");
        dialog.setImage(R.drawable.dxh_dlg_boy_bad);
        dialog.setPositiveVisible(true);
        dialog.setSubMessageVisible(true);
        dialog.setNegativeVisible(false);
        dialog.setPositiveText("我要变身书粉");
        dialog.show();
        return this;
    }

    /**
     * Positive visibility is first set false and then true, so the button ends up visible as the
     * single button on a non-cancelable view.
     */
    public PromptDialog showPaySuccessVip() {
        Spanned content = Html.fromHtml( "付款成功！<br/><big>会员已开通</big>");
        dialog.setTitle(content);
        dialog.setMessage("快来享受会员权益吧~");
        dialog.setNegativeVisible(false);
        dialog.setSubMessageVisible(false);
        dialog.setTip("");
        dialog.setPositiveVisible(false);
        dialog.setImage(R.drawable.dxh_dlg_boy_good);
        dialog.setCancelable(false);
        dialog.setPositiveVisible(true);
        dialog.setPositiveText("我知道了");
        dialog.show();
        return this;
    }

    /**
     * Same layout as showPaySuccessVip, asking the user to confirm that payment finished, with one
     * positive button.
     */
    public PromptDialog showPayConfirm() {
        Spanned content = Html.fromHtml( "友情提示");
        dialog.setTitle(content);
        dialog.setMessage("请确认是否支付完成？");
        dialog.setNegativeVisible(false);
        dialog.setSubMessageVisible(false);
        dialog.setTip("");
        dialog.setPositiveVisible(false);
        dialog.setImage(R.drawable.dxh_dlg_boy_good);
        dialog.setCancelable(false);
        dialog.setPositiveVisible(true);
        dialog.setPositiveText("确定");
        dialog.show();
        return this;
    }

    /**
     * Unlike the other payment dialogs this one hides the positive button and makes the view
     * cancelable, so it can still be closed.
     */
    public PromptDialog showBookUnlocked() {
        Spanned content = Html.fromHtml( "付款成功！<br/><big>本书已解锁</big>");
        dialog.setTitle(content);
        dialog.setMessage("快看小飞侠老师是怎样讲解这些难题的，记得养成错题积累的好习惯哟~");
        dialog.setNegativeVisible(false);
        dialog.setSubMessageVisible(false);
        dialog.setPositiveVisible(false);
        dialog.setTip("");
        dialog.setImage(R.drawable.dxh_dlg_boy_good);
        dialog.setCancelable(true);
        dialog.show();
        return this;
    }

    /**
     * Same settings as showPaySuccessVip except for the second line of the title and the message.
     */
    public PromptDialog showBookUnlockedAdvanced() {
        Spanned content = Html.fromHtml("付款成功！<br/><big>本书已解锁</big>");
        dialog.setTitle(content);
        dialog.setMessage("快来看更专业，更全面的辅导吧！已购买的书籍可以在导学书城找到噢~");
        dialog.setNegativeVisible(false);
        dialog.setSubMessageVisible(false);
        dialog.setTip("");
        dialog.setPositiveVisible(false);
        dialog.setImage(R.drawable.dxh_dlg_boy_good);
        dialog.setCancelable(false);
        dialog.setPositiveVisible(true);
        dialog.setPositiveText("我知道了");
        dialog.show();
        return this;
    }

    /**
     * Delegates with an empty price, so the message keeps only the surrounding text.
     */
    public PromptDialog showUnlockPrompt() {
        return showUnlockPriceDialog("");
    }

    /**
     * price is inserted into the message as given; both buttons are shown and the sub-message is
     * hidden.
     */
    public PromptDialog showUnlockPriceDialog(String price) {
        Spanned content = Html.fromHtml( "解锁本册内容需支付" + price + "(此功能不享受会员特权)");
        dialog.setTitle("哎呦，小伙伴儿~\r\n后面的内容付费啦");
        dialog.setMessage("解锁本册内容需支付" + price + "\r\n(此功能不享受会员特权)");
        dialog.setTip("大家都在看名师习题逐步讲解、基础知识微课~~~快行动吧！");
        dialog.setImage(R.drawable.dxh_dlg_boy_bad);
        dialog.setNegativeVisible(true);
        dialog.setPositiveVisible(true);
        dialog.setSubMessageVisible(false);
        dialog.setPositiveText("立即解锁");
        dialog.show();
        return this;
    }

    /**
     * Sets only title, message, tip, image and positive visibility; negative visibility,
     * sub-message and positive text stay as the last call on this PromptView left them.
     */
    public PromptDialog showUnlockPriceHtml(String price){
        Spanned content = Html.fromHtml( "解锁本册内容需支付<font color=\"#fc6e0f\">￥" + price + "</font><br/>(此功能不享受会员特权)");
        dialog.setTitle("哎呦，小伙伴儿~\r\n本书的内容要付费啦");
        dialog.setMessage("解锁本册内容需支付" + price + "\r\n(此功能不享受会员特权)");
        dialog.setTip("大家都在看名师习题逐步讲解、基础知识微课~~~快行动吧！");
        dialog.setImage(R.drawable.dxh_dlg_boy_bad);
        dialog.setPositiveVisible(true);
        dialog.show();
        return this;
    }
}
