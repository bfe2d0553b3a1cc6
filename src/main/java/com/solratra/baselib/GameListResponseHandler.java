/*
 * Response handler passed to HttpHelper.request for the game-list query; holds the activity and a
 * retry limit of 1.
 */
package com.solratra.baselib;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class GameListResponseHandler extends AsyncHttpResponseHandler {
	private final MainActivity activity;
	private final int retryLimit;

	GameListResponseHandler(MainActivity mainActivity) {
		super();
		this.activity = mainActivity;
		this.retryLimit = 1;
	}
}
