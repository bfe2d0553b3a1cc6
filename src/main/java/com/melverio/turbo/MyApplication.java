/*
 * Application class whose startup is entirely PayApplication's onCreate.
 */
package com.melverio.turbo;

import cn.solratra.paysdk.PayApplication;

public class MyApplication extends PayApplication {

	@Override
	public void onCreate() {
		super.onCreate();

	}
}
