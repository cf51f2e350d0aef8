package com.rentevo.plantswar.amazon;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rentevo.lib.GvC2dmReceiver;
import com.rentevo.test.R;

/**
 * Builds a status-bar notification for each push message handed over by the base receiver.
 */
public class C2dmBroadcastReceiver extends GvC2dmReceiver
{
	@Override
	public void onReceive(Context _context, Intent _intent)
	{
		super.onReceive(_context, _intent);
	}
	
	
	@Override
	public void onNotification(Context _context, Intent _intent)
	{
		Bundle bundle = _intent.getExtras();

		String _title = bundle.getString("title");
		String _sender = bundle.getString("sender");
		String _message = bundle.getString("message");

		System.out.println("====================");
		System.out.println("|onNotification");
		System.out.println("|_title: " + _title);
		System.out.println("|_sender: " + _sender);
		System.out.println("|_message: " + _message);
		System.out.println("=====================");
		
		// Each notification gets its own request code, so its pending intent keeps its own message;
		// a tap opens the launcher, not this receiver.
		PendingIntent contentIntent = PendingIntent.getActivity(_context, notifyCount,
				new Intent(_context, DRMLicensing.class).putExtras(bundle), 0);

		Notification notif = new Notification.Builder(_context).setSmallIcon(R.drawable.icon)
			.setTicker(_title).setContentTitle(_sender).setContentText(_message)
			.setContentIntent(contentIntent).build();
		// The pattern alternates off and on times in milliseconds: wait 100, buzz 250, wait 100,
		// buzz 500.
		notif.vibrate = new long[] { 100, 250, 100, 500 };
		notif.defaults |= Notification.DEFAULT_SOUND;
		// Tapping the notification removes it from the status bar.
		notif.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager nm = (NotificationManager) _context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Each notification gets its own id so earlier ones are not replaced
		nm.notify(R.drawable.icon + (notifyCount++), notif);
	
	}

}
