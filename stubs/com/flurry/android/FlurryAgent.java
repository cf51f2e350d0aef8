// Stand-in for Flurry analytics; it only prints what it is given.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent
{
	public static void onStartSession(Context context, String apiKey)
	{
		System.out.println("Flurry onStartSession : " + context.getClass().getName() + " " + apiKey);
	}

	public static void onEndSession(Context context)
	{
		System.out.println("Flurry onEndSession : " + context.getClass().getName());
	}

	public static void logEvent(String eventId)
	{
		System.out.println("Flurry logEvent : " + eventId);
	}
}
