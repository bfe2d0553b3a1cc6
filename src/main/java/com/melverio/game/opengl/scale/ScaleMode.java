/*
 * Chooses between stretching each axis on its own and one uniform scale that keeps proportions.
 */
package com.melverio.game.opengl.scale;

public enum ScaleMode {
    FitScreen,
    KeepRatio
}
