/*
 * Keeps a static list of banner WebViews added on top of the bound activity's content, so that all
 * of them can be removed and destroyed together.
 */
package com.rentevo.lib.news;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The publisher's news banners, shown as a strip at the top of the game screen.
 */
public class GvNews
{
	private static final String BANNER_URL = "http://www.publisher.example/news.php?m=banner&no=";
	private static final int BANNER_HEIGHT_DIP = 50;
	
	private static Activity activity;
	private static ArrayList<WebView> banners = new ArrayList<WebView>();
	
	public static void init(Activity main)
	{
		activity = main;
		banners.clear();
	}
	
	public static void showNewsBanner(int number)
	{
		WebView banner = new WebView(activity);
		// The banner number goes into the URL's no parameter, so 3 loads the page ending in no=3.
		banner.loadUrl(BANNER_URL + number);
		// 50 dip rounded half up, for example 100 + 0.5 gives 100 px at density 2.0.
		int height = (int) (BANNER_HEIGHT_DIP * activity.getResources().getDisplayMetrics().density + 0.5f);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
		param.gravity = Gravity.LEFT | Gravity.TOP;
		activity.addContentView(banner, param);
		banners.add(banner);
	}
	
	public static void hideAllNewsBanners()
	{
		for (WebView banner : banners)
		{
			ViewGroup parent = (ViewGroup) banner.getParent();
			if (parent != null)
			{
				parent.removeView(banner);
			}
			// Each WebView is detached before it is destroyed; the list is cleared only after the
			// loop, because removing entries inside the for-each loop would break the iteration.
			banner.destroy();
		}
		banners.clear();
	}
}
