/*
 * Gives the whole seconds from b to a, truncated toward zero: 1500 ms gives 1, and -1500 ms gives
 * -1.
 */
package com.base.util;

import java.util.Date;

public class DateUtil {

	/**
	 * a在b之后的秒数
	 */
	public static long secondsAfter(Date a, Date b) {
		return (a.getTime() - b.getTime()) / 1000;
	}
}
