/*
 * Draws a layered decoration out of static texture frames and animated pieces, positioned from the
 * inherited bounds, segments and id. draw renders the base layer and drawOverlay a second layer;
 * drawShadow draws nothing. Both passes first branch on segments and then on id / 25. Each branch
 * that calls glPushMatrix also calls glPopMatrix, so the caller's modelview matrix comes back
 * unchanged. Translations inside a branch accumulate, so each offset is measured from the previous
 * piece rather than from bounds.
 */
package com.melverio.turbo.hud2;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.assets.GameTextures;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a fixed arrangement of texture frames picked by segments (1 to 4) and id, and any other count
 * draws nothing in either pass. Offsets go through ScreenScale.scaleUniform at each translate, so
 * they add up in layout units; getWidth terms are added after scaling and are already in screen
 * units.
 */
public final class AutumnDecoration extends DecorationType {


    /**
     * Every layout of this pass makes one first translate to bounds.left plus a per-layout offset
     * and bounds.bottom + 19, then steps sideways from there. Because id / 25 only has cases 0 to
     * 3, ids from 100 up fall to the inner default and draw nothing.
     */
    @Override
    public final void draw(GL10 gl) {
        int x;
        int y;
        // id / 25 selects the layout, smaller remainders of id pick texture variants
        switch (segments) {
            case 1:
                // For example, id 27 gives 27 % 3 = 0, so frameN is used, while id 28 gives 1 and
                // uses frameO.
                TextureQuad psmallF1 = id % 3 == 0 ? GameTextures.frameN : GameTextures.frameO;
                TextureQuad psmallF2 = id % 2 == 0 ? GameTextures.frameK : GameTextures.frameL;
                TextureQuad psmallF3 = GameTextures.frameP;
                // For a non-negative id, id % 3 is 0 to 2, so only the first three entries of
                // frameArray2 are read.
                TextureQuad psmallF4 = GameTextures.frameArray2[id % 3];
                TextureQuad psmallF5 = id % 2 == 0 ? GameTextures.frameU : GameTextures.frameV;
                TextureQuad psmallF6 = GameTextures.frameI;

                // Integer division maps ids 0–24 to layout 0, 25–49 to layout 1, 50–74 to layout 2
                // and 75–99 to layout 3.
                switch (id / 25) {
                    case 0:
                        x = bounds.left + 3;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        // The whole layout position, bounds included, goes through scaleUniform,
                        // so bounds and the small offset scale by the same factor.
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        psmallF1.draw(gl);
                        gl.glPopMatrix();
                        break;
                    case 1:
                        x = bounds.left + 10;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        psmallF2.draw(gl);
                        // This translate adds to the previous one, so psmallF3 lands 10 + 155 =
                        // 165 layout units past bounds.left.
                        gl.glTranslatef(ScreenScale.scaleUniform(155.0F), 0, 0);
                        psmallF3.draw(gl);
                        gl.glPopMatrix();
                        break;
                    case 2:
                        x = bounds.left + 125;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        // Half of getWidth is subtracted after scaling, so it shifts psmallF4
                        // left by half its width in screen units whatever the scale factor.
                        gl.glTranslatef(
                                ScreenScale.scaleUniform(x) - (psmallF4.getWidth() / 2f),
                                ScreenScale.scaleUniform(y), 0);
                        // psmallF4 is centred on bounds.left + 125 in layout units.
                        psmallF4.draw(gl);
                        gl.glPopMatrix();
                        break;
                    case 3:
                        x = bounds.left + 20;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        psmallF5.draw(gl);
                        // Stacked on the first translate, this puts psmallF6 20 + 115 = 135 layout
                        // units past bounds.left.
                        gl.glTranslatef(ScreenScale.scaleUniform(115.0F), 0, 0);
                        psmallF6.draw(gl);
                        gl.glPopMatrix();
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                TextureQuad po1 = GameTextures.frameO;
                TextureQuad po1b = GameTextures.frameN;
                TextureQuad po2 = GameTextures.frameM;
                // po3 reads frameArray and po6 reads frameArray2, both at index id % 3.
                TextureQuad po3 = GameTextures.frameArray[id % 3];
                TextureQuad po4 = GameTextures.frameL;
                TextureQuad po5 = GameTextures.frameP;
                TextureQuad po6 = GameTextures.frameArray2[id % 3];
                // Only po8, po3 and po6 depend on id here; the other pieces are fixed frames.
                TextureQuad po8 = id % 2 == 0 ? GameTextures.frameG : GameTextures.frameH;
                TextureQuad po9 = GameTextures.frameU;
                TextureQuad po10 = GameTextures.frameV;
                TextureQuad po11 = GameTextures.frameI;

                switch (id / 25) {
                    case 0:
                        x = bounds.left - 10;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        // Even ids draw frameO and odd ids draw frameM, both at the same spot; for
                        // example, id 13 draws frameM.
                        if (id % 2 == 0) {
                            po1.draw(gl);
                        } else {
                            po2.draw(gl);
                        }
                        // po3 is centred at scale(205) right of the first frame by taking half its
                        // screen width off the scaled step.
                        gl.glTranslatef(ScreenScale.scaleUniform(205.0F)
                                - (po3.getWidth() / 2f), 0, 0);
                        po3.draw(gl);
                        // Unscaled step of one full po3 width. Together with the half subtracted
                        // above, po11 sits scale(205) plus half that width right of the first
                        // frame.
                        gl.glTranslatef(po3.getWidth(), 0, 0);
                        po11.draw(gl);
                        gl.glPopMatrix();
                        break;
                    case 1:
                        x = bounds.left;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        po1.draw(gl);
                        // po6 is centred at scale(255) right of po1 in the same way as po3 above.
                        gl.glTranslatef(ScreenScale.scaleUniform(255.0F)
                                - (po6.getWidth() / 2f), 0, 0);
                        po6.draw(gl);
                        // Adds back the half width taken off above, so po5 sits scale(255) +
                        // scale(80) right of po1, independent of po6's size.
                        gl.glTranslatef(ScreenScale.scaleUniform(80.0F)
                                + (po6.getWidth() / 2f), 0, 0);
                        po5.draw(gl);
                        gl.glPopMatrix();
                        break;
                    case 2:
                        x = bounds.left;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        po8.draw(gl);
                        // The steps accumulate, so po9 sits at 170, po4 at 250 and po10 at 300
                        // layout units past bounds.left.
                        gl.glTranslatef(ScreenScale.scaleUniform(170.0F), 0, 0);
                        po9.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(80.0F), 0, 0);
                        po4.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(50.0F), 0, 0);
                        po10.draw(gl);
                        gl.glPopMatrix();
                        break;
                    case 3:
                        x = bounds.left + 10;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);

                        // This inner push saves the point at bounds.left + 10. The frameO and
                        // frameN pair steps right from there, and after the pop the frameM row
                        // starts again from the saved point.
                        gl.glPushMatrix();
                        po1.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(225.0F), 0, 0);
                        po1b.draw(gl);
                        gl.glPopMatrix();

                        // Counting from the saved point, the three po2 copies land at -26, -26 +
                        // 132 = 106 and 106 + 132 = 238 layout units.
                        gl.glTranslatef(-ScreenScale.scaleUniform(26.0F), 0, 0);
                        po2.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(132.0F), 0, 0);
                        po2.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(132.0F), 0, 0);
                        po2.draw(gl);
                        gl.glPopMatrix();
                        break;
                    default:
                        break;
                }
                break;
            case 3:

                TextureQuad pd1 = GameTextures.frameO;
                TextureQuad pd1b = GameTextures.frameN;
                TextureQuad pd2 = GameTextures.frameM;
                TextureQuad pd3 = GameTextures.frameC;
                TextureQuad pd4 = GameTextures.frameD;
                // pd5 is an AnimationTimer rather than a TextureQuad, but it is placed with the
                // same translate-then-draw calls; even ids get viewConfigA and odd ids get
                // viewConfigB.
                AnimationTimer pd5 = id % 2 == 0 ? GameTextures.viewConfigA : GameTextures.viewConfigB;
                TextureQuad pd6 = GameTextures.frameL;
                TextureQuad pd7 = GameTextures.frameP;
                TextureQuad pd8 = GameTextures.frameArray2[id % 3];
                TextureQuad pd9 = GameTextures.frameR;
                TextureQuad pd10 = GameTextures.frameQ;
                TextureQuad pd11 = GameTextures.frameI;

                switch (id / 25) {
                    case 0:

                        x = bounds.left - 15;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        // The inner push lets the pd3, pd2, pd4, pd7 row run out to 205 + 117 +
                        // 170 = 492 units, then returns to the row start, so pd5's offset is
                        // measured from the first piece only.
                        gl.glPushMatrix();
                        pd3.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(205.0F), 0, 0);
                        pd2.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(117.0F), 0, 0);
                        pd4.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(170.0F), 0, 0);
                        pd7.draw(gl);
                        gl.glPopMatrix();
                        // pd5 is placed 43 layout units across and 152 up from the row start, and
                        // the x and y offsets are both scaled.
                        gl.glTranslatef(ScreenScale.scaleUniform(43.0F), ScreenScale.scaleUniform(152.0F), 0);
                        pd5.draw(gl);
                        gl.glPopMatrix();
                        break;
                    case 1:
                        x = bounds.left + 10;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        // The pd9/pd10 pair is wrapped in its own push and pop, so the pd2 row
                        // below starts from bounds.left + 10 again.
                        gl.glPushMatrix();
                        pd9.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(255.0F), 0, 0);
                        pd10.draw(gl);
                        gl.glPopMatrix();

                        // The four pd2 copies land at -10, 122, 254 and 386 layout units from
                        // bounds.left + 10, each 132 apart.
                        gl.glTranslatef(-ScreenScale.scaleUniform(10.0F), 0, 0);
                        pd2.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(132.0F), 0, 0);
                        pd2.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(132.0F), 0, 0);
                        pd2.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(132.0F), 0, 0);
                        pd2.draw(gl);
                        gl.glPopMatrix();
                        break;
                    case 2:
                        x = bounds.left + 35;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        // Measured from bounds.left, pd7 sits at 35, pd1 at 35 + 70 = 105 and pd6
                        // at 105 + 235 = 340 layout units.
                        pd7.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(70.0F), 0, 0);
                        pd1.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(235.0F), 0, 0);
                        pd6.draw(gl);
                        // Running total before the centring shift is 35+70+235+130 = 470 layout
                        // units past bounds.left. pd8 then moves back by half its width in screen
                        // units.
                        gl.glTranslatef(ScreenScale.scaleUniform(130.0F)
                                - (pd8.getWidth() / 2f), 0, 0);
                        pd8.draw(gl);
                        gl.glPopMatrix();
                        break;
                    case 3:
                        x = bounds.left + 60;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);

                        // Measured from bounds.left, the pieces land at pd6 60, pd3 100, pd1b 355
                        // and pd11 445 layout units.
                        pd6.draw(gl);

                        gl.glTranslatef(ScreenScale.scaleUniform(40.0F), 0, 0);
                        pd3.draw(gl);

                        gl.glTranslatef(ScreenScale.scaleUniform(255.0F), 0, 0);
                        pd1b.draw(gl);

                        gl.glTranslatef(ScreenScale.scaleUniform(90.0F), 0, 0);
                        pd11.draw(gl);
                        gl.glPopMatrix();
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                TextureQuad px1 = GameTextures.frameO;
                TextureQuad px1b = GameTextures.frameN;
                TextureQuad px2 = GameTextures.frameM;
                TextureQuad px3 = GameTextures.frameD;
                TextureQuad px4 = GameTextures.frameE;
                // px5 is a fixed AnimationTimer, so unlike segment 3 this layout set does not vary
                // the animated piece with id parity.
                AnimationTimer px5 = GameTextures.viewConfigC;
                TextureQuad px6 = GameTextures.frameL;
                TextureQuad px7 = GameTextures.frameK;
                TextureQuad px8 = GameTextures.frameP;
                TextureQuad px9 = GameTextures.frameR;
                TextureQuad px10 = GameTextures.frameS;
                TextureQuad px11 = GameTextures.frameQ;
                TextureQuad px12 = GameTextures.frameG;
                TextureQuad px13 = GameTextures.frameH;
                TextureQuad px14 = GameTextures.frameV;
                TextureQuad px15 = GameTextures.frameI;

                switch (id / 25) {
                    case 0:
                        x = bounds.left + 40;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        // The inner push keeps the px14/px1 row, which ends 420 units out, from
                        // moving the origin used by the rest of this layout.
                        gl.glPushMatrix();
                        px14.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(110.0F), 0, 0);
                        px1.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(310.0F), 0, 0);
                        px1.draw(gl);
                        gl.glPopMatrix();

                        // px5 is lifted 27 units, and the next translate takes the same 27 back
                        // off, so the px2/px12 row returns to the base line.
                        gl.glTranslatef(-ScreenScale.scaleUniform(5.0F), ScreenScale.scaleUniform(27.0F), 0);
                        px5.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(90.0F), -ScreenScale.scaleUniform(27.0F), 0);
                        // Relative to bounds.left + 40, the row lands at px2 85, px2 217, px12 322
                        // and px2 437 layout units.
                        px2.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(132.0F), 0, 0);
                        px2.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(105.0F), 0, 0);
                        px12.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(115.0F), 0, 0);
                        px2.draw(gl);
                        gl.glPopMatrix();
                        break;
                    case 1:
                        x = bounds.left + 155;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        // Measured from bounds.left, px1b sits at 155, px1 at 295 and px15 at 590
                        // layout units.
                        px1b.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(140.0F), 0, 0);
                        px1.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(295.0F), 0, 0);
                        px15.draw(gl);
                        gl.glPopMatrix();
                        break;

                    case 2:
                        x = bounds.left;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        // The steps add up to 100 + 60 + 80 + 155 + 80 + 180 = 655, so px8 is
                        // drawn 655 layout units past bounds.left.
                        px10.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(100.0F), 0, 0);
                        px2.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(60.0F), 0, 0);
                        px11.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(80.0F), 0, 0);
                        px6.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(155.0F), 0, 0);
                        px2.draw(gl);

                        gl.glTranslatef(ScreenScale.scaleUniform(80.0F), 0, 0);
                        px9.draw(gl);

                        gl.glTranslatef(ScreenScale.scaleUniform(180.0F), 0, 0);
                        px8.draw(gl);
                        gl.glPopMatrix();
                        break;
                    case 3:
                        x = bounds.left - 5;
                        y = bounds.bottom + 19;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);

                        px13.draw(gl);
                        // Since x starts at bounds.left - 5, px2 lands at 123 and px7 at 563
                        // layout units past bounds.left.
                        gl.glTranslatef(ScreenScale.scaleUniform(128.0F), 0, 0);
                        px2.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(440.0F), 0, 0);
                        px7.draw(gl);

                        // Negative steps walk back to the left, so px3 lands at 428, px4 at 328
                        // and the second px2 at 248 layout units past bounds.left.
                        gl.glTranslatef(-ScreenScale.scaleUniform(135.0F), 0, 0);
                        px3.draw(gl);
                        gl.glTranslatef(-ScreenScale.scaleUniform(100.0F), 0, 0);
                        px4.draw(gl);
                        gl.glTranslatef(-ScreenScale.scaleUniform(80.0F), 0, 0);
                        px2.draw(gl);
                        gl.glPopMatrix();
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Second pass with only the AnimationTimer and frameJ pieces. Each segment count draws just a subset
     * of layouts, and the other layouts draw nothing.
     */
    @Override
    public final void drawOverlay(GL10 gl) {
        // x and y are set again in each branch that draws, and they are read only by that branch's
        // first translate.
        int x;
        int y;
        // Layouts drawn by this pass: segments 4 uses layouts 2 and 3, segments 3 uses 1 and 3,
        // segments 2 uses 0, 1 and 3, and segments 1 uses 1 and 2.
        switch (segments) {

            case 4:
                AnimationTimer pd15 = GameTextures.viewConfigA;
                AnimationTimer pd16 = GameTextures.viewConfigB;
                AnimationTimer pd17 = GameTextures.viewConfigC;
                TextureQuad pd18 = GameTextures.frameJ;

                switch (id / 25) {
                    case 2:
                        x = bounds.left + 75;
                        // y is bounds.bottom - 8, which is 27 layout units below the base line of
                        // bottom + 19 used by draw.
                        y = bounds.bottom - 8;

                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        pd18.draw(gl);
                        // The y offsets accumulate too, so the three frameJ copies land at (0, 0),
                        // (75, 10) and (305, -5) relative to the start.
                        gl.glTranslatef(ScreenScale.scaleUniform(75.0F), ScreenScale.scaleUniform(10.0F), 0);
                        pd18.draw(gl);

                        gl.glTranslatef(ScreenScale.scaleUniform(230.0F), -ScreenScale.scaleUniform(15.0F), 0);
                        pd18.draw(gl);
                        gl.glPopMatrix();
                        break;
                    case 3:
                        x = bounds.left + 140;
                        y = bounds.bottom + 15;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);

                        // Measured from bounds.left, pd16 sits at 140, pd15 at 195 and pd17 at 470
                        // layout units.
                        pd16.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(55.0F), 0, 0);
                        pd15.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(275.0F), 0, 0);
                        pd17.draw(gl);
                        gl.glPopMatrix();
                        break;
                    default:
                        break;
                }

                break;

            case 3:
                // pd5 follows the same id parity rule that draw uses for its own pd5.
                AnimationTimer pd5 = id % 2 == 0 ? GameTextures.viewConfigA : GameTextures.viewConfigB;
                AnimationTimer pd14 = GameTextures.viewConfigC;
                TextureQuad pd13 = GameTextures.frameJ;

                switch (id / 25) {
                    case 1:
                        x = bounds.left + 75;
                        y = bounds.bottom - 8;

                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        pd13.draw(gl);
                        gl.glTranslatef(ScreenScale.scaleUniform(75.0F), ScreenScale.scaleUniform(10.0F), 0);
                        pd13.draw(gl);

                        gl.glTranslatef(ScreenScale.scaleUniform(230.0F), -ScreenScale.scaleUniform(15.0F), 0);
                        pd13.draw(gl);
                        // The break leaves the matrix pushed; the single pop after this switch
                        // restores it for both layouts that draw.
                        break;
                    case 3:
                        x = bounds.left + 146;
                        y = bounds.bottom + 15;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        // Ids that are multiples of 3 skip pd5. For example, id 78 gives 0, so pd5
                        // is not drawn, and 78 % 5 = 3, so pd14 still is.
                        if (id % 3 > 0) {
                            // The nested push keeps pd5's 156-unit lift from shifting pd14.
                            gl.glPushMatrix();
                            gl.glTranslatef(0, ScreenScale.scaleUniform(156.0F), 0);
                            pd5.draw(gl);
                            gl.glPopMatrix();
                        }
                        // Remainders 2 to 4 draw pd14 at 146 + 165 = 311 layout units past
                        // bounds.left; with remainder 0 or 1, only the push and pop happen.
                        if (id % 5 > 1) {
                            gl.glTranslatef(ScreenScale.scaleUniform(165.0F), 0, 0);
                            pd14.draw(gl);
                        }
                        break;
                    default:
                        // nothing was pushed, so there is nothing to pop
                        return;
                }
                // This is the shared pop for layouts 1 and 3, matching the push each one made. The
                // default branch returns first, so it never reaches this pop.
                gl.glPopMatrix();
                break;
            case 2:
                // Even ids take viewConfigA and odd ids take viewConfigB, as in the other segment
                // counts.
                AnimationTimer pb2 = id % 2 == 0 ? GameTextures.viewConfigA : GameTextures.viewConfigB;
                AnimationTimer pb3 = GameTextures.viewConfigC;
                TextureQuad pb4 = GameTextures.frameJ;

                switch (id / 25) {
                    case 0:
                        x = bounds.left + 150;
                        y = bounds.bottom + 15;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        // Layout 0 draws only the fixed viewConfigC piece, with no dependence on
                        // id.
                        pb3.draw(gl);
                        break;
                    case 1:
                        // x moves 4 layout units per step of id % 25. For example, id 30 gives 30
                        // % 25 = 5, so x = bounds.left + 120.
                        x = bounds.left + 100 + (id % 25) * 4;
                        y = bounds.bottom + 7;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        pb4.draw(gl);

                        // The second frameJ is drawn 125 units right of the first and 15 units
                        // lower.
                        gl.glTranslatef(ScreenScale.scaleUniform(125.0F), -ScreenScale.scaleUniform(15.0F), 0);
                        pb4.draw(gl);
                        break;
                    case 3:
                        // x moves 10 units per step of id % 25. For example, id 80 gives 80 % 25 =
                        // 5, so x = bounds.left + 80.
                        x = bounds.left + 30 + (id % 25) * 10;
                        y = bounds.bottom + 13;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        // Only remainders 2 and 3 draw pb2. For example, id 80 gives 0, so nothing
                        // appears, though the matrix is still pushed and then popped below.
                        if (id % 4 > 1) {
                            pb2.draw(gl);
                        }
                        break;
                    default:
                        // Layout 2, and ids from 100 up, return without pushing, so the pop after
                        // the switch is skipped.
                        return;
                }
                // This pop balances the push made by whichever of layouts 0, 1 or 3 ran.
                gl.glPopMatrix();
                break;
            case 1:
                AnimationTimer pa1 = id % 2 == 0 ? GameTextures.viewConfigA : GameTextures.viewConfigB;
                TextureQuad pa2 = GameTextures.frameJ;

                switch (id / 25) {
                    case 1:
                        x = bounds.left + 118;
                        y = bounds.bottom + 13;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        // pa1 is placed at a fixed offset of 118 and 13 layout units, and only its
                        // even or odd choice depends on id.
                        pa1.draw(gl);
                        break;
                    case 2:
                        // For example, id 55 gives 55 % 25 = 5, so x = bounds.left + 70, and 55 %
                        // 3 = 1, so pa2 is drawn.
                        x = bounds.left + 40 + (id % 25) * 6;
                        y = bounds.bottom + 3;
                        gl.glPushMatrix();
                        gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0);
                        if (id % 3 > 0) {
                            pa2.draw(gl);
                        }
                        break;
                    default:
                        // Layouts 0 and 3, and ids from 100 up, leave before any push, so there is
                        // nothing to pop.
                        return;
                }
                // This pop balances the push made by layout 1 or layout 2.
                gl.glPopMatrix();
                break;
            default:
                break;
        }
    }

    /**
     * No shadow pass: the body is empty for every segment count and id.
     */
    @Override
    public final void drawShadow(GL10 gl) { }


}
