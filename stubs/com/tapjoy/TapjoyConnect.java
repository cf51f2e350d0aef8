// Stand-in for Tapjoy's offer wall and points.
// Keeps a points balance in the shared instance, starting at 0; nothing here can earn points, and the
// offer wall can't be shown, so showOffers only prints.
package com.tapjoy;

public class TapjoyConnect
{
	private static final String CURRENCY_NAME = "points";

	private static final TapjoyConnect _instance = new TapjoyConnect();

	private int _balance = 0;

	public static TapjoyConnect getTapjoyConnectInstance()
	{
		return _instance;
	}

	public void getTapPoints(TapjoyNotifier notifier)
	{
		notifier.getUpdatePoints(CURRENCY_NAME, _balance);
	}

	public void showOffers()
	{
		System.out.println("Tapjoy showOffers : the offer wall can't be shown here");
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier)
	{
		if (amount > _balance)
		{
			notifier.getSpendPointsResponseFailed("Not enough points: " + _balance + " < " + amount);
			return;
		}
		_balance -= amount;
		notifier.getSpendPointsResponse(CURRENCY_NAME, _balance);
	}
}
