// Stand-in for Samsung Apps in-app purchase (Plasma).
// Purchases answer unpaid (cancel code 100) unless a test has called setPaid(true); answers come at once.
package com.samsungapps.plasma;

import android.app.Activity;

public class Plasma
{
	private static final int RESULT_SUCCESS = 0;
	private static final int RESULT_CANCEL = 100;

	private static boolean _paid = false;

	private PlasmaListener _listener;

	public static void setPaid(boolean paid)
	{
		_paid = paid;
	}

	public Plasma(String itemGroupId, Activity activity)
	{
		System.out.println("Plasma item group : " + itemGroupId);
	}

	public void setPlasmaListener(PlasmaListener listener)
	{
		_listener = listener;
	}

	public void requestPurchaseItem(int transactionId, String itemId)
	{
		System.out.println("Plasma requestPurchaseItem " + transactionId + " : " + itemId + " paid : " + _paid);
		if (_paid)
		{
			_listener.onPurchaseItemFinished(transactionId, RESULT_SUCCESS, new PurchasedItemInformation());
		}
		else
		{
			_listener.onPurchaseItemFinished(transactionId, RESULT_CANCEL, null);
		}
	}
}
