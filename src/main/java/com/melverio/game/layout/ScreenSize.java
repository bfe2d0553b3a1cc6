/*
 * Tracks screen sizes in pixels: a fixed set of presets, plus a mutable current instance that is
 * built from the display and then kept up to date by layout and surface callbacks. When current
 * changes, updateSize makes both scaler singletons recalculate.
 */
package com.melverio.game.layout;

import com.melverio.game.opengl.scale.ScaleByMode;
import com.melverio.game.opengl.scale.ScreenScaler;

public final class ScreenSize {

	public static ScreenSize current;

	public static ScreenSize SIZE_240_320 = new ScreenSize(240, 320);
	public static ScreenSize SIZE_240_400 = new ScreenSize(240, 400);
	public static ScreenSize SIZE_320_480 = new ScreenSize(320, 480);
	public static ScreenSize SIZE_480_800 = new ScreenSize(480, 800);
	public static ScreenSize SIZE_480_854 = new ScreenSize(480, 854);
	public static ScreenSize SIZE_600_1024 = new ScreenSize(600, 1024);
	public static ScreenSize SIZE_800_1200 = new ScreenSize(800, 1200);
	
	public static ScreenSize SIZE_240_432 = new ScreenSize(240, 432);
	
	/**
	 * isCustomSize compares only against the sizes in this array.
	 */
	public static ScreenSize[] PRESETS = new ScreenSize[]{SIZE_240_400, SIZE_320_480, SIZE_480_800, SIZE_480_854,
			SIZE_600_1024, SIZE_800_1200, SIZE_240_432};
	
	private int longSide;
	private int shortSide;

	private ScreenSize(int width, int height) {
		this(width, height, false);
	}

	private ScreenSize(int width, int height, boolean forceNatural) {
		if (forceNatural) {
			this.longSide = Math.max(width, height);
			this.shortSide = Math.min(width, height);
			return;
		}
		// Without forceNatural the smaller value is stored in longSide. isCustomSize normalises
		// with min and max, so its comparison does not depend on which field holds which side.
		this.longSide = Math.min(width, height);
		this.shortSide = Math.max(width, height);
	}

	public final int getShortSide() {
		return this.shortSide;
	}

	public final int getLongSide() {
		return this.longSide;
	}

	/**
	 * Replaces current with a new natural-order size. Returns false if any preset has the same two
	 * sides in either orientation, and true otherwise; for example, 800x480 matches SIZE_480_800
	 * and gives false, while 720x1280 gives true.
	 */
	public static boolean isCustomSize(int width, int height) {
		current = new ScreenSize(width, height, true);
		for (ScreenSize ss : PRESETS) {
			if (current == ss) {
				return false;
			}
			if (current instanceof ScreenSize) {
				ScreenSize screenSize = current;
				int sizeS_short = Math.min(ss.longSide, ss.shortSide);
				int sizeT_short = Math.min(screenSize.longSide,
						screenSize.shortSide);
				int sizeS_long = Math.max(ss.longSide, ss.shortSide);
				int sizeT_long = Math.max(screenSize.longSide,
						screenSize.shortSide);
				if (sizeS_short == sizeT_short && sizeS_long == sizeT_long) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Takes the long side first. Stores the given sides, and only when at least one of them
	 * differs asks ScaleByMode and ScreenScaler to recalculate. The return value tells callers
	 * whether anything changed.
	 */
	public final boolean updateSize(int longSide, int shortSide) {
		boolean changed = false;
		if (this.longSide != longSide) {
			changed = true;
			this.longSide = longSide;
		}
		if (this.shortSide != shortSide) {
			changed = true;
			this.shortSide = shortSide;
		}
		if (changed) {
			ScaleByMode.instance.recalculate();
			ScreenScaler.instance.recalculate();
		}
		return changed;
	}
}
