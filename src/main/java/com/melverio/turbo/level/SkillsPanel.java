/*
 * Shows a Widget tab of thirteen level buttons, with a highlighted selection and an info panel
 * that describes it. reset reloads counts and lock states from GameState.timeLimits, selects the
 * first button and configures the panel. onTouch moves the selection on action code 0 and
 * reconfigures the panel. update resets the panel and reruns the unlock pass only when the static
 * needsRedraw flag is set, which onTouch sets when the panel reports that it handled a touch.
 */
package com.melverio.turbo.level;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shop tab of thirteen fixed skill buttons. Each button unlocks from its predecessor's
 * score, and an info panel describes the highlighted one.
 */
public final class SkillsPanel extends Widget {
	
	private TextureQuad background;
	private TextureQuad topBar;
	private ItemButton[] levelButtons;
	private UpgradeButton infoPanel;
	private int selectedIndex;

	/**
	 * Static, so it is shared by all instances; setting it makes the next update recompute counts
	 * and locks.
	 */
	public static boolean needsRedraw;
	
	public SkillsPanel(TextureManifest manifest) {
		super(manifest);
		background = new TextureQuad(manifest, 388);
		topBar = new TextureQuad(manifest, 389);
		infoPanel = new UpgradeButton(manifest);
		// updateUnlocks addresses buttons by array index, not level id, so reordering entries
		// changes which level unlocks which. All but indices 0, 7 and 10 start dimmed, which
		// here means locked.
		levelButtons = new ItemButton[] {
				new ItemButton(14, 74, 303, (byte)0),
				new ItemButton(15, 194, 348, (byte)0).setDimmed(true),		
				new ItemButton(17, 314, 348, (byte)0).setDimmed(true),
				new ItemButton(16, 434, 348, (byte)0).setDimmed(true),		
				new ItemButton(18, 194, 258, (byte)0).setDimmed(true),		
				new ItemButton(19, 314, 258, (byte)0).setDimmed(true),
				new ItemButton(20, 434, 258, (byte)0).setDimmed(true),
				
				new ItemButton(8, 74, 158, (byte)0),
				new ItemButton(9, 254, 158, (byte) 0).setDimmed(true),		
				new ItemButton(10, 434, 158, (byte) 0).setDimmed(true),
				
				new ItemButton(12, 74, 63, (byte)0),		
				new ItemButton(11, 254, 63, (byte) 0).setDimmed(true),
				new ItemButton(13, 434, 63, (byte)0).setDimmed(true),
		};
	}
	
	@Override
	public void draw(GL10 gl) {
		// Draw order is the base widget, the top bar, the background centred at design point (524,
		// 205), then the buttons, and finally the info panel on top.
		super.draw(gl);
		topBar.draw(gl);
		
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(524), ScreenScale.scaleY(205), 0);
		{
			gl.glTranslatef(-background.getWidth()/2.0f, -background.getHeight()/2.0f, 0);
			background.draw(gl);
		}
		gl.glPopMatrix();
		
		for(int i=0; i < levelButtons.length; i++) {
			levelButtons[i].draw(gl);
		}
		infoPanel.draw(gl);
	}

	
	// Unlock next tier
	private void updateUnlocks() {			
		// Counts must be loaded before the checks below, which read them. timeLimits is indexed
		// by level id, so it must reach id 20.
		for(int i=0; i < levelButtons.length; i++) {
			levelButtons[i].setCount(GameState.timeLimits[levelButtons[i].getItemId()]);
		}
		
		// Each check sets both states, so a count that falls back to 0 locks its successors again.
		// The chains are 0 to 1 and 4, 4 to 5 to 6, 1 to 2 to 3, 7 to 8 to 9, and 10 to 11 to 12.
		// For example, timeLimits[14] = 3 unlocks buttons 1 and 4, but button 5 stays locked while
		// timeLimits[18] is 0.
		if(levelButtons[0].getCount() > 0) {
			levelButtons[4].setDimmed(false);
			levelButtons[1].setDimmed(false);
		}
		else {
			levelButtons[4].setDimmed(true);
			levelButtons[1].setDimmed(true);
		}
		
		if(levelButtons[4].getCount() > 0) {
			levelButtons[5].setDimmed(false);
		}
		else {
			levelButtons[5].setDimmed(true);
		}
		
		if(levelButtons[5].getCount() > 0) {
			levelButtons[6].setDimmed(false);
		}
		else {
			levelButtons[6].setDimmed(true);
		}
		
		if(levelButtons[1].getCount() > 0) {
			levelButtons[2].setDimmed(false);
		}
		else {
			levelButtons[2].setDimmed(true);
		}
		
		if(levelButtons[2].getCount() > 0) {
			levelButtons[3].setDimmed(false);
		}
		else {
			levelButtons[3].setDimmed(true);
		}
		
		if(levelButtons[7].getCount() > 0) {
			levelButtons[8].setDimmed(false);
		}
		else {
			levelButtons[8].setDimmed(true);
		}
		
				if(levelButtons[8].getCount() > 0) {
					levelButtons[9].setDimmed(false);
				}
				else {
					levelButtons[9].setDimmed(true);
				}
		
				if(levelButtons[10].getCount() > 0) {
					levelButtons[11].setDimmed(false);
				}
				else {
					levelButtons[11].setDimmed(true);
				}
		
		if(levelButtons[11].getCount() > 0) {
			levelButtons[12].setDimmed(false);
		}
		else {
			levelButtons[12].setDimmed(true);
		}
		
	}
	
	@Override
	public void reset() {
		for(int i=0; i < levelButtons.length; i++) {
			levelButtons[i].hideOverlay();
		}
		// It is cleared here because the updateUnlocks call below already does the recompute it
		// would request.
		needsRedraw = false;
		// Unlock states must be current before configure reads isDimmed for the panel.
		updateUnlocks();
		
		selectedIndex = 0;
		levelButtons[selectedIndex].showOverlay();
		infoPanel.configure(levelButtons[selectedIndex].getItemId(), levelButtons[selectedIndex].isDimmed());
		
		// needsRedraw is false at this point, so update only resets the panel and does not repeat
		// the unlock pass.
		update();
	}

	@Override
	public boolean onTouch(TouchInput touch) {
		// The panel sees every touch first; its result only sets the flag, and the same touch
		// still goes on to button selection.
		if(infoPanel.handleTouch(touch)) {
			needsRedraw = true;
		}
		
		switch(touch.getActionCode())
		{
		case 0:
			for(int i=0; i < levelButtons.length; i++) {
				// Only pointer 0 is tested, and the current selection is skipped. The loop does
				// not stop at a hit, so with overlapping bounds the last hit wins. Locked buttons
				// can also be selected, and the panel is told whether they are dimmed.
				if(selectedIndex !=i && levelButtons[i].hitTest(touch.getPointerX(0), touch.getPointerY(0))){
					levelButtons[selectedIndex].hideOverlay();
					levelButtons[i].showOverlay();
					selectedIndex = i;
					infoPanel.configure(levelButtons[selectedIndex].getItemId(), levelButtons[selectedIndex].isDimmed());
				}
			}
			break;
		}
		// It always reports the touch as not consumed.
		return false;
	}

	@Override
	public void update() {
		// The panel is reset on every update call, whether or not the unlock pass runs.
		infoPanel.reset();
		
		if(needsRedraw) {
			needsRedraw = false;
			updateUnlocks();
		}
	}

}
