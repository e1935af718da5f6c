/*
 * Drives DemoController's data and dataDes entry points with mock requests and checks the answers.
 * The tests cover how parameters reach a method, the deviceid, page and limit checks, signature
 * checks, login verification and refusal of a second registration. send builds the request,
 * optionally with a DES-encrypted protobuf body, and call parses the plain JSON answer.
 */
package com.base.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.example.DemoController;
import com.base.exception.SystemException;
import com.base.mobile.base.DES;
import com.base.mobile.base.MRequest;
import com.base.support.PropertySupport;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.util.DigestUtils;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class MobileDataUtilTest {

	@Autowired
	private DemoController controller;

	/**
	 * params are name/value pairs, so an odd count throws on the last name.
	 */
	private MockHttpServletResponse send(String key, boolean des, MRequest.Msg_Request.Builder body, String... params) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest();
		if (body != null) {
			// The body is the protobuf request encrypted with DES; its posts add to the URL
			// parameters, as the signature test shows.
			req.setContent(new DES().desEncrypt(body.build().toByteArray()));
		}
		for (int i = 0; i < params.length; i += 2) {
			req.setParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse resp = new MockHttpServletResponse();
		// dataDes answers the same JSON, but DES-encrypted.
		if (des) {
			controller.dataDes(key, req, resp);
		} else {
			controller.data(key, req, resp);
		}
		return resp;
	}

	private JSONObject call(String key, String... params) throws Exception {
		return JSON.parseObject(send(key, false, null, params).getContentAsString());
	}

	@Test
	public void answersMethodData() throws Exception {
		// hello with deviceid and name answers errorCode 0 and a greeting built from name.
		JSONObject json = call("hello", "deviceid", "d1", "name", "Tom");
		assertEquals(0, json.getIntValue("errorCode"));
		assertEquals("hello Tom", json.getJSONObject("data").getString("greeting"));
		// retn's answer is read from data.errorMsg.
		assertEquals("hello Tom", call("retn", "deviceid", "d1", "name", "Tom").getJSONObject("data").getString("errorMsg"));
		byte[] des = send("hello", true, null, "deviceid", "d1", "name", "Tom").getContentAsByteArray();
		// Decrypting the dataDes bytes as UTF-8 gives exactly the JSON of the plain call.
		assertEquals(json, JSON.parseObject(new String(new DES().desDecrypt(des), "UTF-8")));
	}

	@Test
	public void checksDeviceAndPage() throws Exception {
		// Without deviceid the call is refused with 1002.
		assertEquals(1002, call("hello", "name", "Tom").getIntValue("errorCode"));
		// With appid WEB and no deviceid, the answer carries a deviceid shaped like a
		// colon-separated MAC.
		String mac = call("hello", "appid", "WEB").getJSONObject("data").getString("deviceid");
		assertTrue(mac, mac.matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
		// A paged method needs both page and limit: limit alone gives 1004, page alone gives 1005.
		assertEquals(1004, call("list", "deviceid", "d1", "limit", "2").getIntValue("errorCode"));
		assertEquals(1005, call("list", "deviceid", "d1", "page", "2").getIntValue("errorCode"));
		assertEquals("page 2 limit 3", call("list", "deviceid", "d1", "page", "2", "limit", "3").getString("data"));
		// An unknown method name gives -1.
		assertEquals(-1, call("nothing", "deviceid", "d1").getIntValue("errorCode"));
	}

	@Test
	public void checksSignature() throws Exception {
		// old is 600000 ms, that is ten minutes, before now; the test expects it to be refused
		// with 1010.
		String now = String.valueOf(System.currentTimeMillis());
		String old = String.valueOf(System.currentTimeMillis() - 600000);
		// The signature is the MD5 hex of timestamp, nonce and the configured secret joined in
		// that order.
		String sign = DigestUtils.md5DigestAsHex((now + "n1" + "example-secret").getBytes());
		// Missing sign, timestamp or nonce gives 1007, 1009 and 1011 in turn; a stale timestamp
		// gives 1010, and a nonce that does not match the signature gives 1008.
		assertEquals(1007, call("signed", "deviceid", "d1").getIntValue("errorCode"));
		assertEquals(1009, call("signed", "deviceid", "d1", "sign", sign).getIntValue("errorCode"));
		assertEquals(1011, call("signed", "deviceid", "d1", "sign", sign, "timestamp", now).getIntValue("errorCode"));
		assertEquals(1010, call("signed", "deviceid", "d1", "sign", sign, "timestamp", old, "nonce", "n1").getIntValue("errorCode"));
		assertEquals(1008, call("signed", "deviceid", "d1", "sign", sign, "timestamp", now, "nonce", "n2").getIntValue("errorCode"));
		assertEquals("signed n1", call("signed", "deviceid", "d1", "sign", sign, "timestamp", now, "nonce", "n1").getString("data"));
		// 签名校验的参数与接口方法收到的相同,包括body中post的参数
		MRequest.Msg_Request.Builder body = MRequest.Msg_Request.newBuilder().addPosts(MRequest.Msg_Post.newBuilder().setName("nonce").setValue("n2"));
		// nonce n2 from the body wins over n1 in the URL, so the signature fails with 1008.
		assertEquals(1008, JSON.parseObject(send("signed", false, body, "deviceid", "d1", "sign", sign, "timestamp", now, "nonce", "n1").getContentAsString()).getIntValue("errorCode"));
		body.setPosts(0, MRequest.Msg_Post.newBuilder().setName("nonce").setValue("n1")).addPosts(MRequest.Msg_Post.newBuilder().setName("sign").setValue(sign));
		// sign and nonce now come only from the body, and the call still verifies.
		assertEquals("signed n1", JSON.parseObject(send("signed", false, body, "deviceid", "d1", "timestamp", now).getContentAsString()).getString("data"));
	}

	@Test
	public void refusedLoginCarriesItsCode() throws Exception {
		// The shared Properties inside PropertySupport is reached by reflection and changed in
		// place, so the controller sees the swapped verifier; finally puts the old value back.
		Field field = PropertySupport.class.getDeclaredField("properties");
		field.setAccessible(true);
		Properties properties = (Properties) field.get(null);
		String verifyMethod = properties.getProperty("mobile.verifyMethod");
		properties.setProperty("mobile.verifyMethod", "ExampleVerify.check");
		try {
			// Without verify the call gives 1003, a bad token gives the verifier's own code 2001,
			// and the matching token passes.
			assertEquals(1003, call("profile", "deviceid", "d1", "userid", "u1").getIntValue("errorCode"));
			assertEquals(2001, call("profile", "deviceid", "d1", "userid", "u1", "verify", "bad").getIntValue("errorCode"));
			assertEquals("user u1", call("profile", "deviceid", "d1", "userid", "u1", "verify", "u1-token").getString("data"));
		} finally {
			properties.setProperty("mobile.verifyMethod", verifyMethod);
		}
	}

	@Test
	public void refusesSecondRegistration() throws Exception {
		try {
			// Registering /demo/hello again, with its own existing entries, must throw a
			// SystemException whose message names the path.
			MobileData.putMobileMethod("demo", "hello", MobileData.getMobileMethod("/demo/hello"), MobileData.getMethod("/demo/hello"));
			fail();
		} catch (SystemException e) {
			assertTrue(e.getMessage().contains("/demo/hello"));
		}
	}
}
