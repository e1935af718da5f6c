/*
 * Converts objects to and from JSON with fastjson, and protobuf messages to and from JSON text
 * with JsonFormat. pbtoJsonObject and the Map overload of jsonToPb bridge the two by passing
 * through a JSON string.
 */
package com.base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.base.exception.SystemException;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class JSONUtils {
	static {
		// Global fastjson setting that applies to every caller in the process once this class
		// loads.
		JSON.DEFFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	}

	public static String serialize(Object obj) {
		String ret = "";
		try {
			// Dates use the format set above, and repeated references are written out in full
			// rather than as "$ref" entries.
			ret = JSON.toJSONString(obj, SerializerFeature.WriteDateUseDateFormat,
					SerializerFeature.DisableCircularReferenceDetect);
		} catch (Exception e) {
			throw new SystemException("JSON序列化结果异常:" + e.getMessage());
		}

		return ret;
	}

	public static <T> T deserialize(String jsonStr, Class<T> clazz) {
		if (StringUtils.isBlank(jsonStr)) {
			return null;
		}

		T ret = null;

		try {
			// Only raw line breaks are removed, such as those in pretty-printed input; an escaped
			// \n inside a string is two characters and stays. Blank or null input has already
			// returned null.
			ret = JSON.parseObject(jsonStr.replace("\n", ""), clazz);
		} catch (Exception e) {
			throw new SystemException("JSON反序列化结果异常:" + e.getMessage());
		}

		return ret;
	}

	public static String pbtoString(Message builder) {
		byte[] result = builder.toByteArray();
		String ret = null;
		try {
			// Round-trips the message through bytes with its own parser before printing; a parse
			// failure yields null, which pbtoJsonObject passes on as null.
			ret = JsonFormat.printToString(builder.getParserForType().parseFrom(result));
		} catch (InvalidProtocolBufferException e1) {
			e1.printStackTrace();
		}
		return ret;
	}

	public static String pbtoString(Message.Builder builder) {
		return JsonFormat.printToString(builder.build());
	}

	public static JSONObject pbtoJsonObject(Message builder) {
		return deserialize(pbtoString(builder), JSONObject.class);
	}

	public static JSONObject pbtoJsonObject(Message.Builder builder) {
		return deserialize(pbtoString(builder), JSONObject.class);
	}

	public static void jsonToPb(Message.Builder builder, String json) {
		try {
			JsonFormat.merge(json, builder);
		} catch (JsonFormat.ParseException e) {
			throw new SystemException("JSON转换protobuf异常:" + e.getMessage(), e);
		}
	}

	public static <T extends Message> Message.Builder jsonToPb(Class<? extends Message> clz, String json) {
		try {
			Method method = clz.getMethod("newBuilder");
			// newBuilder is static, so the class passed to invoke is ignored; any reflection
			// failure returns null.
			Message.Builder descObj = (Message.Builder) method.invoke(clz);
			jsonToPb(descObj, json);
			return descObj;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static <T extends Message> Message.Builder jsonToPb(Class<? extends Message> clz, Map<String, Object> map) {
		// Dates in the map become "yyyy-MM-dd HH:mm:ss" strings before JsonFormat parses them.
		return jsonToPb(clz, serialize(map));
	}

}
