package com.melverio.turbo.upgrade;

/**
 * The 21 upgrade slots whose levels GameState.timeLimits holds: 0-3 the boy's hat, glove, cloth
 * and shoe, 4-7 the girl's, 8-20 the skills (see RunnerConfig for what each value does). values,
 * secondValues and thirdValues hold one entry a level, 0 to maxLevel; prices[level] is the cost of
 * the next level. Equipment is paid in coins (currencyType 1), skills in gems.
 */
public final class UpgradeData {

	private static UpgradeData[] slots;

	public int maxLevel;
	public int currencyType;
	public int[] prices;
	public int[] values;
	public int[] secondValues;
	public int[] thirdValues;

	public static UpgradeData forType(int type) {
		return slots[type];
	}

	/**
	 * Each value runs in a line from its level 0 value by step a level; a skill whose level 0 is
	 * "not learned" holds 999 there, more energy than a runner can have.
	 */
	public static void init() {
		slots = new UpgradeData[21];
		for (int i = 0; i < 8; i++) {
			switch (i % 4) {
			case 0: // hat: start energy; energy a minute
				slots[i] = new UpgradeData(30, 1, 300, 150, line(30, 30, 2), line(30, 60, 4), null);
				break;
			case 1: // glove: shot speed %; ammo slots; energy a shot
				slots[i] = new UpgradeData(30, 1, 300, 150, line(30, 0, 5), line(30, 1, 1, 10),
						line(30, 10, -1, 6));
				break;
			case 2: // cloth: slowed ms; respawn ms
				slots[i] = new UpgradeData(30, 1, 300, 150, line(30, 3000, -50), line(30, 2000, -40),
						null);
				break;
			default: // shoe: speed %
				slots[i] = new UpgradeData(30, 1, 300, 150, line(30, 0, 2), null, null);
				break;
			}
		}
		for (int i = 8; i <= 20; i++) {
			int[] values;
			switch (i) {
			case 14: // double jump energy
				values = line(10, 12, -1);
				break;
			case 15: // rush energy
				values = line(10, 40, -2);
				values[0] = 999;
				break;
			case 16: // rush cooldown ms
				values = line(10, 10000, -500);
				break;
			case 18: // turbo energy
				values = line(10, 100, -2);
				values[0] = 999;
				break;
			case 20: // turbo ms
				values = line(10, 3000, 300);
				break;
			default: // percent on top of the base value
				values = line(10, 0, 10);
				break;
			}
			slots[i] = new UpgradeData(10, 2, 3, 2, values, null, null);
		}
	}

	private UpgradeData(int maxLevel, int currencyType, int firstPrice, int priceStep,
			int[] values, int[] secondValues, int[] thirdValues) {
		this.maxLevel = maxLevel;
		this.currencyType = currencyType;
		this.prices = line(maxLevel - 1, firstPrice, priceStep);
		this.values = values;
		this.secondValues = secondValues;
		this.thirdValues = thirdValues;
	}

	private static int[] line(int maxLevel, int first, int step) {
		return line(maxLevel, first, step, 1);
	}

	// first, then step more every `per` levels
	private static int[] line(int maxLevel, int first, int step, int per) {
		int[] line = new int[maxLevel + 1];
		for (int i = 0; i <= maxLevel; i++) {
			line[i] = first + step * (i / per);
		}
		return line;
	}
}
