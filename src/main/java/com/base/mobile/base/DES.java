/*
 * Both directions go through des, which builds a new key and Cipher on every call, so no cipher
 * object is shared between calls or threads. desDecrypt returns an empty array for null or empty
 * input without touching the cipher; desEncrypt passes its input straight to the cipher.
 */
package com.base.mobile.base;

import com.base.CoreConstants;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 手机接口数据DES加解密,密钥为配置项mobile.desKey
 */
public class DES {

	public byte[] desEncrypt(byte[] data) throws Exception {
		return des(Cipher.ENCRYPT_MODE, data);
	}

	public byte[] desDecrypt(byte[] data) throws Exception {
		// Null and zero-length input both give a new zero-length array.
		if (data == null || data.length == 0) {
			return new byte[0];
		}
		return des(Cipher.DECRYPT_MODE, data);
	}

	private byte[] des(int mode, byte[] data) throws Exception {
		// DESKeySpec uses the first 8 bytes of the UTF-8 key and throws InvalidKeyException if
		// there are fewer.
		DESKeySpec keySpec = new DESKeySpec(CoreConstants.getProperty("mobile.desKey").getBytes("UTF-8"));
		// "DES" names no mode or padding, so the provider's defaults apply; the other side must
		// use the same ones.
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
		return cipher.doFinal(data);
	}
}
