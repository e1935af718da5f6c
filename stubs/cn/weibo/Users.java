// Stand-in for the Weibo SDK's Users API (the SDK is not served by any registry): users/show by uid.
package cn.weibo;

import cn.weibo.model.User;
import cn.weibo.model.WeiboException;

import com.base.support.PropertySupport;
import com.base.util.JSONUtils;
import com.base.util.StreamUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 微博用户接口,地址取自配置weibo.baseURL
 */
public class Users {

	private String accessToken;

	public Users(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * 按uid获取用户信息
	 */
	public User showUserById(String uid) throws WeiboException {
		try {
			URL url = new URL(PropertySupport.getProperty("weibo.baseURL", "https://api.weibo.com/2/") + "users/show.json?uid="
					+ URLEncoder.encode(uid, "UTF-8") + "&access_token=" + URLEncoder.encode(accessToken, "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new WeiboException("http status " + conn.getResponseCode());
			}
			return JSONUtils.deserialize(new String(StreamUtil.InputStreamTOByte(conn.getInputStream()), "UTF-8"), User.class);
		} catch (IOException e) {
			throw new WeiboException(e.toString());
		}
	}
}
