/*
 * Drives in-app billing through IabHelper and reports results to native code. initialize builds
 * the SKU list, sets up the helper and then queries the inventory. startPurchase stores the
 * product id and item sequence in shared fields before launching the purchase flow. The purchase,
 * inventory and consume listeners chain so that a bought or already-owned product is consumed, and
 * the consume outcome is passed to native code with the stored item sequence. destroy nulls the
 * helper, and every listener checks for that before acting.
 */
package com.rentevo.illusia2.global;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ProgressBar;

import com.rentevo.nexus2.Natives;
import com.rentevo.nexus2.NexusGLActivity;
import com.rentevo.nexus2.carrier.play.IabHelper;
import com.rentevo.nexus2.carrier.play.IabResult;
import com.rentevo.nexus2.carrier.play.Inventory;
import com.rentevo.nexus2.carrier.play.Purchase;

import java.util.ArrayList;
import java.util.Map;

/**
 * One shared instance is needed because the listener callbacks read the purchase state that
 * startPurchase left in its fields.
 */
public class IABManager{
	/**
	 * Request code handed to launchPurchaseFlow alongside mPurchaseFinishedListener.
	 */
	private static final int RC_REQUEST = 10001;
	
	private static IABManager mInstance = null;
	public static IABManager getInstance(){
		if(mInstance == null){
			mInstance = new IABManager();
		}
		return mInstance;
	}

	private IabHelper mHelper;
	private Map<String, Purchase> mPurchaseMap;
	// Sku info, separated by "/"
	private String mSkuStr = "i2af_1000cash/i2af_5500cash/i2af_12000cash/i2af_26000cash/i2af_70000cash/i2af_160000cash/";
	
	private String TAG = "IAB V3";
	/**
	 * productId and itemSequence hold only the latest purchase; a second startPurchase overwrites
	 * them before earlier callbacks arrive.
	 */
	private String productId;
	private int itemSequence;
	private String itemName, setupError = null;
	
	/**
	 * These codes are only ever reset to zero at the start of each purchase.
	 */
	private int checkCode = 0; 
	private int errorCode = 0; 
	private int subErrorCode = 0;
	
	private ArrayList<String> skuList;
	
	/**
	 * Must run before startPurchase, which dereferences mHelper without a null check.
	 */
	public void initialize(boolean isDebug) {
		logD("Init !!!!!!!!!!!");
	
		// The SKU list has to exist before the setup callback passes it to queryInventoryAsync.
		setSkuArrayList(mSkuStr);
		
        mHelper = new IabHelper(NexusGLActivity.myActivity, Natives.NativeGetPublicKey());
        showIabProgress("Starting in-app billing settings...");
      	mHelper.enableDebugLogging(isDebug);
      	mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
          public void onIabSetupFinished(IabResult result) {
              if (!result.isSuccess()) {
                  // Oh noes, there was a problem.
                  setupError = "Problem setting up In-app Billing: " + result;
                  logD(setupError);
                  complain(setupError);
					hideIabProgress();
          		} else {
                    showIabProgress("Requesting Item details...");
                    // Inventory is queried only after setup succeeds; on failure the dialog is
                    // hidden and an alert is shown instead.
                    mHelper.queryInventoryAsync(true, getSkuArrayList(), mGotInventoryListener);
          		}
          	}   
      	});
	}
	

	// Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Reached after setup and after an ITEM_ALREADY_OWNED purchase failure; it consumes any
        // owned purchase of the current productId.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            logD("Query inventory finished.");
          
            hideIabProgress();
            // mHelper is null once destroy has run, so late callbacks do nothing.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            logD("Query inventory was successful. response : " + result.getResponse());

            logD("devuser productId : " + productId);
            
            // If the current product is not owned, nothing is consumed and native code gets no
            // report from this path.
            if (inventory.hasPurchase(productId)) {
                Purchase purchase = inventory.getPurchase(productId);

                String payload = purchase.getDeveloperPayload();

                if (payload != null) {
					try {
						Integer.parseInt(payload);
					} catch (Exception e) {
						e.printStackTrace();
					}
                    
                }
                
                // An owned item is consumed so it can be bought again
                if (purchase.getSku().equals(productId)) {
                	logD("Consuming...");
                	showIabProgress("Comsuming...");
                    mHelper.consumeAsync(inventory.getPurchase(productId), mConsumeFinishedListener);
				}
            }
        }
    };

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            logD("Purchase finished: " + result + ", purchase: " + purchase );
          
    		String payload;

    		if (mHelper == null) {
    			return;
    		}

    		if (result.isFailure()) {
    			hideIabProgress();
    			// Item already owned, so query the inventory to consume it
    			if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED && mHelper != null) {
    				mHelper.queryInventoryAsync(mGotInventoryListener);
    			} else {
    				// Any other failure is reported straight away with the stored itemSequence.
    				Natives.NativeHandleInAppBiiling("FAILED", 32, itemSequence);
    			}
    			return;
    		} else {
    			logD("devuser result.getResponse() : " + result.getResponse());
    			payload = purchase.getDeveloperPayload();
    			if(payload != null){
    				try {
						Integer.parseInt(payload);
					} catch (Exception e) {
						e.printStackTrace();
					}
    			}
    		}
    		
    		// Only a purchase matching the stored productId is consumed; a different SKU gets no
    		// report.
    		if (purchase.getSku().equals(productId)) {
				// 아이템 연속구매
				showIabProgress("Comsuming...");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				logD("Purchase successful.");
    		}
    	}
	};
    
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Both outcomes report to native code, so every consume attempt ends with PURCHASED or
        // ERROR for itemSequence.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
        	logD("Consumption finished. Purchase: " + purchase + ", result: " + result);
        	hideIabProgress();     
	        if (mHelper == null) return;
	        	
	        if (result.isSuccess()) {
	        	logD("Consumption successful. Provisioning.");
	            Natives.NativeHandleInAppBiiling("PURCHASED", 32, itemSequence);
	        }else {
	            complain("Error while consuming: " + result);
	            Natives.NativeHandleInAppBiiling("ERROR", 32, itemSequence);
	        }
       }
    };

    public void startPurchase(int _itemSequence, String _productId) {
    	// When the helper reports no subscription support, setup is re-run and the method returns
    	// without buying, so the caller has to start the purchase again.
    	if (mHelper.subscriptionsSupported() == false) {
            showIabProgress("Starting in-app billing settings...");
          	mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
              public void onIabSetupFinished(IabResult result) {
                  if (!result.isSuccess()) {
                      // Oh noes, there was a problem.
                      setupError = "Problem setting up In-app Billing: " + result;
                      logD(setupError);
                      complain(setupError);
          		} else {
          			logD("V3 request setup success.");
          		}
          		hideIabProgress();   
          	}   
          });
          return ;
    	}
    	
        checkCode = 0;
        errorCode = 0;
    	subErrorCode = 0;
        itemSequence = _itemSequence;
        productId = _productId;
        
        // Writes false under "isOpen" before each purchase launches.
        setIsItemOpen(false);

        logD("productId : " + productId + " itemSequence :" + itemSequence);
        
        showIabProgress("Loading...");
        mHelper.launchPurchaseFlow(NexusGLActivity.myActivity, productId, RC_REQUEST, mPurchaseFinishedListener);
    }
    
    public IabHelper getIABHelper(){
    	return mHelper;
    }
    
    /**
     * dispose is called once, because the field is nulled immediately afterwards.
     */
    public void destroy() {
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }
    
    private void setSkuArrayList(String _skus){
		// String.split drops trailing empty strings, so the trailing "/" in mSkuStr adds no empty
		// SKU: "a/b/" gives [a, b].
		String[] skus = _skus.split("/");
		
		// Any earlier list is cleared and replaced, so each call rebuilds the list from scratch.
		if(skuList != null)
		{
			skuList.clear();
			skuList = null;
		}
		
		skuList = new ArrayList<String>();
		
    	for(int i = 0; i < skus.length; i++){
    		skuList.add(skus[i]);
    	}
	}
    
    public final ArrayList<String> getSkuArrayList(){
    	return skuList;
    }
	
	private void complain(String message) {
        alert("Error: " + message);
    }

    private void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(NexusGLActivity.myActivity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }
    
    /** Debug logging, disabled. */
	private void logD(String msg){
	}
	
    /**
     * A visible progress_small view triggers a hide before the show, so the loading dialog is
     * shown again rather than stacked.
     */
    public void showIabProgress(String _message){
    	  ProgressBar progress = NexusGLActivity.myActivity.findViewById(R.id.progress_small);
    	   if(progress.isShown()){
    		   Natives.hideLoadingDialog();
    	   }
  		   Natives.showLoadingDialog();
    }
    
    public void hideIabProgress(){
    	   // The dialog stays up while the helper still reports an async operation in progress.
    	   if(!isInappInProgress()){
    		   Natives.hideLoadingDialog();
    	   }
    }
    
    /**
     * Reads the helper's mAsyncInProgress field directly; it returns false once destroy has run.
     */
    public boolean isInappInProgress(){
    	if(mHelper == null){
    		return false;
    	}
    	return mHelper.mAsyncInProgress;
    }
    
    public void setIsItemOpen(boolean _opened){
    	// commit writes synchronously, so isItemOpen sees the new value immediately.
    	SharedPreferences sp = NexusGLActivity.myActivity.getSharedPreferences("isOpen", Context.MODE_PRIVATE);
    	SharedPreferences.Editor spEdit = sp.edit();
    	spEdit.putBoolean("isOpen", _opened);
    	spEdit.commit();
    }
    
    public boolean isItemOpen(){
    	SharedPreferences sp = NexusGLActivity.myActivity.getSharedPreferences("isOpen", Context.MODE_PRIVATE);
    	// Defaults to false when the key has never been written.
    	return sp.getBoolean("isOpen", false);
    }
}
