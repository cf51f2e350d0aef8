/*
 * Starts the game activity before each test and drives its GVManager directly, as the engine
 * would, then checks visible views, started intents, the shared push setting or the engine call
 * log. shown and collect search the whole window for visible views of a type, so banners and
 * buttons are found wherever the manager adds them.
 */
package com.rentevo.plantswar.glo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.plantswar.Engine;
import com.valmeNix.Library.GVManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the engine asks of GVManager on the game screen: news, rating, offer walls, points, push. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest
{
	@Rule
	public Engine engine = new Engine();

	private GameActivity game;
	private GVManager services;

	@Before
	public void startTheGame()
	{
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		services = game._gvManager;
		// Cleared after setup so each test's log holds only its own calls.
		engine.clear();
	}

	private void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The visible views of a type on the game screen. */
	private <T extends View> List<T> shown(Class<T> type)
	{
		List<T> views = new ArrayList<T>();
		collect((ViewGroup) game.getWindow().getDecorView(), type, views);
		return views;
	}

	/**
	 * Depth-first; visibility is checked on the view itself only, so a VISIBLE child of a hidden
	 * parent still counts, and groups are searched whether or not they match.
	 */
	private static <T extends View> void collect(ViewGroup group, Class<T> type, List<T> views)
	{
		for (int i = 0; i < group.getChildCount(); i++)
		{
			View child = group.getChildAt(i);
			if (type.isInstance(child) && child.getVisibility() == View.VISIBLE)
				views.add(type.cast(child));
			if (child instanceof ViewGroup)
				collect((ViewGroup) child, type, views);
		}
	}

	@Test
	public void newsBannersAndTheLiveButtonShowAndHide()
	{
		// Two calls, with -1 and 0, give two banners; the first loads banner number 0, and a Live
		// button shows alongside them.
		services.OnViewNews(-1);
		services.OnViewNews(0);
		idle();
		List<WebView> banners = shown(WebView.class);
		assertEquals(2, banners.size());
		assertEquals("http://www.publisher.example/news.php?m=banner&no=0", shadowOf(banners.get(0)).getLastLoadedUrl());
		assertEquals("Live", shown(Button.class).get(0).getText());

		// Hiding removes both banners and the button from the visible set.
		services.OnHideNews();
		idle();
		assertEquals(0, shown(WebView.class).size());
		assertEquals(0, shown(Button.class).size());

		// Once this market type is set, the same call shows no banner.
		services.SetMarketType(GVManager.MARKET_TYPE_SAMSUNG_HD);
		services.OnViewNews(0);
		idle();
		assertEquals(0, shown(WebView.class).size());
	}

	@Test
	public void theRateDialogLinksToTheStoreAndThePolicyPageOpens()
	{
		services.OnRatePopup();
		idle();
		assertEquals("Plants War", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The positive button opens the store page for this app's package.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.rentevo.plantswar.glo",
				shadowOf(game).getNextStartedActivity().getDataString());

		services.OpenPolicyWeb();
		idle();
		assertEquals("http://www.publisher.example/news.php?m=policy",
				shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void tapjoyPointsReadZeroASpendFailsAndNoGiftIsEarned()
	{
		// Of these calls, only the request, the spend and the CPI request reach the engine, in
		// that order, with zero points and a failed spend; the open calls and the event add
		// nothing to the log.
		assertTrue(services.OnGetEnableCPI());
		services.OnOpenTapjoy();
		services.OnRequestTapjoy();
		services.OnUseTapjoy(10);
		services.OnOpenCPI();
		services.OnRequestCPI();
		services.OnFlurryEvent("stage_clear");
		assertEquals("GVManager.nativeRequestTapjoy(0)\nGVManager.nativeSpendTapjoy(false)\n"
				+ "GVManager.nativeRequestCPI(0, 0)\n", engine.calls());
	}

	@Test
	public void pushTurnsOffAndOn()
	{
		// Both calls write the same shared setting that, in PushTest, stops pushes from being
		// shown.
		services.OnDisablePush();
		assertFalse(GvDataManager.shared().isUserAcceptC2dm(game));
		services.OnEnablePush();
		assertTrue(GvDataManager.shared().isUserAcceptC2dm(game));
	}
}
