/*
 * Static shortcuts that forward to the shared ScreenScaler singleton, so callers need no instance;
 * results stay zero until that scaler's init has run.
 */
package com.melverio.game.opengl.scale;

public final class ScreenScale {

    private static ScreenScaler screenScaler = ScreenScaler.instance;

    public static float scaleUniform(float value) {
        return screenScaler.scaleUniform(value);
    }

    public static float scaleX(float value) {
        return screenScaler.scaleX(value);
    }

    public static float scaleY(float value) {
        return screenScaler.scaleY(value);
    }
}
