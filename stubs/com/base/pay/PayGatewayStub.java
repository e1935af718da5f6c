// Stand-in for the WeChat Pay refund API and the UnionPay refund gateway (tests only): refuses unless setAccept(true), echoes the request's numbers.
package com.base.pay;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.base.util.StreamUtil;
import com.sun.net.httpserver.HttpServer;

public class PayGatewayStub {

	private static final Pattern WX_ECHO = Pattern.compile("<(out_trade_no|transaction_id|out_refund_no|total_fee|refund_fee)>[^<]*</\\1>");

	private static final Pattern UPMP_ECHO = Pattern.compile("(orderId|origQryId|merId)=[^&]*");

	private static volatile boolean accept;

	/** body of the last request received */
	public static volatile String lastRequest;

	private static HttpServer server;

	public static void setAccept(boolean value) {
		accept = value;
	}

	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String body = new String(StreamUtil.InputStreamTOByte(exchange.getRequestBody()), "UTF-8");
			lastRequest = body;
			StringBuilder reply = new StringBuilder();
			if (body.startsWith("<xml>")) {
				// Apart from result_code following accept, return_code is always SUCCESS and no
				// sign field is added, which real WeChat Pay replies carry.
				reply.append("<xml><return_code>SUCCESS</return_code><result_code>").append(accept ? "SUCCESS" : "FAIL").append("</result_code>");
				if (!accept) {
					reply.append("<err_code>REFUSED</err_code><err_code_des>refused by stand-in</err_code_des>");
				}
				for (Matcher m = WX_ECHO.matcher(body); m.find();) {
					reply.append(m.group());
				}
				reply.append("</xml>");
			} else {
				reply.append("respCode=").append(accept ? "00" : "01");
				for (Matcher m = UPMP_ECHO.matcher(body); m.find();) {
					reply.append('&').append(m.group());
				}
			}
			byte[] bytes = reply.toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}
}
