/*
 * Renders the winter scenery for one platform in three passes: draw, drawShadow and drawOverlay,
 * each reading the inherited segments, id and bounds. segments chooses which GameSprites are read,
 * and id / 25 chooses one of up to four layouts, while id % 2, id % 3 and id % 4 pick variants
 * inside a layout. Every layout saves the GL matrix, moves to a scaled point near bounds.bottom,
 * draws sprites by adding relative x steps one after another, and restores the matrix. None of the
 * passes writes a field, so each depends only on the current segments, id and bounds.
 */
package com.melverio.turbo.hud2;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.assets.GameSprites;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one winter platform's scenery from segments, id and bounds. Bounds are in layout units, and every
 * position goes through ScreenScale.scaleUniform before it is translated.
 */
public final class WinterDecoration extends DecorationType {

	/**
	 * Draws the main row. Every layout uses y = bounds.bottom + 17, so layouts differ only along
	 * x. Steps inside a layout are relative to the previous sprite, so changing one step moves
	 * every later sprite in the same matrix group.
	 */
	@Override
	public final void draw(GL10 gl) {
		// Declared once for all cases. Each segment case assigns only what its layouts draw, which
		// Java's definite-assignment rule requires before any use.
		int x;
		int y;
		TextureQuad noIcon;
		TextureQuad okButton;
		TextureQuad toggleIcon;
		TextureQuad rowSprite;
		TextureQuad columnSprite;
		AnimationTimer stageIcon;
		TextureQuad barIcon;
		Spinner stageInfo;
		TextureQuad starGold;
		TextureQuad starGray;
		TextureQuad starHalf;
		TextureQuad chestOpen;
		TextureQuad dotIcon;
		TextureQuad keyIcon;
		TextureQuad gemBig;
		TextureQuad gemSmall;
		TextureQuad coinBig;
		TextureQuad coinSmall;
		TextureQuad barEdge;
		TextureQuad barFill;
		TextureQuad barBack;
		TextureQuad cardBack;
		TextureQuad cardShadow;
		TextureQuad cardFront;
		// segments picks the sprite set, id / 25 the layout drawn with it
		switch (segments) {
		// A segment count other than 1 to 4 draws nothing. The inner layouts also draw nothing once id
		// reaches 100, since id / 25 is then 4 or more.
		default:
			break;

		// Example: id 37 gives layout 37 / 25 = 1 and rowSprites[37 % 4 = 1], which layout 1 draws
		// alone. Being odd, it also selects yesIcon and barFill for the other layouts.
		case 1:
			noIcon = GameSprites.noIcon;
			okButton = GameSprites.okButton;
			// Odd ids get yesIcon and even ids get cancelButton. The same rule repeats in every
			// segment count.
			toggleIcon = id % 2 != 0 ? GameSprites.yesIcon
					: GameSprites.cancelButton;
			// For a non-negative id these indexes stay in 0 to 3 and 0 to 2, so rowSprites needs
			// four entries and columnSprites and stageIcons need three.
			rowSprite = GameSprites.rowSprites[id % 4];
			columnSprite = GameSprites.columnSprites[id % 3];
			stageIcon = GameSprites.stageIcons[id % 3];
			// Odd ids draw barFill in layout 2 and even ids draw barEdge.
			barIcon = id % 2 != 0 ? GameSprites.barFill
					: GameSprites.barEdge;
			stageInfo = GameSprites.stageInfo;
			// Ids 0 to 24 give layout 0, 25 to 49 layout 1, 50 to 74 layout 2 and 75 to 99 layout
			// 3.
			switch (id / 25) {
			default:
				break;

			case 0:
				x = bounds.left + 30;
				y = bounds.bottom + 17;
				// The push saves the caller's matrix so the pop at the end of the layout undoes
				// every translate below. Pushes and pops must stay paired, or later drawing
				// inherits these offsets.
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				// Steps add up: okButton sits 25 scaled units right of noIcon, stageIcon 80
				// further and toggleIcon 75 beyond that, 180 in all.
				noIcon.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(25F), 0.0F, 0.0F);
				okButton.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(80F), 0.0F, 0.0F);
				stageIcon.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(75F), 0.0F, 0.0F);
				toggleIcon.draw(gl);
				gl.glPopMatrix();
				break;

			case 1:
				x = bounds.left + 60;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				// Only id % 4 varies this layout, so ids 25, 29 and 33 all draw rowSprites[1] at
				// the same spot.
				rowSprite.draw(gl);
				gl.glPopMatrix();
				break;

			case 2:
				x = bounds.left + 35;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				// columnSprite sits 102 scaled units right of barIcon, whose variant depends on
				// parity.
				barIcon.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(102F), 0.0F, 0.0F);
				columnSprite.draw(gl);
				gl.glPopMatrix();
				break;

			case 3:
				x = bounds.left + 75;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				// stageInfo is a Spinner rather than a TextureQuad, but it is placed the same way,
				// alone at 75 past bounds.left.
				stageInfo.draw(gl);
				gl.glPopMatrix();
				break;
			}
			break;

		case 2:
			// Segment 2 reads its sprites before the layout is known, so every field here is read
			// even when the layout uses only a few.
			rowSprite = GameSprites.rowSprites[id % 4];
			starGold = GameSprites.starGold;
			dotIcon = GameSprites.dotIcon;
			stageIcon = GameSprites.stageIcons[id % 3];
			gemBig = GameSprites.gemBig;
			gemSmall = GameSprites.gemSmall;
			toggleIcon = id % 2 != 0 ? GameSprites.yesIcon
					: GameSprites.cancelButton;
			coinBig = GameSprites.coinBig;
			barEdge = GameSprites.barEdge;
			barFill = GameSprites.barFill;
			starHalf = GameSprites.starHalf;
			cardBack = GameSprites.cardBack;
			cardShadow = GameSprites.cardShadow;
			switch (id / 25) {
			// coinBig and gemBig overlap, only 10 scaled units apart, and toggleIcon sits 300
			// beyond gemBig.
			case 0:
				x = bounds.left + 22;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				coinBig.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(10F), 0.0F, 0.0F);
				gemBig.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(300F), 0.0F, 0.0F);
				toggleIcon.draw(gl);
				gl.glPopMatrix();
				break;

			case 1:
				x = bounds.left + 35;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				dotIcon.draw(gl);
				// This half-width pair shifts only rowSprite, which sits at 173 scaled minus half
				// its width. The next step adds the half back, so stageIcon still lands at 173 +
				// 85 = 258 scaled whatever the sprite's size. getWidth is added without
				// scaleUniform.
				gl.glTranslatef(ScreenScale
						.scaleUniform(173F)
						- rowSprite.getWidth() / 2.0F, 0.0F, 0.0F);
				rowSprite.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(85F)
						+ rowSprite.getWidth() / 2.0F, 0.0F, 0.0F);
				// stageIcon is skipped when id % 3 is 0. For example, id 27 draws no icon here,
				// while id 28 draws stageIcons[1].
				if (id % 3 > 0)
					stageIcon.draw(gl);
				gl.glPopMatrix();
				break;

			case 2:
				x = bounds.left + 15;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				// The inner push lets starGold sit 222 from the origin. The pop then returns to
				// the origin, so gemSmall lands at 50 rather than 272.
				gl.glPushMatrix();
				coinBig.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(222F), 0.0F, 0.0F);
				starGold.draw(gl);
				gl.glPopMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform(50F), 0.0F, 0.0F);
				gemSmall.draw(gl);
				// Stepping back 60 from gemSmall puts the first barEdge at 50 - 60 = -10, slightly
				// left of the row start.
				gl.glTranslatef(-ScreenScale
						.scaleUniform(60F), 0.0F, 0.0F);
				barEdge.draw(gl);
				// The step is barEdge's own width, unscaled, so barFill starts right where the
				// edge ends.
				gl.glTranslatef(barEdge.getWidth(), 0.0F, 0.0F);
				barFill.draw(gl);
				// The second edge and fill pair starts 153 scaled units after the first fill, and
				// toggleIcon follows 53 past the second fill.
				gl.glTranslatef(ScreenScale
						.scaleUniform(153F), 0.0F, 0.0F);
				barEdge.draw(gl);
				gl.glTranslatef(barEdge.getWidth(), 0.0F, 0.0F);
				barFill.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(53F), 0.0F, 0.0F);
				toggleIcon.draw(gl);
				gl.glPopMatrix();
				break;

			case 3:
				x = bounds.left + 35;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				// Positions from the row start are starHalf at 0, cardBack at 120 and cardShadow
				// at 277.
				starHalf.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(120F), 0.0F, 0.0F);
				cardBack.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(157F), 0.0F, 0.0F);
				cardShadow.draw(gl);
				gl.glPopMatrix();
				break;
			}

			break;

		case 3:
			// Segment 3 reads the widest sprite list so far, including cardFront and keyIcon.
			okButton = GameSprites.okButton;
			stageInfo = GameSprites.stageInfo;
			rowSprite = GameSprites.rowSprites[id % 4];
			starGold = GameSprites.starGold;
			starGray = GameSprites.starGray;
			chestOpen = GameSprites.chestOpen;
			barBack = GameSprites.barBack;
			dotIcon = GameSprites.dotIcon;
			keyIcon = GameSprites.keyIcon;
			toggleIcon = id % 2 != 0 ? GameSprites.yesIcon
					: GameSprites.cancelButton;
			coinBig = GameSprites.coinBig;
			coinSmall = GameSprites.coinSmall;
			barEdge = GameSprites.barEdge;
			barFill = GameSprites.barFill;
			starHalf = GameSprites.starHalf;
			cardBack = GameSprites.cardBack;
			cardShadow = GameSprites.cardShadow;
			cardFront = GameSprites.cardFront;
			switch (id / 25) {
			default:
				break;

			case 0:
				// This layout starts at bounds.left with no margin. coinBig is at 0, stageInfo at
				// 45, rowSprite sits half its width left of 270, barBack is at 345 and okButton at
				// 475.
				x = bounds.left;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				coinBig.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(45F), 0.0F, 0.0F);
				stageInfo.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(225F)
						- rowSprite.getWidth() / 2.0F, 0.0F, 0.0F);
				rowSprite.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(75F)
						+ rowSprite.getWidth() / 2.0F, 0.0F, 0.0F);
				barBack.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(130F), 0.0F, 0.0F);
				okButton.draw(gl);
				gl.glPopMatrix();
				break;

			case 1:
				x = bounds.left;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				// Three groups share one origin. The first places starGray, starGold and chestOpen
				// at 0, 215 and 365. The second places coinBig and coinSmall at 198 and 313. The
				// bar run after the last pop starts at 50.
				gl.glPushMatrix();
				starGray.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(215F), 0.0F, 0.0F);
				starGold.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(150F), 0.0F, 0.0F);
				chestOpen.draw(gl);
				gl.glPopMatrix();
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform(198F), 0.0F, 0.0F);
				coinBig.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(115F), 0.0F, 0.0F);
				coinSmall.draw(gl);
				gl.glPopMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform(50F), 0.0F, 0.0F);
				barEdge.draw(gl);
				// Each bar piece advances by the edge width plus a 2-unit scaled gap.
				gl.glTranslatef(ScreenScale
						.scaleUniform(2F)
						+ barEdge.getWidth(), 0.0F, 0.0F);
				barFill.draw(gl);
				// With edge width w, barEdge is at 50 and barFill at 52 + w. The next barEdge is
				// 213 further at 265 + w, then another at 267 + 2w, and the last barFill at 277 +
				// 3w.
				gl.glTranslatef(ScreenScale
						.scaleUniform(213F), 0.0F, 0.0F);
				barEdge.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(2F)
						+ barEdge.getWidth(), 0.0F, 0.0F);
				barEdge.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(10F)
						+ barEdge.getWidth(), 0.0F, 0.0F);
				barFill.draw(gl);
				gl.glPopMatrix();
				break;

			case 2:
				x = bounds.left + 20;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				// starHalf is at the origin and rowSprite half its width left of 425. After the
				// pop, keyIcon is at 65, dotIcon at 75 and toggleIcon at 485.
				gl.glPushMatrix();
				starHalf.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(425F)
						- rowSprite.getWidth() / 2.0F, 0.0F, 0.0F);
				rowSprite.draw(gl);
				gl.glPopMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform(65F), 0.0F, 0.0F);
				keyIcon.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(10F), 0.0F, 0.0F);
				dotIcon.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(410F), 0.0F, 0.0F);
				toggleIcon.draw(gl);
				gl.glPopMatrix();
				break;

			case 3:
				x = bounds.left;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				// Positions from bounds.left are cardShadow at 0, coinSmall at 115, cardBack at
				// 163, cardFront at 245 and stageInfo at 370.
				cardShadow.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(115F), 0.0F, 0.0F);
				coinSmall.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(48F), 0.0F, 0.0F);
				cardBack.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(82F), 0.0F, 0.0F);
				cardFront.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(125F), 0.0F, 0.0F);
				stageInfo.draw(gl);
				gl.glPopMatrix();
				break;
			}

			break;

		case 4:
			// Segment 4 adds noIcon, gemSmall and gemBig to segment 3's list, and drops stageInfo,
			// coinSmall's partner barFill and the rest.
			okButton = GameSprites.okButton;
			rowSprite = GameSprites.rowSprites[id % 4];
			starGold = GameSprites.starGold;
			starGray = GameSprites.starGray;
			chestOpen = GameSprites.chestOpen;
			barBack = GameSprites.barBack;
			dotIcon = GameSprites.dotIcon;
			noIcon = GameSprites.noIcon;
			keyIcon = GameSprites.keyIcon;
			gemSmall = GameSprites.gemSmall;
			gemBig = GameSprites.gemBig;
			toggleIcon = id % 2 != 0 ? GameSprites.yesIcon
					: GameSprites.cancelButton;
			coinBig = GameSprites.coinBig;
			coinSmall = GameSprites.coinSmall;
			barEdge = GameSprites.barEdge;
			starHalf = GameSprites.starHalf;
			cardBack = GameSprites.cardBack;
			cardShadow = GameSprites.cardShadow;
			cardFront = GameSprites.cardFront;
			switch (id / 25) {
			default:
				break;

			case 0:
				x = bounds.left;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				gl.glPushMatrix();
				// starGray is shifted left by half its width, and the next step adds that back,
				// so coinBig lands at 355 + 25 = 380 scaled. After the pop, keyIcon draws at the
				// row origin.
				gl.glTranslatef(ScreenScale
						.scaleUniform(355F)
						- starGray.getWidth() / 2.0F, 0.0F, 0.0F);
				starGray.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(25F)
						+ starGray.getWidth() / 2.0F, 0.0F, 0.0F);
				coinBig.draw(gl);
				gl.glPopMatrix();
				// keyIcon draws at the row origin, dotIcon at 13, gemBig at 378 and toggleIcon at
				// 651.
				keyIcon.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(13F), 0.0F, 0.0F);
				dotIcon.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(365F), 0.0F, 0.0F);
				gemBig.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(273F), 0.0F, 0.0F);
				toggleIcon.draw(gl);
				gl.glPopMatrix();
				break;

			case 1:
				x = bounds.left + 28;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				// Inside the push, starHalf is at 0, chestOpen at 90, starGold at 220, coinBig at
				// 377, starGray at 437 and okButton at 612. After the pop, three barEdge copies
				// sit at 185, 260 and 455.
				gl.glPushMatrix();
				starHalf.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(90F), 0.0F, 0.0F);
				chestOpen.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(130F), 0.0F, 0.0F);
				starGold.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(157F), 0.0F, 0.0F);
				coinBig.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(60F), 0.0F, 0.0F);
				starGray.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(175F), 0.0F, 0.0F);
				okButton.draw(gl);
				gl.glPopMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform(185F), 0.0F, 0.0F);
				barEdge.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(75F), 0.0F, 0.0F);
				barEdge.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(195F), 0.0F, 0.0F);
				barEdge.draw(gl);
				gl.glPopMatrix();
				break;

			case 2:
				x = bounds.left + 45;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				// From bounds.left + 45, the sprites land at 0, 153, 243, 328, 458 and 553, in the
				// order drawn.
				cardBack.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(153F), 0.0F, 0.0F);
				cardShadow.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(90F), 0.0F, 0.0F);
				cardBack.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(85F), 0.0F, 0.0F);
				cardFront.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(130F), 0.0F, 0.0F);
				dotIcon.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(95F), 0.0F, 0.0F);
				coinSmall.draw(gl);
				gl.glPopMatrix();
				break;

			case 3:
				x = bounds.left;
				y = bounds.bottom + 17;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				gl.glPushMatrix();
				// rowSprite is offset left by half its width, and starHalf lands at 82 + 313 =
				// 395 scaled. The pop then returns to the origin for the bar sequence.
				gl.glTranslatef(ScreenScale
						.scaleUniform(82F)
						- rowSprite.getWidth() / 2.0F, 0.0F, 0.0F);
				rowSprite.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(313F)
						+ rowSprite.getWidth() / 2.0F, 0.0F, 0.0F);
				starHalf.draw(gl);
				gl.glPopMatrix();
				// After the pop, the run places barEdge at 48, gemSmall at 95, barBack at 310,
				// dotIcon at 455, noIcon at 565, okButton at 593 and toggleIcon at 661.
				gl.glTranslatef(ScreenScale
						.scaleUniform(48F), 0.0F, 0.0F);
				barEdge.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(47F), 0.0F, 0.0F);
				gemSmall.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(215F), 0.0F, 0.0F);
				barBack.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(145F), 0.0F, 0.0F);
				dotIcon.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(110F), 0.0F, 0.0F);
				noIcon.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(28F), 0.0F, 0.0F);
				okButton.draw(gl);
				gl.glTranslatef(ScreenScale
						.scaleUniform(68F), 0.0F, 0.0F);
				toggleIcon.draw(gl);
				gl.glPopMatrix();
				break;
			}

			break;
		}
	}

	/**
	 * Draws one lockBig sprite, 10 below bounds.bottom rather than above it as the other passes
	 * do.
	 */
	@Override
	public final void drawShadow(GL10 gl) {
		TextureQuad textureQuad = GameSprites.lockBig;
		// Holds only when the remainder is 2, as for ids 2, 5 and 50; a negative id gives 0 or
		// less and draws nothing. The same remainder selects stageIcons[2] elsewhere.
		if (id % 3 > 1) {
			// Integer arithmetic runs left to right, multiplying before dividing. For 3 segments and
			// id 50 this gives 2 * 189 * 50 / 100 = 189, so x = bounds.left + 202. 1 segment always
			// gives bounds.left + 13.
			int x = bounds.left + 13 + (segments - 1) * 189 * id / 100;
			int y = bounds.bottom - 10;
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale
					.scaleUniform((float) x), ScreenScale
					.scaleUniform((float) y), 0.0F);
			textureQuad.draw(gl);
			gl.glPopMatrix();
		}
	}

	/**
	 * Draws single sprites at 14 above bounds.bottom for some count and layout pairs. 1 segment, and
	 * any layout without a case, draws nothing here.
	 */
	@Override
	public final void drawOverlay(GL10 gl) {
		int x;
		int y;
		TextureQuad chestClosed;
		AnimationTimer stageIcon;
		switch (segments) {
		// The braces only scope this case; the break at its end keeps it from falling into case
		// 3.
		case 2: {
			// Layout 2 draws chestClosed at 320 past bounds.left and layout 3 draws stageIcon at
			// 245. Layouts 0 and 1 draw nothing.
			chestClosed = GameSprites.chestClosed;
			stageIcon = GameSprites.stageIcons[id % 3];
			switch (id / 25) {
			default:
				break;

			case 2:
				x = bounds.left + 320;
				y = bounds.bottom + 14;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				chestClosed.draw(gl);
				gl.glPopMatrix();
				break;

			case 3:
				x = bounds.left + 245;
				y = bounds.bottom + 14;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				stageIcon.draw(gl);
				gl.glPopMatrix();
				break;
			}

			break;
		}

		case 3:
			chestClosed = GameSprites.chestClosed;
			stageIcon = GameSprites.stageIcons[id % 3];
			// Only layouts 0 and 2 have cases here, so ids 25 to 49 draw nothing in segment 3.
			switch (id / 25) {
			case 0:
				// % and * share precedence and run left to right, so this is (id % 25) * 5. The
				// icon slides 5 units per id within each block of 25: id 0 gives 190, id 7 gives
				// 225 and id 24 gives 310.
				x = bounds.left + 190 + id % 25 * 5;
				y = bounds.bottom + 14;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				stageIcon.draw(gl);
				gl.glPopMatrix();
				break;

			case 2:
				x = bounds.left + 290;
				y = bounds.bottom + 14;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				// Even ids draw stageIcon and odd ids draw chestClosed, so id 50 shows
				// stageIcons[2] and id 51 the chest.
				if (id % 2 == 0)
					stageIcon.draw(gl);
				else
					chestClosed.draw(gl);
				gl.glPopMatrix();
				break;
			}
			break;

		case 4:
			// Segment 4 reads only the stage icon. Layout 1 places it at 125 and layout 3 at 270,
			// and the other layouts draw nothing.
			stageIcon = GameSprites.stageIcons[id % 3];
			switch (id / 25) {
			default:
				break;

			case 1:
				x = bounds.left + 125;
				y = bounds.bottom + 14;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				stageIcon.draw(gl);
				gl.glPopMatrix();
				break;

			case 3:
				x = bounds.left + 270;
				y = bounds.bottom + 14;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale
						.scaleUniform((float) x), ScreenScale
						.scaleUniform((float) y), 0.0f);
				stageIcon.draw(gl);
				gl.glPopMatrix();
				break;
			}
			break;
		}
	}

}
