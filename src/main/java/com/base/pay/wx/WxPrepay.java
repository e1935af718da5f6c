/*
 * Requests a refund from an MD5-signed XML payment API. The public overloads choose whether the
 * original payment is named by merchant order number (refund) or by transaction number
 * (refundByCode), with or without a client certificate file, and all four reach the private
 * refund. That method builds the sorted parameters, signs them, posts the XML through post and
 * maps the reply's top-level elements into WxRefundReturn. post can use a PKCS12 client
 * certificate over HTTPS. Amounts arrive as decimals and go out multiplied by 100 as whole
 * numbers. Failures after the amounts are converted are wrapped in SystemException.
 */
package com.base.pay.wx;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.DigestUtils;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.base.exception.SystemException;
import com.base.pay.wx.model.WxRefundReturn;
import com.base.pay.wx.util.ConstantUtil;
import com.base.util.StreamUtil;
import com.google.gson.Gson;

/**
 * 微信支付:申请退款
 */
public class WxPrepay {

	/**
	 * 按商户订单号退款
	 */
	public static WxRefundReturn refund(String orderId, String refundId, BigDecimal payTotal, BigDecimal refundFee, String APP_ID, String PARTNER, String APP_KEY, String CERT_FILE) {
		// Identifies the payment by out_trade_no.
		return refund("out_trade_no", orderId, refundId, payTotal, refundFee, APP_ID, PARTNER, APP_KEY, CERT_FILE);
	}

	public static WxRefundReturn refund(String orderId, String refundId, BigDecimal payTotal, BigDecimal refundFee, String APP_ID, String PARTNER, String APP_KEY) {
		// A null certificate means post sends no client certificate.
		return refund(orderId, refundId, payTotal, refundFee, APP_ID, PARTNER, APP_KEY, null);
	}

	/**
	 * 按微信交易号退款
	 */
	public static WxRefundReturn refundByCode(String tradeNo, String refundId, BigDecimal payTotal, BigDecimal refundFee, String APP_ID, String PARTNER, String APP_KEY, String CERT_FILE) {
		// Identifies the payment by transaction_id.
		return refund("transaction_id", tradeNo, refundId, payTotal, refundFee, APP_ID, PARTNER, APP_KEY, CERT_FILE);
	}

	public static WxRefundReturn refundByCode(String tradeNo, String refundId, BigDecimal payTotal, BigDecimal refundFee, String APP_ID, String PARTNER, String APP_KEY) {
		// Passes a null certificate path, so post sends no client certificate.
		return refundByCode(tradeNo, refundId, payTotal, refundFee, APP_ID, PARTNER, APP_KEY, null);
	}

	/**
	 * idName is the element name for the payment id, and id is its value; both come from the
	 * public overloads.
	 */
	private static WxRefundReturn refund(String idName, String id, String refundId, BigDecimal payTotal, BigDecimal refundFee, String APP_ID, String PARTNER, String APP_KEY, String CERT_FILE) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", APP_ID);
		params.put("mch_id", PARTNER);
		// A fresh random value for each call: a UUID with its hyphens removed, leaving 32 hex
		// characters.
		params.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
		params.put(idName, id);
		params.put("out_refund_no", refundId);
		// Converted before the try block, so a null amount throws NullPointerException that is not
		// wrapped in SystemException.
		params.put("total_fee", fen(payTotal));
		params.put("refund_fee", fen(refundFee));
		// The merchant id is sent as op_user_id.
		params.put("op_user_id", PARTNER);
		StringBuilder content = new StringBuilder();
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Empty or null values are skipped in both the signed string and the XML, so the two
			// always list the same fields, in TreeMap key order.
			if (StringUtils.isNotEmpty(e.getValue())) {
				content.append(e.getKey()).append('=').append(e.getValue()).append('&');
				xml.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
			}
		}
		// The key is appended only to the signed text: "appid=A&mch_id=M&...&total_fee=100&key=K".
		content.append("key=").append(APP_KEY);
		try {
			// The MD5 hex is uppercased before it is placed in the sign element.
			String sign = DigestUtils.md5DigestAsHex(content.toString().getBytes("UTF-8")).toUpperCase();
			xml.append("<sign>").append(sign).append("</sign></xml>");
			// PARTNER is passed as the certificate password.
			String reply = post(ConstantUtil.REFUND_URL, xml.toString(), CERT_FILE, PARTNER);
			// Reads only the direct child elements of the reply's root; if a name repeats, the
			// last one wins, and getTextContent returns the element text, including CDATA content.
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(reply.getBytes("UTF-8"))).getDocumentElement().getChildNodes();
			Map<String, String> result = new HashMap<String, String>();
			for (int i = 0; i < nodes.getLength(); i++) {
				if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
					result.put(nodes.item(i).getNodeName(), nodes.item(i).getTextContent());
				}
			}
			Gson gson = new Gson();
			// The map goes through a Gson JSON tree, so each element becomes the JSON property of
			// the same name when Gson fills WxRefundReturn.
			return gson.fromJson(gson.toJsonTree(result), WxRefundReturn.class);
		} catch (Exception e) {
			// Wraps signing, network, XML parsing and mapping failures with the original cause.
			throw new SystemException("微信退款失败", e);
		}
	}

	/**
	 * 元转分
	 */
	private static String fen(BigDecimal money) {
		// Multiplies by 100 and rounds half up: 12.345 gives 1234.5 and then "1235"; 0.1 gives
		// "10".
		return money.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
	}

	private static String post(String url, String xml, String certFile, String password) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The certificate is loaded only when a path is given and the URL is HTTPS; for plain HTTP
		// the path is ignored.
		if (StringUtils.isNotEmpty(certFile) && conn instanceof HttpsURLConnection) {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(certFile)) {
				// The same password opens the PKCS12 store and its key.
				keyStore.load(in, password.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, password.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			// Null trust managers and a null random source make the SSL context use the platform
			// defaults for those.
			context.init(kmf.getKeyManagers(), null, null);
			((HttpsURLConnection) conn).setSSLSocketFactory(context.getSocketFactory());
		}
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		// Closing the stream ends the request body before the reply is read.
		try (OutputStream out = conn.getOutputStream()) {
			out.write(xml.getBytes("UTF-8"));
		}
		// For an HTTP error status getInputStream throws IOException, which the caller wraps.
		try (InputStream in = conn.getInputStream()) {
			return new String(StreamUtil.InputStreamTOByte(in), "UTF-8");
		}
	}
}
