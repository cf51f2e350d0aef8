package net.daum.adam.advertiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
		PostServer.start();
	}

	@Test
	public void anInstallBroadcastPostsItsDataToTheTrackingUrl()
	{
		Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=news").putExtra(Intent.EXTRA_REPLACING, false);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();

		String post = printed.printed("[server] ");
		assertTrue(post, post.startsWith("POST /trk "));
		for (String field : new String[] { "ask=utm_source=news", "query=install", "sdk=AAA", "ver=alea",
				"appKey=YOUR_ADAM_APP_KEY", "appVersion=1.0" })
			assertTrue(post, post.contains(field));
	}

	@Test
	public void nullValuesAreLeftOutOfThePost()
	{
		java.util.HashMap<String, Object> param = new java.util.HashMap<String, Object>();
		param.put("query", "update");
		param.put("udid", null);
		new TrackingSender().send("http://tracking.example/trk", param, "");
		assertEquals("POST /trk query=update\n", printed.printed("[server] "));
	}
}
