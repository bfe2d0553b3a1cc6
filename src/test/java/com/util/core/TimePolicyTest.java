/*
 * Checks the report-timing policies. Each session's last report lies a given number of
 * milliseconds in the past, and the tests assert isDue and isValid just either side of each
 * threshold.
 */
package com.util.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import analytics.common.ReportConfig;
import analytics.common.SessionInfo;

import org.junit.Test;

public class TimePolicyTest {

    private static SessionInfo reportedAgo(long ms) {
        SessionInfo session = new SessionInfo();
        // Backdates the last report by ms. For example, ms = 91000 means 91 s ago.
        session.lastReportTime = System.currentTimeMillis() - ms;
        return session;
    }

    @Test
    public void dailyIsDueAfterADay() {
        // 86400000 ms is one day. One second past it is due, and one minute short of it is not.
        assertTrue(new DailyIntervalPolicy(reportedAgo(86400000L + 1000)).isDue(false));
        assertFalse(new DailyIntervalPolicy(reportedAgo(86400000L - 60000)).isDue(false));
        assertTrue(new DailyIntervalPolicy(reportedAgo(0)).isValid());
    }

    @Test
    public void minIntervalIsNeverUnderNinetySeconds() {
        // A configured interval of 1000 ms is still not due at 60 s but is due at 91 s. With
        // 120000 ms the configured value applies: 100 s is not due and 121 s is.
        assertFalse(new MinIntervalPolicy(reportedAgo(60000), 1000).isDue(false));
        assertTrue(new MinIntervalPolicy(reportedAgo(91000), 1000).isDue(false));
        assertFalse(new MinIntervalPolicy(reportedAgo(100000), 120000).isDue(false));
        assertTrue(new MinIntervalPolicy(reportedAgo(121000), 120000).isDue(true));
    }

    @Test
    public void sessionExpiryTakesIntervalAndSwitchFromItsConfig() {
        assertTrue(new SessionExpiryPolicy(reportedAgo(31000), new ReportConfig(30000, true)).isDue(false));
        assertFalse(new SessionExpiryPolicy(reportedAgo(29000), new ReportConfig(30000, true)).isDue(false));
        assertTrue(new SessionExpiryPolicy(reportedAgo(0), new ReportConfig(30000, true)).isValid());
        // isValid follows the config's enabled flag, whatever the elapsed time.
        assertFalse(new SessionExpiryPolicy(reportedAgo(0), new ReportConfig(30000, false)).isValid());
    }

    @Test
    public void elapsedTimeCountsFromItsCreation() throws Exception {
        // After 80 ms, 30 ms past the 50 ms limit, the policy is due and no longer valid.
        ElapsedTimePolicy policy = new ElapsedTimePolicy(50);
        assertFalse(policy.isDue(false));
        assertTrue(policy.isValid());
        Thread.sleep(80);
        assertTrue(policy.isDue(false));
        assertFalse(policy.isValid());
    }
}
