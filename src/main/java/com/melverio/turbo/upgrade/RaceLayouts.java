package com.melverio.turbo.upgrade;

/**
 * The opponents of a race, one int[21] of upgrade levels each (the slots of UpgradeData).
 * RaceScreen starts the first seven just ahead of the player and any more far ahead.
 */
public final class RaceLayouts {

	/** Levels 0 to 59: from three opponents with nothing bought to seven well equipped ones. */
	public static int[][] forLevel(int level) {
		int[][] layouts = new int[3 + level / 15][];
		for (int i = 0; i < layouts.length; i++) {
			// the opponents further back are a little weaker
			layouts[i] = layout(level / 3 - i, level / 8 - i / 2);
		}
		return layouts;
	}

	/**
	 * Modes 1 to 5: the tournament has seven opponents; catch the leader (4) adds an eighth far
	 * ahead, without the double jump's skill, that the player must pass.
	 */
	public static int[][] forMode(int mode) {
		switch (mode) {
		case 1:
			return new int[][] { layout(12, 4), layout(10, 3), layout(10, 3), layout(8, 2),
					layout(6, 2), layout(4, 1), layout(2, 0) };
		case 4:
			return new int[][] { layout(3, 1), layout(3, 1), layout(2, 1), layout(2, 0),
					layout(1, 0), layout(1, 0), layout(0, 0), layout(3, 0) };
		default:
			return new int[][] { layout(6, 2), layout(4, 1), layout(2, 0) };
		}
	}

	// equipment 0-7 at one level, skills 8-20 at another, each kept within 0 and its maximum
	private static int[] layout(int equipment, int skills) {
		int[] levels = new int[21];
		for (int i = 0; i < 21; i++) {
			int level = i < 8 ? equipment : skills;
			levels[i] = Math.max(0, Math.min(level, UpgradeData.forType(i).maxLevel));
		}
		return levels;
	}
}
