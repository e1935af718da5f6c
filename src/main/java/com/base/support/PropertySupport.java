/*
 * Loads project.properties from the classpath once, in a static block, and answers every lookup
 * from that one shared Properties object. If the file is absent, the set stays empty and lookups
 * give null or the default.
 */
package com.base.support;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取classpath下的project.properties配置
 */
public class PropertySupport {

	private static final Properties properties = new Properties();

	static {
		try (InputStream is = PropertySupport.class.getClassLoader().getResourceAsStream("project.properties")) {
			if (is != null) {
				properties.load(is);
			}
		} catch (Exception e) {
			// A read failure stops class initialisation, so later uses of the class fail rather
			// than run with partial settings.
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String getProperty(String key) {
		return properties.getProperty(key);
	}

	public static String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
