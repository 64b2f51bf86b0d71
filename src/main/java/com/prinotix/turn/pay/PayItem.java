/*
 * A serializable description of an item to pay for, plus result and purchase-type codes. Its
 * getters fall back along a chain: an unset intro uses the name, and an unset name uses the order
 * id.
 */
package com.prinotix.turn.pay;

import java.io.Serializable;

/**
 * 支付项目参数
 */
public class PayItem implements Serializable {
    /**
     * 支付结果
     */
    public static final String KEY_PAY_RESULT = "lft-pay-key-result";

    /**
     * Differs from Payparam.KEY_PAPRAM, which is the key the shown launchers use for their extras.
     */
    public static final String KEY_PAPRAM = "lft-pay-key";
    /**
     * 支付成功
     */
    public static final int PAY_RESULT_OK = 0x200;

    /**
     * 支付失败
     */
    public static final int PAY_RESULT_FAIL = 0x201;

    /**
     * 商城支付
     */
    public static final int PAY_TYPE_MALL_BUY = 0x300;

    /**
     * 购买积分
     */
    public static final int PAY_TYPE_BUY_SCRORE = 0x301;

    /**
     * 购买推广试题
     */
    public static final int PAY_TYPE_BUY_PROMOTION_TESTS = 0x302;

    private static final long serialVersionUID = -5203394274316853191L;

    /**
     * 订单主键
     */
    private String orderUid;

    /**
     * 商品名称
     */
    private String goodName;

    /**
     * 商品介绍
     */
    private String goodIntro;// 商品介绍
    /**
     * 价格(元)
     */
    private String price;

    /**
     * Aliqq,微信
     */
    private Integer payType = PayConst.PAY_TYPE_ALI;

    /**
     * With goodIntro and goodName both null and orderUid "A1", this returns "A1".
     */
    public String getGoodIntro() {
        return null == goodIntro ? getGoodName() : goodIntro;
    }

    public String getGoodName() {
        return null == goodName ? orderUid : goodName;
    }

    public String getOrderUid() {
        return orderUid;
    }

    /**
     * Aliqq,微信 {@link PayConst#PAY_TYPE_ALI} {@link PayConst#PAY_TYPE_WECHAT}
     */
    public Integer getPayType() {
        // Defaults to PayConst.PAY_TYPE_ALI (0) unless set.
        return payType;
    }

    public String getPrice() {
        return price;
    }

    // 商品介绍，可空
    public void setGoodIntro(String goodIntro) {
        this.goodIntro = goodIntro;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setOrderUid(String orderUid) {
        this.orderUid = orderUid;
    }

    /**
     * Aliqq,微信 {@link PayConst#PAY_TYPE_ALI} {@link PayConst#PAY_TYPE_WECHAT}
     */
    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
