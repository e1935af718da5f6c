/*
 * Builds protobuf message builders for a generated class chosen at run time. For bytes, a fresh
 * builder is made through the class's static newBuilder and the bytes are merged into it. Other
 * objects are first written as JSON text and handed to JSONUtils. serialize builds the message and
 * encodes it.
 */
package com.base.util;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;

public class ProtobufUtils {

	/**
	 * 字节数组转换为该消息类的Builder
	 */
	public static GeneratedMessage.Builder deserialize(byte[] bytes, Class<? extends GeneratedMessage> clz) throws Exception {
		// mergeFrom returns the builder it was called on, so the cast hands back that new builder.
		return (GeneratedMessage.Builder) newBuilder(clz).mergeFrom(bytes);
	}

	public static GeneratedMessage.Builder deserialize(ByteString bytes, Class<? extends GeneratedMessage> clz) throws Exception {
		return (GeneratedMessage.Builder) newBuilder(clz).mergeFrom(bytes);
	}

	/**
	 * 对象(bean,Map)通过JSON转换为该消息类的Builder
	 */
	public static GeneratedMessage.Builder deserialize(Object obj, Class<? extends GeneratedMessage> clz) {
		// The object goes to JSON text first, then JSONUtils turns that text into a builder of
		// clz.
		return (GeneratedMessage.Builder) JSONUtils.jsonToPb(clz, JSONUtils.serialize(obj));
	}

	public static byte[] serialize(Message.Builder builder) {
		// build() throws if a required field of the message is unset.
		return builder.build().toByteArray();
	}

	private static Message.Builder newBuilder(Class<? extends GeneratedMessage> clz) throws Exception {
		// invoke(null) calls the static newBuilder; a class without one gives
		// NoSuchMethodException.
		return (Message.Builder) clz.getMethod("newBuilder").invoke(null);
	}
}
