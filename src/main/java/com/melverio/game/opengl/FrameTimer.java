/*
 * Game clock measured in milliseconds. The clock fields are static, so every FrameTimer shares one
 * clock, while started is kept per instance. update adds at most 50 ms per call, and getFrameDelta
 * reports the last step.
 */
package com.melverio.game.opengl;

import javax.microedition.khronos.opengles.GL10;

public abstract class FrameTimer {
    private static boolean paused;
    private static long prevElapsed;
    private static long totalTime;
    private static long lastTick;
    private boolean started = false;

    public static long getTotalTime() {
        return totalTime >= 0L ? totalTime : 0L;
    }

    public static long getFrameDelta() {
        long delta = totalTime - prevElapsed;
        return delta >= 0L ? delta : 0L;
    }

    public static synchronized boolean isPaused() {
        return paused;
    }

    public static void reset() {
        totalTime = 0L;
        prevElapsed = totalTime;
        lastTick = System.currentTimeMillis();
    }

    public synchronized void update() {

        long curTime;
        // The first update of each instance restarts the shared clock, so time before a scene's
        // first frame is not counted.
        if (!this.started) {
            lastTick = System.currentTimeMillis();
            totalTime = 0L;
            this.started = true;
        }

        if (!paused) {
            prevElapsed = totalTime;
            curTime = System.currentTimeMillis();
            long tickCount = curTime - lastTick;

            // A 200 ms gap between frames adds only 50 ms to totalTime.
            tickCount = tickCount <= 50L ? tickCount : 50L;
			totalTime += tickCount;
            lastTick = curTime;
        }
    }

    public abstract void render(GL10 gl);
}
