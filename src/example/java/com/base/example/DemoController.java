/*
 * Sample controller for mobile-style methods under /demo. Each of the two handlers takes the last
 * path segment as a key and asks MobileData.getMobileMethod and MobileData.getMethod for the
 * "/demo" prefix and that key. It then hands both results, the request, the response and the
 * logger to MobileDataUtil, which invokes the method and writes the reply. The annotated methods
 * below keep no state; each declares a methodno and, where needed, flags for login, API signing or
 * paging.
 */
package com.base.example;

import com.base.mobile.MobileData;
import com.base.mobile.MobileDataUtil;
import com.base.mobile.base.MRetn;
import com.base.mobile.server.annotation.MobileMethod;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 示例JSON接口:/demo/{key} 返回JSON,/demo/des/{key} 返回DES加密的JSON
 */
@Controller
@RequestMapping("/demo")
public class DemoController {

	/**
	 * Static and shared by both handlers; it is passed into MobileDataUtil so that utility's
	 * messages are logged under this class.
	 */
	private static Logger logger = LoggerFactory.getLogger(DemoController.class);

	@RequestMapping("/{key}")
	public void data(@PathVariable String key, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		MobileDataUtil.data(req, resp, MobileData.getMobileMethod("/demo", key), MobileData.getMethod("/demo", key), logger);
	}

	@RequestMapping("/des/{key}")
	public void dataDes(@PathVariable String key, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		// Same lookup as data; only the MobileDataUtil entry point differs.
		MobileDataUtil.dataDes(req, resp, MobileData.getMobileMethod("/demo", key), MobileData.getMethod("/demo", key), logger);
	}

	@MobileMethod(methodno = "hello", methodDesc = "问候")
	public Map<String, Object> hello(String name, String deviceid) {
		// For name "Tom" and deviceid "d1" the map holds greeting "hello Tom" and deviceid "d1";
		// being a HashMap, it fixes no key order.
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("greeting", "hello " + name);
		result.put("deviceid", deviceid);
		return result;
	}

	@MobileMethod(methodno = "retn", methodDesc = "返回protobuf")
	public MRetn.Msg_Retn.Builder retn(String name) {
		// Returns the builder without calling build, with error code 0; a null name gives the
		// message "hello null".
		return MRetn.Msg_Retn.newBuilder().setErrorCode(0).setErrorMsg("hello " + name);
	}

	@MobileMethod(methodno = "profile", isLogin = true, methodDesc = "登录用户")
	public String profile(String userid) {
		return "user " + userid;
	}

	@MobileMethod(methodno = "signed", isAuth = true, expired = 300, methodDesc = "须API签名,5分钟内有效")
	public String signed(String nonce) {
		return "signed " + nonce;
	}

	@MobileMethod(methodno = "list", isPage = true, methodDesc = "分页")
	public String list(int page, int limit) {
		// For page 2 and limit 10 the result is "page 2 limit 10".
		return "page " + page + " limit " + limit;
	}
}
