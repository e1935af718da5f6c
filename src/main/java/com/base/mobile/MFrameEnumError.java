/*
 * Fixed catalogue of framework error codes, numbered 1001 to 1011, each paired with a message.
 * MobException accepts any of them through the IMError contract and copies the code and message
 * into its superclass.
 */
package com.base.mobile;

public enum MFrameEnumError implements IMError{
	
    APPID_FAIL_ERROR(1001,"缺少appid"),
    DEVICE_FAIL_ERROR(1002,"缺少deviceid"),
    LOGIN_FAIL_ERROR(1003,"登录验证失败"),
    PAGE_PARAM1_ERROR(1004,"缺少分页参数page"),
    PAGE_PARAM2_ERROR(1005,"缺少分页参数limit"),
    /**
     * MobException's name-only constructor reuses this code and message prefix.
     */
    PARAM_NOT_EXISTS(1006, "缺失必要参数"),
    SIGN_PARAM_ERROR(1007,"缺失签名参数sign"),
    SIGN_FAIL_ERROR(1008,"签名错误"),
    SIGN_PARAM2_ERROR(1009,"确实签名参数timestamp"),
    SIGN_EXPIRED_ERROR(1010,"签名失效"),
    SIGN_PARAM3_ERROR(1011,"缺失签名参数nonce");

	
	MFrameEnumError(int errorCode,String errorMsg){
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}
	
	private int errorCode;
	private String errorMsg;
	
	public int getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
}
