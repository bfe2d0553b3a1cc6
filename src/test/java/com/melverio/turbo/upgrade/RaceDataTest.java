package com.melverio.turbo.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The race data against what the code that reads it needs: an entry for every level of every
 * slot, no zero divisor, tracks that TrackGenerator can lay, opponents within the slots.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceDataTest {

    @Test
    public void everyLevelAndModeKeepsWithinTheCodesBounds() {
        UpgradeData.init();
        for (int slot = 0; slot < 21; slot++) {
            UpgradeData data = UpgradeData.forType(slot);
            assertEquals(data.maxLevel, data.prices.length);
            assertEquals(data.maxLevel + 1, data.values.length);
            for (int level = 0; level <= data.maxLevel; level++) {
                // energy a minute, rush cooldown and turbo time divide
                if (slot == 0 || slot == 4 || slot == 16 || slot == 20) {
                    assertTrue(data.values[level] > 0);
                }
            }
        }
        for (int slot = 0; slot < 8; slot++) {
            // hat, glove and cloth have a second value, the glove a third
            if (slot % 4 != 3) {
                assertEquals(31, UpgradeData.forType(slot).secondValues.length);
            }
            if (slot % 4 == 1) {
                assertEquals(31, UpgradeData.forType(slot).thirdValues.length);
            }
        }
        // rush and turbo are not learned at level 0: more energy than a runner holds
        assertTrue(UpgradeData.forType(15).values[0] > 100 && UpgradeData.forType(15).values[1] <= 100);
        assertTrue(UpgradeData.forType(18).values[0] > 100 && UpgradeData.forType(18).values[1] <= 100);

        for (int i = 0; i < 65; i++) {
            int[] row = i < 60 ? RowTable.getRow(i) : RowTable.getRaceRow(i - 59);
            assertTrue(row[0] > 0 && row[1] > 0 && row[2] < 400);
            assertTrue(row[3] + row[4] + row[5] + row[6] + row[7] >= 100);
            int[][] layouts = i < 60 ? RaceLayouts.forLevel(i) : RaceLayouts.forMode(i - 59);
            // ranks up to 8 have their finish voice; catch the leader adds one far ahead
            assertTrue(layouts.length >= 1 && layouts.length <= (i == 63 ? 8 : 7));
            for (int[] levels : layouts) {
                for (int slot = 0; slot < 21; slot++) {
                    assertTrue(levels[slot] >= 0 && levels[slot] <= UpgradeData.forType(slot).maxLevel);
                }
            }
        }
    }
}
