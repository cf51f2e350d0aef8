/*
 * Receives the install broadcast and gathers the app version, receiver meta-data, the referrer
 * string, a browser user agent, a hashed device ID and whether the install replaced an existing
 * app. It then posts them all to a tracking URL. Parameters go into one map in a fixed order, so a
 * later put overrides an earlier one with the same key. The network work runs on a background
 * thread, and goAsync keeps the broadcast open until TrackingSender finishes.
 */
package net.daum.adam.advertiser;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;

public class InstallReferrer extends BroadcastReceiver {

	private String referrer;
	private String userAgent;
	private static String sdkVersion = "1.0.0.0";
	/**
	 * This flag is static, so once any broadcast turns it on, debug logging stays on for the rest
	 * of the process.
	 */
	public static Boolean isDebug = false;
	
	private final String trackingUrl = "http://tracking.example/trk";

	public InstallReferrer() {
		referrer = "";
		this.userAgent = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// make parameter
		HashMap<String, Object> param = new HashMap<String, Object>();
		// for appVersion
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			param.put("appVersion", pinfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		param.put("sdk", "AAA");
		param.put("ver", "alea");

		// receiver meta-data is sent along as parameters
		ActivityInfo ai = null;
		try {
			ai = context.getPackageManager().getReceiverInfo(
					new ComponentName(context, "net.daum.adam.advertiser.InstallReferrer"),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If getReceiverInfo failed, or the receiver has no meta-data, nothing is copied.
		final Bundle metaData = ai == null ? null : ai.metaData;
		// Meta-data is copied after sdk and ver, so a meta-data entry with either key replaces
		// them. Non-string values become null here because getString returns null for other types.
		if (metaData != null) for (String key : metaData.keySet()) {
			param.put(key, metaData.getString(key));
		}
		
		// Any string meta-data entry named debug turns logging on, whatever its value.
		if( param.get("debug") != null )
		{
			isDebug = true;
		}

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			referrer = bundle.getString("referrer");
			// An empty or absent referrer adds no ask parameter.
			if (referrer != null && referrer.length() > 0) {
				param.put("ask", referrer);
			}
		}

		debug("REFERRER", referrer);
		
		
		// for userAgent
		if (this.userAgent == null) {
			try {
				WebView webView = new WebView(context);
		        WebSettings webSettings = webView.getSettings();
		        this.userAgent = webSettings.getUserAgentString();
			} catch (Exception e) {
				// If the WebView can't be created, the plain value Android is sent instead.
				this.userAgent = "Android";
			}
	    }

		// for udid
		String deviceId = new DeviceIdGenerator(context).getDeviceId();
		if (deviceId != null) {
			param.put("udid", deviceId);
		}
		debug("DEVICE ID", deviceId);

		// for isUpgraded
		boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		// EXTRA_REPLACING defaults to false, so a broadcast without it is reported as an install.
		if(isReplacing == true){
			debug("UPGRADE MODE", "Y");
			param.put("query", "update");
		}else{
			debug("INSTALL MODE", "Y");
			param.put("query", "install");
		}

		// The post goes out on its own thread: the network can't be used on the main thread.
		final TrackingSender tracking = new TrackingSender();
		final PendingResult pending = goAsync();
		new Thread() {
			public void run() {
				tracking.send(trackingUrl, param, userAgent);
				// finish must run after send, so the broadcast stays pending until the post is
				// done.
				pending.finish();
			}
		}.start();
	}
	
	/**
	 * Logs under a tag that carries sdkVersion, and only while isDebug is set.
	 */
	public static void debug(String tag, String msg)
	{
		if( isDebug )
		{
			Log.d("Ad@m Advertiser SDK ver_"+sdkVersion, "["+tag+"] "+msg );
		}
	}
}
