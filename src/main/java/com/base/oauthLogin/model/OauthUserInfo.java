/*
 * Common holder for a third-party login result: access token, open id, nickname, avatar and sex.
 * It has only getters and setters with no checks. Unlike WEIXINUserInfo, sex is an int that
 * defaults to 0, and it uses a two-way coding.
 */
package com.base.oauthLogin.model;

/**
 * 第三方登录用户信息
 */
public class OauthUserInfo {

	/**
	 * Stored as given; no field here is checked or derived from another.
	 */
	private String accessToken;
	private String openId;
	private String nickName;
	private String headImg;
	/** 性别:1男 0其他 */
	private int sex;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
