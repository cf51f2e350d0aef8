/*
 * Activity startup and reporting go through Robolectric: print walks a view tree into a flat text
 * listing and shoot renders a view into a PNG, both applied to the activity window and then to any
 * dialog still showing. Every part of the report goes to standard out under "===" headers, so it
 * reads as one block.
 */
package com.rentevo.plantswar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.PostServer;

/**
 * The start command, outside the normal test run: starts the server stand-in (stubs/server), then the activity
 * named by -Dactivity as a user starts it (create, start, resume, shown), optionally calls the public method named by
 * -Dcall on it, then prints what its screen shows and writes a screenshot of the window (and of a dialog) to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		PostServer.start();
		Class<? extends Activity> type = Class.forName(System.getProperty("activity")).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		// setup() ends with the activity visible; idling then runs tasks posted during startup,
		// such as dialogs or started activities, before anything is read.
		shadowOf(Looper.getMainLooper()).idle();
		String call = System.getProperty("call");
		if (call != null && !call.isEmpty())
		{
			// getMethod finds only public methods with no parameters, inherited ones included; any
			// other name throws NoSuchMethodException and ends the run.
			activity.getClass().getMethod(call).invoke(activity);
			shadowOf(Looper.getMainLooper()).idle();
		}

		System.out.println("=== " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
		print(activity.getWindow().getDecorView(), "  ");
		File screens = new File("target/screens");
		screens.mkdirs();
		shoot(activity.getWindow().getDecorView(), new File(screens, type.getSimpleName() + ".png"));

		// Null when no dialog has been shown at all, hence the check before its window is read.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
		{
			System.out.println("=== dialog");
			if (dialog instanceof AlertDialog)
				System.out.println("  title: " + shadowOf((AlertDialog) dialog).getTitle());
			print(dialog.getWindow().getDecorView(), "  ");
			shoot(dialog.getWindow().getDecorView(), new File(screens, type.getSimpleName() + "-dialog.png"));
		}
		// Reads the first intent the activity started; null means it started nothing.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null)
			System.out.println("=== started " + next.getComponent().getClassName() + " " + next.getExtras());
		System.out.println("=== screenshots in " + screens.getAbsolutePath());
	}

	/**
	 * A view that is not VISIBLE is skipped together with all its children. A ViewGroup that is
	 * neither a Button nor a TextView prints nothing itself, but its children print at the same
	 * indent, so the listing stays flat. Every TextView prints, even one with empty text, since
	 * its quoted text is never an empty string.
	 */
	private static void print(View view, String indent)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (view instanceof Button || !text.isEmpty() || !(view instanceof ViewGroup))
			System.out.println(indent + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}

	private static void shoot(View view, File file) throws Exception
	{
		// A view that has not been laid out has width or height 0, which createBitmap rejects; the
		// minimum of 1 yields a 1×1 image instead.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
