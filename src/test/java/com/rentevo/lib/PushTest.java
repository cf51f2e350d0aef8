/*
 * Drives three build-specific push receivers with push broadcasts and checks, through
 * Robolectric's notification shadow, what each one posts and what tapping the newest notification
 * launches. Both tests share the receivers array and the application's NotificationManager, so
 * notifications pile up across a loop. The newest notification is found by id R.drawable.icon plus
 * GvC2dmReceiver.notifyCount minus one, which expects that static counter to move once per posted
 * notification.
 */
package com.rentevo.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications =
			(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	private final GvC2dmReceiver[] receivers = { new com.rentevo.plantswar.amazon.C2dmBroadcastReceiver(),
			new com.rentevo.plantswar.ktfree.C2dmBroadcastReceiver(),
			new com.rentevo.plantswar.samsung.C2dmBroadcastReceiver() };

	/**
	 * Builds a push broadcast whose title, sender and message extras the assertions read back as
	 * ticker text, content title and content text.
	 */
	private static Intent push(String message)
	{
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "News")
				.putExtra("sender", "Plants War").putExtra("message", message);
	}

	@Test
	public void eachBuildShowsAPushMessageWhilePushIsAccepted()
	{
		for (int i = 0; i < receivers.length; i++)
		{
			receivers[i].onReceive(context, push("Message " + i));
			// The count grows 1, 2, 3 because notifications from earlier receivers stay posted.
			assertEquals(i + 1, shadowOf(notifications).size());
			Notification shown = shadowOf(notifications).getNotification(R.drawable.icon + GvC2dmReceiver.notifyCount - 1);
			assertEquals("News", shown.tickerText);
			assertEquals("Plants War", shadowOf(shown).getContentTitle());
			assertEquals("Message " + i, shadowOf(shown).getContentText());
			// Masking keeps only the auto-cancel bit, so other flags may be set as well.
			assertEquals(Notification.FLAG_AUTO_CANCEL, shown.flags & Notification.FLAG_AUTO_CANCEL);
		}

		// Push is turned off only here, so the loop above ran with push accepted; afterwards
		// neither a push nor a registration broadcast adds a fourth notification.
		GvDataManager.shared().setUserAcceptC2dm(context, false);
		receivers[0].onReceive(context, push("Not shown"));
		receivers[0].onReceive(context, new Intent("com.google.android.c2dm.intent.REGISTRATION"));
		assertEquals(3, shadowOf(notifications).size());
	}

	@Test
	public void tappingALaterNotificationOpensTheBuildsLauncherWithThatMessage() throws Exception
	{
		Class<?>[] launchers = { com.rentevo.plantswar.amazon.DRMLicensing.class,
				com.rentevo.plantswar.ktfree.DRMLicensing.class, com.rentevo.plantswar.samsung.GameActivity.class };
		for (int i = 0; i < receivers.length; i++)
		{
			// As delivered, the broadcast names the receiver.
			receivers[i].onReceive(context, push("First").setClass(context, receivers[i].getClass()));
			receivers[i].onReceive(context, push("Second").setClass(context, receivers[i].getClass()));
			// Two pushes are sent so the tapped notification is the later one, whose intent must
			// carry "Second" rather than "First".
			shadowOf(notifications).getNotification(R.drawable.icon + GvC2dmReceiver.notifyCount - 1).contentIntent.send();
			Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(launchers[i].getName(), opened.getComponent().getClassName());
			assertEquals("Second", opened.getStringExtra("message"));
		}
	}
}
