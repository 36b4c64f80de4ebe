package com.velrodex.common;

/**
 * Base64 of text, as one line.
 */
public class Base64 {

	public static String encode(String text) {
		return android.util.Base64.encodeToString(text.getBytes(), android.util.Base64.NO_WRAP);
	}
}
