/*
 * Harness shared by the tests. start resets static Natives state and the ShadowNatives call log
 * and then builds the activity. call finds a Natives method by name and argument count, invokes
 * it, and drains the main looper so that posted work has run before the caller asserts.
 */
package com.rentevo.nexus2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Starts the game and plays the engine's part: calls Natives' engine-side methods as JNI does,
 * whatever their access.
 */
public class Engine {

	public static ActivityController<NexusGLActivity> start() {
		// Natives keeps this state in statics, which outlive one test in the same JVM, so it is
		// reset before the activity is built.
		Natives.istitle = false;
		Natives.setPurchaseChange(0);
		ShadowNatives.calls.clear();
		ActivityController<NexusGLActivity> game = Robolectric.buildActivity(NexusGLActivity.class).setup();
		idle();
		return game;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Object call(String name, Object... args) {
		for (Method m : Natives.class.getDeclaredMethods()) {
			// Overloads are told apart only by argument count, and the first declared match wins.
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				try {
					Object result = m.invoke(Modifier.isStatic(m.getModifiers()) ? null : new Natives(), args);
					idle();
					return result;
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		throw new IllegalArgumentException(name);
	}

	public static boolean received(String call) {
		return ShadowNatives.calls.contains(call);
	}
}
