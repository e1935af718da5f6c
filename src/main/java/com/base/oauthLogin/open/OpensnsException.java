/*
 * Checked exception raised by QQApi.api. Callers must catch or declare it. getErrorCode returns
 * the HTTP status for a non-200 reply and -1 for I/O or crypto failures.
 */
package com.base.oauthLogin.open;

/**
 * 腾讯开放平台接口调用异常
 */
public class OpensnsException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public OpensnsException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
