package com.rentevo.nexus2.carrier.play;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play in-app billing, which can't be reached here: only the members that
 * IABManager calls. The store keeps what is owned. A purchase answers unpaid (a failure) unless a
 * test has paid for it with payForNextPurchase; a paid item is owned until it is consumed; buying
 * an owned item answers response 7; consuming an item not owned fails. Set-up answers OK unless a
 * test made billing unavailable. Every answer arrives through the main looper, and
 * mAsyncInProgress stays true until then.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// The store's side
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
	private static boolean nextPurchasePaid = false;
	private static boolean billingAvailable = true;

	public boolean mAsyncInProgress = false;
	private boolean mSetupDone = false;
	private boolean mDisposed = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Both arguments are ignored here, whereas Google Play billing's IabHelper keeps the context
	 * and the public key, which it uses to verify purchase signatures.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public static void payForNextPurchase() {
		nextPurchasePaid = true;
	}

	public static void setBillingAvailable(boolean available) {
		billingAvailable = available;
	}

	/**
	 * Does nothing in this stub; the real helper sets its debug-log flag.
	 */
	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		answer(new Runnable() {
			public void run() {
				mSetupDone = billingAvailable;
				listener.onIabSetupFinished(billingAvailable
						? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
						: new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
			}
		});
	}

	public boolean subscriptionsSupported() {
		return mSetupDone;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(true, null, listener);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory(new HashMap<String, Purchase>(owned));
		answer(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
			}
		});
	}

	/**
	 * Unlike the real helper, which throws IllegalStateException if set-up isn't done or the
	 * helper is disposed, this stub makes no such check and starts no purchase activity.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener) {
		final IabResult result;
		Purchase purchase = null;
		if (owned.containsKey(sku)) {
			result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned");
		} else if (!nextPurchasePaid) {
			result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid");
		} else {
			nextPurchasePaid = false;
			purchase = new Purchase(sku);
			owned.put(sku, purchase);
			result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
		}
		final Purchase bought = purchase;
		answer(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(result, bought);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final boolean wasOwned = owned.remove(purchase.getSku()) != null;
		answer(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, wasOwned
						? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
						: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
			}
		});
	}

	public void dispose() {
		mDisposed = true;
		mSetupDone = false;
	}

	/**
	 * A disposed helper answers no more.
	 */
	private void answer(final Runnable answer) {
		mAsyncInProgress = true;
		mHandler.post(new Runnable() {
			public void run() {
				mAsyncInProgress = false;
				if (!mDisposed) answer.run();
			}
		});
	}
}
