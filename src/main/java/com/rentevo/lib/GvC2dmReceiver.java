package com.rentevo.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentevo.lib.manager.GvDataManager;

/**
 * Hands C2DM push messages to onNotification while the player keeps push on.
 */
public abstract class GvC2dmReceiver extends BroadcastReceiver
{
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	
	// subclasses add it to the notification id so notifications don't replace each other
	public static int notifyCount = 0;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Other broadcasts are ignored, and with push turned off the message is dropped before
		// onNotification.
		if (ACTION_RECEIVE.equals(intent.getAction()) && GvDataManager.shared().isUserAcceptC2dm(context))
		{
			onNotification(context, intent);
		}
	}
	
	/**
	 * Called from onReceive on the main thread, so it should return quickly.
	 */
	public abstract void onNotification(Context context, Intent intent);
}
