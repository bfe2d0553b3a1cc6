/*
 * Checks Stats.counterReached after resetCounters: goal 3 holds once counter 1 reaches its target
 * of 10, goal 4 holds while counter 2 is 0 but not once it passes 3, and goal 99 is false.
 */
package com.melverio.turbo.effects;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    @Before
    public void clear() {
        Stats.resetCounters();
    }

    @Test
    public void floorGoalsHoldOnceCountedAndCeilingGoalsUntilPassed() {
        assertFalse(Stats.counterReached(3, 10));
        Stats.counters[1] = 10;
        assertTrue(Stats.counterReached(3, 10));

        assertTrue(Stats.counterReached(4, 3));
        Stats.counters[2] = 4;
        assertFalse(Stats.counterReached(4, 3));
        assertFalse(Stats.counterReached(99, 0));
    }
}
