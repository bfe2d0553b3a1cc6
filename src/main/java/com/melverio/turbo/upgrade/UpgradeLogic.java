/*
 * Awards gems as each of twelve upgrade types climbs three tiers, keeping each type's score and
 * tier in GameState.levelScores and GameState.levelStars. autoUpgrade, tryUpgrade and
 * applyKillBonus each compare a score with the cost of the current tier and call applyUpgrade,
 * which adds gems, saves them under "D" and queues a banner. updateLevels rebuilds tiers from
 * stored scores without awarding gems.
 */
package com.melverio.turbo.upgrade;

import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;

public final class UpgradeLogic {

	/**
	 * Type ids index levelScores, levelStars and the sprite rows in UpgradeText; a tier of 3 means
	 * every cost has been met.
	 */
	public static final int WORK_KILL = 0;
	public static final int DISTANCE = 1;
	public static final int ATTACK_SPEED = 2;
	public static final int HIT_ENERGY = 3;
	public static final int GREEN_COLOR = 4;
	public static final int COMBO = 5;
	public static final int BOMB = 8;
	public static final int STUN_CONTROL = 9;

	public static final int CHAIN = 6;
	public static final int CAMERA_SHAKE = 7;
	public static final int HIT_COUNT = 10;
	public static final int RUN_FRAME = 11;

	/**
	 * Types 10 and 11 define only tier 0, so higher stars give 0, and so does every star of an id
	 * outside 0 to 11; star must be 0 to 2 or the three-slot array throws.
	 */
	public static int getCost(int type, int star) {
		int[] costs = new int[3];
		switch (type) {
		case 0:
			costs[0] = 60;
			costs[1] = 120;
			costs[2] = 180;
			break;
		case 1:
			costs[0] = 200;
			costs[1] = 800;
			costs[2] = 3000;
			break;
		case 2:
			costs[0] = 20;
			costs[1] = 100;
			costs[2] = 500;
			break;
		case 3:
			costs[0] = 500;
			costs[1] = 5000;
			costs[2] = 50000;
			break;
		case 4:
			costs[0] = 6;
			costs[1] = 15;
			costs[2] = 30;
			break;
		case 5:
			costs[0] = 20;
			costs[1] = 40;
			costs[2] = 60;
			break;
		case 6:
			costs[0] = 60;
			costs[1] = 120;
			costs[2] = 180;
			break;
		case 7:
			costs[0] = 20;
			costs[1] = 40;
			costs[2] = 60;
			break;
		case 8:
			costs[0] = 50000;
			costs[1] = 150000;
			costs[2] = 500000;
			break;
		case 9:
			costs[0] = 15000;
			costs[1] = 50000;
			costs[2] = 200000;
			break;
		case 10:
			costs[0] = 30000;
			break;
		case 11:
			costs[0] = 8000;
			break;
		}
		return costs[star];
	}

	public static int getBonus(int type, int star) {
		int[] bonus = new int[3];
		switch (type) {
		case 0:
			bonus[0] = 2;
			bonus[1] = 5;
			bonus[2] = 8;
			break;
		case 1:
			bonus[0] = 2;
			bonus[1] = 5;
			bonus[2] = 8;
			break;
		case 2:
			bonus[0] = 2;
			bonus[1] = 5;
			bonus[2] = 8;
			break;
		case 3:
			bonus[0] = 2;
			bonus[1] = 4;
			bonus[2] = 6;
			break;
		case 4:
			bonus[0] = 3;
			bonus[1] = 7;
			bonus[2] = 20;
			break;
		case 5:
			bonus[0] = 2;
			bonus[1] = 5;
			bonus[2] = 8;
			break;
		case 6:
			bonus[0] = 2;
			bonus[1] = 5;
			bonus[2] = 8;
			break;
		case 7:
			bonus[0] = 2;
			bonus[1] = 4;
			bonus[2] = 6;
			break;
		case 8:
			bonus[0] = 2;
			bonus[1] = 5;
			bonus[2] = 8;
			break;
		case 9:
			bonus[0] = 2;
			bonus[1] = 5;
			bonus[2] = 8;
			break;
		case 10:
			bonus[0] = 1;
			break;
		case 11:
			bonus[0] = 1;
			break;
		}
		return bonus[star];
	}

	public static void autoUpgrade() {
		int fastLevels = 0;
		int firstPlaces = 0;
		int stars = 0;
		// For each of the 60 entries, hitCounts adds its set-bit count (a value of 5 adds 2, a
		// negative value adds 0), a deathFrameIds value of 1 counts a first place, and a
		// runFrameIds value from 1 to 500 counts a fast level.
		for (int j = 0; j < 60; j++) {
			int v = GameState.hitCounts[j];
			// count the set bits
			int count = 0;
			while (v > 0) {
				if (v % 2 == 1) {
					count++;
				}
				v /= 2;
			}
			stars += count;
			if (GameState.deathFrameIds[j] == 1) {
				firstPlaces++;
			}
			if (GameState.runFrameIds[j] <= 500 && GameState.runFrameIds[j] > 0) {
				fastLevels++;
			}
		}
		GameState.levelScores[CHAIN] = stars;
		GameState.levelScores[CAMERA_SHAKE] = fastLevels;
		GameState.levelScores[COMBO] = firstPlaces;
		// Each of COMBO, CHAIN and CAMERA_SHAKE gains at most one tier per call: a CHAIN score of
		// 200 at tier 0 passes cost 60 and reaches tier 1, leaving the check against 120 for the
		// next call.
		for (int i = UpgradeLogic.COMBO; i <= UpgradeLogic.CAMERA_SHAKE; i++) {
			if (GameState.levelStars[i] > 2) {
				continue;
			}
			int score = GameState.levelScores[i];
			if (score >= getCost(i, GameState.levelStars[i])) {
				applyUpgrade(i);
			}
		}
	}

	/**
	 * Types 8, 9 and 0 to 3 gain a tier when their score reaches the current cost; types 10 and 11
	 * are bought repeatedly by spending their single cost; all other types return unchanged.
	 */
	public static void tryUpgrade(int i) {
		if (GameState.levelStars[i] > 2) {
			return;
		}
		switch (i) {
		case UpgradeLogic.BOMB:
		case UpgradeLogic.STUN_CONTROL:
		case UpgradeLogic.WORK_KILL:
		case UpgradeLogic.DISTANCE:
		case UpgradeLogic.ATTACK_SPEED:
		case UpgradeLogic.HIT_ENERGY:
			if (GameState.levelScores[i] >= getCost(i, GameState.levelStars[i])) {
				SaveStorage.putInt(GameState.character + "L" + i,
						GameState.levelScores[i]);
				applyUpgrade(i);
				return;
			}
			return;
		case UpgradeLogic.HIT_COUNT:
		case UpgradeLogic.RUN_FRAME:
			break;
		default:
			return;
		}
		// otherwise spend the first-tier cost
		if (GameState.levelScores[i] >= getCost(i, 0)) {
			// A RUN_FRAME score of 20000 buys one award for 8000 and saves 12000.
			GameState.levelScores[i] -= getCost(i, 0);
			SaveStorage.putInt(GameState.character + "L" + i,
					GameState.levelScores[i]);
			applyUpgrade(i);
		}
	}

	/**
	 * The GREEN_COLOR score only ever rises, to the largest of timeLimits[0..7], and at most one
	 * tier is applied per call.
	 */
	public static void applyKillBonus() {
		if (GameState.levelStars[4] == 3) {
			return;
		}
		int max = 0;
		for (int i = 0; i <= 7; i++) {
			if (GameState.timeLimits[i] > max) {
				max = GameState.timeLimits[i];
			}
		}
		if (GameState.levelScores[4] < max) {
			GameState.levelScores[4] = max;
			SaveStorage.putInt(GameState.character + "L4", max);
		}
		if (GameState.levelScores[4] >= getCost(4, GameState.levelStars[4])) {
			applyUpgrade(4);
		}
	}

	/**
	 * Tiered types pay the bonus of their current tier and then advance, so each caller first
	 * checks that the tier is at most 2; types 10 and 11 always pay the tier-0 bonus and keep
	 * their tier.
	 */
	private static void applyUpgrade(int i) {
		switch (i) {
		case HIT_COUNT:
		case RUN_FRAME:
			GameState.gems += getBonus(i, 0);
			SaveStorage.putInt("D", GameState.gems);
			GameRenderer.queueBanner(i, 0);
			break;
		default:
			GameState.gems += getBonus(i, GameState.levelStars[i]);
			SaveStorage.putInt("D", GameState.gems);
			GameRenderer.queueBanner(i, GameState.levelStars[i]);
			GameState.levelStars[i]++;
			break;
		}
	}

	/**
	 * The tier becomes the index of the first cost above the score, or 3 if none is: a DISTANCE
	 * score of 900 passes 200 and 800 but not 3000, giving tier 2.
	 */
	public static void updateLevels() {
		for (int i = 0; i < 12; i++) {
			switch (i) {
			case HIT_COUNT:
			case RUN_FRAME:
				continue;
			}

			GameState.levelStars[i] = 3;
			for (int j = 0; j < 3; j++) {
				if (UpgradeLogic.getCost(i, j) > GameState.levelScores[i]) {
					GameState.levelStars[i] = j;
					break;
				}
			}
		}
	}
}
