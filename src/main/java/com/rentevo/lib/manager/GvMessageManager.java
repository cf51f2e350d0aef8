package com.rentevo.lib.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Passes messages to the current DRM activity on the main thread.
 */
public class GvMessageManager
{
	// the profile server's answer: arg1 is the code, obj the text to show
	public static final int MSG_PROFILE_RESULT = 17;
	// closes the DRM activity
	public static final int MSG_CLOSE = 18;
	
	private static GvMessageManager instance;
	
	private Handler handler;
	
	public static GvMessageManager shared()
	{
		if (instance == null)
		{
			instance = new GvMessageManager();
		}
		return instance;
	}
	
	/**
	 * Replaces the previous handler. Messages already queued still go to the old receiver.
	 */
	public void setReceiver(Handler.Callback receiver)
	{
		handler = new Handler(Looper.getMainLooper(), receiver);
	}
	
	/**
	 * setReceiver must have been called first. The message is posted to the main looper, so this
	 * can be called from any thread.
	 */
	public void sendMessage(int what, Object obj, int arg1, int arg2)
	{
		handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}
}
