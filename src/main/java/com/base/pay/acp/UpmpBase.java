/*
 * Sends a refund for an earlier transaction. upmpRefund fills a sorted parameter map with fixed
 * protocol values, the configured merchant id, the caller's order and original-trade ids and the
 * current time. It signs the map with MD5, posts it form-encoded to the configured URL and returns
 * the raw reply text. The three constants are read once when the class loads. Any failure, whether
 * signing, a missing setting, network or an HTTP error status, comes out as SystemException.
 */
package com.base.pay.acp;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.util.DigestUtils;

import com.base.exception.SystemException;
import com.base.support.PropertySupport;
import com.base.util.StreamUtil;

/**
 * 银联手机支付:退货
 */
public class UpmpBase {

	// 商户号
	public static final String MER_ID = PropertySupport.getProperty("upmp.merId");

	// 商户密钥(MD5签名)
	public static final String SECURITY_KEY = PropertySupport.getProperty("upmp.securityKey");

	// 退货交易地址
	public static final String REFUND_URL = PropertySupport.getProperty("upmp.refundUrl");

	/**
	 * 对原交易退货
	 * @param orderId 退货订单号
	 * @param tradeNo 原交易流水号
	 * @return 银联的应答
	 */
	public static String upmpRefund(String orderId, String tradeNo) {
		// The TreeMap fixes key order for both strings built below: charset, merId, orderId,
		// origQryId, txnTime, txnType, version.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("version", "1.0.0");
		params.put("charset", "UTF-8");
		params.put("txnType", "04");
		params.put("merId", MER_ID);
		params.put("orderId", orderId);
		params.put("origQryId", tradeNo);
		// Fourteen digits from year to second, taken from the server clock in its default time
		// zone.
		params.put("txnTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		try {
			StringBuilder content = new StringBuilder();
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Every pair ends with '&', so the key digest appended next follows the last '&'
				// directly.
				content.append(e.getKey()).append('=').append(e.getValue()).append('&');
				// A null value, such as a missing merId setting, makes URLEncoder.encode throw,
				// and the catch wraps it.
				body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
			}
			// The signed string ends with the MD5 hex of the security key, not the key itself:
			// "charset=UTF-8&...&version=1.0.0&" + md5(key).
			content.append(DigestUtils.md5DigestAsHex(SECURITY_KEY.getBytes("UTF-8")));
			// signMethod and signature are added only to the body, so they are not covered by the
			// digest; the body already ends with '&'.
			body.append("signMethod=MD5&signature=").append(DigestUtils.md5DigestAsHex(content.toString().getBytes("UTF-8")));
			HttpURLConnection conn = (HttpURLConnection) new URL(REFUND_URL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Closing the stream here finishes the request body before the reply is read.
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
			// For an HTTP error status getInputStream throws IOException, which becomes
			// SystemException.
			try (InputStream in = conn.getInputStream()) {
				return new String(StreamUtil.InputStreamTOByte(in), "UTF-8");
			}
		} catch (Exception e) {
			// Every checked or runtime failure in the block is wrapped with the original as cause.
			throw new SystemException("银联退货失败", e);
		}
	}
}
