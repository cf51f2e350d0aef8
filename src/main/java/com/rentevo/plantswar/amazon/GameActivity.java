package com.rentevo.plantswar.amazon;

import android.os.Bundle;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.valmeNix.Library.GVManager;

/**
 * Game activity of the Amazon build. onPurchaseFinished is inherited, so Amazon's result takes
 * the same report path as Google Play's.
 */
public class GameActivity extends com.rentevo.plantswar.glo.GameActivity implements PurchasingManager.PurchaseListener
{
	/**
	 * Hides the parent's _thisActivity. The parent's onCreate still sets that one, so code that
	 * uses glo.GameActivity._thisActivity sees this activity.
	 */
	public static GameActivity _thisActivity = null;
	public static String _pID = null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		_thisActivity = this;
	}

	@Override
	protected void onDestroy() 
	{
		// Cleared first: the inherited onDestroy ends by killing the process.
		_thisActivity = null;
		
		super.onDestroy();
	}

	@Override
	protected int marketType()
	{
		return GVManager.MARKET_TYPE_AMAZON;
	}

	/**
	 * InAppPurchaseManager sets _pID first.
	 */
	public void requestPurchaceIAP()
	{
		System.out.println("pID : " + _pID);
		// Uses this class's _pID, not the inherited pID. The result comes back to the inherited
		// onPurchaseFinished.
		PurchasingManager.purchase(this, _pID, this);
	}
}
