/*
 * The payment request that is passed between activities as a Serializable extra. It carries order
 * number, subject, body, price, user id, project name and pay type. isOK validates the request
 * before payment and may fill in the body.
 */
package com.prinotix.turn.pay;

import android.text.TextUtils;

import java.io.Serializable;

public class Payparam implements Serializable {

	/**
	 * payType starts at -1, which matches none of the PayConst codes, so dispatch methods return
	 * "" unless it is set.
	 */
	private static final long serialVersionUID = -5203394274316853191L;

	/**
	 * 订单主键
	 */
	private String busTradeNo;

	/**
	 * 商品名称
	 */
	private String subject;

	/**
	 * 商品介绍
	 */
	private String body = "";// 商品介绍
	/**
	 * 价格(元)
	 */
	private String price;

	/** 用户id */
	private String userId;

	/** 支付项目名称 */
	private String payProjectName = "";
	
	/** 支付方式，默认-1 */
	private int payType = -1;

	/**
	 * Falls back to the subject only when body is null; an empty body is replaced in isOK instead.
	 */
	public String getBody() {
		return null == body ? subject : body;
	}

	public String getBusTradeNo() {
		return busTradeNo;
	}

	public String getPayProjectName() {
		return payProjectName;
	}

	/**
	 * Aliqq,微信 {@link PayConst#PAY_TYPE_ALI} {@link PayConst#PAY_TYPE_WECHAT}
	 */
	public int getPayType() {
		return payType;
	}

	public String getPrice() {
		return price;
	}

	public String getSubject() {
		return subject;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * 是否合法
	 * 
	 * @return
	 */
	public boolean isOK() {
		// Rejects any null required field and an empty subject; userId has no default, so it must
		// be set before this call.
		if (subject == null || price == null || busTradeNo == null
				|| userId == null || payProjectName == null) {
			return false;
		}
		if (subject.length() == 0) {
			return false;
		}
		// Has a side effect: an empty or null body is set to the subject.
		if (TextUtils.isEmpty(body)) {
			body = subject;
		}
		try {
			// 价格须为数字，且小数位不超过两位
			Double.parseDouble(price);
		} catch (Exception e) {
			return false;
		}
        // A dot more than two places from the end fails: "12.34" gives 5-2=3 and passes, while
        // "12.345" gives 6-2=4 and is rejected.
        int index = price.indexOf('.');
		if (index > 0  && (price.length() - index) > 3) {
			return false;
		}
		
		return true;
	}

	// 商品介绍，可空
	public void setBody(String body) {
		this.body = body;
	}

	public void setBusTradeNo(String busTradeNo) {
		this.busTradeNo = busTradeNo;
	}

	public void setPayProjectName(String payProjectName) {
		this.payProjectName = payProjectName;
	}

	/**
	 * Aliqq,微信 {@link PayConst#PAY_TYPE_ALI} {@link PayConst#PAY_TYPE_WECHAT}
	 */
	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The Intent extra key used by every launcher and by checkParmas.
	 */
	public static final String KEY_PAPRAM = "Payparam-lft-pay-key";

}
