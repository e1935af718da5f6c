// Stand-in for the QQ Connect, Weibo, WeChat and Tencent open API v3 servers: answers their user-info calls from a given list of users.
package standin;

import com.alibaba.fastjson.JSONObject;
import com.base.util.StreamUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

/**
 * 第三方登录服务的本地替身,http与https(JVM默认证书javax.net.ssl.keyStore)端口应答相同
 */
public class OauthServer implements HttpHandler {

	private final String appid;
	private final String appkey;
	private final List<JSONObject> users = new ArrayList<JSONObject>();
	private HttpServer http;
	private HttpsServer https;

	/**
	 * @param appid 开放平台appid
	 * @param appkey 开放平台appkey,用于校验sig
	 */
	public OauthServer(String appid, String appkey) {
		this.appid = appid;
		this.appkey = appkey;
	}

	/**
	 * 加一个用户,token也是开放平台的openkey
	 * @param sex 1男 2女
	 * @param unionid 微信unionid,可为null
	 */
	public OauthServer user(String token, String openid, String nickname, String head, int sex, String unionid) {
		users.add(new JSONObject().fluentPut("token", token).fluentPut("openid", openid).fluentPut("nickname", nickname)
				.fluentPut("head", head).fluentPut("sex", sex).fluentPut("unionid", unionid));
		return this;
	}

	public OauthServer start(int httpPort, int httpsPort) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", this);
			server.start();
		}
		return this;
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = "POST".equals(exchange.getRequestMethod())
				? new String(StreamUtil.InputStreamTOByte(exchange.getRequestBody()), "UTF-8") : exchange.getRequestURI().getRawQuery();
		Map<String, String> params = new TreeMap<String, String>();
		for (String pair : String.valueOf(query).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		String token = params.containsKey("openkey") ? params.get("openkey") : params.get("access_token");
		String openid = params.containsKey("uid") ? params.get("uid") : params.get("openid");
		JSONObject user = null;
		for (JSONObject u : users) {
			user = u.get("token").equals(token) && u.get("openid").equals(openid) ? u : user;
		}
		boolean male = user != null && user.getIntValue("sex") == 1;
		JSONObject answer = new JSONObject();
		int status = 200;
		if ("/2/users/show.json".equals(path)) {
			// 微博,出错时http 400
			status = user == null ? 400 : 200;
			answer = user == null ? answer.fluentPut("error", "invalid_access_token").fluentPut("error_code", 21332)
					: answer.fluentPut("idstr", openid).fluentPut("screen_name", user.get("nickname"))
							.fluentPut("avatar_large", user.get("head")).fluentPut("gender", male ? "m" : "f");
		} else if ("/sns/userinfo".equals(path)) {
			// 微信
			answer = user == null ? answer.fluentPut("errcode", 40001).fluentPut("errmsg", "invalid credential")
					: answer.fluentPut("openid", openid).fluentPut("nickname", user.get("nickname")).fluentPut("sex", user.get("sex"))
							.fluentPut("headimgurl", user.get("head")).fluentPut("unionid", user.get("unionid"));
		} else if ("/user/get_user_info".equals(path) || "/v3/user/get_info".equals(path)) {
			// QQ互联;开放平台V3另校验appid与sig
			boolean v3 = path.startsWith("/v3/");
			String head = user == null ? null : user.getString("head");
			// The plain /user/get_user_info path checks neither appid nor oauth_consumer_key here,
			// unlike QQ Connect, which requires oauth_consumer_key.
			if (v3 && !(appid.equals(params.get("appid")) && sig(exchange.getRequestMethod(), path, params).equals(params.get("sig")))) {
				answer.fluentPut("ret", -5).fluentPut("msg", "sig invalid");
			} else if (user == null) {
				answer.fluentPut("ret", v3 ? 1002 : 100016).fluentPut("msg", "access token check failed");
			} else {
				answer.fluentPut("ret", 0).fluentPut("msg", "").fluentPut("nickname", user.get("nickname")).fluentPut("gender", male ? "男" : "女")
						.fluentPut("figureurl", head + "/30").fluentPut("figureurl_1", head + "/50").fluentPut("figureurl_2", head + "/100")
						.fluentPut("vip", 0).fluentPut("level", 0).fluentPut("is_yellow_year_vip", 0);
			}
		} else {
			status = 404;
		}
		byte[] body = answer.toJSONString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/**
	 * V3签名:HMAC-SHA1(appkey&, 方法&编码(路径)&编码(按名排序的除sig外参数))
	 */
	private String sig(String method, String path, Map<String, String> params) throws IOException {
		StringBuilder source = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			source.append("sig".equals(entry.getKey()) ? "" : "&" + entry.getKey() + "=" + entry.getValue());
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec((appkey + "&").getBytes("UTF-8"), "HmacSHA1"));
			String text = method + "&" + encode(path) + "&" + encode(source.substring(1));
			return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static String encode(String s) throws IOException {
		return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}
}
