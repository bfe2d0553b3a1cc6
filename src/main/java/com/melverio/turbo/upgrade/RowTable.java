package com.melverio.turbo.upgrade;

/**
 * Track settings for TrackGenerator: [0] track length in thousands, [1] spread of the space
 * between rows (80 to 79 + spread), [2] narrowest gap row (below 400), [3] speed, [4] snowball,
 * [5] jump pad, [6] swap and [7] slow item weights (together 100), [8] item chance in percent.
 */
public final class RowTable {

	/** Levels 0 to 59: longer tracks, wider spaces and more items as the level rises. */
	public static int[] getRow(int level) {
		return new int[] { 6 + level / 4, 60 + level * 2, 150 + level * 2, 30, 20, 20, 15, 15,
				40 + level / 2 };
	}

	/** Modes 1 to 5; only the tournament (1) has a finish, the others run on as the track grows. */
	public static int[] getRaceRow(int mode) {
		switch (mode) {
		case 1:
			return new int[] { 20, 150, 250, 30, 20, 20, 15, 15, 60 };
		case 3:
			// no shots in the distance race: no snowballs, swaps or slows
			return new int[] { 10, 120, 200, 50, 0, 50, 0, 0, 50 };
		default:
			return new int[] { 10, 120, 200, 30, 20, 20, 15, 15, 50 };
		}
	}
}
