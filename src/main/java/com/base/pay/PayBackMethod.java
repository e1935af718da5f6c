/*
 * Static facade that forwards refund requests to the Alipay, WeChat and Upmp helper classes
 * without adding logic of its own. Shorter overloads fill in the missing merchant settings from
 * AlipayConfig or ConstantUtil and then call a fuller overload. Each family therefore ends in a
 * single call to AlipaySubmit, WxPrepay or UpmpBase. WeChat refunds look a payment up either by
 * merchant order number or by WeChat transaction number, and each lookup has App and Web
 * credential presets.
 */
package com.base.pay;

import com.base.pay.acp.UpmpBase;
import com.base.pay.ali.AlipayBack;
import com.base.pay.ali.AlipayConfig;
import com.base.pay.ali.AlipaySubmit;
import com.base.pay.wx.WxPrepay;
import com.base.pay.wx.model.WxRefundReturn;
import com.base.pay.wx.util.ConstantUtil;

import java.math.BigDecimal;
import java.util.List;

public class PayBackMethod {

    /**
     * Refunds a single trade with a caller-supplied notify URL; the string AlipaySubmit produces
     * is returned unchanged.
     */
    public static String aliRefund(String batchNo, String tradeNo, BigDecimal backMoney, String backReason, String backUrl) {
        return AlipaySubmit.refund(batchNo, tradeNo, backMoney, backReason, backUrl);
    }

    /**
     * Same as above, but the notify URL is taken from AlipayConfig.refund_url.
     */
    public static String aliRefund(String batchNo, String tradeNo, BigDecimal backMoney, String backReason) {
        return aliRefund(batchNo, tradeNo, backMoney, backReason, AlipayConfig.refund_url);
    }

    /**
     * Refunds several trades under one batch number, using the notify URL, partner, seller id and
     * key from AlipayConfig.
     */
    public static String aliRefund(String batchNo, List<AlipayBack> list) {
        return aliRefund(batchNo, list, AlipayConfig.refund_url, AlipayConfig.partner, AlipayConfig.seller_id, AlipayConfig.private_key);
    }

    /**
     * Batch form with explicit merchant settings, so a caller can pass an account other than the
     * one in AlipayConfig.
     */
    public static String aliRefund(String batchNo, List<AlipayBack> list, String backUrl, String partner, String sellerId, String key) {
        return AlipaySubmit.refund(batchNo, list, backUrl, partner, sellerId, key);
    }

    /**
     * 微信退款
     * @param orderId 商户订单号
     * @param refundId 商户退款单号
     * @param payTotal 订单总金额
     * @param refundFee 退款金额
     * @param APP_ID 商户参数
     * @param PARTNER 商户参数
     * @param APP_KEY 商户参数
     * @param CERT_FILE 商户参数
     *
     */
    public static WxRefundReturn wxRefund(String orderId, String refundId, BigDecimal payTotal, BigDecimal refundFee, String APP_ID, String PARTNER, String APP_KEY, String CERT_FILE) {
        // Calls the WxPrepay overload that takes a certificate file; the seven-argument method
        // below calls one without it.
        return WxPrepay.refund(orderId, refundId, payTotal, refundFee, APP_ID, PARTNER, APP_KEY, CERT_FILE);
    }

    public static WxRefundReturn wxRefund(String orderId, String refundId, BigDecimal payTotal, BigDecimal refundFee, String APP_ID, String PARTNER, String APP_KEY) {
        return WxPrepay.refund(orderId, refundId, payTotal, refundFee, APP_ID, PARTNER, APP_KEY);
    }

    /**
     * App preset: APP_ID and PARTNER with the shared APP_KEY and CERT_FILE.
     */
    public static WxRefundReturn wxRefundApp(String orderId, String refundId, BigDecimal payTotal, BigDecimal refundFee) {
        return wxRefund(orderId, refundId, payTotal, refundFee, ConstantUtil.APP_ID, ConstantUtil.PARTNER, ConstantUtil.APP_KEY, ConstantUtil.CERT_FILE);
    }

    /**
     * Web preset: uses WEB_APP_ID and WEB_PARTNER but keeps the same APP_KEY and CERT_FILE as the
     * App preset.
     */
    public static WxRefundReturn wxRefundWeb(String orderId, String refundId, BigDecimal payTotal, BigDecimal refundFee) {
        return wxRefund(orderId, refundId, payTotal, refundFee, ConstantUtil.WEB_APP_ID, ConstantUtil.WEB_PARTNER, ConstantUtil.APP_KEY, ConstantUtil.CERT_FILE);
    }

    /**
     * 微信退款
     * @param tradeNo 微信交易号
     * @param refundId 商户退款单号
     * @param payTotal 订单总金额
     * @param refundFee 退款金额
     * @param APP_ID 商户参数
     * @param PARTNER 商户参数
     * @param APP_KEY 商户参数
     * @param CERT_FILE 商户参数
     *
     */
    public static WxRefundReturn wxRefundByCode(String tradeNo, String refundId, BigDecimal payTotal, BigDecimal refundFee, String APP_ID, String PARTNER, String APP_KEY, String CERT_FILE) {
        // Identifies the payment by WeChat transaction number instead of merchant order number;
        // otherwise mirrors wxRefund.
        return WxPrepay.refundByCode(tradeNo, refundId, payTotal, refundFee, APP_ID, PARTNER, APP_KEY, CERT_FILE);
    }

    public static WxRefundReturn wxRefundByCode(String tradeNo, String refundId, BigDecimal payTotal, BigDecimal refundFee, String APP_ID, String PARTNER, String APP_KEY) {
        return WxPrepay.refundByCode(tradeNo, refundId, payTotal, refundFee, APP_ID, PARTNER, APP_KEY);
    }

    /**
     * App credentials with the transaction-number lookup, matching wxRefundApp.
     */
    public static WxRefundReturn wxRefundAppByCode(String tradeNo, String refundId, BigDecimal payTotal, BigDecimal refundFee) {
        return wxRefundByCode(tradeNo, refundId, payTotal, refundFee, ConstantUtil.APP_ID, ConstantUtil.PARTNER, ConstantUtil.APP_KEY, ConstantUtil.CERT_FILE);
    }

    public static WxRefundReturn wxRefundWebByCode(String tradeNo, String refundId, BigDecimal payTotal, BigDecimal refundFee) {
        // Web credentials with the transaction-number lookup.
        return wxRefundByCode(tradeNo, refundId, payTotal, refundFee, ConstantUtil.WEB_APP_ID, ConstantUtil.WEB_PARTNER, ConstantUtil.APP_KEY, ConstantUtil.CERT_FILE);
    }

    /**
     * Unlike the other families, takes no merchant settings; the string UpmpBase returns is passed
     * back as is.
     */
    public static String upmpRefund(String orderId, String tradeNo) {
        return UpmpBase.upmpRefund(orderId, tradeNo);
    }

}
