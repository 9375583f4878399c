/*
 * Drives SkeletonUIControllerView through engine status changes. It checks the views each screen
 * shows or hides, the flags set on Natives, the help pages, key and touch forwarding with the key
 * lock, the name and number fields and the cash display. Native effects are read from
 * ShadowNatives' recorded call strings, mostly handleCletEvent with its four arguments.
 */
package com.rentevo.skelneo.ui;

import static com.rentevo.nexus2.Engine.call;
import static com.rentevo.nexus2.Engine.received;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentevo.illusia2.global.R;
import com.rentevo.nexus2.Engine;
import com.rentevo.nexus2.Natives;
import com.rentevo.nexus2.NexusGLActivity;
import com.rentevo.nexus2.ShadowNatives;
import com.rentevo.nexus2.ui.UIEditNumber;
import com.rentevo.nexus2.ui.UIEditText;
import com.rentevo.nexus2.v9.NexusUtilsV9;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
	NexusGLActivity game;
	SkeletonUIControllerView ui;

	@Before
	public void start() {
		game = Engine.start().get();
		// uiViewControll is a static on the activity, cast here so the tests can reach uiStatus
		// and fullTouch.
		ui = (SkeletonUIControllerView)NexusGLActivity.uiViewControll;
	}

	int visibility(int id) {
		return game.findViewById(id).getVisibility();
	}

	/**
	 * Status changes go through the same Natives entry point that the engine uses.
	 */
	void status(int status) {
		call("OnUIStatusChange", status);
	}

	@Test
	public void menusShowAndHideTheirViews() {
		status(SkeletonUIControllerView.UI_STATUS_TITLE);
		// The title screen sets istitle, reserveMenu and checkBackKey; moving to full touch clears
		// the first two.
		assertTrue(Natives.istitle && Natives.reserveMenu && Natives.checkBackKey);
		assertEquals(View.VISIBLE, visibility(R.id.ui_btn_cash));
		assertEquals(View.VISIBLE, visibility(R.id.text_cash));

		status(SkeletonUIControllerView.UI_STATUS_FULLTOUCH);
		assertFalse(Natives.istitle || Natives.reserveMenu);
		assertEquals(View.INVISIBLE, visibility(R.id.ui_btn_cash));
		assertEquals(View.INVISIBLE, visibility(R.id.text_cash));

		status(SkeletonUIControllerView.UI_STATUS_MAINMENU);
		assertEquals(View.VISIBLE, visibility(R.id.ui_btn_cash));
		assertEquals(View.INVISIBLE, visibility(R.id.ui_gshop_bg));

		// showBuy switches to the purchase page and hides the full-touch layer. closeBuy returns
		// to full touch, not to the main menu shown before.
		call("showBuy");
		assertEquals(SkeletonUIControllerView.UI_STATUS_PURCHASE_PAGE, ui.uiStatus);
		assertTrue(ui.fullTouch.mIsHidden);
		assertEquals(View.VISIBLE, visibility(R.id.ui_gshop_bg));
		call("closeBuy");
		assertEquals(SkeletonUIControllerView.UI_STATUS_FULLTOUCH, ui.uiStatus);
		assertFalse(ui.fullTouch.mIsHidden);
		assertEquals(View.INVISIBLE, visibility(R.id.ui_gshop_bg));

		// Going from the purchase page to ranking keeps the shop background, but full touch
		// becomes visible again.
		status(SkeletonUIControllerView.UI_STATUS_PURCHASE_PAGE);
		status(SkeletonUIControllerView.UI_STATUS_RANKING);
		assertFalse(ui.fullTouch.mIsHidden);
		assertEquals(View.VISIBLE, visibility(R.id.ui_gshop_bg));

		// The exit status finishes the activity.
		status(SkeletonUIControllerView.UI_STATUS_EXIT);
		assertTrue(game.isFinishing());
	}

	@Test
	public void helpLoadsItsPageAndShowsTheCsCode() {
		// The help WebView is found by android.R.attr.icon used as a view id, so the lookup
		// depends on the view having been given that id.
		WebView help = game.findViewById(android.R.attr.icon);
		int[] statuses = {SkeletonUIControllerView.UI_STATUS_HELP, SkeletonUIControllerView.UI_STATUS_HELP_ENG,
				SkeletonUIControllerView.UI_STATUS_PVP_HELP, SkeletonUIControllerView.UI_STATUS_PVP_HELP_ENG};
		String[] pages = {"help_kor", "help_eng", "pvp_kor", "pvp_eng"};
		// Each help status loads its own page from the html asset folder into the same WebView.
		for (int i = 0; i < statuses.length; i++) {
			status(statuses[i]);
			assertEquals("file:///android_asset/html/" + pages[i] + ".html", shadowOf(help).getLastLoadedUrl());
		}
		assertEquals(View.VISIBLE, help.getVisibility());
		// While help is shown, the cash text field carries the CS code instead of an amount;
		// returning to the title screen hides the WebView.
		assertEquals("CS CODE: " + NexusUtilsV9.CS_ID, ((TextView)game.findViewById(R.id.text_cash)).getText().toString());
		status(SkeletonUIControllerView.UI_STATUS_TITLE);
		assertEquals(View.INVISIBLE, help.getVisibility());
	}

	@Test
	public void keysAndTouchesReachTheEngineUnlessLocked() {
		// Key down and key up are forwarded as event types 2 and 3 with the key code, and 21 is
		// KEYCODE_DPAD_LEFT.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		assertTrue(received("handleCletEvent(2, 21, 0, 0)") && received("handleCletEvent(3, 21, 0, 0)"));

		ShadowNatives.calls.clear();
		// The second down has repeat count 1 and is not forwarded. So exactly one back down
		// reaches the engine, then the up, and the activity doesn't finish.
		game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
		game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		assertEquals(1, ShadowNatives.calls.stream().filter("handleCletEvent(2, 4, 0, 0)"::equals).count());
		assertTrue(received("handleCletEvent(3, 4, 0, 0)"));
		assertFalse(game.isFinishing());

		// A touch down is forwarded as type 0 with its x and y.
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0);
		ui.dispatchTouchEvent(touch);
		assertTrue(received("handleCletEvent(0, 100, 50, 0)"));

		// The key-lock status drops touches until the unlock status arrives.
		status(SkeletonUIControllerView.UI_STATUS_CONNECT_KEY_LOCK);
		ShadowNatives.calls.clear();
		ui.dispatchTouchEvent(touch);
		assertTrue(ShadowNatives.calls.isEmpty());
		status(SkeletonUIControllerView.UI_STATUS_CONNECT_KEY_UNLOCK);
		ui.dispatchTouchEvent(touch);
		assertTrue(received("handleCletEvent(0, 100, 50, 0)"));
	}

	@Test
	public void nameEntryHandsTheNameToTheEngine() throws Exception {
		UIEditText field = game.findViewById(R.id.text_edit);
		status(SkeletonUIControllerView.UI_STATUS_EDIT);
		assertEquals(View.VISIBLE, field.getVisibility());
		// The edit status shows the field and brings up the soft keyboard.
		assertTrue(shadowOf(game.getSystemService(InputMethodManager.class)).isSoftInputVisible());

		// With a maximum of 4, the cut applies across commits: 홍 and then 길동아무개 keep 홍길동아, whose
		// UTF-8 form getPlayerNameByte returns.
		call("NexusSetMaxLengthTextInput", 4);
		field.onCreateInputConnection(new EditorInfo()).commitText("홍", 1);
		field.onCreateInputConnection(new EditorInfo()).commitText("길동아무개", 1);
		assertEquals("홍길동아", call("getPlayerName"));
		assertArrayEquals("홍길동아".getBytes("UTF-8"), (byte[])call("getPlayerNameByte"));
		// IME done hands the name over as event 9900.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(received("handleCletEvent(9900, 0, 0, 0)"));

		call("NexusSetText", "Kim");
		assertEquals("Kim", call("getPlayerName"));
		call("clearPlayerName");
		assertEquals("", call("getPlayerName"));

		// The invisible edit status hides the field and clears the Lee already typed.
		field.setText("Lee");
		status(SkeletonUIControllerView.UI_STATUS_EDIT_INPUT_INVISIBLE);
		assertEquals(View.INVISIBLE, field.getVisibility());
		assertEquals("", field.getText().toString());
	}

	@Test
	public void numberEntryHandsTheNumberToTheEngine() {
		UIEditNumber field = game.findViewById(R.id.number_edit);
		status(SkeletonUIControllerView.UI_STATUS_EDIT_NUMBER);
		assertEquals(View.VISIBLE, field.getVisibility());

		ShadowNatives.calls.clear();
		// Delete on the empty number field sends nothing to the engine.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertTrue(ShadowNatives.calls.isEmpty());

		call("NexusSetMaxLengthNumberInput", 1);
		field.onCreateInputConnection(new EditorInfo()).commitText("1", 1);
		field.onCreateInputConnection(new EditorInfo()).commitText("2345678", 1);
		assertEquals("123456", new String((byte[])call("getPlayerNumberByte")));

		// Enter, DPAD center and back keys and IME done each hand the number over as event 9900,
		// four calls in all.
		int[] sends = {KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK};
		long now = SystemClock.uptimeMillis();
		for (int key : sends)
			field.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, key, 0));
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(4, ShadowNatives.calls.stream().filter("handleCletEvent(9900, 0, 0, 0)"::equals).count());

		call("clearNumber");
		assertEquals(0, ((byte[])call("getPlayerNumberByte")).length);
		// The invisible number status takes the field out of layout (GONE) and empties the
		// controller's numberInputed, even with 99 typed.
		field.setText("99");
		status(SkeletonUIControllerView.UI_STATUS_EDIT_NUMBER_INVISIBLE);
		assertEquals(View.GONE, field.getVisibility());
		assertEquals("", NexusGLActivity.uiViewControll.numberInputed);
	}

	/**
	 * The expected margins 1042 and 67 hold for this 1280×800 dp landscape mdpi screen only.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void cashShowsItsAmountAndTheCashButtonTellsTheEngine() {
		// getGPoint shows the cash text with the amount even while the menu item component is
		// hidden.
		call("hideMenuItemComponent");
		call("getGPoint", 1500);
		TextView cash = game.findViewById(R.id.text_cash);
		assertEquals(View.VISIBLE, cash.getVisibility());
		assertEquals("1500", cash.getText().toString());

		call("showMenuItemComponent");
		FrameLayout.LayoutParams place = (FrameLayout.LayoutParams)cash.getLayoutParams();
		assertEquals(1042, place.leftMargin);
		assertEquals(67, place.topMargin);

		call("showMenuComponent");
		View button = game.findViewById(R.id.ui_btn_cash);
		assertEquals(View.VISIBLE, button.getVisibility());
		// A touch down on the cash button sends event 20051215 to the engine.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(received("handleCletEvent(20051215, 0, 0, 0)"));

		// Hiding both components hides the button and the cash text.
		call("hideMenuComponent");
		call("hideMenuItemComponent");
		assertEquals(View.INVISIBLE, button.getVisibility());
		assertEquals(View.INVISIBLE, cash.getVisibility());
	}
}
