/*
 * Drives the amazon build's DRM activity under Robolectric: the terms check box and confirm
 * buttons, the POST the sender makes, the launch of the game, and the OK and Yes/No message
 * layouts. Each test builds a fresh activity after starting the local server.
 */
package com.rentevo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentevo.lib.manager.GvMessageManager;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.views.DrmView;
import com.rentevo.plantswar.Engine;
import com.rentevo.plantswar.amazon.DRMLicensing;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.PostServer;

/**
 * The terms page that the DRM activity shows until the player accepts it, and the sender's answers; the profile
 * server's host is this machine in the tests' hosts file: the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DrmTest
{
	private Activity drm;
	private ImageButton check, confirm, confirmDisabled;

	@Rule
	public Engine printed = new Engine();

	@Before
	public void startFresh() throws Exception
	{
		PostServer.start();
		// setup runs create, start and resume; onCreate calls startGameActivity, and because
		// Robolectric resets preferences between tests, the terms page is showing.
		drm = Robolectric.buildActivity(DRMLicensing.class).setup().get();
		ViewGroup page = (ViewGroup) drm.findViewById(DrmView.CERTIFIY_SELECT_LAYOUT);
		// The lookups depend on DrmView's child order: the select page's third child holds the
		// check box and its fourth child holds the confirm and disabled-confirm buttons, so
		// reordering those views breaks this setup.
		check = (ImageButton) ((ViewGroup) page.getChildAt(2)).getChildAt(0);
		ViewGroup buttons = (ViewGroup) page.getChildAt(3);
		confirm = (ImageButton) buttons.getChildAt(0);
		confirmDisabled = (ImageButton) buttons.getChildAt(1);
	}

	private int visibility(int id)
	{
		return drm.findViewById(id).getVisibility();
	}

	@Test
	public void confirmWaitsForTheCheckBoxThenAcceptsSendsAndStartsTheGame() throws Exception
	{
		assertEquals(View.VISIBLE, confirmDisabled.getVisibility());
		confirmDisabled.performClick();
		// Button -1 is the dialog's positive button; tapping the disabled confirm only shows this
		// alert and stores no acceptance.
		assertEquals("OK", ShadowAlertDialog.getLatestAlertDialog().getButton(-1).getText());
		assertFalse(GvProfileData.isAcceptTerms(drm));

		check.performClick();
		assertTrue(check.isSelected());
		assertEquals(View.INVISIBLE, confirmDisabled.getVisibility());
		// The box toggles on every click, so the third click leaves it checked again.
		check.performClick();
		assertEquals(View.VISIBLE, confirmDisabled.getVisibility());
		check.performClick();

		confirm.performClick();
		assertTrue(GvProfileData.isAcceptTerms(drm));
		// Waits for the sender's round trip: the server's code 0 leads to startGameActivity, which
		// finishes the DRM activity.
		Engine.idleUntil(drm::isFinishing);
		// The phone number and Android ID come out empty, and the model is the value Robolectric
		// reports for Build.MODEL.
		assertEquals("POST /profile.php gid=17182&company=6&sale_cd=14&phone_number=&android_id=&"
				+ "phone_model=robolectric&type=0\n", printed.printed("[server] "));
		Intent game = shadowOf(drm).getNextStartedActivity();
		assertEquals("com.rentevo.plantswar.amazon.GameActivity", game.getComponent().getClassName());
		assertEquals(17182, game.getIntExtra("gid", 0));
	}

	@Test
	public void aFailedSendShowsItsMessageAndOkCloses() throws Exception
	{
		GvProfileData.setUseTestServer(true); // a host that nothing answers for here
		check.performClick();
		confirm.performClick();
		// The failed request comes back with code -1, which shows the OK layout with the
		// network-failure text.
		Engine.idleUntil(() -> visibility(DrmView.CERTIFIY_MESSAGE_OK_LAYOUT) == View.VISIBLE);
		assertTrue(((TextView) drm.findViewById(DrmView.CERTIFIY_MESSAGE_INFO_TEXT_VIEW)).getText().toString()
				.startsWith("Network connection failed."));

		ViewGroup okView = (ViewGroup) drm.findViewById(DrmView.CERTIFIY_MESSAGE_OK_LAYOUT);
		((ViewGroup) okView.getChildAt(1)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(drm.isFinishing());
	}

	@Test
	public void anSmsQuestionAsksYesOrNoAndNoCloses()
	{
		// Posts code 1 directly, without the sender or the server, to reach the Yes/No branch of
		// handleMessage.
		GvMessageManager.shared().sendMessage(GvMessageManager.MSG_PROFILE_RESULT, "Send an SMS?", 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, visibility(DrmView.CERTIFIY_MESSAGE_YES_NO_LAYOUT));
		assertEquals(View.INVISIBLE, visibility(DrmView.CERTIFIY_SELECT_LAYOUT));
		assertEquals("Send an SMS?",
				((TextView) drm.findViewById(DrmView.CERTIFIY_MESSAGE_SMS_TEXT_VIEW)).getText().toString());

		ViewGroup yesNo = (ViewGroup) drm.findViewById(DrmView.CERTIFIY_MESSAGE_YES_NO_LAYOUT);
		((ViewGroup) yesNo.getChildAt(1)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(drm.isFinishing());
	}
}
