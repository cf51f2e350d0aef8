// Stand-in for Rentevo's gift (CPI offer wall) service.
// The offer wall can't be shown here and no points are ever earned, so a gift request answers (0, 0).
package com.rentevo.nexus2.cpi;

public class RentevoGift
{
	public interface GiftListener
	{
		void onReceiveGift(int point, int error);
	}

	private static GiftListener _listener;

	public static void setGiftListener(GiftListener listener)
	{
		_listener = listener;
	}

	public static void requestOffer()
	{
		System.out.println("RentevoGift requestOffer : the offer wall can't be shown here");
	}

	public static void requestRentevoGift()
	{
		_listener.onReceiveGift(0, 0);
	}
}
