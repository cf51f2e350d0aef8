package net.daum.adam.advertiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** tracking.example is this machine in the tests' hosts file (surefire's jdk.net.hosts.file). */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest
{
	private final BlockingQueue<String> posted = new ArrayBlockingQueue<String>(4);
	private HttpServer server;

	@Before
	public void listen() throws Exception
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/trk", exchange -> {
			try (InputStream body = exchange.getRequestBody())
			{
				posted.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
						+ URLDecoder.decode(new String(body.readAllBytes(), "UTF-8"), "UTF-8"));
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop()
	{
		server.stop(0);
	}

	@Test
	public void anInstallPostsItsDataToTheTrackingUrl() throws Exception
	{
		Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=news").putExtra(Intent.EXTRA_REPLACING, false);
		new InstallReferrer().onReceive(RuntimeEnvironment.getApplication(), intent);

		String post = posted.poll(10, TimeUnit.SECONDS);
		assertTrue(post, post.startsWith("POST /trk "));
		for (String field : new String[] { "ask=utm_source=news", "query=install", "sdk=AAA", "ver=alea",
				"appKey=YOUR_ADAM_APP_KEY", "appVersion=1.0" })
			assertTrue(post, post.contains(field));
	}

	@Test
	public void nullValuesAreLeftOutOfThePost() throws Exception
	{
		java.util.HashMap<String, Object> param = new java.util.HashMap<String, Object>();
		param.put("query", "update");
		param.put("udid", null);
		new TrackingSender().send("http://tracking.example/trk", param, "");
		assertEquals("POST /trk query=update", posted.poll(10, TimeUnit.SECONDS));
	}
}
