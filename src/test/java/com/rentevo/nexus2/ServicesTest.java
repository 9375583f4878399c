/*
 * Covers the outside services as the engine reaches them: gifts and the offerwall button, the news
 * feed on menu screens, the title component and URL opening, analytics and the account service.
 * The services come from com.rentevo.nexus2.stubs, whose static state each test seeds before it
 * calls into Natives.
 */
package com.rentevo.nexus2;

import static com.rentevo.nexus2.Engine.call;
import static com.rentevo.nexus2.Engine.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rentevo.illusia2.global.R;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.stubs.AnalyticsService;
import com.rentevo.nexus2.stubs.GiftServer;
import com.rentevo.nexus2.stubs.RentevoLiveService;
import com.rentevo.skelneo.ui.SkeletonUIControllerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	NexusGLActivity game;

	@Before
	public void start() {
		game = Engine.start().get();
	}

	int visibility(int id) {
		return game.findViewById(id).getVisibility();
	}

	@Test
	public void giftsReachTheEngineOnceAndTheOfferwallFollowsGiftData() {
		// Entering the title screen picks up the queued gift. The engine's first read gets it and
		// a second read gets "0", so each gift is handed over once.
		GiftServer.putGift("cash:500");
		call("OnUIStatusChange", SkeletonUIControllerView.UI_STATUS_TITLE);
		assertEquals("cash:500", new String((byte[])call("getRentevoGiftString")));
		assertEquals("0", new String((byte[])call("getRentevoGiftString")));

		assertEquals(1, call("isOfferwallEnabled"));
		assertEquals(View.VISIBLE, visibility(R.id.btn_offer));
		game.findViewById(R.id.btn_offer).performClick();
		// Clicking the offerwall button and calling requestOfferwall each log once under the
		// GiftServer tag, hence two entries.
		call("requestOfferwall");
		assertEquals(2, ShadowLog.getLogsForTag("GiftServer").size());
		call("OnUIStatusChange", SkeletonUIControllerView.UI_STATUS_FULLTOUCH);
		assertEquals(View.INVISIBLE, visibility(R.id.btn_offer));
		// The flag is false only while the news status is applied, yet the button stays hidden
		// after the flag is restored, so visibility is decided when the status changes.
		GiftData.isOfferwallEnabled = false;
		call("OnUIStatusChange", SkeletonUIControllerView.UI_STATUS_NEWS);
		GiftData.isOfferwallEnabled = true;
		assertEquals(View.INVISIBLE, visibility(R.id.btn_offer));

		// The award reaches the engine with its arguments only once the positive button is
		// pressed; the looper is idled so any posted work has run before the check.
		call("getAwardRentevoCPIDialog", 2, 50);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Engine.idle();
		assertTrue(received("nativeRentevoCPIAward(2, 50)"));
	}

	@Test
	public void newsShowsTheFeedOnMenuScreens() throws Exception {
		TextView news = game.findViewById(R.id.news_view);
		call("OnUIStatusChange", SkeletonUIControllerView.UI_STATUS_MAINMENU);
		// The feed text arrives asynchronously, so this polls up to 100 times at 20 ms (about 2
		// s), idling the looper each time so that a posted result can land.
		for (int i = 0; i < 100 && news.getText().length() == 0; i++) {
			Thread.sleep(20);
			Engine.idle();
		}
		assertEquals(View.VISIBLE, news.getVisibility());
		assertEquals("Welcome back!\nNew cash packs are in the shop.", news.getText().toString());
		call("OnUIStatusChange", SkeletonUIControllerView.UI_STATUS_FULLTOUCH);
		assertEquals(View.INVISIBLE, news.getVisibility());
	}

	@Test
	public void titleComponentAndUrls() {
		call("showTitleComponent");
		assertEquals(View.VISIBLE, visibility(R.id.title_component));
		call("hideTitleComponent");
		assertEquals(View.INVISIBLE, visibility(R.id.title_component));

		// openUrl is expected to start an ACTION_VIEW intent carrying the URL unchanged.
		call("openUrl", "http://localhost/notice");
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://localhost/notice", opened.getDataString());
	}

	@Test
	public void analyticsGetsPageViewsAndEventsInOrder() {
		// sent is static and shared across tests, so it is emptied before anything is recorded.
		AnalyticsService.sent.clear();
		call("trackPageViewDispatch", "title");
		call("trackEventDispatch", "buy", "pack1");
		assertEquals(Arrays.asList("page title", "event buy pack1"), AnalyticsService.sent);
	}

	@Test
	public void rentevoLiveAnswersForTheSignedInAccountOnly() {
		// Asking for login alone doesn't log in; only an account signed in on RentevoLiveService
		// makes isRentevoLiveLogined 1 and its ID and password readable as bytes.
		assertEquals(0, call("isRentevoLiveLogined"));
		call("reqestRentevoLiveLogin");
		assertEquals(0, call("isRentevoLiveLogined"));

		RentevoLiveService.signIn("player1", "secret");
		assertEquals(1, call("isRentevoLiveLogined"));
		assertEquals("player1", new String((byte[])call("getRentevoLiveID")));
		assertEquals("secret", new String((byte[])call("getRentevoLivePW")));
		// Resets the static account to empty strings so that later tests in the same JVM don't see
		// player1.
		RentevoLiveService.signIn("", "");
	}
}
