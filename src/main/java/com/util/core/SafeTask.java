/*
 * Runnable base whose run calls the subclass's execute and prints any Throwable, Errors included,
 * instead of letting it propagate, so a failing task does not end the thread running it.
 */
package com.util.core;

public abstract class SafeTask implements Runnable {
    public abstract void execute();

    @Override
    public void run() {
        try {
            this.execute();
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }
}
