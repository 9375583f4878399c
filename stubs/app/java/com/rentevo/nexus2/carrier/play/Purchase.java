package com.rentevo.nexus2.carrier.play;

/**
 * Part of the Google Play billing stand-in (see IabHelper): one bought item. No developer payload
 * is sent with a purchase, so it has none.
 */
public class Purchase {
	private final String mSku;

	/**
	 * Play's sample builds this from purchase JSON and signature.
	 */
	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return null;
	}

	@Override
	public String toString() {
		return "Purchase: " + mSku;
	}
}
