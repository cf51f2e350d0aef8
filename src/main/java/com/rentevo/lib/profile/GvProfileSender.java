/*
 * Runs one form-encoded POST of the profile on a background thread, splits the reply into a
 * numeric code and display text, and hands both to GvMessageManager on the main thread.
 * setProfileData must be called before execute so that the device fields are filled; any field
 * left null is sent as an empty value. The code passes through a field from doInBackground to
 * onPostExecute, which AsyncTask runs in that order.
 */
package com.rentevo.lib.profile;

import android.content.Context;
import android.os.AsyncTask;

import com.rentevo.lib.manager.GvMessageManager;
import com.rentevo.lib.utils.GvUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the profile to the publisher's profile server; the answer goes to the DRM activity.
 * The server answers a code on the first line (0 accepted, 1 SMS confirmation asked, anything else refused)
 * and the text to show on the rest.
 */
public class GvProfileSender extends AsyncTask<String, Void, String>
{
	private static final String PROFILE_URL = "http://profile.publisher.example/profile.php";
	private static final String TEST_PROFILE_URL = "http://test.profile.publisher.example/profile.php";
	private static final String NETWORK_FAILED = "Network connection failed.\nPlease try again later.";
	/**
	 * Milliseconds, applied to connecting and to reading alike, so an unresponsive server fails
	 * after about 10 s in either phase.
	 */
	private static final int TIMEOUT = 10000;
	
	private String phoneNumber;
	private String androidId;
	private String phoneModel;
	/**
	 * Stays -1 unless a complete answer was read.
	 */
	private int code = -1;
	
	public void setProfileData(Context context)
	{
		phoneNumber = GvUtils.getPhoneNumber(context);
		androidId = GvUtils.getAndroidID(context);
		phoneModel = GvUtils.getPhoneModel();
	}
	
	// params[0] is the send type: "0" terms accepted, "1" SMS confirmed
	@Override
	protected String doInBackground(String... params)
	{
		HttpURLConnection conn = null;
		try
		{
			// Ints and bytes print in decimal, as in gid=17182&company=6&sale_cd=14; only the
			// string fields are URL-encoded.
			String form = "gid=" + GvProfileData.getGid()
				+ "&company=" + GvProfileData.getCompany()
				+ "&sale_cd=" + GvProfileData.getSale_cd()
				+ "&phone_number=" + encode(phoneNumber)
				+ "&android_id=" + encode(androidId)
				+ "&phone_model=" + encode(phoneModel)
				+ "&type=" + encode(params[0]);
			
			URL url = new URL(GvProfileData.isTestServer() ? TEST_PROFILE_URL : PROFILE_URL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			// A missing or non-numeric first line throws here and is reported like a network
			// failure.
			int answerCode = Integer.parseInt(reader.readLine().trim());
			StringBuilder text = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null)
			{
				// The remaining lines are joined with '\n' and get no trailing newline, so a reply
				// of "1\nSend an SMS?" gives code 1 and the text "Send an SMS?".
				if (text.length() > 0)
				{
					text.append('\n');
				}
				text.append(line);
			}
			reader.close();
			
			// Set only after the whole reply has been read, so a failure partway through leaves
			// -1.
			code = answerCode;
			return text.toString();
		}
		catch (Exception e)
		{
			System.out.println("profile send failed : " + e);
			code = -1;
			return NETWORK_FAILED;
		}
		finally
		{
			if (conn != null)
			{
				// Runs after success and after failure alike.
				conn.disconnect();
			}
		}
	}
	
	@Override
	protected void onPostExecute(String text)
	{
		// The text becomes msg.obj and the code msg.arg1, which is the layout
		// GvDrmActivity.handleMessage reads.
		GvMessageManager.shared().sendMessage(GvMessageManager.MSG_PROFILE_RESULT, text, code, 0);
	}
	
	private static String encode(String value) throws java.io.UnsupportedEncodingException
	{
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
