/*
 * Turns a pushed message into a status-bar notification. onReceive only defers to the base
 * receiver, while onNotification reads the "title", "sender" and "message" extras and uses them as
 * ticker, title and text of a notification. Tapping it opens DRMLicensing with the same extras.
 */
package com.rentevo.plantswar.ktfree;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rentevo.lib.GvC2dmReceiver;
import com.rentevo.test.R;

public class C2dmBroadcastReceiver extends GvC2dmReceiver {

    @Override
    public void onReceive(Context _context, Intent _intent) {

	super.onReceive(_context, _intent);
    }

    @Override
    public void onNotification(Context _context, Intent _intent) {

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

	// Using notifyCount as the request code gives each pending intent its own identity, so a later
	// notification does not reuse an earlier one's intent and extras.
	PendingIntent pendingIntent = PendingIntent.getActivity(_context, notifyCount,
		new Intent(_context, DRMLicensing.class).putExtras(bundle), 0);

	Notification notif = new Notification.Builder(_context).setSmallIcon(R.drawable.icon)
		.setTicker(_title).setContentTitle(_sender).setContentText(_message)
		.setContentIntent(pendingIntent).build();

	// Alternating off and on times in milliseconds: wait 100, vibrate 250, wait 100, vibrate 500.
	notif.vibrate = new long[] { 100, 250, 100, 500 };

	// 기본 이벤트에 따라 상태표시줄 알림이 울리게 함.
	notif.defaults |= Notification.DEFAULT_SOUND;

	// Auto-cancel removes the notification once the user taps it.
	notif.flags |= Notification.FLAG_AUTO_CANCEL;

	NotificationManager nm = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);

	// 알림 ID는 아이콘 리소스 값에 알림 개수를 더해 만든다.
	nm.notify(notifyCount++ + R.drawable.icon, notif);
    }
}
