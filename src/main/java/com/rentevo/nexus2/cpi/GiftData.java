/*
 * A single switch that RentevoGift checks before showing the offerwall button.
 */
package com.rentevo.nexus2.cpi;

/**
 * @brief What the gift service offers.
 */
public class GiftData {
	public static boolean isOfferwallEnabled = true;
}
