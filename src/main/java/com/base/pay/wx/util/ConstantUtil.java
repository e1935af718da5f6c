/*
 * Reads the merchant settings from PropertySupport once, when this class is first loaded. A key
 * missing from project.properties leaves its constant null, and later edits to the file do not
 * change the constants.
 */
package com.base.pay.wx.util;

import com.base.support.PropertySupport;

/**
 * 微信支付商户配置
 */
public class ConstantUtil {

	// APP应用的appid、商户号
	public static final String APP_ID = PropertySupport.getProperty("wx.appId");

	public static final String PARTNER = PropertySupport.getProperty("wx.partner");

	// 商户API密钥
	public static final String APP_KEY = PropertySupport.getProperty("wx.appKey");

	// 商户证书(PKCS12)路径,密码为商户号
	public static final String CERT_FILE = PropertySupport.getProperty("wx.certFile");

	// 网页(公众号)应用的appid、商户号
	public static final String WEB_APP_ID = PropertySupport.getProperty("wx.webAppId");

	/**
	 * The web pair is separate from the app pair; the shown test expects web refunds to carry
	 * WEB_APP_ID together with WEB_PARTNER.
	 */
	public static final String WEB_PARTNER = PropertySupport.getProperty("wx.webPartner");

	// 申请退款接口地址
	public static final String REFUND_URL = PropertySupport.getProperty("wx.refundUrl");
}
