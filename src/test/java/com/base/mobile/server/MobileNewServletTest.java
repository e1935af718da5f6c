/*
 * Runs the mobile servlet directly on mock POSTs inside a Spring test context. post sends methodno
 * as a parameter and the DES-encrypted protobuf request as the body. call decrypts the reply and
 * parses it as an answer message.
 */
package com.base.mobile.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.mobile.base.DES;
import com.base.mobile.base.MRequest;
import com.base.mobile.base.MRetn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class MobileNewServletTest {

	private MobileNewServlet servlet = new MobileNewServlet();

	@Before
	public void init() throws Exception {
		servlet.init();
	}

	/**
	 * Arguments are name/value pairs, and each pair becomes one post.
	 */
	private static MRequest.Msg_Request.Builder request(String... posts) {
		MRequest.Msg_Request.Builder request = MRequest.Msg_Request.newBuilder();
		for (int i = 0; i < posts.length; i += 2) {
			request.addPosts(MRequest.Msg_Post.newBuilder().setName(posts[i]).setValue(posts[i + 1]));
		}
		return request;
	}

	private MockHttpServletResponse post(String methodno, MRequest.Msg_Request.Builder request, boolean debug) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/mobile");
		req.setParameter("methodno", methodno);
		if (debug) {
			req.setParameter("debug", "1");
		}
		req.setContent(new DES().desEncrypt(request.build().toByteArray()));
		MockHttpServletResponse resp = new MockHttpServletResponse();
		servlet.service(req, resp);
		return resp;
	}

	private MRetn.Msg_Retn call(String methodno, MRequest.Msg_Request.Builder request) throws Exception {
		// Replies without debug are DES-encrypted protobuf, so they are decrypted before parsing.
		return MRetn.Msg_Retn.parseFrom(new DES().desDecrypt(post(methodno, request, false).getContentAsByteArray()));
	}

	@Test
	public void callsRegisteredMethodAndBatch() throws Exception {
		MRequest.Msg_Request.Builder request = request("deviceid", "d1", "name", "Tom");
		// A nested request to echo travels in the same call; its answer arrives in retns and
		// echoes the nested url /x.
		request.addRequests(request("deviceid", "d1", "url", "/x").setUrl("echo"));
		MRetn.Msg_Retn retn = call("hello", request);
		assertEquals(0, retn.getErrorCode());
		assertEquals("hello", retn.getReturnMethod());
		// The method's own answer is a serialized answer message inside retnMessage, so it is
		// parsed a second time.
		assertEquals("hello Tom", MRetn.Msg_Retn.parseFrom(retn.getRetnMessage()).getErrorMsg());
		assertEquals(1, retn.getRetnsCount());
		assertEquals("echo", retn.getRetns(0).getReturnMethod());
		assertEquals("/x", MRequest.Msg_Request.parseFrom(retn.getRetns(0).getRetnMessage()).getUrl());
	}

	@Test
	public void checksDeviceLoginPageAndMethod() throws Exception {
		assertEquals(1002, call("hello", request("name", "Tom")).getErrorCode());
		assertEquals(1003, call("profile", request("deviceid", "d1", "userid", "u1")).getErrorCode());
		// Here a bad verify token also gives 1003, while the matching token below passes.
		assertEquals(1003, call("profile", request("deviceid", "d1", "userid", "u1", "verify", "bad")).getErrorCode());
		MRetn.Msg_Retn retn = call("profile", request("deviceid", "d1", "userid", "u1", "verify", "u1-token"));
		assertEquals("user u1", MRetn.Msg_Retn.parseFrom(retn.getRetnMessage()).getErrorMsg());
		assertEquals(1004, call("list", request("deviceid", "d1", "limit", "2")).getErrorCode());
		retn = call("list", request("deviceid", "d1", "page", "2", "limit", "3"));
		// Page 2 with limit 3 covers items 3 to 5, so the third entry is item 5.
		assertEquals("item 5", MRetn.Msg_Retn.parseFrom(retn.getRetnMessage()).getRetns(2).getErrorMsg());
		assertEquals(-1, call("nothing", request("deviceid", "d1")).getErrorCode());
	}

	@Test
	public void debugAnswersJson() throws Exception {
		// debug=1 makes the servlet answer readable JSON instead of encrypted protobuf.
		String json = post("hello", request("deviceid", "d1", "name", "Tom"), true).getContentAsString();
		assertTrue(json, json.contains("\"errorCode\":0") && json.contains("hello Tom"));
	}
}
