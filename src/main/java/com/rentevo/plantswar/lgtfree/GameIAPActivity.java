package com.rentevo.plantswar.lgtfree;

import android.app.Activity;
import android.os.Bundle;

import com.lgu.billing.LGUBilling;

/**
 * Buys PID through LG U+, one purchase per launch; InAppPurchaseManager sets PID first.
 */
public class GameIAPActivity extends Activity implements LGUBilling.PurchaseListener
{
	public static String PID = null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		System.out.println("PID : " + PID);
		// Starts the purchase as soon as the activity is created. The result arrives at
		// onPurchaseFinished.
		LGUBilling.purchase(this, PID, this);
	}

	@Override
	public void onPurchaseFinished(String productId, boolean paid)
	{
		// Reports through the running game activity, then closes this one.
		com.rentevo.plantswar.glo.GameActivity._thisActivity.reportPurchase(paid);
		finish();
	}
}
