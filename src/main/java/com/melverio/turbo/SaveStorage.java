/*
 * Keeps settings and progress in a private shared-preferences file named "save". init must run
 * first: the getters call prefs directly and throw while it is null, while the setters skip
 * writing when it is null. Every write commits at once. A missing int or long key falls back to
 * getDefault, which returns 0 for any key absent from its lazily created map.
 */
package com.melverio.turbo;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import cn.cmgame.billing.api.GameInterface;

import com.melverio.game.settings.Settings2;

import java.util.HashMap;

public final class SaveStorage {
	private static Context		   context;
	private static SharedPreferences prefs;
	private static HashMap		   defaults;

	private static int getDefault(String key) {
		if (defaults == null) {
			defaults = new HashMap();
		}
		Object obj = defaults.get(key);
		if (obj == null) {
			return 0;
		}
		return (((Integer) obj).intValue());
	}

	public static void init(Context ctx) {
		context = ctx;
		prefs = context.getSharedPreferences("save", Context.MODE_PRIVATE);
	}

	/**
	 * Both flags take their saved switches, or the billing SDK's music setting until one is saved.
	 */
	public static void syncMusicSettings() {
		if (prefs == null) {
			return;
		}
		Settings2.soundEnabled = prefs.getBoolean("F_S", GameInterface.isMusicEnabled());
		Settings2.musicEnabled = prefs.getBoolean("F_M", GameInterface.isMusicEnabled());
	}

	public static int getInt(String key) {
		return prefs.getInt(key, getDefault(key));
	}

	/**
	 * On the first call, while flag key P is 0, builds an id from the platform's Android id
	 * followed by a random int, stores it under Q, and sets P to 1. Later calls only read Q back.
	 */
	public static String getDeviceId() {
		String value = "";
		if (getInt("P") == 0) {
			if (prefs != null) {
				value = new StringBuilder(
						  String.valueOf(Settings.System.getString(
																   context.getContentResolver(), Settings.Secure.ANDROID_ID))).append(
						(GameRenderer.getRandom()).nextInt()).toString();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("Q", value);
				editor.commit();
				putInt("P", 1);
			}
		}
		return prefs.getString("Q", value);
	}

	public static long getLong(String key) {
		return prefs.getLong(key, getDefault(key));
	}

	public static void saveLevels() {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			// Each key is the character number, then "L", then the level index. Character 2, level
			// 5 saves as "2L5".
			for (int i = 0; i < 12; i++) {
				editor.putInt(new StringBuilder(
											   String.valueOf(GameState.character)).append(
						"L").append(i).toString(), GameState.levelScores[i]);
			}
			editor.commit();
		}
	}

	public static void putInt(String key, int value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	/**
	 * Every put commits at once, so nothing is left to write here.
	 */
	public static void flush() {
	}

	public static void putLong(String key, long value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(key, value);
			editor.commit();
		}
	}

	/**
	 * Writes the music and sound flags in one commit, under the same F_M and F_S keys that
	 * syncMusicSettings reads back.
	 */
	public static void saveSoundSettings() {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("F_M", Settings2.musicEnabled);
			editor.putBoolean("F_S", Settings2.soundEnabled);
			editor.commit();
		}
	}
}
