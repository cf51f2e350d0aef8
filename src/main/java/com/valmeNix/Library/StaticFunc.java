package com.valmeNix.Library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Alerts shown on the main activity set by SetMainActivity. Call them on the main thread.
 */
public class StaticFunc
{
	/**
	 * null until SetMainActivity is called. Both alerts need it.
	 */
	static Activity _mainActivity = null;

	public static void SetMainActivity(Activity activity)
	{
		_mainActivity = activity;
	}

	public static void goAlert(String title, String message)
	{
		// OK only dismisses the dialog.
		new AlertDialog.Builder(_mainActivity)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton("OK", null)
		.show();
	}

	/**
	 * OK finishes the activity; the dialog can't be dismissed otherwise.
	 */
	public static void goAlertWithFinish(String title, String message)
	{
		// Captured now, so OK finishes the activity the dialog was shown on, even if another one
		// is set later.
		final Activity activity = _mainActivity;

		new AlertDialog.Builder(activity)
		.setTitle(title)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				activity.finish();
			}
		})
		.show();
	}
}
