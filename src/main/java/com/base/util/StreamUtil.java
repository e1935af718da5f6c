/*
 * Reads the rest of a stream into a byte array through Spring's StreamUtils, which leaves the
 * stream open for the caller to close.
 */
package com.base.util;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.util.StreamUtils;

public class StreamUtil {

	public static byte[] InputStreamTOByte(InputStream in) throws IOException {
		return StreamUtils.copyToByteArray(in);
	}
}
