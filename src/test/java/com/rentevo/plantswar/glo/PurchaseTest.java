/*
 * buy runs one purchase the way the engine starts it: it starts the market's game, forces
 * GVManager's market type, calls BuyProduct on the activity's private purchase manager and, if a
 * store activity was started, runs that through setup as well. setPaid flips the paid flag of all
 * six store libraries together, and the engine log then shows a failure when unpaid, or ready
 * followed by complete when paid. The after-hook returns every flag to unpaid.
 */
package com.rentevo.plantswar.glo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBilling;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.kt.olleh.inapp.OllehInApp;
import com.lgu.billing.LGUBilling;
import com.rentevo.plantswar.Engine;
import com.samsungapps.plasma.Plasma;
import com.valmeNix.Library.GVManager;
import com.valmeNix.Library.InAppPurchaseManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** InAppPurchaseManager.BuyProduct in each market, through its store, back to the engine. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest
{
	/**
	 * A failure is a single line; a success is two calls, ready before complete.
	 */
	private static final String FAILURE = "InAppPurchaseManager.nativePurchaseCallbackFailure()\n";
	private static final String SUCCESS = "InAppPurchaseManager.nativePurchaseCallbackSuccessReady()\n"
			+ "InAppPurchaseManager.nativePurchaseCallbackSuccessComplete()\n";

	/** The game activity running in each market 1 to 11. */
	private static final Class<?>[] GAMES = { com.rentevo.plantswar.sktfree.GameActivity.class,
			com.rentevo.plantswar.sktplus.GameActivity.class, com.rentevo.plantswar.ktfree.GameActivity.class,
			GameActivity.class, GameActivity.class, GameActivity.class, GameActivity.class,
			com.rentevo.plantswar.samsung.GameActivity.class, com.rentevo.plantswar.samsung.GameActivity.class,
			com.rentevo.plantswar.samsung.GameActivity.class, com.rentevo.plantswar.amazon.GameActivity.class };

	@Rule
	public Engine engine = new Engine();

	@After
	public void unpaid()
	{
		// Runs after each test, so the next test starts unpaid whatever this one set.
		setPaid(false);
	}

	private static void setPaid(boolean paid)
	{
		IAPActivity.setPaid(paid);
		OllehInApp.setPaid(paid);
		LGUBilling.setPaid(paid);
		InAppBilling.setPaid(paid);
		Plasma.setPaid(paid);
		PurchasingManager.setPaid(paid);
	}

	/** Starts the market's game, buys an item as the engine does, runs any store activity it starts. */
	private Activity buy(int market) throws Exception
	{
		// Markets are numbered from 1, so market 3 uses GAMES[2].
		Activity game = Robolectric.buildActivity(GAMES[market - 1].asSubclass(Activity.class)).setup().get();
		// Set after setup, so it replaces whatever market type the activity set while starting.
		GVManager._marketType = market;
		engine.clear();
		InAppPurchaseManager purchases = ReflectionHelpers.getField(game, "_purchaseManager");
		// The product id names the market, for example item11 for market 11.
		purchases.BuyProduct("item" + market, "tid");
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(game).getNextStartedActivity();
		// No store activity was started, so the market answered at once and its calls are already
		// in the log.
		if (store == null)
			return null;
		// The store activity gets the started intent so it can read its extras; once idle, it must
		// have finished by itself.
		Activity purchase = Robolectric.buildActivity(
				Class.forName(store.getComponent().getClassName()).asSubclass(Activity.class), store).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(purchase.isFinishing());
		return purchase;
	}

	@Test
	public void everyMarketEndsUnpaidAsAFailure() throws Exception
	{
		// buy clears the log each time, so each market's calls are compared on their own.
		for (int market = 1; market <= 11; market++)
		{
			buy(market);
			assertEquals("market " + market, FAILURE, engine.calls());
		}
	}

	@Test
	public void aStoreSetPaidReachesTheEngineAsReadyThenComplete() throws Exception
	{
		setPaid(true);
		for (int market = 1; market <= 11; market++)
		{
			buy(market);
			assertEquals("market " + market, SUCCESS, engine.calls());
		}
	}

	@Test
	public void storeErrorsReachTheEngineAsFailures() throws Exception
	{
		com.rentevo.plantswar.samsung.GameActivity samsung = Robolectric
				.buildActivity(com.rentevo.plantswar.samsung.GameActivity.class).setup().get();
		engine.clear();
		// The result code 9 shows up in the dialog message and reaches the engine as one failure.
		samsung.onPurchaseItemFinished(0, 9, null);
		assertEquals("Failed to purchase the item (CODE : 9)",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(FAILURE, engine.calls());

		setPaid(true);
		Activity tstore = buy(1);
		// The private store listener of the activity that buy(1) returned.
		IAPLib.OnClientListener store = ReflectionHelpers.getField(tstore, "mClientListener");
		store.onItemQueryComplete();
		// Cleared after the item query so only the error's calls are compared.
		engine.clear();
		com.rentevo.plantswar.sktfree.GameIAPActivity.pID = "item";
		// With a product id pending, an error reports a success-failure and then a failure, and
		// resets the pending id to null and the index to -1.
		store.onError(2003, 12);
		assertEquals("InAppPurchaseManager.nativePurchaseCallbackSuccessFailure()\n" + FAILURE, engine.calls());
		assertEquals(null, com.rentevo.plantswar.sktfree.GameIAPActivity.pID);
		assertEquals(-1, com.rentevo.plantswar.sktfree.GameIAPActivity.pIdIndex);
	}
}
