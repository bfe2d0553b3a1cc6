/*
 * Time policy whose interval and on/off switch come from ReportConfig: it is due once
 * settings.getInterval() ms have passed since the session's lastReportTime, and valid only while
 * the settings are enabled. Both are read on every call, so changes to the settings take effect at
 * once.
 */
package com.util.core;

import analytics.common.ReportConfig;
import analytics.common.SessionInfo;

public final class SessionExpiryPolicy extends TimePolicy {
    private SessionInfo session;
    private ReportConfig settings;

    public SessionExpiryPolicy(SessionInfo session, ReportConfig settings) {
        this.session = session;
        this.settings = settings;
    }

    @Override
    public final boolean isDue(boolean async) {
        long now = System.currentTimeMillis();
        return now - this.session.lastReportTime >= this.settings.getInterval();
    }

    @Override
    public final boolean isValid() {
        return this.settings.isEnabled();
    }
}
