/*
 * install reads seed/pay.json once and fetches the shared order and card maps before it registers
 * any route, so every handler closes over the same objects. Calls that create an order go through
 * newOrder, which files the order under its busTradeNo and returns a copy without the owner and
 * status fields. Every pay-server call first passes through order(), which needs a session user,
 * an order owned by that user's phone and, when a price parameter is sent, an equal price. The
 * carrier path needs woTeachCloud/getParam before payOrder, because only getParam stores the SMS
 * code and carrier order id on the stored order. Each signature and nonce comes from sign, which
 * gives the lowercase MD5 hex of its text.
 */
package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's membership, order, pay and download calls. VIP plans come from seed/pay.json; orders
 * are kept per user and stay unpaid: the pay server hands out the parameters a wallet needs
 * (Alipay order string, WeChat prepay, QQ order, QR code link, carrier SMS code), but no wallet or
 * carrier reports a payment here. VIP cards: only those a test adds to the store "pay.cards" exist.
 * The store "pay.orders" holds every area's orders (books, check-ups), so the pay server finds them.
 */
public class PayRoutes {
    /** The guidance API, as both DXHApis and HttpRequest name it after the host. */
    private static final String API = "/LFT-GuidanceLearn/";
    /** The pay server (HttpRequestManger.getDXHPayUrl). */
    private static final String PAY = "/prod-api/";

    static void install(LocalServer s) {
        JsonObject seed = LocalServer.seed("pay").getAsJsonObject();
        Map<String, JsonObject> orders = s.store("pay.orders", ConcurrentHashMap::new);
        Map<String, String> cards = s.store("pay.cards", ConcurrentHashMap::new);
        JsonObject merchant = seed.getAsJsonObject("merchant");

        s.route(API + "uservip/v2.0/getPrivilegeAndSetMeal", call -> {
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            JsonObject result = new JsonObject();
            result.addProperty("privilegeTitle", seed.get("privilegeTitle").getAsString());
            result.add("privilegeList", seed.get("privileges"));
            result.add("setMealList", seed.get("plans"));
            result.add("vipPhone", seed.get("vipPhone"));
            result.add("vipQQ", seed.get("vipQQ"));
            return ok("result", result);
        });
        s.route(API + "uservip/v2.0/getVipCombos", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("plans")) {
                JsonObject plan = e.getAsJsonObject();
                if (plan.get("type").getAsInt() == 0) {
                    JsonObject item = new JsonObject();
                    item.add("id", plan.get("id"));
                    item.add("name", plan.get("title"));
                    item.add("describe", plan.get("subtitle"));
                    item.add("price", plan.get("price"));
                    item.add("recommend", plan.get("recommend"));
                    list.add(item);
                }
            }
            return ok("list", list);
        });
        s.route(API + "uservip/v2.0/createVipOrder", call -> {
            JsonObject plan = plan(seed, call.intParam("vipNumber", -1));
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            if (plan == null || plan.get("type").getAsInt() != 0) {
                return LocalServer.error("套餐不存在");
            }
            return newOrder(s, orders, call.user(), plan);
        });
        s.route(API + "uservip/v2.0/createWoTeachCloudOrder", call -> {
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            for (JsonElement e : seed.getAsJsonArray("plans")) {
                if (e.getAsJsonObject().get("type").getAsInt() == 4) {
                    JsonObject order = newOrder(s, orders, call.user(), e.getAsJsonObject());
                    order.addProperty("phone", call.param("phone", ""));
                    return order;
                }
            }
            return LocalServer.error("暂不支持话费支付");
        });
        s.route(API + "uservip/v2.0/cradActivate", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            String code = call.param("activateCode", "");
            String days = cards.remove(code);
            if (days == null) {
                return LocalServer.error("激活码无效或已被使用");
            }
            user.addProperty("vip", "1");
            user.addProperty("vipUntil", java.time.LocalDate.now().plusDays(Long.parseLong(days)).toString());
            s.log("VIP card " + code + " activated for " + user.get("phone").getAsString());
            return ok("message", "激活成功，会员有效期至" + user.get("vipUntil").getAsString());
        });
        // The setting screen's test rows: the user's membership ends today (expired), or is dropped.
        s.route(API + "uservip/v2.0/updateOverdueVip", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            user.addProperty("vip", "0");
            user.addProperty("vipUntil", java.time.LocalDate.now().minusDays(1).toString());
            return ok("message", "会员已过期");
        });
        s.route(API + "uservip/v2.0/deleteVip", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            user.addProperty("vip", "0");
            user.remove("vipUntil");
            return ok("message", "会员已删除");
        });
        s.route("/lftresource/dxh/woTeachCloud/payHint.json", call -> {
            JsonObject results = new JsonObject();
            results.add("android", seed.get("payHint"));
            return ok("results", results);
        });

        // The pay server: each call names an order of the caller's; the answer is what the wallet
        // needs to ask its user to pay, never a payment.
        s.route(PAY + "studentvip/dxhAPPVipPaySdk", call -> {
            JsonObject order = order(orders, call);
            if (!order.get("success").getAsBoolean()) {
                return order;
            }
            String content = "app_id=" + merchant.get("alipay").getAsString() + "&biz_content={\"out_trade_no\":\""
                    + order.get("busTradeNo").getAsString() + "\",\"total_amount\":\"" + order.get("price").getAsString()
                    + "\",\"subject\":\"" + order.get("subject").getAsString() + "\"}&method=alipay.trade.app.pay";
            return ok("sdk", content + "&sign=" + sign(content));
        });
        s.route(PAY + "wechat/getParam", call -> {
            JsonObject order = order(orders, call);
            if (!order.get("success").getAsBoolean()) {
                return order;
            }
            JsonObject prepay = new JsonObject();
            prepay.add("appid", merchant.get("wechat"));
            prepay.add("partnerId", merchant.get("partner"));
            prepay.addProperty("prepayId", "wx" + order.get("busTradeNo").getAsString());
            prepay.addProperty("packageValue", "Sign=WXPay");
            prepay.addProperty("nonceStr", sign(order.get("busTradeNo").getAsString()).substring(0, 16));
            prepay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            prepay.addProperty("sign", sign(prepay.toString()));
            return ok("results", prepay);
        });
        s.route(PAY + "qq/getParam", call -> {
            JsonObject order = order(orders, call);
            if (!order.get("success").getAsBoolean()) {
                return order;
            }
            JsonObject api = new JsonObject();
            api.add("appId", merchant.get("qq"));
            api.addProperty("tokenId", "qq" + order.get("busTradeNo").getAsString());
            return ok("results", api);
        });
        LocalServer.Handler qr = call -> {
            JsonObject order = order(orders, call);
            if (!order.get("success").getAsBoolean()) {
                return order;
            }
            String wallet = call.path.contains("wechat") ? "weixin://wxpay/bizpayurl?pr=" : "https://qr.alipay.example/";
            JsonObject results = new JsonObject();
            results.addProperty("codeUrl", wallet + order.get("busTradeNo").getAsString());
            return ok("results", results);
        };
        s.route(PAY + "wechat/getParamQR", qr);
        s.route(PAY + "ali/getParamQR", qr);
        s.route(PAY + "woTeachCloud/getParam", call -> {
            JsonObject order = order(orders, call);
            if (!order.get("success").getAsBoolean()) {
                return order;
            }
            String phone = call.param("mobile", "");
            if (!phone.matches("1\\d{10}")) {
                return LocalServer.error("手机号有误");
            }
            String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
            JsonObject stored = orders.get(order.get("busTradeNo").getAsString());
            stored.addProperty("smsCode", code);
            stored.addProperty("carrierOrderId", "wo" + s.nextId());
            s.log("SMS to " + phone + ": code " + code);
            JsonObject results = new JsonObject();
            results.add("orderId", stored.get("carrierOrderId"));
            JsonObject answer = ok("results", results);
            answer.addProperty("message", "验证码已发送");
            return answer;
        });
        s.route(PAY + "woTeachCloud/payOrder", call -> {
            JsonObject order = order(orders, call);
            if (!order.get("success").getAsBoolean()) {
                return order;
            }
            JsonObject stored = orders.get(order.get("busTradeNo").getAsString());
            String code = call.param("verifyCode", "");
            if (code.isEmpty()) {
                return LocalServer.error("请输入验证码");
            }
            if (!stored.has("smsCode") || !call.param("orderId", "").equals(stored.get("carrierOrderId").getAsString())) {
                return LocalServer.error("请先获取验证码");
            }
            if (!code.equals(stored.get("smsCode").getAsString())) {
                return LocalServer.error("验证码错误");
            }
            // The carrier's billing can't be had here: the code is right, the order stays unpaid.
            return LocalServer.error("话费支付未完成，订单未支付");
        });

        // The card picture of the VIP-card screen (MemeberPayActivity).
        s.route("/app/vip_card.png", LocalServer.seedFile("vip_card.png", "image/png"));
        s.route("/converter/pdf/", call -> new LocalServer.Reply(200, "application/pdf",
                pdf(call.param("title", "page") + " " + call.param("url", ""))));
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add(key, value);
        return o;
    }

    private static JsonObject ok(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject plan(JsonObject seed, int id) {
        for (JsonElement e : seed.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new unpaid order of the user's for the plan, in the shape MemberOrderInfo/CUCCPayParam read. */
    private static JsonObject newOrder(LocalServer s, Map<String, JsonObject> orders, JsonObject user, JsonObject plan) {
        JsonObject order = new JsonObject();
        order.addProperty("busTradeNo", String.valueOf(System.currentTimeMillis() % 100000000L * 100 + s.nextId() % 100));
        order.addProperty("projectName", "dxh-user-vip");
        order.add("subject", plan.get("title"));
        order.add("body", plan.get("subtitle"));
        order.add("price", plan.get("price"));
        if (plan.has("productId")) {
            order.add("productId", plan.get("productId"));
        }
        order.add("user", user.get("phone"));
        order.addProperty("status", "unpaid");
        orders.put(order.get("busTradeNo").getAsString(), order);
        JsonObject answer = order.deepCopy();
        answer.remove("user");
        answer.remove("status");
        answer.addProperty("success", true);
        return answer;
    }

    /** The caller's order named by busTradeNo (and, where given, at its price), or a refusal. */
    private static JsonObject order(Map<String, JsonObject> orders, LocalServer.Call call) {
        if (call.user() == null) {
            return LocalServer.error("请先登录");
        }
        JsonObject order = orders.get(call.param("busTradeNo", ""));
        if (order == null || !order.get("user").getAsString().equals(call.user().get("phone").getAsString())) {
            return LocalServer.error("订单不存在");
        }
        String price = call.param("price");
        if (price != null && Double.parseDouble(price) != order.get("price").getAsDouble()) {
            return LocalServer.error("订单金额不符");
        }
        JsonObject answer = order.deepCopy();
        answer.addProperty("success", true);
        return answer;
    }

    private static String sign(String content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A one-page PDF that shows the text (its ASCII letters): the converter's output. */
    static byte[] pdf(String text) {
        String shown = text.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 12 Tf 40 800 Td (" + shown + ") Tj ET";
        String[] objects = {
                "<</Type/Catalog/Pages 2 0 R>>",
                "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + stream.length() + ">>\nstream\n" + stream + "\nendstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
