/*
 * Checks that SerializeUtil round-trips an ArrayList and rejects null input with
 * IllegalArgumentException.
 */
package com.base.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class SerializeUtilTest {

	@Test
	public void roundTripAndNullRefused() {
		ArrayList<String> list = new ArrayList<String>(Arrays.asList("a", "b"));
		assertEquals(list, SerializeUtil.deserialize(SerializeUtil.serialize(list), ArrayList.class));
		// Each call must throw IllegalArgumentException. If one returns instead, the
		// AssertionError escapes the catch and fails the test. A null class counts as null input
		// even when a byte array is given.
		for (Runnable call : new Runnable[] { () -> SerializeUtil.serialize(null), () -> SerializeUtil.deserialize(null, Object.class),
				() -> SerializeUtil.deserialize(new byte[0], null) }) {
			try {
				call.run();
				throw new AssertionError();
			} catch (IllegalArgumentException e) {
			}
		}
	}
}
