package com.melverio.turbo.race;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.TextureManifest;

import java.util.ArrayList;

/**
 * Panel state: a list of items, the selected {@link GiftSlot} and its index.
 */
public final class GiftPanel {

    public float progress;

    public static TextureQuad panelBackground;
    public static TextureQuad crownIcon;

    public static TextLabel titleText;

    /**
     * Null until set elsewhere; selectedIndex starts at 0 either way.
     */
    public GiftSlot selection;
    public int selectedIndex;

    public ArrayList items;
    public int count;

    /**
     * Writes the static panelBackground and titleText, so each new panel replaces them for every
     * existing one too.
     */
    public GiftPanel(TextureManifest atlas) {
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
