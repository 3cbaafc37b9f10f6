/*
 * Turns text into a lowercase hex MD5 digest, and builds a daily hash by digesting a fixed prefix
 * plus today's date.
 */
package com.torleza.uliaobao.Util;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class HashUtil {

	private static final String chars[] = { "0", "1", "2", "3", "4", "5", "6",
		"7", "8", "9", "a", "b", "c", "d", "e", "f" };

	// MD5摘要，返回小写十六进制字符串，出错时返回null
	public static final String md5Hex(String input) {
		try {
			byte[] bs = input.getBytes();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(bs);
			bs = digest.digest();
			StringBuilder builder = new StringBuilder(bs.length << 1);
			for (byte b : bs) {
				// High nibble first, then low nibble; the 0x0f mask drops the sign bits that >>>
				// brings in from the promoted byte, so byte 0xA5 yields "a" then "5".
				builder.append(chars[0x0f & (b >>> 4)]);
				builder.append(chars[0x0f & b]);
			}
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String buildDateHash() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Fixing the zone makes the date, and so the hash, change at midnight GMT+08 whatever the
		// device's own zone is.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		String date = sdf.format(new Date());
		ToastUtil.show("132",date);

		String token = "fabric_app_hash"+date;
		String md5 = HashUtil.md5Hex(token);
		ToastUtil.show("md5:" + token, "" + md5);
		return md5;
	}
}
