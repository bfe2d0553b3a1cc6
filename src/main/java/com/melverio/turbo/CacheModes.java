/*
 * One shared array of nine mode name strings; it is public and not final, so any code may replace
 * or edit it.
 */
package com.melverio.turbo;

public final class CacheModes {
	
	public static String[] modeNames = { "always", "loading", "cover", "spring", "summer", "autumn",
		"winter", "lazyload", "unmanaged" };
}
