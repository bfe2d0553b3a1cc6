/*
 * Draws a decoration with OpenGL ES 1.x, choosing every quad and offset from the inherited segment
 * count, id and bounds. draw places the main icons, drawOverlay places stars, animated slots and
 * the logo, and drawShadow draws nothing. Both drawing methods switch first on the segment count
 * (1 to 4) and then on id / 25, which puts ids 0 to 99 in four buckets, and remainders of id then
 * pick optional or alternate quads. Each branch pushes the matrix, translates to a point derived
 * from bounds.left and bounds.bottom through ScreenScale.scaleUniform, draws, and pops, so the GL
 * matrix ends as it started.
 */
package com.melverio.turbo.hud2;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.assets.ShopButtons;
import javax.microedition.khronos.opengles.GL10;

public final class SummerDecoration extends DecorationType {

	/**
	 * Ids from 100 up give a bucket above 3, which no inner switch handles, so they draw nothing
	 * at any segment count.
	 */
	@Override
	public final void draw(GL10 gl) {

		// Only segment counts 1 to 4 draw anything; any other count leaves this frame's bar empty.
		switch(segments) {

		case 1:
			TextureQuad unlock = ShopButtons.unlockIcon;
			TextureQuad coin  = ShopButtons.coinIcon;
			// Ids with id % 4 of 0 or 1 get starThree and the rest get gemIcon; id 6 gives 6 % 4 =
			// 2, so gemIcon.
			TextureQuad star  = (id % 4 < 2) ? ShopButtons.starThree : ShopButtons.gemIcon;
			TextureQuad action = ShopButtons.aboutButton;
			TextureQuad select = ShopButtons.leftArrow;
			TextureQuad selectB = ShopButtons.selectB;

			int posX, posY;

			// Each bucket covers 25 ids; id 37 gives 37 / 25 = 1, so only the about button is
			// drawn.
			switch (id / 25) {
			case 0:
				// 0-24
				posX = bounds.left - 3;
				posY = bounds.bottom + 20;
				// The push is matched by the pop at the end of the case, so these translations
				// never carry into the next quad or the caller.
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				// The star and its advance go together: remainders 1 and 2 draw the star and shift
				// by its width, remainder 0 leaves unlock at the base. Remainder 2 also draws the
				// coin, at the same origin as unlock.
				if (id % 3 > 0) {
					star.draw(gl);
					// Quad widths are added without scaleUniform, unlike the literal offsets, so
					// they serve as horizontal advances as they stand.
					gl.glTranslatef(star.getWidth(), 0, 0);
				}
				if (id % 3 > 1) {
					coin.draw(gl);
				}
				// For id 5, 5 % 3 = 2: star is drawn, the origin moves by its width, then coin and
				// unlock are drawn together at that shifted point.
				unlock.draw(gl);
				gl.glPopMatrix();
				break;
			case 1:
				posX = bounds.left + 2;
				posY = bounds.bottom + 20;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				action.draw(gl);
				gl.glPopMatrix();
				break;
			case 2:
				posX = bounds.left + 2;
				posY = bounds.bottom + 20;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				select.draw(gl);
				gl.glPopMatrix();
				break;
			case 3:
				posX = bounds.left + 2;
				posY = bounds.bottom + 20;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				selectB.draw(gl);
				gl.glPopMatrix();
				break;
			}

			break;

		case 2:

			TextureQuad rightArrow = ShopButtons.rightArrow;
			TextureQuad helpIcon = ShopButtons.helpIcon;
			TextureQuad playAgain = ShopButtons.playAgainButton;
			TextureQuad selectA = ShopButtons.selectA;
			TextureQuad moreCoins  = ShopButtons.coinIcon;
			// moreStar is only drawn below when id % 4 > 1, where this choice has already picked
			// gemIcon, so starThree never shows at two segments.
			TextureQuad moreStar  = (id % 4 < 2) ? ShopButtons.starThree : ShopButtons.gemIcon;
			TextureQuad creditsButton = ShopButtons.creditsButton;
			TextureQuad unlockB = ShopButtons.lockIcon;
			TextureQuad soundOff = ShopButtons.soundOffIcon;
			AnimationTimer slotB = ShopButtons.slotB;

			switch (id / 25) {
			case 0:
				posX = bounds.left + 48;
				posY = bounds.bottom + 20;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				creditsButton.draw(gl);
				gl.glPopMatrix();
				break;
			case 1:
				posX = bounds.left + 23;
				posY = bounds.bottom + 20;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				// The second quad is placed relative to this one, so changing the play-again
				// texture's width moves selectA or the gem too.
				playAgain.draw(gl);
				// The advance is the button's width plus 7%; a width of 100 moves 107 to the
				// right.
				gl.glTranslatef(1.07f * playAgain.getWidth(), 0, 0);

				// For id 26, 26 % 4 = 2, so the gem appears; for id 25, 25 % 4 = 1, so selectA
				// appears instead.
				if (id % 4 > 1) {
					moreStar.draw(gl);
				} else {
					selectA.draw(gl);
				}
				gl.glPopMatrix();
				break;
			case 2:
				// 50 -74
				posX = bounds.left;
				posY = bounds.bottom + 20;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				unlockB.draw(gl);

				// Translations accumulate: rightArrow is 40 scaled units right of the lock icon,
				// and helpIcon a further 170.
				gl.glTranslatef(ScreenScale.scaleUniform(40), 0, 0);
				rightArrow.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(170), 0, 0);
				helpIcon.draw(gl);

				gl.glPopMatrix();
				break;
			case 3:
				posX = bounds.left;
				posY = bounds.bottom + 20;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				soundOff.draw(gl);
				gl.glTranslatef(soundOff.getWidth(), 0, 0);
				moreCoins.draw(gl);
				// This move is relative to the coin's position, not the bucket origin, so the slot
				// lands 160 scaled units left of the coin and 124 up.
				gl.glTranslatef(-ScreenScale.scaleUniform(160),
						ScreenScale.scaleUniform(124), 0);
				slotB.draw(gl);
				gl.glPopMatrix();
				break;
			}

			break;

		case 3:

			TextureQuad home = ShopButtons.homeButton;
			TextureQuad lock = ShopButtons.lockIcon;
			TextureQuad unlockA = ShopButtons.unlockIcon;
			TextureQuad selectAB = ShopButtons.selectB;
			TextureQuad nextLevel = ShopButtons.playAgainButton;
			TextureQuad selectAA = ShopButtons.selectA;
			TextureQuad coinImage = ShopButtons.coinIcon;
			TextureQuad starImage = ShopButtons.starThree;
			TextureQuad gemImage = ShopButtons.gemIcon;
			TextureQuad creditsButtonC = ShopButtons.creditsButton;
			TextureQuad action2Button = ShopButtons.aboutButton;
			TextureQuad soundOff2 = ShopButtons.soundOffIcon;

			switch (id / 25) {
			case 0:
				// 0-24
				posX = bounds.left - 20;
				posY = bounds.bottom + 20;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				home.draw(gl);
				// The three advances (40, 28, 110) are applied whether or not the coin is drawn,
				// so the lock keeps the same spot for every id in the bucket.
				gl.glTranslatef(ScreenScale.scaleUniform(40), 0, 0);

				starImage.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(28), 0, 0);
				if (id % 3 > 0) {
					coinImage.draw(gl);
				}

				gl.glTranslatef(ScreenScale.scaleUniform(110), 0, 0);
				lock.draw(gl);
				gl.glPopMatrix();
				break;
			case 1:
				posX = bounds.left + 10;
				posY = bounds.bottom + 20;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				action2Button.draw(gl);
				// The credits button sits 80 scaled units past the right edge of the about button.
				gl.glTranslatef(action2Button.getWidth() + ScreenScale.scaleUniform(80), 0, 0);
				creditsButtonC.draw(gl);
				gl.glPopMatrix();
				break;
			case 2:
				posX = bounds.left;
				posY = bounds.bottom + 20;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				if (id % 3 > 0) {
					unlockA.draw(gl);
				} else {
					lock.draw(gl);
				}

				// The advance always uses unlockA's width, so the spacing stays the same
				// whichever of the two icons was drawn.
				gl.glTranslatef(unlockA.getWidth() + ScreenScale.scaleUniform(10), 0, 0);
				selectAB.draw(gl);

				gl.glTranslatef(selectAB.getWidth()
						+ ScreenScale.scaleUniform(15), 0, 0);			

				// Remainders 3 to 5 of id % 6 draw the gem; for id 57, 57 % 6 = 3 draws it while
				// 57 % 4 = 1 skips the star below.
				if (id % 6 > 2) {
					gemImage.draw(gl);
				}

				// This step happens even when no gem was drawn, keeping the star column fixed.
				gl.glTranslatef(ScreenScale.scaleUniform(45), 0, 0);	

				if (id % 4 > 1) {
					starImage.draw(gl);
				}

				gl.glPopMatrix();
				break;
			case 3:
				posX = bounds.left;
				posY = bounds.bottom + 20;

				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				
				// The inner push lets unlockA and selectAA be offset by 220 and then 150 more,
				// then the pop returns to the bucket origin for the last quad.
				gl.glPushMatrix();

				gl.glTranslatef(ScreenScale.scaleUniform(220), 0, 0);
				unlockA.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(150), 0, 0);
				selectAA.draw(gl);

				gl.glPopMatrix();
				
				// Odd ids draw the sound-off icon at the origin; even ids draw the play-again
				// button 35 scaled units right instead.
				if (id % 2 > 0) {
					soundOff2.draw(gl);
				} else {
					gl.glTranslatef(ScreenScale.scaleUniform(35), 0, 0);
					nextLevel.draw(gl);
				}

				gl.glPopMatrix();
				break;
			}

			break;
		case 4:

			TextureQuad soundOn  = ShopButtons.soundOnIcon;
			TextureQuad selectC = ShopButtons.selectA;
			// Odd ids use slotA here, the opposite of the even-id pairing used in drawOverlay for
			// segment counts 1 and 4.
			AnimationTimer slotAA = (id % 2 > 0) ? ShopButtons.slotA : ShopButtons.slotB;

			TextureQuad homeC = ShopButtons.homeButton;
			TextureQuad lockC = ShopButtons.lockIcon;
			TextureQuad unlockAC = ShopButtons.unlockIcon;
			TextureQuad selectAAC = ShopButtons.selectB;
			// Same id % 4 rule as in the other segment counts: remainders 0 and 1 give starThree.
			TextureQuad starImageC = (id % 4 < 2) ? ShopButtons.starThree : ShopButtons.gemIcon;
			TextureQuad creditsButtonCC = ShopButtons.creditsButton;
			TextureQuad action2ButtonC = ShopButtons.aboutButton;
			TextureQuad nextLevelC = ShopButtons.playAgainButton;
			TextureQuad selectAA2 = ShopButtons.leftArrow;
			TextureQuad coinImageC = ShopButtons.coinIcon;

			switch (id / 25) {
			case 0:
				posX = bounds.left - 40;
				posY = bounds.bottom + 23;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				soundOn.draw(gl);

				// selectC sits 530 scaled units right of the sound-on icon, and the slot is then
				// placed back 145 and up 173 from selectC.
				gl.glTranslatef(ScreenScale.scaleUniform(530), 0, 0);
				selectC.draw(gl);

				gl.glTranslatef(-ScreenScale.scaleUniform(145),
						ScreenScale.scaleUniform(173), 0);

				slotAA.draw(gl);
				gl.glPopMatrix();

				break;
			case 1:
				posX = bounds.left - 50;
				posY = bounds.bottom + 23;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);

				// Home, lock and unlock are placed at offsets 0, 182 and 182 + 305 inside this
				// inner push; the pop restores the bucket origin before the star is placed 55
				// units in.
				gl.glPushMatrix();
				homeC.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(182), 0, 0);
				lockC.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(305), 0, 0);
				unlockAC.draw(gl);
				gl.glPopMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(55), 0, 0);

				starImageC.draw(gl);

				gl.glTranslatef(ScreenScale.scaleUniform(315), 0, 0);
				selectAAC.draw(gl);

				gl.glPopMatrix();
				break;

			case 2:
				posX = bounds.left;
				posY = bounds.bottom + 23;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);

				creditsButtonCC.draw(gl);

				// From here each quad's position depends on the widths of the quads before it.
				gl.glTranslatef(ScreenScale.scaleUniform(20)
						+ creditsButtonCC.getWidth(), 0, 0);

				nextLevelC.draw(gl);

				gl.glTranslatef(nextLevelC.getWidth(), 0, 0);

				selectAA2.draw(gl);

				gl.glTranslatef(ScreenScale.scaleUniform(85), 0, 0);
				selectC.draw(gl);
				gl.glPopMatrix();

				break;
			case 3:
				posX = bounds.left;
				posY = bounds.bottom + 23;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX),
						ScreenScale.scaleUniform(posY), 0);
				unlockAC.draw(gl);

				// Each step is 5 scaled units plus the width of the quad just drawn, giving a row
				// with fixed small gaps.
				gl.glTranslatef(
						ScreenScale.scaleUniform(5) + unlockAC.getWidth(),
						0, 0);
				action2ButtonC.draw(gl);

				gl.glTranslatef(
						ScreenScale.scaleUniform(5)
								+ action2ButtonC.getWidth(), 0, 0);
				unlockAC.draw(gl);

				gl.glTranslatef(
						ScreenScale.scaleUniform(5) + unlockAC.getWidth(),
						0, 0);
				starImageC.draw(gl);

				// The coin abuts the star with no gap, unlike the 5-unit gaps before.
				gl.glTranslatef(starImageC.getWidth(), 0, 0);
				coinImageC.draw(gl);

				gl.glPopMatrix();
				break;
			}

			break;

		}

	}

	/**
	 * Draws nothing for any segment count or id.
	 */
	@Override
	public final void drawShadow(GL10 gl) {

	}

	/**
	 * Uses the same segment and bucket layout as draw, but with smaller offsets and mostly star,
	 * slot and logo quads.
	 */
	@Override
	public final void drawOverlay(GL10 gl) {
		AnimationTimer timer;
		TextureQuad star;
		TextureQuad logo;

		switch(segments) {

		case 1:
			// Even ids pair slotA with starOne; odd ids pair slotB with starTwo.
			timer = (id % 2 == 0)? ShopButtons.slotA : ShopButtons.slotB;
			star = (id % 2 == 0)? ShopButtons.starOne : ShopButtons.starTwo;
			logo = ShopButtons.logo;
			int x, y;

			switch (id / 25) {
			case 0:

				x = bounds.left + 58;
				y = bounds.bottom + 12;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x),
						ScreenScale.scaleUniform(y), 0);

				// id % 5 of 2, 3 or 4 shows the slot; id 3 shows it, id 5 does not.
				if (id % 5> 1) {
					timer.draw(gl);
				}

				gl.glPopMatrix();
				break;

			case 1:
			case 2:
				// Buckets 1 and 2 share this path, and the star slides 5 units per id within the
				// bucket: id 30 gives 30 % 25 = 5 and x = left + 50, id 74 gives left + 145.
				x = bounds.left + 25 + (id % 25) * 5;
				y = bounds.bottom + 3;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x),
							ScreenScale.scaleUniform(y), 0);
				if (id % 5 > 0) {
					star.draw(gl);
				}
				gl.glPopMatrix();
				break;

			case 3:

				x = bounds.left + 20;
				y = bounds.bottom + 15;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x),
						ScreenScale.scaleUniform(y), 0);
				logo.draw(gl);
				// The timer is drawn 60 scaled units right of the logo and 2 below it.
				gl.glTranslatef(ScreenScale.scaleUniform(60), -ScreenScale.scaleUniform(2), 0);
				timer.draw(gl);

				gl.glPopMatrix();
				break;

			}
			break;

		case 2:
			star = ShopButtons.starOne;
			TextureQuad star2 = ShopButtons.starTwo;
			TextureQuad selectC = ShopButtons.selectC;

			// Bucket 1 (ids 25-49) has no case, so nothing is drawn on top at 2 segments.
			switch (id / 25) {
			case 0:
				x = bounds.left + 130;
				y = bounds.bottom + 8;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x),
							ScreenScale.scaleUniform(y), 0);
				// Bucket 0 shows star2 for id % 5 of 2 to 4; bucket 3 uses the stricter id % 5 >
				// 2, so fewer of its ids show it.
				if (id % 5 > 1) {
					star2.draw(gl);
				}
				gl.glTranslatef(ScreenScale.scaleUniform(95), -ScreenScale.scaleUniform(23), 0);
				if (id % 3 > 0) {
					star.draw(gl);
				}

				gl.glPopMatrix();
				break;
			case 2:
				x = bounds.left + 180;
				// A negative offset places selectC 32 units below the bar's bottom edge.
				y = bounds.bottom - 32;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x),
							ScreenScale.scaleUniform(y), 0);
				if (id % 2 > 0) {
					selectC.draw(gl);
				}
				gl.glPopMatrix();
				break;
			case 3:
				x = bounds.left + 130;
				y = bounds.bottom + 8;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x),
							ScreenScale.scaleUniform(y), 0);

				if (id % 5 > 2) {
					star2.draw(gl);
				}

				gl.glTranslatef(ScreenScale.scaleUniform(95), -ScreenScale.scaleUniform(23), 0);
				if (id % 3 > 1) {
					star.draw(gl);
				}

				gl.glPopMatrix();
				break;
			}
			break;

		case 3:
			star = ShopButtons.starOne;
			star2 = ShopButtons.starTwo;
			selectC = ShopButtons.selectC;
			logo = ShopButtons.logo;
			// Unlike segment counts 1 and 4, odd ids select slotA here.
			timer = (id % 2 > 0)? ShopButtons.slotA : ShopButtons.slotB;

			switch (id / 25) {
			case 0:
				x = bounds.left + 95;
				y = bounds.bottom - 32;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x),
							ScreenScale.scaleUniform(y), 0);
				if (id % 3 > 0) {
					selectC.draw(gl);
				}
				gl.glPopMatrix();
				break;
			case 1:
				x = bounds.left + 95;
				y = bounds.bottom + 5;
				gl.glPushMatrix();
				// The timer has its own push and pop so its offset of 85 and 13 does not shift the
				// stars.
				gl.glTranslatef(ScreenScale.scaleUniform(x + 85),
							ScreenScale.scaleUniform(y + 13), 0);
				timer.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				// star2 moves 2 units per id in the bucket; for id 30 the offset is 5, so it sits
				// at x + 10 and star then moves a further 155 right and 20 down.
				gl.glTranslatef(ScreenScale.scaleUniform(x + (id % 25) * 2),
							ScreenScale.scaleUniform(y), 0);
				if (id % 2 > 0) {
					star2.draw(gl);
				}

				gl.glTranslatef(ScreenScale.scaleUniform(150 + (id % 25)), -ScreenScale.scaleUniform(20), 0);
				if (id % 3 > 1) {
					star.draw(gl);
				}

				gl.glPopMatrix();
				break;
			case 2:
				x = bounds.left + 65;
				y = bounds.bottom;
				gl.glPushMatrix();
				// The star slides 7 units per id in the bucket; for id 60 the offset is 10, giving
				// left + 135.
				gl.glTranslatef(ScreenScale.scaleUniform(x + (id % 25) * 7),
							ScreenScale.scaleUniform(y), 0);
				star.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x + 135),
							ScreenScale.scaleUniform(y + 19), 0);
				logo.draw(gl);
				gl.glPopMatrix();
				break;
			case 3:
				x = bounds.left + 65;
				y = bounds.bottom;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x + (id % 25) * 7),
							ScreenScale.scaleUniform(y), 0);
				star.draw(gl);
				gl.glPopMatrix();
				break;
			}
			break;

		case 4:
			timer = (id % 2 == 0)? ShopButtons.slotA : ShopButtons.slotB;
			star = (id % 2 == 0)? ShopButtons.starOne : ShopButtons.starTwo;
			logo = ShopButtons.logo;
			selectC = ShopButtons.selectC;
			switch (id / 25) {
			case 0:
			case 3:
				// Buckets 0 and 3 share this path; the star moves 10 units per id, so id 80 gives
				// 80 % 25 = 5 and x = left + 150.
				x = bounds.left + 100 + (id % 25) * 10;
				y = bounds.bottom;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x),
							ScreenScale.scaleUniform(y), 0);
				star.draw(gl);
				gl.glPopMatrix();
				break;
			case 2:
				x = bounds.left + 185;
				y = bounds.bottom - 32;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x),
							ScreenScale.scaleUniform(y), 0);

				selectC.draw(gl);

				// From selectC the star moves right by 110 plus 5 per id in the bucket, and up 32.
				gl.glTranslatef(ScreenScale.scaleUniform(110 + (id % 25) * 5),
							ScreenScale.scaleUniform(32), 0);

				star.draw(gl);

				gl.glPopMatrix();
				break;
			case 1:
				x = bounds.left + 255;
				y = bounds.bottom + 15;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x),
							ScreenScale.scaleUniform(y), 0);

				// The logo is drawn 93 scaled units right of the timer and 3 above it.
				timer.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(93), ScreenScale.scaleUniform(3), 0);
				logo.draw(gl);

				gl.glPopMatrix();
				break;
			}
			break;

		}

	}
}
