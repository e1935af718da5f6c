/*
 * Builds an auto-submitting HTML form for a batch refund. refund joins the items into one detail
 * string, puts the request fields into a sorted map and drops empty values. It then signs the
 * key=value string with SHA1withRSA and the merchant private key. Every field, including sign and
 * sign_type, is rendered as a hidden input sent by GET to the configured gateway. The short
 * overload refunds one trade using AlipayConfig's merchant settings; the long one takes them as
 * arguments.
 */
package com.base.pay.ali;

import java.math.BigDecimal;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import com.base.exception.SystemException;

/**
 * 支付宝即时到账有密退款:生成提交到支付宝网关的表单
 */
public class AlipaySubmit {

	public static String refund(String batchNo, String tradeNo, BigDecimal backMoney, String backReason, String backUrl) {
		// singletonList makes batch_num "1" and the detail a single entry.
		return refund(batchNo, Collections.singletonList(new AlipayBack(tradeNo, backMoney, backReason)), backUrl,
				AlipayConfig.partner, AlipayConfig.seller_id, AlipayConfig.private_key);
	}

	public static String refund(String batchNo, List<AlipayBack> list, String backUrl, String partner, String sellerId, String key) {
		StringBuilder detail = new StringBuilder();
		// Items are joined as trade^amount^reason with '#' between them: ("T1", 1.50, "r1") and
		// ("T2", 2, "r2") give "T1^1.50^r1#T2^2^r2".
		for (AlipayBack back : list) {
			if (detail.length() > 0) {
				detail.append('#');
			}
			// toPlainString avoids exponent form, so an amount of 1E+2 is written "100". A null
			// amount throws NullPointerException, and nothing here catches it.
			detail.append(back.getTradeNo()).append('^').append(back.getBackMoney().toPlainString()).append('^').append(back.getBackReason());
		}
		// Sorted keys give the order used for both the signed string and the form fields.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("service", "refund_fastpay_by_platform_pwd");
		params.put("partner", partner);
		params.put("_input_charset", AlipayConfig.input_charset);
		params.put("notify_url", backUrl);
		params.put("seller_user_id", sellerId);
		// Taken from the server clock in its default time zone.
		params.put("refund_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		params.put("batch_no", batchNo);
		// Counts items, not amounts. An empty list gives "0", and its empty detail_data is removed
		// by the next step.
		params.put("batch_num", String.valueOf(list.size()));
		params.put("detail_data", detail.toString());
		// Removes every entry whose value is null or empty, so it appears neither in the signed
		// string nor in the form; a null backUrl drops notify_url.
		params.values().removeIf(StringUtils::isEmpty);
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Pairs are joined with '&' and there is no trailing separator.
			content.append(content.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		// sign and sign_type are added only after the content is built, so they are not signed;
		// the TreeMap still puts them in sorted order in the form.
		params.put("sign", sign(content.toString(), key));
		params.put("sign_type", AlipayConfig.sign_type);
		// The charset is sent in the action query as well as in the hidden fields.
		StringBuilder form = new StringBuilder("<form id=\"alipaysubmit\" name=\"alipaysubmit\" action=\"")
				.append(AlipayConfig.gateway).append("?_input_charset=").append(AlipayConfig.input_charset).append("\" method=\"get\">");
		for (Map.Entry<String, String> e : params.entrySet()) {
			form.append("<input type=\"hidden\" name=\"").append(e.getKey()).append("\" value=\"")
					.append(StringEscapeUtils.escapeHtml(e.getValue())).append("\"/>");
		}
		form.append("<input type=\"submit\" value=\"确认\" style=\"display:none;\"></form>");
		// The script submits the form as soon as the markup is loaded.
		form.append("<script>document.forms['alipaysubmit'].submit();</script>");
		return form.toString();
	}

	/**
	 * RSA签名(SHA1withRSA),私钥为PKCS8格式的base64串
	 */
	private static String sign(String content, String key) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			// The MIME decoder accepts a Base64 key that contains line breaks. A malformed key or
			// algorithm error becomes SystemException.
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key))));
			// Bytes use input_charset, the charset the form declares.
			signature.update(content.getBytes(AlipayConfig.input_charset));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			throw new SystemException("支付宝退款签名失败", e);
		}
	}
}
