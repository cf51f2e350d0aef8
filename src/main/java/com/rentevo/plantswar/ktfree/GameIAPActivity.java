package com.rentevo.plantswar.ktfree;

import android.app.Activity;
import android.os.Bundle;

import com.kt.olleh.inapp.OllehInApp;

/**
 * Buys pID through olleh market, one purchase per launch; InAppPurchaseManager sets pID first.
 */
public class GameIAPActivity extends Activity implements OllehInApp.PurchaseListener
{
	public static String pID = null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		System.out.println("pID : " + pID);
		// Starts the purchase as soon as the activity is created. The result arrives at
		// onPurchaseFinished.
		OllehInApp.purchase(this, pID, this);
	}

	@Override
	public void onPurchaseFinished(String productId, boolean paid)
	{
		// Reports through the running game activity, then closes this one.
		com.rentevo.plantswar.glo.GameActivity._thisActivity.reportPurchase(paid);
		finish();
	}
}
