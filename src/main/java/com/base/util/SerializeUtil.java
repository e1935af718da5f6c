/*
 * Turns objects into bytes and back with Java serialization through Spring's SerializationUtils,
 * so the values must be Serializable.
 */
package com.base.util;

import org.springframework.util.SerializationUtils;

public class SerializeUtil {
	/**
	 * 序列化数据
	 * 
	 * @param object
	 * @return byte[] 字节码
	 * */
	public static byte[] serialize(Object object) {
		if (object == null) {
			throw new IllegalArgumentException("object to be deserialized cannot be null.");
		}
		return SerializationUtils.serialize(object);
	}

	/**
	 * 反序列化
	 * 
	 * <p>
	 * ClassNotFoundException 不抛出
	 * </p>
	 * 
	 * @param bytes
	 * @param clz
	 * @return T
	 * */
	public static <T> T deserialize(byte[] bytes, Class<T> clz) {
		if (bytes == null) {
			throw new IllegalArgumentException("bytes to be deserialized cannot be null.");
		}

		if (clz == null) {
			throw new IllegalArgumentException("Type of class to be deserialized cannot be null.");
		}
		T objectOut = null;
		try {
			// Any failure, including a missing class or a value that is not of type clz, is
			// swallowed and returns null.
			objectOut = clz.cast(SerializationUtils.deserialize(bytes));
		} catch (Exception e) {
		}
		return objectOut;
	}
}
