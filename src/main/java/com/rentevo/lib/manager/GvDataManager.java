/*
 * Keeps one process-wide instance that holds an application context for loading assets, and stores
 * the player's push choice in its own private preferences file.
 */
package com.rentevo.lib.manager;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class GvDataManager
{
	private static final String PREFS_NAME = "GvDataManager";
	private static final String KEY_ACCEPT_C2DM = "userAcceptC2dm";
	private static GvDataManager instance;
	
	private Context context;
	
	public static GvDataManager shared()
	{
		if (instance == null)
		{
			// Created lazily on first use; setContext must run before getDrawable, which reads the
			// context field.
			instance = new GvDataManager();
		}
		return instance;
	}
	
	public void setContext(Context context)
	{
		this.context = context;
	}
	
	// Loads the asset "<name>.png"; null when it can't be read.
	public Drawable getDrawable(String name)
	{
		// The stream is closed whether the decoding succeeds or throws.
		try (InputStream in = context.getAssets().open(name + ".png"))
		{
			return new BitmapDrawable(context.getResources(), in);
		}
		catch (IOException e)
		{
			System.out.println("getDrawable failed : " + name);
			return null;
		}
	}
	
	// Push is on until the player turns it off.
	public boolean isUserAcceptC2dm(Context context)
	{
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ACCEPT_C2DM, true);
	}
	
	public void setUserAcceptC2dm(Context context, boolean accept)
	{
		// commit writes synchronously, so a read right after this call sees the new value.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
			.putBoolean(KEY_ACCEPT_C2DM, accept).commit();
	}
}
