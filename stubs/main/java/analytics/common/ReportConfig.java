/*
 * Small working replacement of an outside analytics library's report settings (analytics.common):
 * the report interval in ms and whether interval reports are switched on.
 */
package analytics.common;

public class ReportConfig {
    private final long interval;
    private final boolean enabled;

    public ReportConfig(long interval, boolean enabled) {
        this.interval = interval;
        this.enabled = enabled;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
