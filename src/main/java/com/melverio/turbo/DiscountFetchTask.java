/*
 * Fetches the current discount sale from the game server on a background thread. It stores the
 * sale window, server time and rate in DiscountSale's static fields and in SaveStorage, then
 * downloads the notice image when its URL has changed or no image is loaded.
 * DiscountSale.requestSale queues this task on its single-thread executor after restoring the
 * saved values, so a failed fetch leaves those restored values in place. Every exception is caught
 * and printed here, so nothing reaches the executor.
 */
package com.melverio.turbo;

import com.melverio.game.ui.TextLabel;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class DiscountFetchTask implements Runnable {
	final DiscountSale owner;
	Map params;

	public DiscountFetchTask(DiscountSale owner, Map params) {
		this.owner = owner;
		this.params = params;
	}

	@Override
	public final void run() {
	    // Create http client
	    HttpClient httpClient = new DefaultHttpClient();
    	
	    // Both the socket read and the connect time out after 8000 ms, so a stalled server blocks
	    // the executor thread for a bounded time per phase.
	    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 8000);
	    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 8000);
	    
	    try {
	    	// Assemble data for request.
	        StringBuffer urlBase = new StringBuffer();
	        // The loop's update step switches the separator to '&' after the first pair. For
	        // example, {function=discountSell2, deviceid=X} yields
	        // '?function=discountSell2&deviceid=X' in map iteration order. Keys and values are
	        // URL-encoded as UTF-8, and a null value throws and aborts the whole fetch.
	        char separator = '?';
	        if (params != null)
	        	for(Iterator iter = params.entrySet().iterator();iter.hasNext();separator='&'){
	        		urlBase.append(separator);
	        		Map.Entry param = (Map.Entry)iter.next();
	        		urlBase.append(URLEncoder.encode(param.getKey().toString(), "UTF-8"))
	        			   .append('=')
	        			   .append(URLEncoder.encode(param.getValue().toString(),"UTF-8"));
	        	}

	    	// Execute request.
	        HttpResponse response = httpClient.execute(new HttpGet(System.getProperty("turbo.sale.url", "http://api.example/turbo/game/Main.php") + urlBase.toString()));
	        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	        	HttpEntity httpEntity = response.getEntity();
	        	if (httpEntity != null){
	        		// Read message body from server response.
	        		String jsonData = new String(EntityUtils.toByteArray(httpEntity));
	        		JSONObject json = new JSONObject(jsonData);
	        		// optInt returns 0 for a missing errorCode, so a reply without one counts as
	        		// success.
	        		if (json.optInt("errorCode") == 0) {
	        			// Save sale data in memory and local preferences.
	        			DiscountSale.start = json.optLong("start");
	        			DiscountSale.end = json.optLong("end");
	        			DiscountSale.serverTime = json.optLong("serverTime");
	        			DiscountSale.rate = json.optInt("rate");
	        			// fetchedAt records the local clock so that DiscountSale.isSaleActive can
	        			// advance serverTime by the local seconds elapsed since the fetch.
	        			DiscountSale.fetchedAt = System.currentTimeMillis();	        			
	        			SaveStorage.putLong("Ostart", DiscountSale.start);
	        			SaveStorage.putLong("Oend", DiscountSale.end);
	        			SaveStorage.putLong("OnowLocal", DiscountSale.fetchedAt);
	        			SaveStorage.putLong("Onow", DiscountSale.serverTime);
	        			SaveStorage.putInt("Orate", DiscountSale.rate);
	        			
	        			// Check for notice image change. 
	        			String url = json.optString("noticeUrl");
	    	            // optString yields an empty string when noticeUrl is absent. A changed URL
	    	            // clears noticeReady until the new image arrives.
	    	            if (!url.equals(DiscountSale.noticeUrl)) {
	    	            	DiscountSale.noticeUrl = url;
	    	                DiscountSale.noticeChanged = true;
	    	                DiscountSale.noticeReady = false;
	    	            } else {
	    	                DiscountSale.noticeChanged = false;
	    	            }
	        		} else {
	        			System.err.println("failed:" + json.optString("tips"));
	        		}
	        	}
	        }
	        
	        // This runs even when the sale request failed, using the last known URL, so a missing
	        // image is retried whenever noticeUrl is non-empty.
	        if ((DiscountSale.noticeChanged || DiscountSale.noticeImage == null)
	                    && DiscountSale.noticeUrl != null && DiscountSale.noticeUrl.length() > 0) {
	            // Fetch notice image.
	            HttpResponse imageResponse = httpClient.execute(new HttpGet(DiscountSale.noticeUrl));
	            if (imageResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	                HttpEntity httpEntity = imageResponse.getEntity();
	                if (httpEntity != null){
	                    DiscountSale.noticeImage = new TextLabel(EntityUtils.toByteArray(httpEntity));
	                    DiscountSale.noticeReady = true;
	                }
	            }
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
}
