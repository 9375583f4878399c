package com.rentevo.nexus2.carrier.play;

import java.util.Map;

/**
 * Part of the Google Play billing stand-in (see IabHelper): the items owned when it was queried.
 */
public class Inventory {
	private final Map<String, Purchase> mPurchaseMap;

	/**
	 * Play's sample starts empty and also holds SKU details.
	 */
	Inventory(Map<String, Purchase> purchases) {
		mPurchaseMap = purchases;
	}

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
