/*
 * Renders menu sprites for one decoration. It picks one of sixteen main layouts from the inherited
 * segments count and from id / 25, and the remainders of id by small numbers turn single sprites
 * on or off. draw lays out the main rows, and drawOverlay places close, next and retry buttons
 * over some of those layouts. Each layout starts from an edge or the centre of the inherited
 * bounds and converts that start through ScreenScale.scaleUniform. It then moves right with
 * chained relative glTranslatef calls between draws. Sprites are read from static MenuButtons
 * fields on every call, so those fields must be set before the first frame.
 */
package com.melverio.turbo.hud2;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.assets.MenuButtons;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws menu sprites from MenuButtons inside the inherited bounds, in a layout chosen by the
 * inherited segments and id. Every layout pushes the modelview matrix and pops it before leaving, so
 * no translation carries over to whatever is drawn next.
 */
public final class SpringDecoration extends DecorationType {

	// the arrangement is picked by segments and by id / 25, id also toggles single sprites
	@Override
	public final void draw(GL10 gl) {
		// Only segment counts 1 to 4 and ids 0 to 99 draw anything; other values fall through every branch
		// and draw nothing. id must not be negative, because id % tabs.length is used as an array
		// index and Java's remainder keeps the sign of id.
		if (segments == 1) {
			// id / 25 maps ids 0 to 24 to case 0, 25 to 49 to case 1, and so on. For example, id
			// 27 gives case 1, the score label.
			switch (id / 25) {
			case 0:
				// The start is the horizontal centre of bounds moved 25 layout units left. The tab
				// is then shifted left by half its height in scaled units.
				int x = (bounds.left + bounds.right) / 2 - 25;
				int y = bounds.bottom + 18;
				// The tab cycles with id: if tabs held three quads, id 4 would pick tabs[1]. An
				// empty tabs array makes the remainder throw ArithmeticException.
				TextureQuad level = MenuButtons.tabs[id % MenuButtons.tabs.length];
				gl.glPushMatrix();
				// getHeight() is combined with already scaled values, so quad sizes are in scaled
				// units, while raw layout offsets go through scaleUniform.
				gl.glTranslatef(ScreenScale.scaleUniform(x)
						- level.getHeight() / 2f, ScreenScale
						.scaleUniform(y), 0);
				level.draw(gl);
				gl.glPopMatrix();
				break;
			case 1:
				int x1 = (bounds.left + bounds.right) / 2 - 25;
				int y1 = bounds.bottom + 18;
				TextureQuad score1 = MenuButtons.scoreLabel;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x1)
						- score1.getHeight() / 2f, ScreenScale
						.scaleUniform(y1), 0);
				score1.draw(gl);
				gl.glPopMatrix();
				break;
			case 2:
				int x2 = bounds.left;
				int y2 = bounds.bottom + 18;
				TextureQuad level2 = MenuButtons.levelLabel;
				TextureQuad info2 = MenuButtons.infoButton;
				TextureQuad time2 = MenuButtons.timeLabel;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x2), ScreenScale
						.scaleUniform(y2), 0);
				// Only the draw is conditional. The translate below always runs, so the time label
				// keeps its slot whether or not the level label appears. For id 53, 53 % 3 = 2
				// hides the level label and 53 % 5 = 3 hides the info button.
				if (id % 3 < 2)
					level2.draw(gl);
				// Advancing by 1.4 times the level label's height leaves a gap before the time
				// label.
				gl.glTranslatef(level2.getHeight() * 1.4f, 0, 0);
				time2.draw(gl);
				gl.glTranslatef(time2.getHeight(), 0, 0);
				if (id % 5 < 3)
					info2.draw(gl);
				gl.glPopMatrix();
				break;
			case 3:
				int x3 = bounds.left + 18;
				int y3 = bounds.bottom + 18;
				TextureQuad button31 = MenuButtons.shopButton;
				TextureQuad button32 = MenuButtons.levelButton;
				TextureQuad button33 = MenuButtons.soundButton;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x3), ScreenScale
						.scaleUniform(y3), 0);
				button31.draw(gl);
				// Steps one unit less than the height, so neighbouring buttons overlap by one unit.
				gl.glTranslatef(button31.getHeight() - 1, 0, 0);
				button32.draw(gl);
				gl.glTranslatef(button32.getHeight() - 1, 0, 0);
				button33.draw(gl);
				gl.glPopMatrix();
				break;
			}

		} else if (segments == 2) {
			switch (id / 25) {
			case 0:
				int x = bounds.left + 30;
				int y = bounds.bottom + 18;
				TextureQuad button01 = MenuButtons.shopButton;
				TextureQuad button02 = MenuButtons.levelButton;
				TextureQuad button03 = MenuButtons.soundButton;
				TextureQuad button04 = MenuButtons.musicButton;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale
						.scaleUniform(y), 0);
				button01.draw(gl);
				gl.glTranslatef(button01.getHeight() - 1, 0.0f, 0.0f);
				button02.draw(gl);
				gl.glTranslatef(button02.getHeight() - 1, 0.0f, 0.0f);
				// The level button is drawn again one slot further on, so the row reads shop,
				// level, level, sound.
				button02.draw(gl);
				gl.glTranslatef(button02.getHeight() - 1, 0.0f, 0.0f);
				button03.draw(gl);
				// The music button is drawn only for even ids, two button heights past the sound
				// button.
				if (id % 2 == 0) {
					gl.glTranslatef(button03.getHeight() * 2f, 0.0f, 0.0f);
					button04.draw(gl);
				}
				gl.glPopMatrix();
				break;
			case 1:
				int x1 = bounds.left;
				int y1 = bounds.bottom + 18;
				TextureQuad level11 = MenuButtons.scoreLabel;
				TextureQuad level13 = MenuButtons.tabs[id
						% MenuButtons.tabs.length];
				TextureQuad level14 = MenuButtons.playButton;
				AnimationTimer level15 = MenuButtons.animatedIcon;
				gl.glPushMatrix();
				// The tab starts 15 layout units right of the left edge. The next translate steps
				// back by scaleUniform(15) so the score label starts at that point.
				gl.glTranslatef(ScreenScale.scaleUniform(x1 + 15),
						ScreenScale.scaleUniform(y1), 0.0f);
				level13.draw(gl);
				gl.glTranslatef(-ScreenScale.scaleUniform(15f), 0.0f, 0.0f);
				level11.draw(gl);
				gl
						.glTranslatef(level11.getHeight()
								- ScreenScale.scaleUniform(10f), 0.0f, 0.0f);
				level14.draw(gl);
				// In this range ids 27, 30 and so on up to 48 qualify. The icon sits 110 right and
				// 90 up from the play button, in scaled units.
				if (id % 3 == 0) {
					gl.glTranslatef(ScreenScale.scaleUniform(110f),
							ScreenScale.scaleUniform(90f), 0.0f);
					level15.draw(gl);
				}
				gl.glPopMatrix();
				break;
			case 2:
				int x2 = bounds.left + 10;
				int y2 = bounds.bottom + 18;
				TextureQuad button21 = MenuButtons.starButton;
				TextureQuad button23 = MenuButtons.menuButton;
				TextureQuad info2 = MenuButtons.infoButton;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x2), ScreenScale
						.scaleUniform(y2), 0);
				// Info is drawn only for id % 7 of 3 to 6. Its 1.5-height slot is always reserved,
				// so the star and menu buttons never move.
				if (id % 7 > 2)
					info2.draw(gl);
				gl.glTranslatef(info2.getHeight()*1.5f, 0, 0);
				button21.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(60f), 0.0f, 0.0f);
				button23.draw(gl);
				gl.glPopMatrix();
				break;
			case 3:
				int x3 = bounds.left + 30;
				int y3 = bounds.bottom + 12;
				TextureQuad level31 = MenuButtons.rateButton;
				TextureQuad level32 = MenuButtons.tabs[id
						% MenuButtons.tabs.length];
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x3), ScreenScale
						.scaleUniform(y3), 0);
				level31.draw(gl);
				// Subtracting half the tab's height centres it 230 scaled units right of the rate
				// button's start, and the tab is lifted 6 units.
				gl
						.glTranslatef(
								ScreenScale.scaleUniform(230f)
										- level32.getHeight() / 2f, 
								ScreenScale.scaleUniform(6f),
								0.0f);				
				level32.draw(gl);
				gl.glPopMatrix();
				break;
			}
		} else if (segments == 3) {
			switch (id / 25) {
			case 0:
				// This layout starts 30 layout units to the left of bounds.left.
				int x = bounds.left - 30;
				int y = bounds.bottom + 18;
				TextureQuad level01 = MenuButtons.tabOne;
				TextureQuad level02 = MenuButtons.scoreLabel;
				TextureQuad level03 = MenuButtons.pauseButton;
				TextureQuad info3 = MenuButtons.infoButton;
				AnimationTimer anim = MenuButtons.animatedIcon;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale
						.scaleUniform(y), 0);
				level01.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(37f), 0, 0);
				level02.draw(gl);
				gl.glTranslatef(level02.getHeight(), 0, 0);
				level03.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(90f), 0, 0);
				// The score label appears twice: once after the tab and once 90 scaled units right
				// of the pause button's start.
				level02.draw(gl);
				gl.glTranslatef(level02.getHeight() * 0.95f, 0, 0);
				info3.draw(gl);
				// Odd ids add the animated icon, moved back 190 and up 110 scaled units from the
				// info button.
				if (id % 2 > 0) {
					gl.glTranslatef(-ScreenScale.scaleUniform(190f), ScreenScale.scaleUniform(110f), 0);
					anim.draw(gl);
				}
				gl.glPopMatrix();
				break;
			case 1:
				int x1 = bounds.left + 20;
				int y1 = bounds.bottom + 18;
				TextureQuad button11 = MenuButtons.starButton;
				// The index uses id % 3 rather than tabs.length, so tabs must hold at least three
				// quads or this throws ArrayIndexOutOfBoundsException. For example, id 26 picks
				// tabs[2].
				TextureQuad level14 = MenuButtons.tabs[id
						% 3];
				TextureQuad star12 = MenuButtons.levelLabel;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x1), ScreenScale
						.scaleUniform(y1), 0);
				button11.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(220f), 0.0f, 0.0f);
				star12.draw(gl);
				// Moves past the level label plus 120 scaled units, then back by half the tab's
				// height, which centres the tab on that point.
				gl.glTranslatef(star12.getHeight() + ScreenScale.scaleUniform(120f) - level14.getHeight() / 2f, 0, 0);
				level14.draw(gl);
				gl.glPopMatrix();
				break;
			case 2:
				int x2 = bounds.left + 15;
				int y2 = bounds.bottom + 18;
				TextureQuad time21 = MenuButtons.timeLabel;
				TextureQuad button22 = MenuButtons.shopButton;
				TextureQuad button23 = MenuButtons.levelButton;
				TextureQuad button24 = MenuButtons.soundButton;
				TextureQuad button25 = MenuButtons.levelLabel;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x2), ScreenScale
						.scaleUniform(y2), 0);
				// The row runs shop, level, sound, time, then shop, sound, time, then shop, sound.
				// The level button appears only in the first group, and the level label ends the
				// row after a gap of two sound-button heights.
				button22.draw(gl);
				gl.glTranslatef(button22.getHeight() - 1, 0, 0);
				button23.draw(gl);
				gl.glTranslatef(button23.getHeight() - 1, 0, 0);
				button24.draw(gl);
				gl.glTranslatef(button24.getHeight(), 0, 0);
				time21.draw(gl);
				gl.glTranslatef(time21.getHeight(), 0, 0);
				button22.draw(gl);
				gl.glTranslatef(button22.getHeight() - 1, 0, 0);
				button24.draw(gl);
				gl.glTranslatef(button24.getHeight(), 0, 0);
				time21.draw(gl);				
				gl.glTranslatef(time21.getHeight(), 0, 0);
				button22.draw(gl);
				gl.glTranslatef(button22.getHeight() - 1, 0, 0);
				button24.draw(gl);				
				gl.glTranslatef(button24.getHeight() * 2, 0, 0);
				button25.draw(gl);
				gl.glPopMatrix();
				break;
			case 3:
				int x3 = bounds.left;
				// y3 has no +18 here, so the star sits at bounds.bottom. The next translate lifts
				// the remaining sprites by 18 scaled units.
				int y3 = bounds.bottom;
				TextureQuad star31 = MenuButtons.starButton;
				TextureQuad score31 = MenuButtons.scoreLabel;
				TextureQuad shop32 = MenuButtons.infoButton;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x3), ScreenScale
						.scaleUniform(y3), 0);
				star31.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(70f),
						ScreenScale.scaleUniform(18f), 0);
				// Info shows for id % 4 of 2 or 3, for example id 78 (78 % 4 = 2). The two score
				// labels follow 85 scaled units further on.
				if(id%4 > 1)shop32.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(85f), 0, 0);
				score31.draw(gl);
				gl.glTranslatef(score31.getHeight(), 0, 0);
				score31.draw(gl);
				gl.glPopMatrix();
				break;
			}
		} else if(segments == 4) {
			// These lookups run before the switch for every id, so an empty tabs array throws
			// ArithmeticException even in layouts that never use level5.
			TextureQuad level5 = MenuButtons.tabs[id
										% MenuButtons.tabs.length];
			TextureQuad level51 = MenuButtons.tabOne;
			TextureQuad level52 = MenuButtons.tabTwo;
			TextureQuad level53 = MenuButtons.tabThree;
			TextureQuad level54 = MenuButtons.rateButton;
			TextureQuad level55 = MenuButtons.pauseButton;
			TextureQuad level56 = MenuButtons.timeLabel;
			TextureQuad levelinfo = MenuButtons.infoButton;
			AnimationTimer anim = MenuButtons.animatedIcon;
			TextureQuad shop = MenuButtons.shopButton;
			TextureQuad level = MenuButtons.levelButton;
			TextureQuad sound = MenuButtons.soundButton;
			TextureQuad star = MenuButtons.starButton;
			TextureQuad level35 = MenuButtons.levelLabel;
			TextureQuad level41 = MenuButtons.scoreLabel;
			switch (id/25) {				
			case 0:
				int x0 = bounds.left;
				int y0 = bounds.bottom + 18;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x0), ScreenScale.scaleUniform(y0), 0);
				// Odd ids draw the info button, and its 1.2-height slot is kept either way.
				if (id%2 > 0)levelinfo.draw(gl);
				gl.glTranslatef(levelinfo.getHeight()*1.2f, 0, 0);
				shop.draw(gl);
				gl.glTranslatef(shop.getHeight() - 1, 0, 0);
				level.draw(gl);
				gl.glTranslatef(level.getHeight() - 1, 0, 0);
				level.draw(gl);
				gl.glTranslatef(level.getHeight() - 1, 0, 0);
				sound.draw(gl);
				gl.glTranslatef(sound.getHeight(), 0, 0);
				level41.draw(gl);
				gl.glTranslatef(level41.getHeight(), 0, 0);
				shop.draw(gl);
				gl.glTranslatef(shop.getHeight() - 1, 0, 0);
				level.draw(gl);
				gl.glTranslatef(level.getHeight() - 1, 0, 0);
				sound.draw(gl);
				gl.glPopMatrix();
				break;
			case 1:
				int x1 = bounds.left;
				int y1 = bounds.bottom + 18;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x1), ScreenScale.scaleUniform(y1), 0);
				level51.draw(gl);
				// Each tab or button is placed after the previous one's height, scaled by 1, 1.1
				// and 1.05, which widens the later gaps slightly.
				gl.glTranslatef(level51.getHeight(), 0, 0);
				level54.draw(gl);
				gl.glTranslatef(level54.getHeight()*1.1f, 0, 0);
				level52.draw(gl);
				gl.glTranslatef(level52.getHeight()*1.05f, 0, 0);
				level53.draw(gl);
				gl.glPopMatrix();
				break;
			case 2:
				int x2 = bounds.left + 20;
				int y2 = bounds.bottom + 18;
				gl.glPushMatrix();
				// The tab gets its own push and pop at x2 + 100. The second push restarts from the
				// untranslated matrix at x2, so the score row does not inherit the tab's offset.
				gl.glTranslatef(ScreenScale.scaleUniform(x2 + 100), ScreenScale.scaleUniform(y2), 0);
				level5.draw(gl);
				gl.glPopMatrix();
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x2), ScreenScale.scaleUniform(y2), 0);
				level41.draw(gl);
				gl.glTranslatef(level41.getHeight(), 0, 0);
				level41.draw(gl);
				gl.glTranslatef(level41.getHeight(), 0, 0);
				level41.draw(gl);
				gl.glTranslatef(level41.getHeight(), 0, 0);
				// For id % 3 > 0, info is drawn right after the third score label. Otherwise the
				// level label is drawn 20 scaled units further on, for example for id 51 (51 % 3 =
				// 0).
				if (id%3 > 0)levelinfo.draw(gl);
				else {					
					gl.glTranslatef(ScreenScale.scaleUniform(20f), 0, 0);
					level35.draw(gl);
				}
				gl.glPopMatrix();
				break;
			case 3:
				int x3 = bounds.left;
				int y3 = bounds.bottom + 18;
				gl.glPushMatrix();
				// Centres the tab on x3 + 285. The next translate adds back half its height plus
				// 160, so the star starts 160 scaled units right of that centre.
				gl.glTranslatef(ScreenScale.scaleUniform(x3 + 285) - level5.getHeight() / 2f, ScreenScale.scaleUniform(y3), 0);
				level5.draw(gl);
				gl.glTranslatef(level5.getHeight() / 2f + ScreenScale.scaleUniform(160f), 0, 0);
				star.draw(gl);
				gl.glPopMatrix();
				gl.glPushMatrix();
				// A second push restarts at x3 for the button row that ends in the pause button.
				gl.glTranslatef(ScreenScale.scaleUniform(x3), ScreenScale.scaleUniform(y3), 0);
				shop.draw(gl);
				gl.glTranslatef(shop.getHeight() - 1, 0, 0);
				level.draw(gl);
				gl.glTranslatef(level.getHeight() - 1, 0, 0);
				level.draw(gl);
				gl.glTranslatef(level.getHeight() - 1, 0, 0);
				sound.draw(gl);
				gl.glTranslatef(sound.getHeight(), 0, 0);
				// Advances by the time label's height without drawing it, so the gap before the
				// pause button follows that texture's size.
				gl.glTranslatef(level56.getHeight(), 0, 0);
				level55.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(260f), 0, 0);
				// Ids with id % 5 of 2 to 4 show info, and the rest show the level label in the
				// same spot. For id 80 that is the level label (80 % 5 = 0).
				if (id%5 > 1)levelinfo.draw(gl);
				else level35.draw(gl);
				// The icon is offset from that info or level label by 160 left and 147 up in
				// scaled units. For example, id 78 shows it (78 % 4 = 2).
				if (id%4 > 1) {
					gl.glTranslatef(ScreenScale.scaleUniform(-160f), ScreenScale.scaleUniform(147f), 0);
					anim.draw(gl);	
				}
				gl.glPopMatrix();
				break;				
			}
		}		
	}

	/**
	 * Draws buttons over the main layout. Only segments 1 with id / 25 of 0, segments 2 with 1 to
	 * 3, segments 3 with 0 or 1, and segments 4 with 1 to 3 produce anything; every other
	 * combination draws nothing.
	 */
	@Override
	public final void drawOverlay(GL10 gl) {
		// For 1 segment only the first layout has an overlay.
		if(segments == 1){
			switch (id / 25) {
			case 0:
				// Close buttons step down a full width, then back up by half; with a width of 20
				// they sit at 0, -20 and -10 relative to y1.
				int x1 = (bounds.left + bounds.right) / 2 - 100;
				int y1 = bounds.bottom + 5;
				TextureQuad level01 = MenuButtons.closeButton;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x1), ScreenScale
						.scaleUniform(y1), 0);
				// id % 3, id % 5 and id % 4 each switch one button. For id 5 only the first is
				// drawn: 5 % 3 = 2, 5 % 5 = 0 and 5 % 4 = 1.
				if (id % 3 > 0)
					level01.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(25f),
						-level01.getWidth(), 0.0f);
				if (id % 5 > 1)
					level01.draw(gl);
				gl
						.glTranslatef(
								ScreenScale.scaleUniform(75f),
								level01.getWidth()*0.5f, 
								0.0f);				
				if (id % 4 > 1)
					level01.draw(gl);				
				gl.glPopMatrix();
				break;
			}
		}else if (segments == 2){
			switch (id / 25) {
			case 1:
				TextureQuad next12 = MenuButtons.nextButton;
				TextureQuad close22 = MenuButtons.closeButton;
				int x1 = (bounds.left + bounds.right) / 2;
				int y1 = bounds.bottom + 13;
				// The next button starts at the horizontal centre of bounds and is drawn only for
				// id % 4 of 2 or 3, inside its own push and pop.
				if (id % 4 > 1){
					gl.glPushMatrix();
					gl.glTranslatef(ScreenScale.scaleUniform(x1), ScreenScale
							.scaleUniform(y1), 0);
					next12.draw(gl);
					gl.glPopMatrix();
				}
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x1-150), ScreenScale
						.scaleUniform(y1-8), 0);
				if (id % 6 > 2)
					close22.draw(gl);
				// The second close button sits 70 scaled units right of the first and 5 down.
				gl
						.glTranslatef(ScreenScale.scaleUniform(70f),
								ScreenScale.scaleUniform(-5f), 0.0f);				
				if (id % 8 > 3)
					close22.draw(gl);
				gl.glPopMatrix();
				// This case returns instead of breaking because its matrices are already popped.
				// Reaching the shared pop below would pop one level too many, which OpenGL reports
				// as a stack underflow.
				return;
			case 2:
				TextureQuad retry21 = MenuButtons.retryButton;
				int x2 = (bounds.left + bounds.right) / 2 - 10;
				int y2 = bounds.bottom + 8;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x2), ScreenScale.scaleUniform(y2), 0);
				// Retry is always drawn here, and the shared pop after the switch restores the
				// matrix.
				retry21.draw(gl);
				break;
			case 3:
				int x3 = bounds.left + 150;
				int y3 = bounds.bottom + 5;
				TextureQuad close31 = MenuButtons.closeButton;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x3), ScreenScale
						.scaleUniform(y3), 0);
				if (id % 3 > 0)
					close31.draw(gl);
				// Steps right by the button's height and down by its width, then right 110 and
				// back up by the width, so the first and third buttons sit level with y3.
				gl.glTranslatef(close31.getHeight(), -close31
						.getWidth(), 0.0f);
				if (id % 5 > 1)
					close31.draw(gl);
				gl
						.glTranslatef(
								ScreenScale.scaleUniform(110f),
								close31.getWidth(), 
								0.0f);				
				if (id % 7 > 2)
					close31.draw(gl);
				break;
			// Covers id / 25 of 0 and any id outside 25 to 99. It returns without pushing, so the
			// shared pop is skipped.
			default:
				return;
			}
			// cases 2 and 3 leave their matrix pushed
			gl.glPopMatrix();
		}else if (segments == 3){
			// Both cases draw two close buttons, with the second 110 scaled units right of the
			// first and one width lower. They start at left + 30 and left + 320.
			switch (id / 25) {
			case 0:
				int x1 = bounds.left + 30;
				int y1 = bounds.bottom + 5;
				TextureQuad level01 = MenuButtons.closeButton;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x1), ScreenScale
						.scaleUniform(y1), 0);
				if (id % 3 > 0)
					level01.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(110f),
						-level01.getWidth(), 0.0f);
				if (id % 7 > 2)
					level01.draw(gl);				
				gl.glPopMatrix();
				break;
			case 1:
				int x2 = bounds.left + 320;
				int y2 = bounds.bottom + 5;
				TextureQuad close = MenuButtons.closeButton;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x2), ScreenScale
						.scaleUniform(y2), 0);
				if (id % 3 > 0)
					close.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(110f),
						-close.getWidth(), 0.0f);
				if (id % 7 > 2)
					close.draw(gl);				
				gl.glPopMatrix();
				break;
			}			
		}else if (segments == 4){
			// id / 25 of 0 matches no case, so that layout has no overlay.
			TextureQuad close = MenuButtons.closeButton;
			switch (id / 25) {
			case 1:
				int x1 = bounds.left;
				int y1 = bounds.bottom + 5;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x1 + 30), ScreenScale
						.scaleUniform(y1), 0);
				if (id % 2 > 0)
					close.draw(gl);
				// Relative to y1 the six close buttons sit at heights 0, -h, -h/2, 0, -h and -h/2,
				// where h is the button width.
				gl.glTranslatef(ScreenScale.scaleUniform(130f),-close.getWidth(), 0.0f);
				// This button and the last one are drawn for every id in the case. The other four
				// depend on id.
				close.draw(gl);
				gl.glTranslatef(close.getHeight()*3f, close.getWidth()*0.5f, 0);
				if (id % 3 > 0)
					close.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(100f), close.getWidth()*0.5f, 0.0f);
				if (id % 4 > 1)
					close.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(100f), -close.getWidth(), 0.0f);
				if (id % 5 > 1)
					close.draw(gl);	
				gl.glTranslatef(ScreenScale.scaleUniform(150f), close.getWidth()*0.5f, 0.0f);
				close.draw(gl);	
				gl.glPopMatrix();
				break;
			case 2:
				int x2 = bounds.left;
				int y2 = bounds.bottom + 5;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x2 + 110), ScreenScale
						.scaleUniform(y2), 0);
				// Heights relative to y2 are 0, -w and -w/2, where w is the button width. For
				// example, id 54 draws only the second (54 % 3 = 0, 54 % 4 = 2, 54 % 2 = 0).
				if (id % 3 > 0)
					close.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(140f), -close.getWidth(), 0.0f);
				if (id % 4 > 0)
					close.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(80f), close.getWidth()*0.5f, 0.0f);
				if (id % 2 > 0)
					close.draw(gl);
				gl.glPopMatrix();
				break;
			case 3:
				int x3 = bounds.left;
				int y3 = bounds.bottom + 5;
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(x3 + 170), ScreenScale
						.scaleUniform(y3), 0);				
				// id 78 draws neither button: 78 % 2 = 0 and 78 % 6 = 0.
				if (id % 2 > 0)
					close.draw(gl);
				gl.glTranslatef(ScreenScale.scaleUniform(140f), -close.getWidth(), 0.0f);
				if (id % 6 > 2)
					close.draw(gl);
				gl.glPopMatrix();
				break;
			}			
		}
	}

	/**
	 * The empty body means no shadow is drawn for any layout.
	 */
	@Override
	public final void drawShadow(GL10 gl) {
	}
}
