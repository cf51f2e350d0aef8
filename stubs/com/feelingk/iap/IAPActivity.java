// Stand-in for the T store library's (feelingk IAPLib) purchase activity.
// No purchase dialog is shown: popPurchaseDlg answers the listener at once, cancelled unless a test
// has called setPaid(true).
package com.feelingk.iap;

import android.app.Activity;

public class IAPActivity extends Activity
{
	private static boolean _paid = false;

	private IAPLibSetting _setting;

	public static void setPaid(boolean paid)
	{
		_paid = paid;
	}

	public void IAPLibInit(IAPLibSetting setting)
	{
		System.out.println("IAPLibInit AppID : " + setting.AppID + " BP : " + setting.BP_IP + ":" + setting.BP_Port);
		_setting = setting;
	}

	public void popPurchaseDlg(String pid, String name, String tid, String bpinfo)
	{
		System.out.println("popPurchaseDlg " + pid + " / " + name + " / " + tid + " / " + bpinfo + " paid : " + _paid);
		if (_paid)
		{
			_setting.ClientListener.onItemQueryComplete();
			_setting.ClientListener.onItemPurchaseComplete();
		}
		else
		{
			_setting.ClientListener.onDlgPurchaseCancel();
		}
	}
}
