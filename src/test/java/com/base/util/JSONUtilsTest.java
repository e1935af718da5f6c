/*
 * Tests JSONUtils' protobuf-to-JSON conversions and back, its date handling in serialize and
 * deserialize, and that malformed JSON raises SystemException.
 */
package com.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.base.exception.SystemException;
import com.base.mobile.base.MRetn;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class JSONUtilsTest {

	@Test
	public void protobufToJsonAndBack() {
		MRetn.Msg_Retn.Builder retn = MRetn.Msg_Retn.newBuilder().setErrorCode(3).setErrorMsg("失败")
				.addRetns(MRetn.Msg_Retn.newBuilder().setErrorCode(0).setErrorMsg("ok"));
		// The JSON key for the message is errorMsg, the same spelling as the builder's setter.
		assertEquals("失败", JSONUtils.pbtoJsonObject(retn).getString("errorMsg"));
		// A round trip through text must rebuild an equal message, including the nested retns
		// entry.
		assertEquals(retn.build(), JSONUtils.jsonToPb(MRetn.Msg_Retn.class, JSONUtils.pbtoString(retn)).build());
	}

	@Test
	public void serializesWithDateFormat() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("time", new Date(0));
		String json = JSONUtils.serialize(map);
		assertEquals(new Date(0), JSONUtils.deserialize(json, Bean.class).getTime());
		// Read into a Map, the date stays as the serialized text, 19 characters long. Read into
		// Bean, its Date property parses back to epoch 0.
		assertEquals(19, JSONUtils.deserialize(json, Map.class).get("time").toString().length());
	}

	@Test
	public void badJsonRaisesSystemException() {
		assertThrows(SystemException.class, () -> JSONUtils.deserialize("{time:", Bean.class));
		// Truncated JSON must fail on the protobuf path as well.
		assertThrows(SystemException.class, () -> JSONUtils.jsonToPb(MRetn.Msg_Retn.class, "{\"errorCode\": 1, \"errorMsg\""));
	}

	public static class Bean {
		private Date time;

		public Date getTime() {
			return time;
		}

		public void setTime(Date time) {
			this.time = time;
		}
	}
}
