/*
 * Encodes and decodes with Android's Base64 on a single line, without line breaks.
 */
package com.rentevo.nexus2.xml;

import android.util.Base64;

/**
 * @brief Base64 for the saved games.
 */
public class Base64Nexus2 {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}
}
