package com.util.core;

/**
 * When a report is due. isValid tells whether the policy applies at all.
 */
public abstract class TimePolicy {
    public abstract boolean isDue(boolean async);

    public boolean isValid() {
        return true;
    }
}
