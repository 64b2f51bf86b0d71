/*
 * Shared base for the payment activities and a set of static entry points. The static methods
 * build a Payparam, fill the user id from the stored user info, and then either start the activity
 * for the chosen pay type or synchronously fetch a QR-code URL from the pay backend. Subclasses
 * call checkParmas in onCreate to read and validate the Payparam extra. That call stores the
 * result in mPayparam and the shared static PROJECT_NAME.
 */
package com.prinotix.turn.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.ResponseDecoder;
import com.prinotix.turn.util.httpmime.BasicNameValuePair;
import com.prinotix.turn.util.httpmime.NameValuePair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PayBaseActivity extends FragmentActivity {

    /**
     * Set only by checkParmas; subclasses read it once that call has returned true.
     */
    protected Payparam mPayparam;

    /**
     * Static and shared by all payment screens; both getQRPayUrl and a successful checkParmas
     * overwrite it with the current project name.
     */
    public static String PROJECT_NAME = "";

    /**
     * 阿里二维码支付
     * @param subject 支付参数名称
     * @param body	支付参数内容
     * @param price	金额(元)
     * @param busTradeNo	订单号
     * @param payProjectName	支付项目名称
     * @param userId	用户id
     * @return 二维码url 非空 则是可用的。为空则获取失败。
     */
    public static String getAliQRPayUrl(String subject, String body, String price,
                                        String busTradeNo, String payProjectName, String userId) {
        String url = "";
        url = ApiConstants.useTestServer ? PayConst.PAY_SERVER_DEV
                : PayConst.PAY_SERVER_RELEASE;
        // Appends the Alipay QR action path to the chosen server base URL.
        url = String.format(url + "ali/getParamQR")
                ;
        return getQRPayUrl(url, subject, body, price, busTradeNo, payProjectName, userId);
    }

    /**
     * Builds a 15-character trade number from a 10-digit timestamp and a random int. For example,
     * "0315142530" followed by "123456789" is cut to "031514253012345". The random part may start
     * with "-", because nextInt can be negative.
     */
    public static String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    public static List<NameValuePair> getPostParams(
            Payparam payparam) {
        // Form fields in a fixed order; body goes through Payparam.getBody, so a null body is sent
        // as the subject.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("subject",payparam.getSubject()));
        pairs.add(new BasicNameValuePair("body", payparam.getBody()));
        pairs.add(new BasicNameValuePair("price", payparam.getPrice()));
        pairs.add(new BasicNameValuePair("busTradeNo", payparam.getBusTradeNo()));
        pairs.add(new BasicNameValuePair("payProjectName", payparam
                .getPayProjectName()));
        pairs.add(new BasicNameValuePair("userId", payparam.getUserId()));
        return pairs;
    }

    /**
     * Blocks until ResponseDecoder returns. The response results are reserialized as JSON and
     * mapped into PayInfoQR to take codeUrl. A null response or any exception gives "", which
     * callers read as failure.
     */
    private static String getQRPayUrl(String url, String subject, String body, String price,
                                      String busTradeNo, String payProjectName, String userId) {
        Payparam param = new Payparam();
        param.setSubject(subject);
        param.setBody(body != null ? body : subject);
        param.setBusTradeNo(busTradeNo);
        param.setPayProjectName(payProjectName);
        param.setPrice(price);
        param.setUserId(userId);
        PROJECT_NAME = payProjectName;

        try {
            BaseResponse response = (BaseResponse) ResponseDecoder.decodeBeanWithParams(url,
                    getPostParams(param), BaseResponse.class);
            if (response != null) {
                // Assumes getResults() is a fastjson JSONObject; any other type throws a
                // ClassCastException, which the catch below turns into "".
                PayInfoQR qr = JSON.parseObject(((JSONObject)response.getResults()).toJSONString(), PayInfoQR.class);
                return qr.getCodeUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 微信二维码支付
     * @param subject 支付参数名称
     * @param body	支付参数内容
     * @param price	金额(元)
     * @param busTradeNo	订单号
     * @param payProjectName	支付项目名称
     * @param userId	用户id
     * @return 二维码url 非空 则是可用的。为空则获取失败。
     */
    public static String getWechatQRPayUrl(String subject, String body, String price,
                                      String busTradeNo, String payProjectName, String userId) {

        String url = "";
        url = ApiConstants.useTestServer ? PayConst.PAY_SERVER_DEV
                : PayConst.PAY_SERVER_RELEASE;
        // Same as the Alipay variant but with the WeChat QR path.
        url = String.format(url + "wechat/getParamQR")
        ;
        return getQRPayUrl(url, subject, body, price, busTradeNo, payProjectName, userId);
    }

    /**
     * The stored user's open id replaces any userId already in payparam. App pay types start their
     * activity and return "", the QR types return the fetched URL, and any other type (including
     * Payparam's default -1) just returns "".
     */
    public static String payOrderNativeUI(Context context, Payparam payparam) {
        payparam.setUserId(DataAccessDao.getInstance().getUserInfo().getOpenId());
        int payType = payparam.getPayType();
        if (payType ==  PayConst.PAY_TYPE_ALI) {
            Intent intent = new Intent(
                    context,
                    AliPayActivity.class);
            intent.putExtra(Payparam.KEY_PAPRAM,
                    payparam);
            context.startActivity(intent);
        } else if (payType == PayConst.PAY_TYPE_WECHAT) {
            Intent intent = new Intent(
                    context,
                    WeChatPayActivity.class);
            intent.putExtra(Payparam.KEY_PAPRAM,
                    payparam);
            context.startActivity(intent);
        } else if (payType == PayConst.PAY_TYPE_QQ) {
            Intent intent = new Intent(
                    context,
                    QQPayActivity.class);
            intent.putExtra(Payparam.KEY_PAPRAM,
                    payparam);
            context.startActivity(intent);
        } else if (payType == PayConst.PAY_TYPE_WECHAT_QR) {
            return getWechatQRPayUrl(payparam.getSubject(), payparam.getBody(),payparam.getPrice(), payparam.getBusTradeNo(),
                    payparam.getPayProjectName(), payparam.getUserId());
        } else if (payType == PayConst.PAY_TYPE_ALI_QR) {
            return  getAliQRPayUrl(payparam.getSubject(), payparam.getBody(),payparam.getPrice(), payparam.getBusTradeNo(),
                    payparam.getPayProjectName(), payparam.getUserId());
        }
        return "";
    }

    /**
     * Builds a Payparam with no pay type set and always opens AliPayActivity. A null body falls
     * back to the subject.
     */
    public static void startAliPayActivity(Context context, String subject, String body, String price,
                                           String busTradeNo, String payProjectName) {
        String userId = DataAccessDao.getInstance().getUserInfo().getOpenId();

        Payparam param = new Payparam();
        param.setSubject(subject);
        param.setBody(body != null ? body : subject);
        param.setPrice(price);

        param.setBusTradeNo(busTradeNo);

        param.setPayProjectName(payProjectName);

        param.setUserId(userId);

        Intent intent = new Intent(
                context,
                AliPayActivity.class);
        intent.putExtra(Payparam.KEY_PAPRAM,
                param);
        context.startActivity(intent);

    }

    /**
     *
     * @param context
     * @param payparam
     * @return 返回二维码的URL
     */
    public static String startPay(Context context, Payparam payparam) {
        payparam.setUserId(DataAccessDao.getInstance().getUserInfo().getOpenId());
        int payType = payparam.getPayType();
        if (payType == PayConst.PAY_TYPE_ALI) {
            Intent intent = new Intent(
                    context,
                    AliPayActivity.class);
            intent.putExtra(Payparam.KEY_PAPRAM,
                    payparam);
            UIUtils.startLFTActivityNewTask(context, intent);
        } else if (payType == PayConst.PAY_TYPE_WECHAT) {
            Intent intent = new Intent(
                    context,
                    WeChatPayActivity.class);
            intent.putExtra(Payparam.KEY_PAPRAM,
                    payparam);
            UIUtils.startLFTActivityNewTask(context, intent);
        } else if (payType == PayConst.PAY_TYPE_ALI_QR) {
            return getAliQRPayUrl(payparam.getSubject(), payparam.getBody(),payparam.getPrice(), payparam.getBusTradeNo(),
                    payparam.getPayProjectName(), payparam.getUserId());
        } else if (payType == PayConst.PAY_TYPE_WECHAT_QR) {
            return  getWechatQRPayUrl(payparam.getSubject(), payparam.getBody(),payparam.getPrice(), payparam.getBusTradeNo(),
                    payparam.getPayProjectName(), payparam.getUserId());
        }
        return "";
    }

    public static void startWetChatActivity(Context context, String subject, String body, String price,
                                            String busTradeNo, String payProjectName) {
        String userId = DataAccessDao.getInstance().getUserInfo().getOpenId();

        Payparam param = new Payparam();
        param.setSubject(subject);
        param.setBody(body != null ? body : subject);
        param.setPrice(price);

        param.setBusTradeNo(busTradeNo);

        param.setPayProjectName(payProjectName);

        param.setUserId(userId);

        Intent intent = new Intent(
                context,
                WeChatPayActivity.class);
        intent.putExtra(Payparam.KEY_PAPRAM,
                param);
        context.startActivity(intent);
    }

    public static void testAli(Context context) {
        // A fixed 0.01 price and a generated trade number run the Alipay activity flow.
        startAliPayActivity(context, "支付宝测试名称", "支付宝测试内容", "0.01", getOutTradeNo(), "jinriketang");
    }

    /**
     * 阿里二维码支付
     * @param context
     * @return 二维码url 非空 则是可用的。为空则获取失败。
     */
    public static String testAliQR(Context context) {
        // Uses a fixed user id instead of the stored user's open id.
        return getAliQRPayUrl("支付宝QR测试名称", "支付宝测试内容", "0.01", getOutTradeNo(), "jinriketang", "user111");
    }

    public static void testQQ(Context context) {
        // Unlike the other tests, this builds the Payparam inline and opens QQPayActivity
        // directly.
        String userId = DataAccessDao.getInstance().getUserInfo().getOpenId();

        Payparam param = new Payparam();
        param.setSubject("subject");
        param.setBody("body");
        param.setPrice("0.01");

        param.setBusTradeNo(getOutTradeNo());

        param.setPayProjectName("test");

        param.setUserId(userId);

        Intent intent = new Intent(
               context,
                QQPayActivity.class);
        intent.putExtra(Payparam.KEY_PAPRAM,
               param);
      context.startActivity(intent);
    }

    public static void testWeChat(Context context) {
        startWetChatActivity(context, "微信测试名称", "微信测试内容", "0.01", getOutTradeNo(), "jinriketang");
    }

    /**
     * 微信二维码支付
     * @param context
     * @return 二维码url 非空 则是可用的。为空则获取失败。
     */
    public static String testWeChatQR(Context context) {
       return getWechatQRPayUrl("微信QR测试名称", "微信测试内容", "0.01", getOutTradeNo(), "jinriketang", "user111");
    }


    /**
     * Short toast helper used by subclasses for their error messages.
     */
    protected void T(String msg) {
        ToastMgr.builder.show(msg);
    }

    /**
     * Returns false with a toast when the Intent, the extra or its validation is missing or fails.
     * isOK may replace an empty body with the subject. PROJECT_NAME is updated only after every
     * check passes.
     */
    protected boolean checkParmas() {
        Intent intent = getIntent();
        if (intent != null) {
            mPayparam = (Payparam) intent
                    .getSerializableExtra(Payparam.KEY_PAPRAM);
        }
        if (intent == null || mPayparam == null) {
            T("参数有误");
            return false;
        }
        if (!mPayparam.isOK()) {
            T("参数有误");
            return false;
        }
        PROJECT_NAME = mPayparam.getPayProjectName();
        return true;
    }

}
