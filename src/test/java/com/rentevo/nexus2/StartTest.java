/*
 * Checks activity start-up and shutdown: the first screen, the exact order of native calls through
 * the lifecycle, billing set-up and release, and the game-pad announcement.
 * startShowsTitleWhenAsked builds the activity itself because Engine.start would overwrite its
 * istitle = true.
 */
package com.rentevo.nexus2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentevo.illusia2.global.IABManager;
import com.rentevo.skelneo.ui.SkeletonUIControllerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsLogoStartsEngineAndBillingAndEndsThem() {
		ActivityController<NexusGLActivity> game = Engine.start();
		assertEquals(SkeletonUIControllerView.UI_STATUS_LOGO, NexusGLActivity.uiViewControll.uiStatus);
		assertFalse(NexusGLActivity.uiViewControll.subViews.getElement(0).mIsHidden);
		// The list must match exactly, so any native call added or reordered at start-up fails
		// here.
		assertEquals(Arrays.asList("InitializeJNIGlobalRef()", "NativeInitDeviceInfo(0, 35)", "NativeIsNexusOne(false)",
				"NativeGetPublicKey()", "NativeResumeClet()"), ShadowNatives.calls);
		// Billing set-up has already answered because Engine.start idles the main looper, and the
		// IabHelper stub answers through that looper.
		assertTrue(IABManager.getInstance().getIABHelper().subscriptionsSupported());

		ShadowNatives.calls.clear();
		// Each pause, resume and destroy maps to one native call and stop adds none; destroy also
		// drops the billing helper.
		game.pause().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("NativePauseClet()", "NativeResumeClet()", "NativePauseClet()", "NativeDestroyClet()"),
				ShadowNatives.calls);
		assertNull(IABManager.getInstance().getIABHelper());
	}

	@Test
	public void startShowsTitleWhenAsked() {
		Natives.istitle = true;
		Robolectric.buildActivity(NexusGLActivity.class).setup();
		assertEquals(SkeletonUIControllerView.UI_STATUS_TITLE, NexusGLActivity.uiViewControll.uiStatus);
	}

	@Test
	public void gamePadTellsTheEngine() {
		// With the model name gamePad, start-up is expected to send event 5000 to the engine.
		ShadowBuild.setModel("gamePad");
		Engine.start();
		assertTrue(Engine.received("handleCletEvent(5000, 0, 0, 0)"));
	}
}
