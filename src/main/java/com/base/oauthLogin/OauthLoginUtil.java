/*
 * Fetches a third-party user profile from QQ, Weibo or WeChat with an access token and openId and
 * turns it into an OauthUserInfo. getOauthUserInfo picks the provider by a numeric type; each
 * provider has a raw fetch method and a mapping method that copies nickname, avatar URL and a 1/0
 * sex flag. WeChat goes through this class's own HTTPS GET helpers, QQ and Weibo through their SDK
 * classes, and getQQUserInfo uses one QQApi client built once in the static initializer. Failures
 * are reported by returning null rather than throwing.
 */
package com.base.oauthLogin;

import cn.weibo.Users;
import cn.weibo.model.User;
import cn.weibo.model.WeiboException;

import com.base.oauthLogin.model.OauthUserInfo;
import com.base.oauthLogin.model.WEIXINUserInfo;
import com.base.oauthLogin.open.OpensnsException;
import com.base.support.PropertySupport;
import com.base.util.JSONUtils;
import com.qq.connect.api.qzone.UserInfo;
import com.qq.connect.javabeans.qzone.UserInfoBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OauthLoginUtil {

	private static Logger logger = LoggerFactory.getLogger(OauthLoginUtil.class);
	
	/**
	 * The WeChat profile endpoint can be overridden by the weixin.url property; the default is the
	 * public sns/userinfo address.
	 */
	private static final String WEIXIN_URL = PropertySupport.getProperty("weixin.url", "https://api.weixin.qq.com/sns/userinfo");  //获取用户信息
	
	private static final String QQ_URL = "https://graph.qq.com/user/get_user_info"; 
	
	/** 腾讯开放平台appKey */
	private static final String QQ_APPKEY = PropertySupport.getProperty("qq.appkey");
	
	/** 腾讯开放平台appId */
	private static final String QQ_APPID = PropertySupport.getProperty("qq.appid");
	
	/** 平台标识 */
	private static final String QQ_PF = PropertySupport.getProperty("qq.pf", "qzone");
	
	/** 开放接口服务器 */
	private static final String QQ_SERVER = PropertySupport.getProperty("qq.server","openapi.tencentyun.com");
	
	/**
	 * Built once at class load from the qq.appid and qq.appkey properties and shared by every
	 * getQQUserInfo call.
	 */
	private static QQApi qqApi = null;
	
	static {
		// 创建请求客户端
		qqApi = new QQApi(QQ_APPID, QQ_APPKEY);
		qqApi.setServerName(QQ_SERVER);
	}
	
	/**
	 * 获取微博用户信息
	 * @param accessToken
	 * @param openId
	 * @return
	 */
	public static User getWeiboOauthInfo(String accessToken, String openId){
		Users users = new Users(accessToken);
		try {
			// The openId is passed to the SDK as the Weibo user id; a WeiboException gives null.
			return users.showUserById(openId);
		} catch (WeiboException e1) {
			e1.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取微博用户默认信息
	 * @param accessToken
	 * @param openId
	 * @return
	 */
	public static OauthUserInfo weiboOauthInfo(String accessToken, String openId) {
		
		User weiboUserInfo = OauthLoginUtil.getWeiboOauthInfo(accessToken, openId);
		if(weiboUserInfo!=null){
			OauthUserInfo oauthUserInfo = new OauthUserInfo();
			oauthUserInfo.setAccessToken(accessToken);
			oauthUserInfo.setOpenId(openId);
			oauthUserInfo.setNickName(weiboUserInfo.getScreenName());
			oauthUserInfo.setHeadImg(weiboUserInfo.getAvatarLarge());
			// Gender "男" maps to 1 and any other value, null included, maps to 0; putting the
			// literal first keeps a null gender from throwing.
			oauthUserInfo.setSex("男".equals(weiboUserInfo.getGender()) ? 1 : 0);
			
			return oauthUserInfo;
		}
		return null;
	}
	
	/**
	 * 获取QQ用户信息
	 * @param accessToken
	 * @param openId
	 * @return
	 */
	public static UserInfoBean getQQOuathInfo(String accessToken, String openId){
		UserInfo userInfo = new UserInfo(accessToken, openId);
		UserInfoBean userInfoBean;
		try {
			userInfoBean = userInfo.getUserInfo();
			logger.debug(userInfoBean.toString());
			
			return userInfoBean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取QQ用户默认信息
	 * @param accessToken
	 * @param openId
	 * @return
	 */
	public static OauthUserInfo qqOauthInfo(String accessToken, String openId){
		
		UserInfoBean qqUserInfo = OauthLoginUtil.getQQOuathInfo(accessToken, openId);
		// Only a response with ret 0 is accepted; a null bean or any other ret code yields null.
		if(qqUserInfo!=null && qqUserInfo.getRet()==0){
			OauthUserInfo oauthUserInfo = new OauthUserInfo();
			oauthUserInfo.setAccessToken(accessToken);
			oauthUserInfo.setOpenId(openId);
			oauthUserInfo.setNickName(qqUserInfo.getNickname());
			oauthUserInfo.setHeadImg(qqUserInfo.getAvatar().getAvatarURL100());
			oauthUserInfo.setSex("男".equals(qqUserInfo.getGender()) ? 1 : 0);
			
			return oauthUserInfo;
		}
		return null;
	}
	
	/**
	 * 获取微信用户信息
	 * @param accessToken
	 * @param openId
	 * @return
	 */
	public static WEIXINUserInfo getWeixinUserInfo(String accessToken, String openId) {
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("openid", openId);
		
		// Sends access_token and openid as query parameters; get returns null on any request
		// failure.
		String result = get(WEIXIN_URL, params);
		
		try {
			return JSONUtils.deserialize(result, WEIXINUserInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取微信用户默认信息
	 * @param accessToken
	 * @param openId
	 * @return
	 */
	public static OauthUserInfo weiXinUserInfo(String accessToken, String openId) {
		
		WEIXINUserInfo weixinUserInfo = OauthLoginUtil.getWeixinUserInfo(accessToken, openId);
		// A WeChat error reply carries errcode, so only a reply without one is mapped.
		if(weixinUserInfo!=null && weixinUserInfo.getErrcode()==null){
			OauthUserInfo oauthUserInfo = new OauthUserInfo();
			oauthUserInfo.setAccessToken(accessToken);
			// When the reply includes a unionid it is stored as the openId, otherwise the caller's
			// openId is kept.
			oauthUserInfo.setOpenId(weixinUserInfo.getUnionid() == null ? openId : weixinUserInfo.getUnionid());
			oauthUserInfo.setNickName(weixinUserInfo.getNickName());
			oauthUserInfo.setHeadImg(weixinUserInfo.getHeadimgurl());
			if (weixinUserInfo.getSex() == null) {
				oauthUserInfo.setSex(0);
			} else {
				// Sex 1 maps to 1; any other number, for example 2, maps to 0.
				oauthUserInfo.setSex(weixinUserInfo.getSex() == 1 ? 1 : 0);
			}
			return oauthUserInfo;
		}
		return null;
	}
	
	public static OauthUserInfo getOauthUserInfo(Integer type, String accessToken, String openId){
		
		// A null type defaults to 1 (QQ); 2 selects Weibo, 3 WeChat, and any other code leaves the
		// result null.
		if (type == null) {
			type = 1;
		}
		OauthUserInfo oauthUserInfo = null;
		
		switch (type) {
		case 1:
			oauthUserInfo = OauthLoginUtil.qqOauthInfo(accessToken, openId);
			break;
		case 2:
			oauthUserInfo = OauthLoginUtil.weiboOauthInfo(accessToken, openId);
			break;
		case 3:
			oauthUserInfo = OauthLoginUtil.weiXinUserInfo(accessToken, openId);
			break;
		default:
			break;
		}
		
		return oauthUserInfo;
	}
	
	public static String getQQUserInfo(String openid, String openkey){
		String url = "/v3/user/get_info";
		String method = "http";
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("openid", openid);
		params.put("openkey", openkey);
		params.put("pf", QQ_PF);
		
		try {
			// Calls /v3/user/get_info over the "http" protocol with openid, openkey and the pf
			// property; returns the raw response text, or null after logging an OpensnsException.
			return qqApi.api(url, params, method);
		} catch (OpensnsException e) {
			logger.error("Request Failed. code:{}, msg:{}", e.getErrorCode(), e.getMessage());
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static String get(String u, Map<String, String> params) {
		
		// For params {access_token=T, openid=O} the URL gets "?access_token=T&openid=O&" appended,
		// in HashMap iteration order and with a trailing "&".
		StringBuffer sb = new StringBuffer("?");

		// 请求参数
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey()).append("=").append(entry.getValue())
					.append("&");
		}
		u = u + sb.toString();

		try {
			// Any exception from the request, including a malformed URL, becomes a null result.
			return get(u);
		} catch (Exception e) {
			return null;
		}
	}

	public static String get(String u) throws Exception {
		String ret = "";
		URL url = new URL(u);
		HttpsURLConnection connection = null;
		try {
			// The cast requires an https URL; the connection is always disconnected in the outer
			// finally, after the stream is closed.
			connection = (HttpsURLConnection) url.openConnection();
			// 设置请求参数
			connection.setDoInput(true);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept-Charset", "utf-8");
			connection.setRequestProperty("contentType", "utf-8");
			connection.connect();
			InputStream in = null;
			try {
				in = connection.getInputStream();
				// A non-success HTTP status makes getInputStream throw, so the exception reaches
				// the caller.
				ret = getStreamString(in);
			} finally {
				if (null != in) {
					in.close();
				}
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return ret;
	}

	/**
	 * 从输入流中获取字符串
	 * 
	 * @param tInputStream
	 * @return
	 */
	public static String getStreamString(InputStream tInputStream) {
		// A null stream gives null instead of an empty string.
		if (tInputStream != null) {
			try {
				BufferedReader tBufferedReader = new BufferedReader(
						new InputStreamReader(tInputStream, "utf-8"));
				StringBuffer tStringBuffer = new StringBuffer();
				String sTempOneLine;
				// readLine drops line terminators, so a multi-line body is joined into one line
				// without separators.
				while ((sTempOneLine = tBufferedReader.readLine()) != null) {
					tStringBuffer.append(sTempOneLine);
				}
				return tStringBuffer.toString();
			} catch (Exception ex) {
				// A read or decoding error is printed and turns into null.
				ex.printStackTrace();
				return null;
			}
		}
		return null;
	}
	
	public static void main(String[] args) {
		getWeiboOauthInfo("YOUR_ACCESS_TOKEN", "YOUR_UID");
	}
}
