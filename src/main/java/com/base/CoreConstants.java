/*
 * Provides FTP connection settings as string constants read through PropertySupport, and
 * getProperty as a pass-through for other keys such as the DES key. The constants are static final
 * and are filled when the class first initialises, so they keep the values seen at that moment.
 */
package com.base;

import com.base.support.PropertySupport;

/**
 * 框架配置常量
 */
public class CoreConstants {

	public static final String FTP_ADDRESS = getProperty("ftp.address");

	public static final String FTP_PORT = getProperty("ftp.port");

	public static final String FTP_USERNAME = getProperty("ftp.username");

	public static final String FTP_PASSWORD = getProperty("ftp.password");

	public static String getProperty(String key) {
		return PropertySupport.getProperty(key);
	}
}
