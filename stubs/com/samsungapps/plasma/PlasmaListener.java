// Stand-in for Samsung Apps in-app purchase (Plasma) callbacks; samsung.GameActivity implements them.
package com.samsungapps.plasma;

import java.util.ArrayList;

public interface PlasmaListener
{
	void onItemInformationListReceived(int transactionId, int resultCode, ArrayList<ItemInformation> itemInformationList);
	void onPurchaseItemFinished(int transactionId, int resultCode, PurchasedItemInformation purchasedItemInformation);
	void onPurchasedItemInformationListReceived(int transactionId, int resultCode, ArrayList<PurchasedItemInformation> purchasedItemInformationList);
}
