/*
 * Checks OauthLoginUtil against a local OAuth server that is started before each test and stopped
 * after it. The server listens on ports taken from the qq.server and weixin.url settings and knows
 * users by token, openid, nickname, head image, sex and an optional unionid. The tests read user
 * info by service type and call the signed open-platform lookup.
 */
package com.base.oauthLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.base.oauthLogin.model.OauthUserInfo;
import com.base.support.PropertySupport;
import com.base.util.JSONUtils;

import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.OauthServer;

public class OauthLoginUtilTest {

	/**
	 * The key mixes characters that need percent-encoding, including a non-ASCII one, so the
	 * signed lookup must encode it correctly.
	 */
	private static final String OPENKEY = "key+/ =*~中";

	private OauthServer server;

	@Before
	public void start() throws Exception {
		server = new OauthServer(PropertySupport.getProperty("qq.appid"), PropertySupport.getProperty("qq.appkey"))
				.user("qq-token", "qq-openid", "小明", "http://127.0.0.1/qq/1", 1, null)
				.user("wb-token", "1404376560", "小红", "http://127.0.0.1/wb/1.jpg", 2, null)
				.user("wx-token", "wx-openid", "小刚", "http://127.0.0.1/wx/1.png", 1, "wx-unionid")
				.user("wx-token2", "wx-openid2", "小美", "http://127.0.0.1/wx/2.png", 2, null)
				.user(OPENKEY, "open-openid", "小华", "http://127.0.0.1/qq/2", 1, null)
				.start(Integer.parseInt(PropertySupport.getProperty("qq.server").split(":")[1]),
						new URL(PropertySupport.getProperty("weixin.url")).getPort());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void oauthUserInfoOfEachService() {
		// Type 1 and a null type both use the first service, which appends "/100" to the head
		// image.
		assertUser(OauthLoginUtil.getOauthUserInfo(1, "qq-token", "qq-openid"), "qq-token", "qq-openid", "小明", "http://127.0.0.1/qq/1/100", 1);
		assertUser(OauthLoginUtil.getOauthUserInfo(null, "qq-token", "qq-openid"), "qq-token", "qq-openid", "小明", "http://127.0.0.1/qq/1/100", 1);
		// A server sex of 2 comes back as 0, while 1 stays 1.
		assertUser(OauthLoginUtil.getOauthUserInfo(2, "wb-token", "1404376560"), "wb-token", "1404376560", "小红", "http://127.0.0.1/wb/1.jpg", 0);
		// 微信: 有unionid时以unionid为openId
		assertUser(OauthLoginUtil.getOauthUserInfo(3, "wx-token", "wx-openid"), "wx-token", "wx-unionid", "小刚", "http://127.0.0.1/wx/1.png", 1);
		assertUser(OauthLoginUtil.getOauthUserInfo(3, "wx-token2", "wx-openid2"), "wx-token2", "wx-openid2", "小美", "http://127.0.0.1/wx/2.png", 0);
		// Type 4 gives null.
		assertNull(OauthLoginUtil.getOauthUserInfo(4, "qq-token", "qq-openid"));
	}

	@Test
	public void unknownTokenGivesNull() {
		// For each of types 1 to 3, a token the server does not know gives null rather than an
		// exception.
		for (int type = 1; type <= 3; type++) {
			assertNull("type " + type, OauthLoginUtil.getOauthUserInfo(type, "bad-token", "qq-openid"));
		}
	}

	@Test
	public void qqOpenApiUserInfo() {
		// 签名覆盖需编码的openkey; 开放平台的错误应答原样返回; 服务器不可达时为null
		JSONObject answer = JSONUtils.deserialize(OauthLoginUtil.getQQUserInfo("open-openid", OPENKEY), JSONObject.class);
		assertEquals(0, answer.getIntValue("ret"));
		assertEquals("小华", answer.getString("nickname"));
		answer = JSONUtils.deserialize(OauthLoginUtil.getQQUserInfo("open-openid", "bad-key"), JSONObject.class);
		assertEquals(1002, answer.getIntValue("ret"));
		// After this early stop, @After calls stop a second time.
		server.stop();
		assertNull(OauthLoginUtil.getQQUserInfo("open-openid", OPENKEY));
	}

	/**
	 * Compares all five fields as one list, so a failure shows every mismatch at once.
	 */
	private static void assertUser(OauthUserInfo info, String token, String openId, String nickName, String headImg, int sex) {
		assertEquals(Arrays.<Object>asList(token, openId, nickName, headImg, sex),
				Arrays.<Object>asList(info.getAccessToken(), info.getOpenId(), info.getNickName(), info.getHeadImg(), info.getSex()));
	}
}
