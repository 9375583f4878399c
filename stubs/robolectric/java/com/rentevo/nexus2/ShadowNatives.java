/*
 * Replaces each native method of Natives under Robolectric by recording a line into the static
 * list calls, which Launcher prints and clears between start-up and ending; record turns
 * NativeResize with 800 and 480 into "NativeResize(800, 480)", and a call with no arguments into
 * "NativeRender()".
 */
package com.rentevo.nexus2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the native engine (libnexus2), which is not rebuilt here: serves the native methods
 * of Natives that Java calls. Each call is recorded, name and arguments, in calls.
 * NativeGetPublicKey answers "": the real key lives in the engine. The rest answer nothing.
 */
@Implements(Natives.class)
public class ShadowNatives {
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String name, Object... args) {
		String list = Arrays.toString(args);
		calls.add(name + "(" + list.substring(1, list.length() - 1) + ")");
	}

	@Implementation
	protected static void handleCletEvent(int eventType, int posX, int posY, int pointerId) {
		record("handleCletEvent", eventType, posX, posY, pointerId);
	}

	@Implementation
	protected static void NativeInitWithBufferSize(int _width, int _height) {
		record("NativeInitWithBufferSize", _width, _height);
	}

	@Implementation
	protected static void InitializeJNIGlobalRef() {
		record("InitializeJNIGlobalRef");
	}

	@Implementation
	protected static void NativeIsNexusOne(boolean bOne) {
		record("NativeIsNexusOne", bOne);
	}

	@Implementation
	protected static void NativePauseClet() {
		record("NativePauseClet");
	}

	@Implementation
	protected static void NativeResumeClet() {
		record("NativeResumeClet");
	}

	@Implementation
	protected static void NativeDestroyClet() {
		record("NativeDestroyClet");
	}

	@Implementation
	protected static void NativeHandleInAppBiiling(String pID, int idx, int status) {
		record("NativeHandleInAppBiiling", pID, idx, status);
	}

	@Implementation
	protected static void NativeInitDeviceInfo(int locale, int android_version) {
		record("NativeInitDeviceInfo", locale, android_version);
	}

	@Implementation
	protected static void NativeAsyncTimerCallBack(int timerIndex) {
		record("NativeAsyncTimerCallBack", timerIndex);
	}

	@Implementation
	protected static void NativeAsyncTimerCallBackTimeStemp(int timerIndex, int timeStemp) {
		record("NativeAsyncTimerCallBackTimeStemp", timerIndex, timeStemp);
	}

	@Implementation
	protected static String NativeGetPublicKey() {
		record("NativeGetPublicKey");
		return "";
	}

	@Implementation
	protected static void nativeRentevoCPIAward(int itemType, int value) {
		record("nativeRentevoCPIAward", itemType, value);
	}

	@Implementation
	protected static void NativeRender() {
		record("NativeRender");
	}

	@Implementation
	protected static void NativeResize(int w, int h) {
		record("NativeResize", w, h);
	}
}
