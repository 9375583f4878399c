package com.rentevo.nexus2.stubs;

import android.util.Log;

/**
 * Stand-in for Rentevo's gift server and the offerwall, which can't be reached here. No gift is
 * waiting unless a test puts one with putGift; the offerwall opens nothing and says so in the log.
 */
public class GiftServer {
	private static String waitingGift = null;

	public static void putGift(String _gift) {
		waitingGift = _gift;
	}

	/**
	 * Hands out the waiting gift once; null when there is none.
	 */
	public static String takeGift() {
		String _gift = waitingGift;
		waitingGift = null;
		return _gift;
	}

	public static void openOfferwall() {
		Log.i("GiftServer", "offerwall stand-in: no offerwall to open");
	}
}
