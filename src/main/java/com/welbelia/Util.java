/*
 * Static helpers that hash a string to MD5 hex and count days from an ISO yyyy-MM-dd date to
 * today. Any failure returns "" or 0 instead of throwing.
 */
package com.welbelia;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * 工具类
 */
public class Util {

	/**
	 * 字符串的MD5值，32位十六进制
	 */
	public static String md5str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			// Signum 1 reads the 16 digest bytes as unsigned, and %032x pads with leading zeros,
			// so the result is always 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 当前日期，格式yyyy-MM-dd
	 */
	public static String getCurrentDate() {
		return LocalDate.now().toString();
	}

	/**
	 * 从积分日期到今天的天数，日期为空或无法识别时返回0
	 */
	public static long getPointsDays(String pointsdate) {
		try {
			// A future date gives a negative count.
			return ChronoUnit.DAYS.between(LocalDate.parse(pointsdate), LocalDate.now());
		} catch (Exception e) {
			return 0;
		}
	}
}
