/*
 * Time policy that is due once its interval has passed since the session's lastReportTime, with
 * the interval raised to at least 90,000 ms.
 */
package com.util.core;

import analytics.common.SessionInfo;

public final class MinIntervalPolicy extends TimePolicy {
    private long minIntervalMs;
    private long intervalMs;
    private SessionInfo session;

    public MinIntervalPolicy(SessionInfo session, long intervalMs) {
        this.minIntervalMs = 90000L;
        this.session = session;
        // For example, 30000 becomes 90000, while 120000 stays 120000.
        this.intervalMs = (intervalMs < this.minIntervalMs ? this.minIntervalMs : intervalMs);
    }

    @Override
    public final boolean isDue(boolean async) {
        return System.currentTimeMillis() - this.session.lastReportTime >= this.intervalMs;
    }
}
