/*
 * Runs one popup from static fields: unlock starts a 30000 ms countdown for an id the first time
 * it is seen, update subtracts each frame's delta and, for id 0, computes a pulsing alpha, and
 * draw renders while the timer is positive. onTouch shortens or ends the timer. load must run
 * before draw or onTouch, which read the quads and close-button rectangle it builds.
 */
package com.melverio.turbo.race;

import android.graphics.RectF;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.assets.SceneryTextures;

import javax.microedition.khronos.opengles.GL10;

/**
 * Overlay shown the first time an item id is unlocked.
 *
 * <p>Item 0 is drawn alone and pulses while it appears; any other item is
 * drawn centered on a dimmed backdrop with a close button. All state is
 * static.
 */
public final class HelpPopup {

    private static TextureQuad giftBackground;
    /** Dimming overlay rendered behind the popup */
    private static TextLabel dimmer;

    private static TextureQuad closeButton;
    private static TextureQuad[] itemSprites;

    private static float alpha;
    /** Remaining display time in milliseconds; 0 when hidden */
    private static int timer;
    /** Touch area of the close button */
    private static RectF bounds;

    private static int selectedIndex;

    public static void draw(GL10 gl) {
        if (timer > 0) {
            if (selectedIndex == 0) {
                // Using alpha for all four components fades the sprite out entirely; resetting to
                // white keeps later draws untinted.
                gl.glColor4f(alpha, alpha, alpha, alpha);
                itemSprites[selectedIndex].draw(gl);
                gl.glColor4f(1f, 1f, 1f, 1f);
            } else {
                gl.glColor4f(0, 0, 0, 0.7f);
                dimmer.draw(gl);
                gl.glColor4f(1f, 1f, 1f, 1f);

                gl.glPushMatrix();
                // Moves the origin to the scaled point (400, 240); each quad below is then shifted
                // by half its width and height so it is centered there.
                gl.glTranslatef(ScreenScale.scaleX(400),
                        ScreenScale.scaleY(240), 0);

                gl.glPushMatrix();
                gl.glTranslatef(-giftBackground.getWidth() / 2.0F,
                        -giftBackground.getHeight() / 2.0F, 0);
                giftBackground.draw(gl);
                gl.glPopMatrix();

                gl.glPushMatrix();
                gl.glTranslatef(-itemSprites[selectedIndex].getWidth() / 2.0F,
                        -itemSprites[selectedIndex].getHeight() / 2.0F, 0);
                itemSprites[selectedIndex].draw(gl);
                gl.glPopMatrix();

                // Not wrapped in its own push, so this shift stays until the outer pop; the close
                // button ends up centered 296 and 166 uniform units from the center.
                gl.glTranslatef(ScreenScale.scaleUniform(296)
                        - closeButton.getWidth() / 2.0F, ScreenScale
                        .scaleUniform(166)
                        - closeButton.getHeight() / 2.0F, 0);

                closeButton.draw(gl);

                gl.glPopMatrix();
            }
        }
    }

    public static void load(TextureManifest manifest) {
        giftBackground = new TextureQuad(manifest, 201, ScaleMode.KeepRatio);
        closeButton = new TextureQuad(manifest, 204, ScaleMode.KeepRatio);
        dimmer = SceneryTextures.getScreenCover();
        // draw indexes this array by the id passed to unlock, so valid ids run from 0 to 10.
        itemSprites = new TextureQuad[] {
                new TextureQuad(manifest, 196),
                new TextureQuad(manifest, 197, ScaleMode.KeepRatio),
                new TextureQuad(manifest, 198, ScaleMode.KeepRatio),
                new TextureQuad(manifest, 199, ScaleMode.KeepRatio),
                new TextureQuad(manifest, 200, ScaleMode.KeepRatio),
                new TextureQuad(manifest, 452, ScaleMode.KeepRatio),
                new TextureQuad(manifest, 453, ScaleMode.KeepRatio),
                new TextureQuad(manifest, 454, ScaleMode.KeepRatio),
                new TextureQuad(manifest, 455, ScaleMode.KeepRatio),
                new TextureQuad(manifest, 529, ScaleMode.KeepRatio),
                new TextureQuad(manifest, 530, ScaleMode.KeepRatio) };

        bounds = new RectF();

        // Edges are measured from the centered gift background's top-left corner: 585 to 665
        // across and 315 to 395 down, an 80 by 80 uniform area.
        bounds.left = ScreenScale.scaleX(400) - giftBackground.getWidth() / 2.0F
                + ScreenScale.scaleUniform(585);
        bounds.right = ScreenScale.scaleX(400) - giftBackground.getWidth() / 2.0F
                + ScreenScale.scaleUniform(665);
        bounds.top = ScreenScale.scaleY(240) - giftBackground.getHeight() / 2.0F
                + ScreenScale.scaleUniform(315);
        bounds.bottom = ScreenScale.scaleY(240) - giftBackground.getHeight() / 2.0F
                + ScreenScale.scaleUniform(395);
    }

    public static boolean isActive() {
        return timer > 0;
    }

    /**
     * True only the first time an id is seen; marks it in helpShown, stores "M" + id and restarts
     * the 30 s display.
     */
    public static boolean unlock(int id) {
        if (GameState.helpShown[id] == 0) {
            GameState.helpShown[id] = 1;
            // Stores 1 under "M" + id, e.g. key "M3" for id 3, alongside the in-memory flag.
            SaveStorage.putInt("M" + id, 1);

            alpha = 0;

            selectedIndex = id;
            timer = 30 * 1000;
        } else {
            return false;
        }
        return true;
    }

    public static boolean onTouch(TouchInput input) {
        if (input.getActionCode() == 0) {
            if (selectedIndex == 0) {
                // Item 0 ignores taps for its first 2.5 s, while timer is above 27500, then a tap
                // hides it at once.
                if (timer > 0 && timer < 27500) {
                    timer = 0;
                }
            } else {
                // Other items accept the close tap only after the first 0.5 s and while more than
                // 200 ms remain; a hit leaves 50 ms so it closes within a few frames.
                if (timer < 29500 && timer > 200)
                    if (bounds.contains(input.getPointerX(0),
                            input.getPointerY(0))) {
                        timer = 50;
                    }
            }
        }
        return timer > 0;
    }

    public static void update() {
        if (timer > 0) {
            timer -= GameRenderer.getFrameDelta();

            if (selectedIndex == 0) {
                if (timer > 27500) {
                    // Triangle wave with period 1000 ms: timer 29500 gives 1, 29000 gives 0 and
                    // 29750 gives 0.5, so the sprite pulses during the first 2.5 s and then holds
                    // fully opaque.
                    alpha = (500 - Math.abs(timer % 1000 - 500)) / 500f;
                } else {
                    alpha = 1;
                }
            }
        }
    }

}
