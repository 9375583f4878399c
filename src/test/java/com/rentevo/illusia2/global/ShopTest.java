/*
 * Robolectric tests of the shop screen and in-app billing, run against the activity that
 * Engine.start gives. call drives the UI as the engine would, and idle runs pending main-looper
 * work. received checks the native calls recorded as strings, such as NativeHandleInAppBiiling
 * with its result, 32 and the pack index.
 */
package com.rentevo.illusia2.global;

import static com.rentevo.nexus2.Engine.call;
import static com.rentevo.nexus2.Engine.idle;
import static com.rentevo.nexus2.Engine.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.rentevo.nexus2.Engine;
import com.rentevo.nexus2.Natives;
import com.rentevo.nexus2.NexusGLActivity;
import com.rentevo.nexus2.ShadowNatives;
import com.rentevo.nexus2.carrier.play.IabHelper;
import com.rentevo.nexus2.carrier.play.Purchase;
import com.rentevo.skelneo.ui.SkeletonUIControllerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	NexusGLActivity game;

	@Before
	public void start() {
		game = Engine.start().get();
	}

	void tap(int id) {
		// Sends only an ACTION_DOWN at (1, 1) to the view, then runs the queued main-looper work
		// so its effects can be checked.
		game.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
	}

	/** The store sells the item outside the game, as a purchase left unfinished does. */
	void ownInStore(String sku) {
		IabHelper.payForNextPurchase();
		IABManager.getInstance().getIABHelper().launchPurchaseFlow(game, sku, 0, (result, purchase) -> { });
		idle();
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void shopSellsPacksAndHandsTheResultToTheEngine() {
		call("OnUIStatusChange", SkeletonUIControllerView.UI_STATUS_PURCHASE_PAGE);
		int[] shown = {R.id.ui_gshop_bg, R.id.uiback, R.id.ui_gshop_btn0, R.id.ui_gshop_btn1, R.id.ui_gshop_btn2,
				R.id.ui_gshop_btn3, R.id.ui_gshop_btn4, R.id.ui_gshop_btn5, R.id.ui_cpi_e};
		for (int id : shown)
			assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
		FrameLayout.LayoutParams place = (FrameLayout.LayoutParams)game.findViewById(R.id.ui_gshop_btn0).getLayoutParams();
		assertEquals(60, place.topMargin);
		assertEquals(100, place.leftMargin);

		// With no payment prepared, the purchase of pack 2 comes back to the engine as FAILED.
		tap(R.id.ui_gshop_btn2);
		assertTrue(received("NativeHandleInAppBiiling(FAILED, 32, 2)"));
		IabHelper.payForNextPurchase();
		tap(R.id.ui_gshop_btn0);
		// A paid purchase is not reported until setPurchaseChange(0) is called; the second tap
		// then reports it.
		assertFalse(received("NativeHandleInAppBiiling(PURCHASED, 32, 0)"));
		call("setPurchaseChange", 0);
		tap(R.id.ui_gshop_btn0);
		assertTrue(received("NativeHandleInAppBiiling(PURCHASED, 32, 0)"));

		// An item already owned in the store is also reported as PURCHASED, for index 1, once its
		// button is tapped.
		ownInStore("i2af_5500cash");
		call("setPurchaseChange", 0);
		tap(R.id.ui_gshop_btn1);
		assertTrue(received("NativeHandleInAppBiiling(PURCHASED, 32, 1)"));

		// Back is tapped once with reserveMenu off and once with it on; together the two taps must
		// send events 500 and 1400.
		Natives.reserveMenu = false;
		tap(R.id.uiback);
		Natives.reserveMenu = true;
		tap(R.id.uiback);
		assertTrue(received("handleCletEvent(500, 0, 0, 0)") && received("handleCletEvent(1400, 0, 0, 0)"));
		tap(R.id.ui_cpi_e);
		// The offer button leaves exactly one GiftServer log line.
		assertEquals(1, ShadowLog.getLogsForTag("GiftServer").size());

		call("hidePurchaseComponent");
		for (int id : shown)
			assertEquals(View.INVISIBLE, game.findViewById(id).getVisibility());
	}

	@Test
	public void aFailedConsumeTellsTheEngineAndTheUser() {
		IABManager billing = IABManager.getInstance();
		// This consume fails, so the last native call must be an ERROR report and an alert must
		// show the consume error.
		billing.getIABHelper().consumeAsync(new Purchase("i2af_1000cash"), billing.mConsumeFinishedListener);
		idle();
		assertTrue(ShadowNatives.calls.get(ShadowNatives.calls.size() - 1).startsWith("NativeHandleInAppBiiling(ERROR, 32"));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Error while consuming"));
	}

	@Test
	public void billingSetsUpConsumesWhatIsLeftAndEnds() {
		IABManager billing = IABManager.getInstance();
		// After index 3 is started and the item is owned in the store, a fresh Engine.start must
		// report it as PURCHASED.
		billing.startPurchase(3, "i2af_26000cash");
		idle();
		ownInStore("i2af_26000cash");
		Engine.start();
		assertTrue(received("NativeHandleInAppBiiling(PURCHASED, 32, 3)"));

		View loading = NexusGLActivity.myActivity.findViewById(android.R.attr.label);
		billing.initialize(false);
		billing.startPurchase(4, "i2af_70000cash");
		// Runs only the first queued task, catching the loading view while the purchase is in
		// progress; idle then finishes the purchase and hides the view.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertTrue(billing.isInappInProgress());
		idle();
		assertEquals(View.INVISIBLE, loading.getVisibility());
		assertFalse(received("NativeHandleInAppBiiling(FAILED, 32, 4)"));
		assertTrue(billing.getIABHelper().subscriptionsSupported());

		billing.setIsItemOpen(true);
		assertTrue(billing.isItemOpen());
		// Starting a purchase clears the item-open flag at once, before the looper runs.
		billing.startPurchase(4, "i2af_70000cash");
		assertFalse(billing.isItemOpen());
		idle();

		// After destroy the helper is gone; initializing again with billing unavailable must end
		// in the setup-problem dialog.
		billing.destroy();
		assertNull(billing.getIABHelper());
		IabHelper.setBillingAvailable(false);
		billing.initialize(false);
		idle();
		IabHelper.setBillingAvailable(true);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Problem setting up In-app Billing"));
	}
}
