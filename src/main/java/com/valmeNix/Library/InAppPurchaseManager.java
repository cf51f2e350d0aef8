/*
 * Routes native purchase requests to the purchase screen of the configured market and reports
 * outcomes back to native code. The constructor creates a Handler on the calling thread and calls
 * nativePurchaseInit. BuyProduct stores the item ID in a field and posts work to that Handler,
 * which switches on GVManager._marketType and hands the ID to the matching store activity. Each
 * on* method forwards one store result to its native callback without changing any state.
 */
package com.valmeNix.Library;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.rentevo.plantswar.glo.GameActivity;
import com.rentevo.plantswar.sktfree.GameIAPActivity;

public class InAppPurchaseManager {
	 private Activity _main;
	 private Handler _purchaseHandler;

	 /**
	 * native methods
	 */
	private native void nativePurchaseInit();
	private native void nativePurchaseCallbackSuccessReady();
	private native void nativePurchaseCallbackSuccessComplete();
	private native void nativePurchaseCallbackSuccessFailure();
	private native void nativePurchaseCallbackRestore();
	private native void nativePurchaseCallbackFailure();
	private native void nativePurchaseCallbackItemAuthFailure();
	public boolean _check;
	/**
	 * constructor
	 * 
	 * @param activity
	 */
	public InAppPurchaseManager(Activity activity) {
		_main = activity;
		// The Handler binds to the constructing thread's Looper, so purchases run there; building
		// this on a thread without a Looper throws.
		_purchaseHandler = new Handler();

		nativePurchaseInit();
	 }
	public String _currentBuyProductTID;
	public String _currentBuyProductID;
	public void AuthProduct(String itemID, String tid){
	}

	public void BuyProduct( String itemID, String tid)
	{
		// The ID is read from the field only when the posted work runs, so two BuyProduct calls
		// before it runs both use the later ID.
		_currentBuyProductTID = itemID;
		
		// dispatch the purchase to the store selected by the market type
		_purchaseHandler.post(new Runnable() {
			@Override
			public void run() {
				// The carrier markets (SKT, KT, LGT) open their own purchase activity after
				// setting its static product ID; a market type without a case does nothing.
				switch (GVManager._marketType)
				{
					case GVManager.MARKET_TYPE_SKT_FREE:
					{
						// The purchase activity reads its static pID when it starts, so the ID is
						// set before startActivity.
						GameIAPActivity.pID = _currentBuyProductTID;
						Intent intent = new Intent(_main, GameIAPActivity.class);						
						_main.startActivity(intent);
					}
					break;
					case GVManager.MARKET_TYPE_SKT_PLUS:
					{	
						com.rentevo.plantswar.sktplus.GameIAPActivity.pID = _currentBuyProductTID;
						Intent intent = new Intent(_main, com.rentevo.plantswar.sktplus.GameIAPActivity.class);						
						_main.startActivity(intent);
					}
					break;
					case GVManager.MARKET_TYPE_KT_FREE:
					{
						com.rentevo.plantswar.ktfree.GameIAPActivity.pID = _currentBuyProductTID;
						Intent intent = new Intent(_main, com.rentevo.plantswar.ktfree.GameIAPActivity.class);						
						_main.startActivity(intent);
					}
					break ;
					case GVManager.MARKET_TYPE_KT_PLUS:
					{
						com.rentevo.plantswar.ktplus.GameIAPActivity.pID = _currentBuyProductTID;
						Intent intent = new Intent(_main, com.rentevo.plantswar.ktplus.GameIAPActivity.class);						
						_main.startActivity(intent);
					}
					break;
					case GVManager.MARKET_TYPE_LGT_FREE:
					{
						com.rentevo.plantswar.lgtfree.GameIAPActivity.PID = _currentBuyProductTID;
						Intent intent = new Intent(_main, com.rentevo.plantswar.lgtfree.GameIAPActivity.class);						
						_main.startActivity(intent);
					}
					break;
					case GVManager.MARKET_TYPE_LGT_PLUS:
					{
						com.rentevo.plantswar.lgtplus.GameIAPActivity.PID = _currentBuyProductTID;
						Intent intent = new Intent(_main, com.rentevo.plantswar.lgtplus.GameIAPActivity.class);						
						_main.startActivity(intent);
					}
					break;
					case GVManager.MARKET_TYPE_GLOBAL:
					{
						// The global market assumes _main is a GameActivity and fails with
						// ClassCastException otherwise.
						GameActivity.pID = _currentBuyProductTID;
						((GameActivity)_main).popPurchaseIAP();
					}
					break;
					// The three Samsung market types all use the same purchase path.
					case GVManager.MARKET_TYPE_SAMSUNG_WVGA:
					case GVManager.MARKET_TYPE_SAMSUNG_HD:
					case GVManager.MARKET_TYPE_SAMSUNG_WXGA:
					{
						// Relies on the Samsung activity's static _thisActivity already holding
						// the running activity.
						com.rentevo.plantswar.samsung.GameActivity._thisActivity.purchaseItem(_currentBuyProductTID);
					}
					break; 
					case GVManager.MARKET_TYPE_AMAZON:
					{
						// The ID is stored on the activity before the request, which reads it from
						// there.
						com.rentevo.plantswar.amazon.GameActivity._pID = _currentBuyProductTID;
						com.rentevo.plantswar.amazon.GameActivity._thisActivity.requestPurchaceIAP();
					}
						break;
				}
			}
		});
	};
	
	
	/**
	 * destructor
	 */
	public void release() {
		// After release, a later BuyProduct fails with NullPointerException when it tries to post.
		if(_purchaseHandler != null)
		{
			_purchaseHandler = null;
		}
	}
	
	/**
	 * Store code picks the one callback matching its result; each simply forwards to the native
	 * side.
	 */
	public void onPurchaseSuccessReady() {
		nativePurchaseCallbackSuccessReady();
	};
	
	public void onPurchaseSuccessComplete() {
		nativePurchaseCallbackSuccessComplete();
	};
	
	public void onPurchaseSuccessFailure() {
		nativePurchaseCallbackSuccessFailure();
	};
	
	public void onPurchaseRestore() {
		nativePurchaseCallbackRestore();
	}
	
	public void onPurchaseFailure() {
		nativePurchaseCallbackFailure();
	}
	
	public void onPurchaseItemAuthFailure() {
		nativePurchaseCallbackItemAuthFailure();
	};
	
}
