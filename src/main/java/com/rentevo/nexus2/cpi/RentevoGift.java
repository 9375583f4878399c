/*
 * Holds gift text from the gift server until the engine reads it, and shows or hides the offerwall
 * button. Button changes are posted to the main looper so callers on other threads can use them.
 * They reach the view through NexusGLActivity.myActivity.
 */
package com.rentevo.nexus2.cpi;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.rentevo.illusia2.global.R;
import com.rentevo.nexus2.NexusGLActivity;
import com.rentevo.nexus2.stubs.GiftServer;

/**
 * @brief Gifts from Rentevo's gift server and the free-charge (offerwall) button.
 */
public class RentevoGift {
	private static String giftString = null;
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	public static String getGiftString() {
		return giftString;
	}

	public static void setGiftString(String _gift) {
		giftString = _gift;
	}

	/**
	 * A gift that the server hands out waits here until the engine reads it.
	 */
	public static void requestRentevoGift() {
		String _gift = GiftServer.takeGift();
		// A null answer leaves any gift that is still waiting in place.
		if (_gift != null) giftString = _gift;
	}

	public static void requestOffer() {
		GiftServer.openOfferwall();
	}

	public static void showOfferButton() {
		mHandler.post(new Runnable() {
			public void run() {
				// Checked when the posted task runs, not when it is queued.
				if (!GiftData.isOfferwallEnabled) return;
				View offer = NexusGLActivity.myActivity.findViewById(R.id.btn_offer);
				offer.setVisibility(View.VISIBLE);
				offer.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						requestOffer();
					}
				});
			}
		});
	}

	public static void hideOfferButton() {
		mHandler.post(new Runnable() {
			public void run() {
				NexusGLActivity.myActivity.findViewById(R.id.btn_offer).setVisibility(View.INVISIBLE);
			}
		});
	}
}
