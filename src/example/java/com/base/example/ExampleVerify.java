/*
 * Sample verification hooks. verify and check decide login validity from a token derived from the
 * user id. sign checks an MD5 request signature made from timestamp, nonce and a fixed key.
 */
package com.base.example;

import com.base.mobile.IMError;
import com.base.mobile.MobException;

import org.springframework.stereotype.Component;
import org.springframework.util.DigestUtils;

/**
 * 示例的登录校验与API签名校验,由配置项mobile.verifyMethod、mobile.authVerifyMethod指定
 */
@Component
public class ExampleVerify {

	/**
	 * 手机接口(MobileNewServlet)的登录校验:verify须为 userid + "-token"
	 */
	public Boolean verify(String appid, String userid, String verify, String deviceid) {
		// Only the user id matters: userid "42" passes only with verify "42-token". appid and
		// deviceid are ignored, and a null userid expects "null-token".
		return (userid + "-token").equals(verify);
	}

	/**
	 * 控制器接口(MobileDataUtil)的登录校验:通过返回null,否则返回错误
	 */
	public IMError check(String appid, String userid, String verify, String deviceid) {
		// Reuses verify, so both entry points accept exactly the same tokens; on failure it
		// returns the error of a MobException with code 2001.
		return verify(appid, userid, verify, deviceid) ? null : new MobException(2001, "登录已过期").getError();
	}

	/**
	 * API签名校验:sign为 md5(timestamp + nonce + 密钥)
	 */
	public Boolean sign(String sign, String timestamp, String nonce) {
		// DigestUtils gives lowercase hex and equals is case-sensitive, so an uppercase signature
		// fails. A null sign also fails.
		return DigestUtils.md5DigestAsHex((timestamp + nonce + "example-secret").getBytes()).equals(sign);
	}
}
