/*
 * Holds one purchasable tile of the turbo panel: a background, an icon, a value label, a title
 * label and an optional count badge, all placed around a centre point given in unscaled screen
 * units. Its images come from TurboPanel's static fields, so those must be assigned before an item
 * is built, as the TurboPanel constructor does. The panel hit-tests touches with contains, marks
 * the tile with press and unpress, and reads getCount when it starts a purchase. setTitle and
 * setValue return the item so calls can be chained.
 */
package com.melverio.turbo.level;

import android.graphics.Color;
import android.graphics.RectF;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;

import javax.microedition.khronos.opengles.GL10;

public final class TurboItem {
    private int index;
    final TurboPanel owner;
    /**
     * Touch rectangle in scaled screen coordinates, centred on (posX, posY) and sized to
     * titleImage; it is computed once, in the constructor.
     */
    private RectF bounds;
    private TextureQuad bgImage;
    private TextureQuad icon;
    private TextLabel valueText;
    private TextLabel bonusText;
    private TextLabel countText;
    private TextLabel titleText;
    private int amount;
    private int count;
    private int posX;
    private int posY;
    private boolean pressed;

    public TurboItem(TurboPanel panel, int itemIndex, int x, int y) {
        this.owner = panel;
        this.valueText = new TextLabel(110, 50, ScaleMode.KeepRatio).setFont("spopa.ttf").setTextSize(25).setColor(-15057062).setPadding(-3);
        this.bonusText = new TextLabel(110, 50, ScaleMode.KeepRatio).setFont("spopa.ttf").setTextSize(20).setColor(Color.rgb(160, 0, 0)).setPadding(-2);
        this.countText = new TextLabel(57, 38, ScaleMode.KeepRatio).setFont("normal.ttf");
        this.titleText = new TextLabel(85, 25, ScaleMode.KeepRatio).setFont("normal.ttf").setTextSize(20).setAlignment(Alignment.Right);
        this.index = itemIndex;
        // Items in the first half of TurboPanel.itemImages (indices 0 to 2 of six) use titleImage
        // as their background; the rest use doneImage.
        this.bgImage = (itemIndex < TurboPanel.itemImages.length / 2) ? TurboPanel.titleImage : TurboPanel.doneImage;
        this.icon = TurboPanel.itemImages[this.index];
        this.posX = x;
        this.posY = y;
        this.bounds = new RectF(ScreenScale.scaleX(x) - (float) TurboPanel.titleImage.getWidth() / 2, ScreenScale.scaleY(y) - (float) TurboPanel.titleImage.getHeight() / 2, ScreenScale.scaleX(x) + (float) TurboPanel.titleImage.getWidth() / 2, ScreenScale.scaleY(y) + (float) TurboPanel.titleImage.getHeight() / 2);
    }

    public final boolean contains(float dragX, float dragY) {
        return this.bounds.contains(dragX, dragY);
    }

    public final void draw(GL10 gl) {
        gl.glPushMatrix();
        // Moves to the tile's lower-left corner by subtracting half of titleImage's size from the
        // scaled centre, the same rectangle as bounds.
        gl.glTranslatef(ScreenScale.scaleX(this.posX) - (float) TurboPanel.titleImage.getWidth() / 2, ScreenScale.scaleY(this.posY) - (float) TurboPanel.titleImage.getHeight() / 2, 0);
        if (this.pressed) {
            // A pressed tile draws its background and icon at half alpha. The colour goes back to
            // opaque right after the icon, so the labels stay fully visible.
            gl.glColor4f(1.0F, 1.0F, 1.0F, 0.5F);
        }
        this.bgImage.draw(gl);

        gl.glPushMatrix();
        // Centres the icon on the point (61, 63) within the tile.
        gl.glTranslatef(ScreenScale.scaleUniform(61) - (float) this.icon.getWidth() / 2, ScreenScale.scaleUniform(63) - (float) this.icon.getHeight() / 2, 0);
        this.icon.draw(gl);
        gl.glPopMatrix();
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        gl.glPushMatrix();
        gl.glTranslatef(ScreenScale.scaleUniform(115), ScreenScale.scaleUniform(63), 0);
        this.valueText.draw(gl);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(ScreenScale.scaleUniform(125), ScreenScale.scaleUniform(42), 0);
        this.titleText.draw(gl);
        gl.glPopMatrix();

        // The bonus label and the count badge appear only while count is positive; resetCount sets
        // count back to 0.
        if (this.count > 0) {
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScale.scaleUniform(115), ScreenScale.scaleUniform(40), 0);

            this.bonusText.draw(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            // The badge origin is 10 units in from the left and 10 below the top of the
            // background, rotated 10 degrees about the screen axis. The close image and the count
            // text are each centred on that point.
            gl.glTranslatef(ScreenScale.scaleUniform(10), (float) this.bgImage.getHeight() - ScreenScale.scaleUniform(10), 0);
            gl.glRotatef(10, 0, 0, 1);
            gl.glPushMatrix();
            gl.glTranslatef((float) -TurboPanel.closeImage.getWidth() / 2, (float) -TurboPanel.closeImage.getHeight() / 2, 0);
            TurboPanel.closeImage.draw(gl);
            gl.glPopMatrix();

            gl.glTranslatef((float) -this.countText.getWidth() / 2, (float) -this.countText.getHeight() / 2, 0);
            this.countText.draw(gl);
            gl.glPopMatrix();
        }
        gl.glPopMatrix();
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean isPressed() {
        return this.pressed;
    }

    public final void press() {
        this.pressed = true;
    }

    public final void unpress() {
        this.pressed = false;
    }

    public final TurboItem setTitle(String title) {
        this.titleText.reset();
        // Appends a fixed suffix character to the title text.
        this.titleText.setText(title + "元");
        return this;
    }

    public final void resetCount() {
        this.count = 0;
    }

    public final TurboItem setValue(int value) {
        // amount keeps the raw number, while the label shows its decimal string.
        this.amount = value;
        this.valueText.reset();
        this.valueText.setText(String.valueOf(value));
        return this;
    }
}
