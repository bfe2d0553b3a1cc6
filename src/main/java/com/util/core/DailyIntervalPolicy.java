/*
 * Time policy that is due once 86,400,000 ms, one day, have passed since the session's
 * lastReportTime; the async flag is ignored.
 */
package com.util.core;

import analytics.common.SessionInfo;

public final class DailyIntervalPolicy extends TimePolicy {
    private long dayMs;
    private SessionInfo session;

    public DailyIntervalPolicy(SessionInfo session) {
        this.dayMs = 86400000L;
        this.session = session;
    }

    @Override
    public final boolean isDue(boolean async) {
        return System.currentTimeMillis() - this.session.lastReportTime >= this.dayMs;
    }
}
