// Stand-in for the Weibo SDK's WeiboException (the SDK is not served by any registry).
package cn.weibo.model;

/**
 * 微博接口调用异常
 */
public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
