/*
 * Checks the device-facing Natives calls that the engine makes, each invoked through Engine.call
 * on a freshly started activity. It covers save files, asset lookup that falls back to downloaded
 * files, storage paths and free space, and device, network and telephony facts set up through
 * Robolectric shadows. Each test begins with Engine.start in start, so static Natives state and
 * the recorded native calls are reset before it runs.
 */
package com.rentevo.nexus2;

import static com.rentevo.nexus2.Engine.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.rentevo.nexus2.v9.NexusUtilsV9;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	NexusGLActivity game;

	@Before
	public void start() {
		game = Engine.start().get();
	}

	/**
	 * Decodes a byte[] answer with the platform default charset; the calls used here return their
	 * strings as bytes, so any other result type fails with ClassCastException.
	 */
	String text(String call, Object... args) {
		return new String((byte[])call(call, args));
	}

	@Test
	public void savedGamesLoadBackUntilDeleted() {
		// Holds 0 and -1 so the round trip has to keep every byte as it is, not just printable
		// ones.
		byte[] save = {1, 2, 3, 0, -1};
		// saveFile answers with the count written (5) and isFileExist with the stored size;
		// deleteFile answers 1, after which loadFile gives null and isFileExist 0.
		assertEquals(5, call("saveFile", "slot1", save));
		assertArrayEquals(save, (byte[])call("loadFile", "slot1"));
		assertEquals(5, call("isFileExist", "slot1"));
		assertEquals(1, call("deleteFile", "slot1"));
		assertNull(call("loadFile", "slot1"));
		assertEquals(0, call("isFileExist", "slot1"));
	}

	@Test
	public void gameFilesComeFromAssetsThenDownloads() throws Exception {
		byte[] feed = Files.readAllBytes(new File("src/main/assets/news.xml").toPath());
		assertEquals(feed.length, call("isAssetExist", "news.xml"));
		assertArrayEquals(feed, (byte[])call("readAssete", "news.xml"));

		byte[] download = {7, 8, 9};
		// A file written under GetAbsolutPath stands for a downloaded file; isAssetExist and
		// readAssete are expected to find it when the assets don't, answering its length 3 and its
		// bytes.
		try (FileOutputStream out = new FileOutputStream(NexusUtilsV9.GetAbsolutPath() + "map1.dat")) {
			out.write(download);
		}
		assertEquals(3, call("isAssetExist", "map1.dat"));
		assertArrayEquals(download, (byte[])call("readAssete", "map1.dat"));
		// A name found in neither place answers size 0 and null contents.
		assertEquals(0, call("isAssetExist", "map2.dat"));
		assertNull(call("readAssete", "map2.dat"));
		new File(NexusUtilsV9.GetAbsolutPath() + "empty.dat").createNewFile();
		Method read = Natives.class.getDeclaredMethod("readAssete", String.class);
		read.setAccessible(true);
		// readAssete is invoked by reflection on its own thread with a 5-second limit, so a read
		// that never returns on a zero-length file fails by timeout instead of hanging; it must
		// give an empty array, not null.
		Future<Object> reading = Executors.newSingleThreadExecutor().submit(() -> read.invoke(null, "empty.dat"));
		assertEquals(0, ((byte[])reading.get(5, TimeUnit.SECONDS)).length);

		assertEquals(game.getFilesDir().getAbsolutePath(), call("getAbsolueFilePath"));
		// /data gets 2000 blocks, 1000 free and 1000 available; the expected answer is 996 blocks
		// of 4096 bytes, which is 4 fewer than the 1000 available.
		ShadowStatFs.registerStats("/data", 2000, 1000, 1000);
		assertEquals(996L * 4096, call("availableSize", "/data"));
	}

	@Test
	public void deviceFactsAreAndroidsOrEmpty() {
		// Only the Android ID is set, yet getPhoneNumber and getDeviceID are expected to give the
		// same value as getAndroidID.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		for (String idCall : new String[] {"getPhoneNumber", "getDeviceID", "getAndroidID"})
			assertEquals("a1b2c3", text(idCall));
		ShadowBuild.setModel("SHV-E250");
		assertEquals("SHV-E250", text("getPhoneModel"));
		assertEquals(Build.VERSION.RELEASE, text("getOsVersion"));
		// Under the default configuration these answers are fixed: this device type string, locale
		// 0 (koreanLocaleIsOne shows 1 for ko) and version 1.0, which getVersion returns as a
		// String rather than as bytes.
		assertEquals("AD Default", text("getDeviceType"));
		assertEquals(0, call("getLocaleID"));
		assertEquals("127.0.0.1", text("getInetHostAddress", "localhost"));
		assertEquals("1.0", call("getVersion"));

		// The MAC is set on the fetched WifiInfo, and that WifiInfo is then registered again as
		// the connection info so that getMacAddress reads it.
		WifiInfo wifi = game.getSystemService(WifiManager.class).getConnectionInfo();
		shadowOf(wifi).setMacAddress("02:00:00:12:34:56");
		shadowOf(game.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		assertEquals("02:00:00:12:34:56", text("getMacAddress"));

		TelephonyManager phone = game.getSystemService(TelephonyManager.class);
		shadowOf(phone).setLine1Number("01012345678");
		shadowOf(phone).setSimSerialNumber("8982");
		// Without the phone-state permission, getSimSerialNumber answers an empty string instead
		// of throwing; once the permission is granted, the shadow's serial comes back.
		shadowOf(phone).setReadPhoneStatePermission(false);
		assertEquals("", text("getSimSerialNumber"));
		shadowOf(phone).setReadPhoneStatePermission(true);
		assertEquals("8982", text("getSimSerialNumber"));
		assertEquals("01012345678", text("getOldPhoneNumber"));

		ConnectivityManager net = game.getSystemService(ConnectivityManager.class);
		assertEquals(net.getActiveNetworkInfo().getType(), call("isNetAvailable"));
		// With no active network, isNetAvailable and netConnect both answer -1; with one,
		// isNetAvailable answers that network's type.
		shadowOf(net).setActiveNetworkInfo(null);
		assertEquals(-1, call("isNetAvailable"));
		assertEquals(-1, call("netConnect"));
	}

	/**
	 * The ko qualifier runs this test under a Korean locale, where getLocaleID answers 1.
	 */
	@Test
	@Config(qualifiers = "ko")
	public void koreanLocaleIsOne() {
		assertEquals(1, call("getLocaleID"));
	}
}
