/*
 * Reacts to two system broadcasts: on device unlock it resumes sound through Sound._thisSound, and
 * on low battery it pauses the game view through GameGLSurfaceView.StaticPause; setting the static
 * _pause flag suppresses both.
 */
package com.valmeNix.Library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadReceiver extends BroadcastReceiver 
{
	static public boolean _pause = false;
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String	action = intent.getAction();
		
		if (action.compareTo(Intent.ACTION_USER_PRESENT) == 0)
		{
			System.out.println("present receive broad");
			
			if (!_pause)
				Sound._thisSound.Resume();		
		}
		else if (action.compareTo(Intent.ACTION_BATTERY_LOW) == 0)
		{
			System.out.println("battery low receive broad");
			
			if (!_pause)
			{
				GameGLSurfaceView.StaticPause();
			}
		}
	}
}
