/*
 * Holds a crown banner's progress, the shown CrownSlot with its index, and an item list with a
 * count; the constructor loads the shared panel quad and title label from the atlas.
 */
package com.melverio.turbo.race;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.TextureManifest;

import java.util.ArrayList;

/**
 * The crown banner: the queue of crowns won (items), the {@link CrownSlot} shown and its index.
 */
public final class CrownBanner {

    public float progress;

    public static TextureQuad panelBackground;
    public static TextureQuad crownIcon;

    public static TextLabel titleText;

    public CrownSlot selection;
    public int selectedIndex;

    public ArrayList items;
    public int count;

    public CrownBanner(TextureManifest atlas) {
        // These are static, so constructing any banner replaces the panel and title shared by all
        // banners.
        panelBackground = new TextureQuad(atlas, 125,
                ScaleMode.KeepRatio);

        titleText = new TextLabel(275, 25, ScaleMode.KeepRatio)
                .setFont("spopa.ttf")
                .setTextSize(20)
                .setBold(true)
                .setPadding(-3);

        items = new ArrayList();

        this.count = 0;
    }
}
