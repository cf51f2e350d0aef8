/*
 * Receives push messages and turns each one into a status-bar notification. onReceive hands the
 * intent to the base receiver, and onNotification is the callback that builds the alert. It reads
 * the "title", "sender" and "message" extras and logs them. It then posts a notification with a
 * ticker, a vibration pattern, the default sound and auto-cancel, which opens GameActivity with
 * the same extras when tapped.
 */
package com.rentevo.plantswar.samsung;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rentevo.lib.GvC2dmReceiver;
import com.rentevo.test.R;

public class C2dmBroadcastReceiver extends GvC2dmReceiver 
{
    @Override
    public void onReceive(Context context, Intent intent) 
    {
		super.onReceive(context, intent);
    }
    
	@Override
	public void onNotification(Context _context, Intent _intent)
	{
        Bundle bundle			= _intent.getExtras() ;
		String _title			= bundle.getString("title");
		String _sender			= bundle.getString("sender");
		String _message			= bundle.getString("message");
		
        System.out.println("====================");
        System.out.println("|onNotification");
        System.out.println("|_title: " + _title);
        System.out.println("|_sender: " + _sender);
        System.out.println("|_message: " + _message);
        System.out.println("=====================");
		
		// notifyCount is the PendingIntent request code, so each notification keeps its own
		// pending intent and extras; with the flags at 0, an earlier pending intent would
		// otherwise be reused with its old extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(_context, notifyCount,
				new Intent(_context, GameActivity.class).putExtras(bundle), 0);
		
        Notification notif = new Notification.Builder(_context).setSmallIcon(R.drawable.icon)
                .setTicker(_title).setContentTitle(_sender).setContentText(_message)
                .setContentIntent(pendingIntent).build();
        notif.vibrate=new long[] {100, 250, 100,500}; //진동시 길이와 횟수를 지정.
        notif.defaults |= Notification.DEFAULT_SOUND; //기본 알림음
        notif.flags |= Notification.FLAG_AUTO_CANCEL; //선언하면 statusBar에서 클릭 시 종료.
		
		NotificationManager nm 	=(NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
		// notification id is offset from the icon's resource id
		nm.notify(notifyCount++ + R.drawable.icon, notif);
	} 
}
