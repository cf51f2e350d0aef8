/*
 * The start helper runs an activity through its full start sequence and drains the main looper,
 * and each test reads the results afterwards: dialogs through ShadowAlertDialog, forwarded
 * launches through the started-activity queue and native calls through the Engine rule's log.
 * click always acts on the latest alert dialog, so the order in which dialogs appear decides what
 * each click hits. Several tests start a launcher twice, and the second start sees what the first
 * left behind, such as terms accepted in the profile.
 */
package com.rentevo.plantswar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.views.DrmView;
import com.rentevo.plantswar.glo.R;
import com.valmeNix.Library.GameGLSurfaceView;
import com.valmeNix.Library.Sound;
import com.valmeNix.Library.SoundTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** Each launcher started as a user starts it, and what the game screen does with keys and broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Rule
	public Engine engine = new Engine();

	/**
	 * Idling after setup runs posted work, so a dialog shown or an activity started by a posted
	 * task is already there when the caller looks.
	 */
	static <T extends Activity> T start(Class<T> type)
	{
		T activity = Robolectric.buildActivity(type).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Fails with a cast or null error rather than an assertion if game_layout is missing or is not
	 * a ViewGroup.
	 */
	static void assertGameScreen(Activity game)
	{
		ViewGroup layout = (ViewGroup) game.findViewById(R.id.game_layout);
		assertTrue(layout.getChildAt(0) instanceof GameGLSurfaceView);
	}

	/**
	 * Returns the dialog that was clicked, not any dialog the click opens, so callers can still
	 * read its buttons; idling lets handlers posted by the click run before returning.
	 */
	static AlertDialog click(int button)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void theGlobalGameShowsItsGlViewAsMarket7()
	{
		assertGameScreen(start(com.rentevo.plantswar.glo.GameActivity.class));
		// The log is not cleared here, so calls made during startup count.
		assertTrue(engine.calls().contains("GVManager.nativeSetMarketType(7)"));
	}

	@Test
	public void amazonShowsTheTermsFirstAndOnceAcceptedStartsItsGame()
	{
		Activity drm = start(com.rentevo.plantswar.amazon.DRMLicensing.class);
		assertEquals(View.VISIBLE, drm.findViewById(DrmView.CERTIFIY_MAIN_LAYOUT).getVisibility());
		// Nothing is launched until the terms are accepted.
		assertNull(shadowOf(drm).getNextStartedActivity());

		// Stored in the profile, so the next start of the same launcher goes straight on to its
		// game.
		GvProfileData.setAcceptTerms(drm, true);
		drm = start(com.rentevo.plantswar.amazon.DRMLicensing.class);
		Intent game = shadowOf(drm).getNextStartedActivity();
		assertEquals("com.rentevo.plantswar.amazon.GameActivity", game.getComponent().getClassName());
		assertEquals(17182, game.getIntExtra("gid", 0));
		assertTrue(drm.isFinishing());
	}

	@Test
	public void ktRefusesAndCloseEndsTheAppWhileItsGameRunsAsMarket3()
	{
		Activity drm = start(com.rentevo.plantswar.ktfree.DRMLicensing.class);
		// The dialog shown on start is the refusal itself: its positive button reads Close and
		// ends both the activity and the process.
		AlertDialog refusal = click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Close", refusal.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertTrue(drm.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNull(shadowOf(drm).getNextStartedActivity());

		assertGameScreen(start(com.rentevo.plantswar.ktfree.GameActivity.class));
		assertTrue(engine.calls().contains("GVManager.nativeSetMarketType(3)"));
	}

	@Test
	public void samsungRefusesAgainOnOkAndEndsOnCancel()
	{
		Activity game = start(com.rentevo.plantswar.samsung.GameActivity.class);
		assertEquals("Connecting to license server...",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The first OK does not end the game but replaces the dialog with the invalid-license
		// message; only the second OK finishes it.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("License is invalid (Error Code : 1)",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());

		game = start(com.rentevo.plantswar.samsung.GameActivity.class);
		// A fresh start, where Cancel on the connecting dialog finishes the activity at once.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void behindSamsungsCheckTheGameShowsItsGlView()
	{
		com.rentevo.plantswar.samsung.GameActivity game = start(com.rentevo.plantswar.samsung.GameActivity.class);
		// Calling StartGame directly gets past the license dialogs to the game layout.
		game.StartGame();
		assertGameScreen(game);
	}

	@Test
	public void theTStoreLaunchersStartTheirGames()
	{
		// Set on the application before either launcher starts, so both forward straight away.
		GvProfileData.setAcceptTerms(RuntimeEnvironment.getApplication(), true);
		Activity free = start(com.rentevo.plantswar.sktfree.DRMLicensing.class);
		assertEquals("com.rentevo.plantswar.sktfree.GameActivity",
				shadowOf(free).getNextStartedActivity().getComponent().getClassName());
		Activity plus = start(com.rentevo.plantswar.sktplus.DRMLicensing.class);
		assertEquals("com.rentevo.plantswar.sktplus.GameActivity",
				shadowOf(plus).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksToQuitInTheAppsNameAndVolumeKeysSetTheMusicVolume()
	{
		for (Class<? extends Activity> type : new Class[] { com.rentevo.plantswar.glo.GameActivity.class,
				com.rentevo.plantswar.samsung.GameActivity.class })
		{
			Activity game = start(type);
			game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Plants War", shadowOf(quit).getTitle());
			click(DialogInterface.BUTTON_POSITIVE);
			assertTrue(game.isFinishing());
		}

		Activity game = start(com.rentevo.plantswar.glo.GameActivity.class);
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		// Starting from 5, one volume-down gives 4 and one volume-up gives 5 again, so each key
		// moves the music stream by one step; the event argument is null, so only the key code is
		// used.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void lowBatteryPausesTheGameAndUnlockingResumesTheMusicThatHomePaused()
	{
		for (Class<? extends Activity> type : new Class[] { com.rentevo.plantswar.glo.GameActivity.class,
				com.rentevo.plantswar.samsung.GameActivity.class })
		{
			// The controller is kept so each activity can be paused, stopped and destroyed before
			// the next type starts; clearing after setup leaves only the broadcast's calls, and
			// type.getName() names the failing build in the message.
			ActivityController<? extends Activity> game = Robolectric.buildActivity(type).setup();
			engine.clear();
			game.get().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(type.getName(), "GameGLSurfaceView.nativeDefaultPause()\n", engine.calls());
			game.pause().stop().destroy();
		}

		start(com.rentevo.plantswar.glo.GameActivity.class);
		// Gives media players a one-second source so LoadMusic and PlayMusic can succeed.
		SoundTest.provideMediaInfo();
		// The instance created by the started game, reached through its static field.
		Sound sound = Sound._thisSound;
		sound.LoadMusic("assets/music.wav");
		sound.PlayMusic(1);
		((Activity) sound._context).onKeyDown(KeyEvent.KEYCODE_HOME, null);
		assertTrue(sound._pauseMusic);
		sound._context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(sound._pauseMusic);
	}
}
