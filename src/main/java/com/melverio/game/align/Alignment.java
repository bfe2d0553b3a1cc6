/*
 * Names the five placement options that AlignedAnimQuad switches on when it offsets frames of
 * different sizes.
 */
package com.melverio.game.align;

public enum Alignment {
    Bottom,
    CENTER,
    Left,
    Right,
    Top
}
