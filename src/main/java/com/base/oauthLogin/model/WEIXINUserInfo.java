/*
 * Reply holder for a user-info call. Fields are set only through setters, and any field the reply
 * lacks stays null. Because sex and errcode are Integer rather than int, a missing value can be
 * told apart from 0.
 */
package com.base.oauthLogin.model;

/**
 * 微信用户信息接口(sns/userinfo)的应答
 */
public class WEIXINUserInfo {

	/**
	 * Holds the nickname exactly as set; the bean does no trimming or conversion.
	 */
	private String nickName;
	/** 性别:1男 2女 0未知 */
	private Integer sex;
	/**
	 * Avatar address kept as a plain string, unvalidated.
	 */
	private String headimgurl;
	private String unionid;
	/** 错误码,成功时无 */
	private Integer errcode;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public Integer getErrcode() {
		return errcode;
	}

	public void setErrcode(Integer errcode) {
		this.errcode = errcode;
	}
}
