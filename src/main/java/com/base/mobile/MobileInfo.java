/*
 * Holds the caller identity for a mobile request: user, device, app and area code. All four are
 * set once in the constructor and exposed only through getters, so an instance never changes after
 * creation. DemoMobile.profile receives one and reads its user id.
 */
package com.base.mobile;

/**
 * 请求的手机信息
 */
public class MobileInfo {

	private String userid;
	private String deviceid;
	private String appid;
	private String areaCode;

	public MobileInfo(String userid, String deviceid, String appid, String areaCode) {
		this.userid = userid;
		this.deviceid = deviceid;
		this.appid = appid;
		this.areaCode = areaCode;
	}

	public String getUserid() {
		return userid;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getAppid() {
		return appid;
	}

	public String getAreaCode() {
		return areaCode;
	}
}
