/*
 * Holds the ratios between the current screen and an 800 by 480 design size and multiplies values
 * by them. init sets the design size and must come first; recalculate can then be called again to
 * pick up a new ScreenSize.current.
 */
package com.melverio.game.opengl.scale;

import com.melverio.game.layout.ScreenSize;

public final class ScreenScaler {

    public static ScreenScaler instance = new ScreenScaler();
    private float designHeight;
    private float designWidth;

    private boolean initialized;
    private float ratioMin;
    private float ratioX;
    private float ratioY;

    private ScreenScaler() {
    }


    /**
     * The smaller axis ratio is used, so a 1280 by 720 screen (ratios 1.6 and 1.5) scales 20 to 30
     * and the content fits on both axes.
     */
    public float scaleUniform(float value) {
        return ratioMin * value;
    }

    public float scaleX(float value) {
        return ratioX * value;
    }

    public float scaleY(float value) {
        return ratioY * value;
    }

    public void init() {

        designWidth = 800;
        designHeight = 480;

        initialized = true;
        recalculate();
    }

    public void recalculate() {
        if (initialized) {
            ratioX = ScreenSize.current.getLongSide() / designWidth;
            ratioY = ScreenSize.current.getShortSide() / designHeight;
            ratioMin = Math.min(ratioX, ratioY);
        }
    }

}
