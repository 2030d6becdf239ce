/*
 * desCrypto UTF-8 encodes the text, encrypts it and writes the result as lowercase hex. decrypt
 * reverses each step, reading two hex digits per byte. Both get a fresh cipher from cipher(mode)
 * with the same fixed key. toHex is shared with MD5Util.
 */
package com.evlenia.secretutil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 页面参数的 DES 加解密；密文写成十六进制，可直接拼在网页地址后
 */
public class DESUtil {
	private static final String KEY = "tyyy2016";

	public static String desCrypto(String data) throws Exception {
		return toHex(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decrypt(String hex) throws Exception {
		// An odd-length input drops its last digit, and a non-hex pair throws
		// NumberFormatException. For example, "0aff" gives the bytes 10 and -1.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		// A wrong key or damaged data makes doFinal throw, typically BadPaddingException.
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode) throws Exception {
		// DESKeySpec uses the first 8 bytes of the key. A key shorter than 8 bytes throws
		// InvalidKeyException.
		DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
		return cipher;
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// %02x keeps leading zeros, so each byte gives exactly two digits: 10 becomes "0a" and
			// -1 becomes "ff".
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
