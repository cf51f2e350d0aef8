/*
 * Binds the shared data and message managers to this activity, builds the DrmView page, and turns
 * the profile server's answer into either the game launch or one of two message layouts.
 * startGameActivity reads terms acceptance, the component name and the profile bundle from
 * GvProfileData, so a subclass must fill in and bundle the profile before it calls it.
 */
package com.rentevo.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.manager.GvMessageManager;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.views.DrmView;

/**
 * Shows the terms page until the player accepts it, then starts the game activity with the profile bundle.
 * Subclasses set the profile after super.onCreate and call startGameActivity.
 */
public class GvDrmActivity extends Activity implements Handler.Callback
{
	/**
	 * Static so getRatioPx works without an instance; it stays 1.0 until the first onCreate reads
	 * the display density.
	 */
	private static float density = 1.0f;
	
	private DrmView drmView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		GvDataManager.shared().setContext(getApplicationContext());
		// From here on, GvMessageManager's handler delivers every message to this activity on the
		// main thread.
		GvMessageManager.shared().setReceiver(this);
		density = getResources().getDisplayMetrics().density;
		
		drmView = new DrmView(this);
		setContentView(drmView);
	}
	
	/**
	 * Rounds half up, for example 3 dip at density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public static int getRatioPx(int dip)
	{
		return (int) (dip * density + 0.5f);
	}
	
	public void startGameActivity()
	{
		if (GvProfileData.isAcceptTerms(this))
		{
			Intent intent = new Intent();
			intent.setClassName(this, GvProfileData.getComponentName());
			intent.putExtras(GvProfileData.getProfileBundle());
			startActivity(intent);
			// Finishing takes the terms screen off the back stack, so Back from the game doesn't
			// return to it.
			finish();
		}
		else
		{
			// init runs on every call that finds the terms unaccepted, before the page is made
			// visible.
			drmView.init();
			drmView.setVisibility(View.VISIBLE);
		}
	}
	
	// Answers from GvProfileSender and the DRM view's buttons
	@Override
	public boolean handleMessage(Message msg)
	{
		if (msg.what == GvMessageManager.MSG_PROFILE_RESULT)
		{
			System.out.println("profile result : " + msg.arg1);
			// arg1 is the server's code; GvProfileSender sends -1 when the request fails, which
			// lands in the last branch together with its network-failure text.
			if (msg.arg1 == 0)
			{
				startGameActivity();
			}
			else if (msg.arg1 == 1)
			{
				showMessage(DrmView.CERTIFIY_MESSAGE_YES_NO_LAYOUT, DrmView.CERTIFIY_MESSAGE_SMS_TEXT_VIEW, (String) msg.obj);
			}
			else
			{
				showMessage(DrmView.CERTIFIY_MESSAGE_OK_LAYOUT, DrmView.CERTIFIY_MESSAGE_INFO_TEXT_VIEW, (String) msg.obj);
			}
			return true;
		}
		else if (msg.what == GvMessageManager.MSG_CLOSE)
		{
			finish();
			return true;
		}
		// Other message ids are left unhandled.
		return false;
	}
	
	// The terms page lies over the message views, so it is hidden first.
	private void showMessage(int layoutId, int textId, String text)
	{
		findViewById(DrmView.CERTIFIY_SELECT_LAYOUT).setVisibility(View.INVISIBLE);
		findViewById(DrmView.CERTIFIY_MESSAGE_OK_LAYOUT).setVisibility(View.INVISIBLE);
		findViewById(DrmView.CERTIFIY_MESSAGE_YES_NO_LAYOUT).setVisibility(View.INVISIBLE);
		((TextView) findViewById(textId)).setText(text);
		findViewById(layoutId).setVisibility(View.VISIBLE);
	}
}
