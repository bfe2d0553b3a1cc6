/*
 * Draws one selectable panel: a backing image with a medal, ribbon, star and three text labels
 * laid out on it. loadTextures must run before any instance is built, because the constructor
 * sizes hitBounds from the static panelImage. refreshText copies values from GameState into two of
 * the labels. select and deselect switch draw between a normal and a half-transparent panel.
 * hitTest checks touches against the same area that draw places the panel in.
 */
package com.melverio.turbo.frame;

import android.graphics.Color;
import android.graphics.RectF;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;

import javax.microedition.khronos.opengles.GL10;

public final class CompletePanel
{
	/**
	 * These textures are shared by every instance and stay null until loadTextures assigns them.
	 */
	private static TextureQuad medalImage;
	private static TextureQuad ribbonImage;
	private static TextureQuad panelImage;
	private static TextureQuad starImage;

    /**
     * When true, draw renders panelImage at half alpha. select sets it and deselect clears it.
     */
    private boolean selected;
    private float centerY;
    /**
     * Java starts this at 0, and draw scales by it, so setScale must be called before the panel
     * shows at any size.
     */
    private float scale;
    /**
     * Panel rectangle around (centerX, centerY) at the panel's unscaled size, in coordinates
     * without the (340, 180) offset that draw adds.
     */
    private RectF hitBounds;
    private float centerX;
    private TextLabel titleLabel;
    private TextLabel bestPlaceLabel;
    private TextLabel rankLabel;
    private TextLabel runnerUpLabel;

    
    public CompletePanel()
    {
        centerX = ScreenScale.scaleX(200F);
        centerY = ScreenScale.scaleY(100F);
        // Needs panelImage from loadTextures; if that has not run, this line throws a
        // NullPointerException.
        hitBounds = new RectF(centerX - panelImage.getWidth() / 2.0F, centerY - panelImage.getHeight() / 2.0F, centerX + panelImage.getWidth() / 2.0F, centerY + panelImage.getHeight() / 2.0F);
        bestPlaceLabel = new TextLabel(130, 25, ScaleMode.KeepRatio);
        bestPlaceLabel.setFont("normal.ttf");
        bestPlaceLabel.setColor(Color.rgb(85, 85, 85));
        bestPlaceLabel.setTextSize(20);
        runnerUpLabel = new TextLabel(130, 25, ScaleMode.KeepRatio);
        runnerUpLabel.setFont("normal.ttf");
        runnerUpLabel.setColor(Color.rgb(50, 0, 0));
        runnerUpLabel.setTextSize(24);
        runnerUpLabel.setBold(true);
        runnerUpLabel.setPadding(-4);
        rankLabel = new TextLabel(130, 30, ScaleMode.KeepRatio);
        rankLabel.setFont("spopa.ttf");
        rankLabel.setColor(Color.rgb(50, 0, 0));
        rankLabel.setTextSize(24);
        rankLabel.setPadding(-4);
        titleLabel = new TextLabel(130, 100, ScaleMode.KeepRatio);
        titleLabel.setFont("normal.ttf");
        titleLabel.setColor(Color.rgb(50, 0, 0));
        titleLabel.setAlignment(Alignment.CENTER);
        titleLabel.setBold(true);
        // Order matters here: each setText call follows its own size, colour, bold and shadow
        // settings. After the last call the label is left at size 20, dark red, not bold and
        // unshadowed.
        titleLabel.setTextSize(22);
        titleLabel.setText("Complete\n");
        titleLabel.setTextSize(28);
        titleLabel.setShadow(3F, 0xff000000);
        titleLabel.setColor(0xff00ff00);
        titleLabel.setText((new StringBuilder("\"")).append("Spring").append("\"\n").toString());
        // refreshText later replaces the texts of runnerUpLabel and rankLabel set here.
        bestPlaceLabel.setText("Best Place:");
        runnerUpLabel.setText("2nd");
        rankLabel.setText("8");
        titleLabel.setBold(false);
        titleLabel.setTextSize(20);
        titleLabel.setColor(Color.rgb(50, 0, 0));
        titleLabel.enableShadow(false);
        titleLabel.setPadding(2);
        titleLabel.setText("to unlock");
    }

    /**
     * Undoes the (340, 180) translation that draw applies first, so a touch at (540, 280) tests
     * the point (200, 100) against hitBounds.
     */
    public final boolean hitTest(float px, float py)
    {
        return hitBounds.contains(px - 340F, py - 180F);
    }

    public final void draw(GL10 gl)
    {
        // The transforms apply in reverse order: the panel is shifted back by half its size,
        // scaled about its centre by scale, then placed at (centerX, centerY) plus (340, 180).
        // Each child sits in its own push/pop, so its offset stays relative to the panel's corner
        // and does not add to the next child's.
        gl.glPushMatrix();
        gl.glTranslatef(340F, 180F, 0.0F);
        gl.glTranslatef(centerX, centerY, 0.0F);
        gl.glScalef(scale, scale, 0.0F);
        gl.glTranslatef(-panelImage.getWidth() / 2.0F, -panelImage.getHeight() / 2.0F, 0.0F);
        // The half alpha covers only panelImage, because the colour is reset to opaque before the
        // medal, ribbon, star and labels are drawn.
        if(selected)
            gl.glColor4f(1.0F, 1.0F, 1.0F, 0.5F);
        panelImage.draw(gl);
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        gl.glPushMatrix();
        	// Medal, ribbon and the two upper labels are centred on x = 85 (86 for runnerUpLabel)
        	// by subtracting half their width. The star and rankLabel are placed by their corner.
        	gl.glTranslatef(ScreenScale.scaleUniform(85F) - medalImage.getWidth() / 2.0F, ScreenScale.scaleUniform(260F) - medalImage.getHeight() / 2.0F, 0.0F);
        	medalImage.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        	gl.glTranslatef(ScreenScale.scaleUniform(85F) - ribbonImage.getWidth() / 2.0F, ScreenScale.scaleUniform(175F) - ribbonImage.getHeight() / 2.0F, 0.0F);
        	ribbonImage.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        	gl.glTranslatef(ScreenScale.scaleUniform(85F) - bestPlaceLabel.getWidth() / 2.0F, ScreenScale.scaleUniform(70F) - bestPlaceLabel.getHeight() / 2.0F, 0.0F);
        	bestPlaceLabel.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        	gl.glTranslatef(ScreenScale.scaleUniform(86F) - runnerUpLabel.getWidth() / 2.0F, ScreenScale.scaleUniform(40F) - runnerUpLabel.getHeight() / 2.0F, 0.0F);
        	runnerUpLabel.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        	gl.glTranslatef(ScreenScale.scaleUniform(20F), ScreenScale.scaleUniform(80F), 0.0F);
        	starImage.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        	gl.glTranslatef(ScreenScale.scaleUniform(70F), ScreenScale.scaleUniform(83F), 0.0F);
        	rankLabel.draw(gl);
        gl.glPopMatrix();
        gl.glPopMatrix();
    }

    /**
     * Must run before any panel is constructed. The star quad is built without a ScaleMode, unlike
     * the other three.
     */
    public static void loadTextures(TextureManifest textureManifest)
    {
        panelImage =  (new TextureQuad(textureManifest, 375, ScaleMode.KeepRatio));
        medalImage = (new TextureQuad(textureManifest, 380, ScaleMode.KeepRatio));
        ribbonImage =(new TextureQuad(textureManifest, 381, ScaleMode.KeepRatio));
        starImage =(new TextureQuad(textureManifest, 383));
    }

    public final boolean isSelected()
    {
        return selected;
    }

    public final void select()
    {
        selected = true;
    }

    public final void deselect()
    {
        selected = false;
    }

    /**
     * runnerUpLabel shows rowWidths[5] with an "m" suffix. rankLabel shows rowHeights[5] halved
     * with integer division, so 17 gives 8.
     */
    public final void refreshText()
    {
        runnerUpLabel.reset();
        rankLabel.reset();
        runnerUpLabel.setText((new StringBuilder(String.valueOf(String.valueOf(GameState.rowWidths[5])))).append("m").toString());
        rankLabel.setText("" + GameState.rowHeights[5] / 2);
    }

    public final void setScale(float scale)
    {
        this.scale = scale;
    }
}
