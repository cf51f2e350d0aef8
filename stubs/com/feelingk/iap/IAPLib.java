// Stand-in for the T store in-app purchase library (feelingk IAPLib); it only carries the listener type
// both GameIAPActivity classes implement.
package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class IAPLib
{
	public interface OnClientListener
	{
		void onWholeQuery(ItemAuth[] items);
		Boolean onItemQueryComplete();
		void onItemUseQuery(ItemUse item);
		void onItemAuthInfo(ItemAuthInfo info);
		void onItemPurchaseComplete();
		void onError(int errorNum, int errorCode);
		void onTokenReceive(byte[] token);
		void onDlgError();
		void onDlgPurchaseCancel();
		void onJuminNumberDlgCancel();
		void onDlgAutoPurchaseInfoCancel();
		void onJoinDialogCancel();
		void onPurchaseDismiss();
	}
}
