package com.melverio.turbo;

import com.melverio.game.ui.TextLabel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DiscountSale {
	// Sale data.
    static long start = 0;
    static long end = 0;
    static long serverTime = 0;
    static int rate = 0;
    static long fetchedAt;

    private final transient ExecutorService executor = Executors.newSingleThreadExecutor();
    
    // Notice image data.
    static String noticeUrl = null;    
    public static TextLabel noticeImage = null;
    static boolean noticeChanged = true;
    public static boolean noticeReady = false;
    
    /**
     * Get discount sale rate.
     * 
     * @return discount rate.
     */
    public static int getRate() {
        return rate;
    }

    /**
     * Create DiscountSale object.
     * 
     * @return new DiscountSale instance.
     */
    public static DiscountSale create() {
    	return new DiscountSale();
    }
    
    /**
     * Check discount sale is active. 
     * 
     * @return true when discount is active.
     */
    public static boolean isSaleActive() {
    	if (rate==0)
    		return false;
    	
    	if (serverTime == 0)
    	    return false;
    	
    	long serverTimeNow = (System.currentTimeMillis() - fetchedAt) / 1000 + serverTime;
    	return serverTimeNow > start && serverTimeNow < end;
    }
    
    /**
     * Restores stored discount information and queues a server request
     * that refreshes it in local settings.
     */
    public final void requestSale()
    {
        // Restore settings.
        start = SaveStorage.getLong("Ostart");
        end = SaveStorage.getLong("Oend");
        fetchedAt = SaveStorage.getLong("OnowLocal");
        serverTime = SaveStorage.getLong("Onow");
        rate = SaveStorage.getInt("Orate");
    	
        // Get android device id.
        String deviceId = SaveStorage.getDeviceId();
        
        // Queue HTTP request.
        Map<String, String> request = new HashMap<String, String>();
        request.put("function", "discountSell2");  
        request.put("deviceid", deviceId);
        executor.execute(new DiscountFetchTask (this, request));
    }
}
