/*
 * Static helpers that read device and network facts for the engine, turning null answers and
 * caught failures into empty strings. Most take a Context; GetAbsolutPath uses
 * NexusGLActivity.myActivity instead.
 */
package com.rentevo.nexus2.v9;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.rentevo.nexus2.NexusGLActivity;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * @brief Device facts for the engine. No answer is null: a fact that Android does not give is "".
 */
public class NexusUtilsV9 {

	// The customer-service code shown on the help screen: the Android ID
	public static String CS_ID = "";

	public static String GetAbsolutPath() {
		// The app's external files directory with a trailing slash, so the engine can append file
		// names.
		return NexusGLActivity.myActivity.getExternalFilesDir(null).getAbsolutePath() + "/";
	}

	public static String getInetHostAddress(String host) {
		try {
			// Looks the host up by name, which can block on the network; an unknown host gives an
			// empty string.
			return InetAddress.getByName(host).getHostAddress();
		} catch (UnknownHostException e) {
			return "";
		}
	}

	public static String getAndroidID(Context ctx) {
		return orEmpty(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public static String getOldPhoneNumber(Context ctx) {
		try {
			// Without the phone permission this throws SecurityException, which becomes an empty
			// string.
			return orEmpty(telephony(ctx).getLine1Number());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getMacAddress(Context ctx) {
		WifiInfo info = ((WifiManager)ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		// No connection info gives an empty string.
		return info == null ? "" : orEmpty(info.getMacAddress());
	}

	public static String getSimSerialNumber(Context ctx) {
		try {
			return orEmpty(telephony(ctx).getSimSerialNumber());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 1 for Korean, 0 for any other language.
	 */
	public static int getLocaleID() {
		// Only the language is compared, so every Korean locale gives 1 whatever its country.
		return Locale.getDefault().getLanguage().equals("ko") ? 1 : 0;
	}

	private static TelephonyManager telephony(Context ctx) {
		return (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}
}
