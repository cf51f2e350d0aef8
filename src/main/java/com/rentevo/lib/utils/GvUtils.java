/*
 * Reads the device values that the profile form sends, and opens URLs in whichever app handles
 * them.
 */
package com.rentevo.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class GvUtils
{
	// null when the number can't be read (no READ_PHONE_STATE granted)
	public static String getPhoneNumber(Context context)
	{
		// getLine1Number throws SecurityException when the permission is missing; that case is
		// caught and turned into null.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			return tm.getLine1Number();
		}
		catch (SecurityException e)
		{
			System.out.println("getPhoneNumber : " + e.getMessage());
			return null;
		}
	}
	
	public static String getAndroidID(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	public static String getPhoneModel()
	{
		return Build.MODEL;
	}
	
	public static void openUrl(Activity activity, String url)
	{
		// ACTION_VIEW lets the system choose the handler; startActivity throws
		// ActivityNotFoundException when no app can handle the URL.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
