/*
 * Converts distance to score along three linear pieces that meet at 40000 (score 510) and 150000
 * (score 730); a distance of 100000 gives 630.
 */
package com.melverio.turbo.upgrade;

public final class ScoreCurve {
	public static int distanceToScore(long distance) {
		return (int) (distance < 40000 ? 350 + (distance * 4 / 1000)
				: (distance < 150000 ? 510 + (distance - 40000) * 2 / 1000
						: 730 + (distance - 150000) / 1000));
	}

}
