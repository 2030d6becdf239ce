/*
 * Hashes the UTF-8 bytes of the input with MD5 and returns 32 lowercase hex characters through
 * DESUtil.toHex. A missing MD5 provider is rethrown as IllegalStateException.
 */
package com.evlenia.secretutil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，小写十六进制
 */
public class MD5Util {

	public static String encryptStr(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			return DESUtil.toHex(digest);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
