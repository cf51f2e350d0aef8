/*
 * Sends the collected tracking parameters as a form-encoded HTTP POST, with an optional User-Agent
 * header and 8-second timeouts, and logs the outcome. toNameValuePairs turns the map into body
 * pairs. buildQueryString turns the same map into a readable query string that is used only for
 * the debug log. Both skip null values, so the log shows the same pairs as the body.
 */
package net.daum.adam.advertiser;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class TrackingSender{	
	
	public void send(String trackingUrl, HashMap<String, Object> param, String userAgent){
		try {
						
			HttpPost httpPost = new HttpPost(trackingUrl);
			
			// An empty or null agent leaves the client's default header in place.
			if(userAgent != null && userAgent.length() > 0){
				httpPost.setHeader("User-Agent", userAgent);
				InstallReferrer.debug("InstallTraceHttpContext", "User-Agent : "+userAgent);
			}
			
			// Entity creation can throw an encoding exception, which the outer catch logs before
			// any request is made.
			httpPost.setEntity(new UrlEncodedFormEntity(toNameValuePairs(param)));
			InstallReferrer.debug("InstallTraceHttpContext", trackingUrl+"?"+buildQueryString(param));
			
			HttpClient httpClient = new DefaultHttpClient();
			final HttpParams httpParams = httpClient.getParams();
			// The same limit applies to connecting and to waiting for data, so a stalled server
			// makes execute fail instead of blocking the background thread indefinitely.
			int timeoutMillis = 8000;
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
			HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
			
			try{
				HttpResponse response  = httpClient.execute(httpPost);
				InstallReferrer.debug("InstallTraceHttpContext", "Result code is "+response.getStatusLine().getStatusCode());
			}catch(Exception e){
				// Send failures are only logged and never rethrown, so send always returns.
				Log.d("InstallTraceHttpContext", "Tracking signal couldn't be sent : " + e.toString());
			}
			// This line is reached both on success and after a caught execute failure, because the
			// inner catch absorbs those failures.
			httpClient.getConnectionManager().shutdown();
			
		} catch (Exception e) {
			Log.d("InstallTraceHttpContext", "Tracking signal couldn't be sent : " + e.toString());
		}
	}
	
	/**
	 * Values are appended raw, not URL-encoded, and pairs follow HashMap iteration order. A map
	 * {a=1, b=null, c=2} gives a=1&c=2, with & added only between pairs actually written.
	 */
	private StringBuilder buildQueryString(Map<String, Object> params) {
    	StringBuilder sb = new StringBuilder();
		for (String name : params.keySet()) {
    		Object value = params.get(name);
    		if (value == null)
    			continue;
    		
    		if (sb.length() > 0)
    			sb.append('&');
    		
    		sb.append(name);
    		sb.append('=');
    		sb.append(value.toString()); 
    	}
		return sb;
	}
	
	private List<NameValuePair> toNameValuePairs(Map<String, Object> params) {
		final List<NameValuePair> queries = new ArrayList<NameValuePair>();
		for (String name : params.keySet()) {
    		Object value = params.get(name);
    		if (value == null)
    			continue;
    		
    		NameValuePair query = new BasicNameValuePair(name, value.toString());
    		queries.add(query);
    	}
		
		return queries;
	}
}
