/*
 * Static holder for the game activity, its context and its message handler, all set together by
 * init. The activity is also stored as the context. init must run before sendMessage, which calls
 * the stored handler directly and would throw while it is still null.
 */
package com.melverio.turbo;

import android.content.Context;
import android.os.Handler;

public final class GameContextHolder {

	private static Handler		  handler;
	private static Context		  context;
	private static GameActivity	  activity;

	public static GameActivity getActivity() {
		return activity;
	}

	public static Context getContext() {
		return context;
	}

	public static void sendMessage(int what, int arg1) {
		handler.sendMessage(handler.obtainMessage(what, arg1, 0));
	}

	public static void init(GameActivity gameActivity, Handler gameHandler) {
		activity = gameActivity;
		context = gameActivity;
		handler = gameHandler;
	}
}
