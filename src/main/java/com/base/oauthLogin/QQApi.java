/*
 * Signs and posts requests to an HMAC-SHA1 signed API. api copies the caller's parameters and adds
 * appid. It then signs the method, the path and the sorted key=value string, and sends a
 * form-encoded body with sig appended. The result is the reply text. appid and appkey are fixed at
 * construction, while setServerName must be called before api because serverName becomes the host
 * in the URL. HTTP and I/O or crypto failures surface as OpensnsException carrying the HTTP status
 * or -1.
 */
package com.base.oauthLogin;

import com.base.oauthLogin.open.OpensnsException;
import com.base.util.StreamUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 腾讯开放平台OpenAPI V3请求客户端
 */
public class QQApi {

	/**
	 * Put into every request's parameters after the caller's map is copied, so it replaces any
	 * appid the caller passed.
	 */
	private String appid;
	/**
	 * Used only as the HMAC key, in the form appkey + "&".
	 */
	private String appkey;
	private String serverName;

	public QQApi(String appid, String appkey) {
		this.appid = appid;
		this.appkey = appkey;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * 调用接口:加上appid,按V3规则签名(参数sig),POST到protocol://serverName+scriptName
	 * @return 应答内容
	 */
	public String api(String scriptName, Map<String, String> params, String protocol) throws OpensnsException {
		// 签名原串为按参数名排序的key=value(值不编码)
		Map<String, String> sorted = new TreeMap<String, String>(params);
		// The TreeMap copy keeps the caller's map unchanged; a null key makes the copy throw
		// NullPointerException, which is not wrapped.
		sorted.put("appid", appid);
		// source joins raw values with '&' for signing; body encodes each value and ends every
		// pair with '&', so sig can be appended without a separator. For {b:"x y", a:"1"} and
		// appid "A": source "a=1&appid=A&b=x y", body "a=1&appid=A&b=x%20y&".
		StringBuilder source = new StringBuilder();
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : sorted.entrySet()) {
				source.append(source.length() == 0 ? "" : "&").append(entry.getKey()).append("=").append(entry.getValue());
				// A null value makes encode throw NullPointerException, which the catch below does
				// not wrap.
				body.append(entry.getKey()).append("=").append(encode(entry.getValue())).append("&");
			}
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec((appkey + "&").getBytes("UTF-8"), "HmacSHA1"));
			// The signed text is "POST&" + encoded path + "&" + encoded source, so path "/p/q"
			// appears as "%2Fp%2Fq".
			byte[] sig = mac.doFinal(("POST&" + encode(scriptName) + "&" + encode(source.toString())).getBytes("UTF-8"));
			// Base64 output can contain '+', '/' and '=', hence the second encoding.
			body.append("sig=").append(encode(Base64.getEncoder().encodeToString(sig)));

			// scriptName is appended directly after serverName, so it must begin with '/'.
			HttpURLConnection conn = (HttpURLConnection) new URL(protocol + "://" + serverName + scriptName).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// A non-200 status throws OpensnsException with that status. Because that type is not
			// an IOException, the catch below lets it pass unchanged.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new OpensnsException(conn.getResponseCode(), "http status " + conn.getResponseCode());
			}
			// Reads the whole reply and decodes it as UTF-8.
			return new String(StreamUtil.InputStreamTOByte(conn.getInputStream()), "UTF-8");
		} catch (IOException | GeneralSecurityException e) {
			// Network, encoding and crypto errors all become code -1, with the original
			// exception's toString as the message.
			throw new OpensnsException(-1, e.toString());
		}
	}

	/**
	 * URL编码(空格为%20,*为%2A,~不编码)
	 */
	private static String encode(String s) throws IOException {
		// URLEncoder leaves '*' alone, turns '~' into %7E and space into '+', so the replacements
		// change "a b*~" from "a+b*%7E" to "a%20b%2A~".
		return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}
}
