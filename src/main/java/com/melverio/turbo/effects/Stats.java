/*
 * Keeps a global table of 50 integer counters and maps ids 0 to 25 onto slots in it. getCounter
 * reads the slot mapped to an id. counterReached tests that slot against a threshold, with a
 * direction that depends on the id. resetCounters zeroes the whole table. ShotManager writes some
 * slots directly, so its hits are visible here: id 3 reads slot 1 (scoring type 1 hits), id 5
 * reads slot 3 (best combo), and ids 21 and 22 read slots 19 and 20.
 */
package com.melverio.turbo.effects;

public final class Stats {
    /**
     * 50 slots, all zero at class load and after resetCounters. ShotManager writes slots 1, 3,
     * 19 and 20 directly.
     */
    public static int[] counters;

    static {
        Stats.counters = new int[50];
    }

    /**
     * Maps an id to its slot; ids outside 0 to 25 return 0. Several ids share a slot: 13 and 14
     * read slot 4, 17 and 18 read slot 0, and 9 and 23 read slot 9.
     */
    public static int getCounter(final int id) {
        switch (id) {
            case 8: {
                return Stats.counters[14];
            }
            case 0: {
                return Stats.counters[15];
            }
            case 12: {
                return Stats.counters[16];
            }
            case 1: {
                return Stats.counters[17];
            }
            // The slot order differs from the id order: id 19 reads slot 8, while id 20 reads slot
            // 18.
            case 19: {
                return Stats.counters[8];
            }
            case 21: {
                return Stats.counters[19];
            }
            case 22: {
                return Stats.counters[20];
            }
            case 24: {
                return Stats.counters[21];
            }
            case 25: {
                return Stats.counters[22];
            }
            case 2: {
                return Stats.counters[7];
            }
            case 4: {
                return Stats.counters[2];
            }
            case 13: {
                return Stats.counters[4];
            }
            case 14: {
                return Stats.counters[4];
            }
            case 3: {
                return Stats.counters[1];
            }
            case 5: {
                return Stats.counters[3];
            }
            case 17: {
                return Stats.counters[0];
            }
            case 18: {
                return Stats.counters[0];
            }
            case 20: {
                return Stats.counters[18];
            }
            case 6: {
                return Stats.counters[5];
            }
            case 7: {
                return Stats.counters[6];
            }
            case 15: {
                return Stats.counters[12];
            }
            case 16: {
                return Stats.counters[13];
            }
            case 11: {
                return Stats.counters[11];
            }
            case 9: {
                return Stats.counters[9];
            }
            case 10: {
                return Stats.counters[10];
            }
            case 23: {
                return Stats.counters[9];
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Uses the same id-to-slot mapping as getCounter, but the direction differs by id. Ids 0, 1,
     * 2, 4, 13, 18 and 23 pass when the slot is at most the threshold, id 11 passes when slot 11
     * is above zero whatever the threshold, and every other id from 0 to 25 passes at or above it.
     */
    public static boolean counterReached(final int id, final int threshold) {
        final boolean reached = true;
        switch (id) {
            case 7: {
                if (Stats.counters[6] >= threshold) {
                    return reached;
                }
                break;
            }
            case 16: {
                if (Stats.counters[13] >= threshold) {
                    return reached;
                }
                break;
            }
            case 11: {
                // The threshold is ignored here: any positive count in slot 11 passes.
                if (Stats.counters[11] > 0) {
                    return reached;
                }
                break;
            }
            case 4: {
                // An at-most test passes on a zero counter: with slot 2 at 0 and threshold 3 this
                // returns true even before anything is counted.
                if (Stats.counters[2] <= threshold) {
                    return reached;
                }
                break;
            }
            case 2: {
                if (Stats.counters[7] <= threshold) {
                    return reached;
                }
                break;
            }
            case 18: {
                if (Stats.counters[0] <= threshold) {
                    return reached;
                }
                break;
            }
            case 3: {
                if (Stats.counters[1] >= threshold) {
                    return reached;
                }
                break;
            }
            case 19: {
                if (Stats.counters[8] >= threshold) {
                    return reached;
                }
                break;
            }
            case 24: {
                if (Stats.counters[21] >= threshold) {
                    return reached;
                }
                break;
            }
            case 21: {
                if (Stats.counters[19] >= threshold) {
                    return reached;
                }
                break;
            }
            case 25: {
                if (Stats.counters[22] >= threshold) {
                    return reached;
                }
                break;
            }
            case 22: {
                if (Stats.counters[20] >= threshold) {
                    return reached;
                }
                break;
            }
            case 23: {
                if (Stats.counters[9] <= threshold) {
                    return reached;
                }
                break;
            }
            case 13: {
                // Ids 13 and 14 share slot 4 in opposite directions, so with threshold 5 a count
                // of 5 satisfies both.
                if (Stats.counters[4] <= threshold) {
                    return reached;
                }
                break;
            }
            case 14: {
                if (Stats.counters[4] >= threshold) {
                    return reached;
                }
                break;
            }
            case 17: {
                // Ids 17 and 18 likewise share slot 0, as at least and at most.
                if (Stats.counters[0] >= threshold) {
                    return reached;
                }
                break;
            }
            case 0: {
                if (Stats.counters[15] <= threshold) {
                    return reached;
                }
                break;
            }
            case 12: {
                if (Stats.counters[16] >= threshold) {
                    return reached;
                }
                break;
            }
            case 15: {
                if (Stats.counters[12] >= threshold) {
                    return reached;
                }
                break;
            }
            case 1: {
                if (Stats.counters[17] <= threshold) {
                    return reached;
                }
                break;
            }
            case 20: {
                if (Stats.counters[18] >= threshold) {
                    return reached;
                }
                break;
            }
            case 8: {
                if (Stats.counters[14] >= threshold) {
                    return reached;
                }
                break;
            }
            case 5: {
                if (Stats.counters[3] >= threshold) {
                    return reached;
                }
                break;
            }
            case 6: {
                if (Stats.counters[5] >= threshold) {
                    return reached;
                }
                break;
            }
            case 9: {
                // Slot 9 serves id 9 as at least and id 23 as at most.
                if (Stats.counters[9] >= threshold) {
                    return reached;
                }
                break;
            }
            case 10: {
                if (Stats.counters[10] >= threshold) {
                    return reached;
                }
                break;
            }
        }
        // Reached when the id is unknown or the comparison fails.
        return false;
    }

    public static void resetCounters() {
        // Zeroes in place, so any code holding the array reference sees the cleared values.
        for (int i = 0; i < Stats.counters.length; ++i) {
            Stats.counters[i] = 0;
        }
    }
}
