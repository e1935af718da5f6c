/*
 * Merchant settings read from properties when the class loads, plus a fixed charset and signature
 * type. AlipaySubmit's short refund overload reads partner, seller_id and private_key, and the
 * form builder reads gateway, input_charset and sign_type. The fields are public static and not
 * final, so anything can replace them at run time.
 */
package com.base.pay.ali;

import com.base.support.PropertySupport;

/**
 * 支付宝商户配置
 */
public class AlipayConfig {

	// 合作身份者ID
	public static String partner = PropertySupport.getProperty("alipay.partner");

	// 卖家支付宝用户号
	public static String seller_id = PropertySupport.getProperty("alipay.sellerId");

	// 商户私钥(PKCS8,base64)
	public static String private_key = PropertySupport.getProperty("alipay.privateKey");

	// 退款异步通知地址
	public static String refund_url = PropertySupport.getProperty("alipay.refundUrl");

	// 支付宝网关
	public static String gateway = PropertySupport.getProperty("alipay.gateway");

	/**
	 * Used both to turn the signed text into bytes and in the form's action query, so one value
	 * covers signing and submission.
	 */
	public static String input_charset = "utf-8";

	/**
	 * The label sent with the form; the signature itself is computed with SHA1withRSA.
	 */
	public static String sign_type = "RSA";
}
