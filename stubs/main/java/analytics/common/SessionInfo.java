/*
 * Small working replacement of an outside analytics library's session record (analytics.common):
 * when the last report was sent.
 */
package analytics.common;

public class SessionInfo {
    public long lastReportTime;
}
