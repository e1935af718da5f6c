/*
 * Checks the three refund paths of PayBackMethod against a gateway stub started once, on the port
 * of the configured refund URL. The ali refund returns an HTML form whose RSA signature is
 * verified here. The wx refund posts signed XML and parses the reply, and the upmp refund posts a
 * signed form body. The stub refuses by default and @After sets it back to refusing, so each test
 * turns acceptance on only for its second call.
 */
package com.base.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.net.URL;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.util.DigestUtils;

import com.base.pay.acp.UpmpBase;
import com.base.pay.ali.AlipayBack;
import com.base.pay.ali.AlipayConfig;
import com.base.pay.wx.model.WxRefundReturn;
import com.base.pay.wx.util.ConstantUtil;

public class PayBackMethodTest {

	@BeforeClass
	public static void startGateway() throws Exception {
		PayGatewayStub.start(new URL(ConstantUtil.REFUND_URL).getPort());
	}

	@After
	public void refuse() {
		PayGatewayStub.setAccept(false);
	}

	/**
	 * Maps group 1 to group 2 with HTML escapes undone; the TreeMap keeps keys sorted, which is
	 * the order the signatures are built in.
	 */
	private static Map<String, String> fields(String text, String regex) {
		Map<String, String> map = new TreeMap<String, String>();
		for (Matcher m = Pattern.compile(regex).matcher(text); m.find();) {
			map.put(m.group(1), StringEscapeUtils.unescapeHtml(m.group(2)));
		}
		return map;
	}

	/** checks the RSA signature with the public key matching the configured private key */
	private static Map<String, String> verifiedForm(String form) throws Exception {
		// Every key starting with "sign" is left out, so the content reads k1=v1&k2=v2 in key
		// order.
		Map<String, String> f = fields(form, "name=\"(\\w+)\" value=\"([^\"]*)\"");
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> e : f.entrySet()) {
			if (!e.getKey().startsWith("sign")) {
				content.append(content.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		KeyFactory rsa = KeyFactory.getInstance("RSA");
		// The public key is rebuilt from the configured private key's modulus and public exponent,
		// so no separate public key is needed.
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(AlipayConfig.private_key)));
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initVerify(rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
		sig.update(content.toString().getBytes("UTF-8"));
		assertTrue(sig.verify(Base64.getDecoder().decode(f.get("sign"))));
		assertEquals("RSA", f.get("sign_type"));
		assertEquals("refund_fastpay_by_platform_pwd", f.get("service"));
		assertTrue(form.contains("action=\"" + AlipayConfig.gateway));
		return f;
	}

	@Test
	public void aliRefund() throws Exception {
		// One refund gives detail_data of the form trade^amount^reason, and the quotes in the
		// reason survive the round trip through the form.
		Map<String, String> f = verifiedForm(PayBackMethod.aliRefund("20240101001", "T100", new BigDecimal("0.01"), "质量\"问题\""));
		assertEquals("T100^0.01^质量\"问题\"", f.get("detail_data"));
		assertEquals("1", f.get("batch_num"));
		assertEquals("20240101001", f.get("batch_no"));
		assertEquals(AlipayConfig.partner, f.get("partner"));
		assertEquals(AlipayConfig.refund_url, f.get("notify_url"));

		f = verifiedForm(PayBackMethod.aliRefund("20240101002", Arrays.asList(new AlipayBack("T1", new BigDecimal("1.50"), "r1"),
				new AlipayBack("T2", new BigDecimal("20"), "r2")), "http://127.0.0.1/n", "2088P", "2088S", AlipayConfig.private_key));
		// Several refunds are joined with #, and amounts keep their scale: 1.50 stays 1.50 and 20
		// stays 20.
		assertEquals("T1^1.50^r1#T2^20^r2", f.get("detail_data"));
		assertEquals("2", f.get("batch_num"));
		assertEquals("2088P", f.get("partner"));
		assertEquals("2088S", f.get("seller_user_id"));
		assertEquals("http://127.0.0.1/n", f.get("notify_url"));
	}

	/** the last request's MD5 signature and fields */
	private static Map<String, String> wxRequest() throws Exception {
		// The stub keeps the last body it received; each XML element is read as a name/value pair.
		Map<String, String> f = fields(PayGatewayStub.lastRequest, "<(\\w+)>([^<]*)</\\1>");
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> e : f.entrySet()) {
			if (!e.getKey().equals("sign")) {
				// Every field except sign goes in, in key order and each followed by &; then
				// key=APP_KEY is appended, and the upper-cased MD5 hex must equal sign.
				content.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		content.append("key=").append(ConstantUtil.APP_KEY);
		assertEquals(DigestUtils.md5DigestAsHex(content.toString().getBytes("UTF-8")).toUpperCase(), f.get("sign"));
		return f;
	}

	@Test
	public void wxRefund() throws Exception {
		// Amounts are sent times 100 as whole numbers: 10.29 becomes 1029 and 0.29 becomes 29.
		WxRefundReturn r = PayBackMethod.wxRefundApp("O1", "R1", new BigDecimal("10.29"), new BigDecimal("0.29"));
		// While refusing, the stub answers FAIL with err_code REFUSED, and the reply still echoes
		// the order and refund numbers.
		assertEquals("FAIL", r.getResult_code());
		assertEquals("REFUSED", r.getErr_code());
		assertEquals("O1", r.getOut_trade_no());
		assertEquals("R1", r.getOut_refund_no());
		assertEquals("1029", r.getTotal_fee());
		assertEquals("29", r.getRefund_fee());
		Map<String, String> f = wxRequest();
		assertEquals(ConstantUtil.APP_ID, f.get("appid"));
		assertEquals(ConstantUtil.PARTNER, f.get("mch_id"));
		assertEquals(ConstantUtil.PARTNER, f.get("op_user_id"));
		assertEquals(32, f.get("nonce_str").length());

		PayGatewayStub.setAccept(true);
		// The web variant by code sends T9 as transaction_id and no out_trade_no, and uses the web
		// app id and merchant; 3 becomes 300.
		r = PayBackMethod.wxRefundWebByCode("T9", "R2", new BigDecimal("3"), new BigDecimal("3"));
		assertEquals("SUCCESS", r.getResult_code());
		assertEquals("T9", r.getTransaction_id());
		assertEquals("300", r.getRefund_fee());
		f = wxRequest();
		assertEquals(ConstantUtil.WEB_APP_ID, f.get("appid"));
		assertEquals(ConstantUtil.WEB_PARTNER, f.get("mch_id"));
		assertFalse(f.containsKey("out_trade_no"));
	}

	@Test
	public void upmpRefund() throws Exception {
		// A refused request answers respCode=01 and echoes the order id and the original query id.
		String reply = PayBackMethod.upmpRefund("U1", "Q1");
		assertTrue(reply, reply.startsWith("respCode=01") && reply.contains("orderId=U1") && reply.contains("origQryId=Q1"));
		Map<String, String> f = fields(PayGatewayStub.lastRequest, "(\\w+)=([^&]*)");
		// The signature is the MD5 hex of the sorted fields, leaving out those starting with
		// "sign", each followed by &, with the MD5 hex of the security key appended.
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> e : f.entrySet()) {
			if (!e.getKey().startsWith("sign")) {
				content.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		content.append(DigestUtils.md5DigestAsHex(UpmpBase.SECURITY_KEY.getBytes("UTF-8")));
		assertEquals(DigestUtils.md5DigestAsHex(content.toString().getBytes("UTF-8")), f.get("signature"));
		assertEquals(UpmpBase.MER_ID, f.get("merId"));

		PayGatewayStub.setAccept(true);
		// Once the stub accepts, the reply starts with respCode=00.
		assertTrue(PayBackMethod.upmpRefund("U2", "Q2").startsWith("respCode=00"));
	}
}
