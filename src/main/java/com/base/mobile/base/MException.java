/*
 * Unchecked exception that carries an integer error code next to its message.
 */
package com.base.mobile.base;

/**
 * 手机接口异常,带错误编码
 */
public class MException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the constructor from an int, so getCode never returns null.
	 */
	private Integer code;

	public MException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
