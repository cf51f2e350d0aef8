/*
 * Holds the game's profile in process-wide statics that a store's DRMLicensing fills in, then
 * copies them into a Bundle that GvDrmActivity attaches to the game launch intent. Terms
 * acceptance is kept apart, in a private preferences file, so it survives restarts.
 * GvProfileSender reads gid, company, sale_cd and the test-server flag straight from these fields
 * rather than from the bundle.
 */
package com.rentevo.lib.profile;

import android.content.Context;
import android.os.Bundle;

/**
 * The game's profile, set by the DRM activity and handed to the game activity as a Bundle.
 */
public class GvProfileData
{
	private static final String PREFS_NAME = "GvProfileData";
	private static final String KEY_ACCEPT_TERMS = "acceptTerms";
	
	/**
	 * Fully qualified class name that startGameActivity launches, for example
	 * com.rentevo.plantswar.sktfree.GameActivity.
	 */
	private static String componentName;
	private static int gid;
	private static byte company;
	private static byte sale_cd;
	private static String flurryApiKey;
	private static boolean usingNetworkEncryption;
	private static boolean needToCheckSIM;
	/**
	 * Makes GvProfileSender post to the test URL instead of the live one.
	 */
	private static boolean useTestServer;
	private static String cihEmbers;
	// 1 is the IDC server, anything else AWS
	private static int serverType = 0;
	private static Bundle profileBundle;
	
	public static void setComponentName(String name)
	{
		componentName = name;
	}
	
	public static String getComponentName()
	{
		return componentName;
	}
	
	public static void setGid(int value)
	{
		gid = value;
	}
	
	public static int getGid()
	{
		return gid;
	}
	
	public static void setCompany(byte value)
	{
		company = value;
	}
	
	public static byte getCompany()
	{
		return company;
	}
	
	public static void setSale_cd(byte value)
	{
		sale_cd = value;
	}
	
	public static byte getSale_cd()
	{
		return sale_cd;
	}
	
	public static void setFlurryApiKey(String key)
	{
		flurryApiKey = key;
	}
	
	public static String getFlurryApiKey()
	{
		return flurryApiKey;
	}
	
	public static void setUsingNetworkEncryption(boolean value)
	{
		usingNetworkEncryption = value;
	}
	
	public static void setNeedToCheckSIM(boolean value)
	{
		needToCheckSIM = value;
	}
	
	public static void setUseTestServer(boolean value)
	{
		useTestServer = value;
	}
	
	public static boolean isTestServer()
	{
		return useTestServer;
	}
	
	public static void setCihEmbers(String value)
	{
		cihEmbers = value;
	}
	
	public static int getServerType()
	{
		return serverType;
	}
	
	public static void setAcceptTerms(Context context, boolean accept)
	{
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
			.putBoolean(KEY_ACCEPT_TERMS, accept).commit();
	}
	
	/**
	 * Defaults to false, so a fresh install shows the terms page.
	 */
	public static boolean isAcceptTerms(Context context)
	{
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ACCEPT_TERMS, false);
	}
	
	// Call after the setters: the bundle holds the values as they are now.
	public static void makeProfileBundleData()
	{
		// Each call builds a new Bundle whose keys equal the field names; serverType is not among
		// them.
		Bundle bundle = new Bundle();
		bundle.putString("componentName", componentName);
		bundle.putInt("gid", gid);
		bundle.putByte("company", company);
		bundle.putByte("sale_cd", sale_cd);
		bundle.putString("flurryApiKey", flurryApiKey);
		bundle.putBoolean("usingNetworkEncryption", usingNetworkEncryption);
		bundle.putBoolean("needToCheckSIM", needToCheckSIM);
		bundle.putBoolean("useTestServer", useTestServer);
		bundle.putString("cihEmbers", cihEmbers);
		profileBundle = bundle;
	}
	
	/**
	 * Returns null until makeProfileBundleData has run once.
	 */
	public static Bundle getProfileBundle()
	{
		return profileBundle;
	}
}
