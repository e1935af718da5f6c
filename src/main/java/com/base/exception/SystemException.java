/*
 * Unchecked exception that the payment helpers use to turn checked failures, such as network,
 * signing or parsing errors, into one runtime type. The constructors that take a cause keep the
 * original exception in the chain.
 */
package com.base.exception;

/**
 * 系统异常
 */
public class SystemException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SystemException(String message) {
		super(message);
	}

	public SystemException(Throwable cause) {
		super(cause);
	}

	public SystemException(String message, Throwable cause) {
		super(message, cause);
	}
}
