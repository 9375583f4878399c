package com.rentevo.nexus2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentevo.illusia2.global.IABManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the Android launcher: starts NexusGLActivity under Robolectric, prints the UI
 * status and what the engine stand-in (ShadowNatives) received, then ends the activity.
 * Run: mvn -B -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() {
		ActivityController<NexusGLActivity> controller = Robolectric.buildActivity(NexusGLActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("UI status: " + NexusGLActivity.uiViewControll.uiStatus);
		System.out.println("engine received: " + ShadowNatives.calls);
		System.out.println("billing set up: " + IABManager.getInstance().getIABHelper().subscriptionsSupported());
		ShadowNatives.calls.clear();
		controller.pause().stop().destroy();
		System.out.println("engine received on ending: " + ShadowNatives.calls);
	}
}
