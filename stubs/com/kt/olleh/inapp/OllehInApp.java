// Stand-in for KT olleh in-app billing.
// No store is reachable here: purchase answers the listener at once, unpaid unless a test has called setPaid(true).
package com.kt.olleh.inapp;

import android.app.Activity;

public class OllehInApp
{
	public interface PurchaseListener
	{
		void onPurchaseFinished(String productId, boolean paid);
	}

	private static boolean _paid = false;

	public static void setPaid(boolean paid)
	{
		_paid = paid;
	}

	public static void purchase(Activity activity, String productId, PurchaseListener listener)
	{
		System.out.println("OllehInApp purchase : " + productId + " paid : " + _paid);
		listener.onPurchaseFinished(productId, _paid);
	}
}
