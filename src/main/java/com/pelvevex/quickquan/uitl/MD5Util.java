/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16 digest bytes as 32 lowercase hex
 * characters.
 */
package com.pelvevex.quickquan.uitl;

import java.security.MessageDigest;

/**
 * MD5 加密
 */
public class MD5Util {

	/**
	 * 字符串转成 MD5（32 位小写十六进制，UTF-8），失败返回 null
	 */
	public static String stringToMD5(String string) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// Bytes below 0x10 get a leading zero, so 0x0a becomes "0a" rather than "a" and
				// the length stays 32.
				if ((b & 0xFF) < 0x10) {
					hex.append("0");
				}
				hex.append(Integer.toHexString(b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
