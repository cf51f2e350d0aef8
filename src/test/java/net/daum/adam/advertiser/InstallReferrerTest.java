/*
 * Checks that the install-referrer broadcast makes the app post its tracking fields to the local
 * PostServer. The Engine rule gathers output, and printed("[server] ") returns what the server
 * printed for each request it received. The tests assert on that text: method, path and decoded
 * form. One test removes the receiver's metadata and one calls TrackingSender directly.
 */
package net.daum.adam.advertiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.rentevo.plantswar.Engine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PostServer;

/** tracking.example is this machine in the tests' hosts file (surefire's jdk.net.hosts.file): the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest
{
	@Rule
	public Engine printed = new Engine();

	@Before
	public void listen() throws Exception
	{
		// start returns at once when already listening, so running this before every test keeps
		// one server for the whole run.
		PostServer.start();
	}

	/** Sends the referrer broadcast of a fresh install, which carries no replacing extra, and gives its post. */
	private String install() throws InterruptedException
	{
		Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=news");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// The broadcast is answered off the test thread, so this waits until the server has
		// printed a request before reading it.
		Engine.idleUntil(() -> !printed.printed("[server] ").isEmpty());
		return printed.printed("[server] ");
	}

	@Test
	public void anInstallBroadcastPostsItsDataToTheTrackingUrl() throws Exception
	{
		String post = install();
		assertTrue(post, post.startsWith("POST /trk "));
		// Each pair must appear in the decoded form body; the order is not checked.
		for (String field : new String[] { "ask=utm_source=news", "query=install", "sdk=AAA", "ver=alea",
				"appKey=YOUR_ADAM_APP_KEY", "appVersion=1.0" })
			assertTrue(post, post.contains(field));
	}

	@Test
	public void aReceiverWithoutMetaDataStillPosts() throws Exception
	{
		ActivityInfo bare = new ActivityInfo();
		bare.packageName = RuntimeEnvironment.getApplication().getPackageName();
		bare.name = InstallReferrer.class.getName();
		// This replaces the manifest's entry with one carrying no metadata, so the post must still
		// go out but without an appKey.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateReceiver(bare);
		String post = install();
		assertTrue(post, post.contains("query=install") && !post.contains("appKey"));
	}

	@Test
	public void nullValuesAreLeftOutOfThePost()
	{
		java.util.HashMap<String, Object> param = new java.util.HashMap<String, Object>();
		param.put("query", "update");
		param.put("udid", null);
		new TrackingSender().send("http://tracking.example/trk", param, "");
		// The null udid leaves no field at all, so the body holds only query=update.
		assertEquals("POST /trk query=update\n", printed.printed("[server] "));
	}
}
