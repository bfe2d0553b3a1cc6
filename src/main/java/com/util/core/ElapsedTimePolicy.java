/*
 * Time policy measured from construction: isValid holds while fewer than minUpdateInterval ms have
 * passed and isDue once at least that many have, so exactly one of them is true at any moment.
 * lastTick is set only in the constructor.
 */
package com.util.core;

public final class ElapsedTimePolicy extends TimePolicy {
    private long lastTick;
    private long intervalMs;

    public ElapsedTimePolicy(int minUpdateInterval) {
        this.intervalMs = minUpdateInterval;
        this.lastTick = System.currentTimeMillis();
    }

    @Override
    public final boolean isValid() {
        return System.currentTimeMillis() - this.lastTick < this.intervalMs;
    }

    @Override
    public final boolean isDue(boolean async) {
        return System.currentTimeMillis() - this.lastTick >= this.intervalMs;
    }
}
