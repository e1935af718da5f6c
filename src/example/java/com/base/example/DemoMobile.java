/*
 * Sample handlers registered as a Spring bean and marked @Mobile. Each public method carries a
 * methodno and returns either a protobuf Msg_Retn builder or a Map. None of them keeps state, so
 * every result depends only on the arguments passed in.
 */
package com.base.example;

import com.base.mobile.MobileInfo;
import com.base.mobile.base.MRequest;
import com.base.mobile.base.MRetn;
import com.base.mobile.server.annotation.Mobile;
import com.base.mobile.server.annotation.MobileMethod;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 示例手机接口,由MobileNewServlet按methodno调用
 */
@Component
@Mobile
public class DemoMobile {

	@MobileMethod(methodno = "hello", methodDesc = "问候")
	public MRetn.Msg_Retn.Builder hello(String name) {
		return MRetn.Msg_Retn.newBuilder().setErrorCode(0).setErrorMsg("hello " + name);
	}

	@MobileMethod(methodno = "profile", isLogin = true, methodDesc = "登录用户")
	public MRetn.Msg_Retn.Builder profile(MobileInfo mobileInfo) {
		// The user id comes from the MobileInfo argument, not from a plain string parameter; a
		// null MobileInfo throws NullPointerException.
		return MRetn.Msg_Retn.newBuilder().setErrorCode(0).setErrorMsg("user " + mobileInfo.getUserid());
	}

	@MobileMethod(methodno = "list", isPage = true, methodDesc = "分页")
	public MRetn.Msg_Retn.Builder list(int page, int limit) {
		MRetn.Msg_Retn.Builder retn = MRetn.Msg_Retn.newBuilder().setErrorCode(0).setErrorMsg("page " + page);
		// Item numbers continue across pages from (page - 1) * limit: page 2 with limit 3 adds
		// "item 3", "item 4", "item 5". A limit of 0 or less adds no items.
		for (int i = 0; i < limit; i++) {
			retn.addRetns(MRetn.Msg_Retn.newBuilder().setErrorCode(0).setErrorMsg("item " + ((page - 1) * limit + i)));
		}
		return retn;
	}

	@MobileMethod(methodno = "echo", respClz = MRequest.Msg_Request.class, methodDesc = "返回Map,转换为Msg_Request")
	public Map<String, Object> echo(String url) {
		// Only the url key is set; the annotation's respClz names the protobuf type for the reply.
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("url", url);
		return result;
	}
}
