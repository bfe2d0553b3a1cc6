/*
 * Converts lengths from an 800 by 480 design space to the current screen, choosing per-axis or
 * uniform scaling through ScaleMode. recalculate does nothing until init has run, so every scaled
 * value is zero before that.
 */
package com.melverio.game.opengl.scale;

import com.melverio.game.layout.ScreenSize;

public final class ScaleByMode {

    public static ScaleByMode instance = new ScaleByMode();
    private float designHeight;
    private float designWidth;

    private boolean initialized;
    private float ratioMin;
    private float ratioX;
    private float ratioY;

    private ScaleByMode() {
    }

    public float scaleXByMode(float value, ScaleMode mode) {
        return mode == ScaleMode.FitScreen ? ratioX * value : ratioMin * value;
    }

    public float scaleYByMode(float value, ScaleMode mode) {
        return mode == ScaleMode.FitScreen ? ratioY * value : ratioMin * value;
    }

    public void init() {

        designWidth = 800;
        designHeight = 480;

        initialized = true;
        recalculate();
    }

    public void recalculate() {
        if (initialized) {
            // For example, a 1280 by 720 screen gives ratioX 1.6, ratioY 1.5 and ratioMin 1.5, so
            // KeepRatio scales 100 to 150 on both axes.
            ratioX = ScreenSize.current.getLongSide() / designWidth;
            ratioY = ScreenSize.current.getShortSide() / designHeight;
            ratioMin = Math.min(ratioX, ratioY);
        }
    }

}
