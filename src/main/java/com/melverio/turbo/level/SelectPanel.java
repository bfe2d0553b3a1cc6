/*
 * Upgrade screen: shows the current character's label and icon, four item slots and a detail panel
 * set up for the selected slot. reset chooses the slot set, selects slot 0 and queues the detail
 * panel. update swaps a queued panel in, resets the current panel every frame and refreshes slot
 * counts when dirty. onTouch first passes the touch to the detail panel, then moves the selection
 * on a press. current is assigned only in update, so update must run after reset and before the
 * first draw.
 */
package com.melverio.turbo.level;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.assets.WordTextures;
import com.melverio.turbo.race.HelpPopup;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows four upgrade slots for the character chosen by GameState.character: 0 means the boy
 * (level ids 0..3), anything else means the girl (ids 4..7).
 */
public final class SelectPanel extends Widget {
	private BasePanel current;
	private BasePanel nextPanel;
	private boolean pendingSwitch;
	private int selectedIndex;

	/**
	 * Public and static so code elsewhere can ask for a count refresh; update refreshes the counts
	 * and clears it.
	 */
	public static boolean dirty; //dirty flag

	private InfoPanel infoPanel;
	private UpgradeButton listPanel;

	private TextureQuad normalLabel;
	private TextureQuad hardLabel;
	private TextureQuad normalIcon;
	private TextureQuad hardIcon;

	private ItemButton[] normalItems;
	private ItemButton[] hardItems;
	private TextureQuad selectedSprite;
	private ItemButton[] activeItems;

	public SelectPanel(TextureManifest resource) {
		super(resource);
		// Replaces the frame sprite set by the Widget constructor.
		sprite = new TextureQuad(resource, 384);

		infoPanel = new InfoPanel();
		listPanel = new UpgradeButton(resource);

		normalLabel = new TextureQuad(resource, 46, ScaleMode.KeepRatio);
		hardLabel = new TextureQuad(resource, 47, ScaleMode.KeepRatio);
		normalIcon = WordTextures.counterFrames[0];
		hardIcon = WordTextures.counterFrames[1];

		// A 2x2 grid at design x 83 and 185, y 210 and 100.
		normalItems = new ItemButton[] { new ItemButton(0, 83, 210), new ItemButton(1, 185, 210),
				new ItemButton(2, 83, 100), new ItemButton(3,185, 100) };

		hardItems = new ItemButton[] { new ItemButton(4, 83, 210), new ItemButton(5, 185, 210),
				new ItemButton(6, 83, 100), new ItemButton(7, 185, 100) };
	}

	/**
	 * The panel change takes effect at the start of the next update, not immediately.
	 */
	private void setPanel(BasePanel panel) {
		nextPanel = panel;
		pendingSwitch = true;
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(380), ScreenScale.scaleY(232), 0);

		gl.glTranslatef(-selectedSprite.getWidth() / 2f, -selectedSprite.getHeight() / 2f, 0);
		selectedSprite.draw(gl);
		gl.glPopMatrix();

		for (int i = 0; i < activeItems.length; i++) {
			activeItems[i].draw(gl);
		}

		current.draw(gl);

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(130) - normalIcon.getWidth() / 2f, ScreenScale.scaleY(330)
				- normalIcon.getHeight() / 2f, 0);
		if (GameState.character == 0) {
			normalIcon.draw(gl);
		} else {
			hardIcon.draw(gl);
		}
		gl.glPopMatrix();
	}

	/**
	 * Refreshes both sets because character decides which one is shown. Each level id indexes
	 * GameState.timeLimits.
	 */
	private void refreshItems() {
		for (int i = 0; i < normalItems.length; i++) {
			// Each count comes from timeLimits at the slot's id; for example hard slot 2 has id 6
			// and reads timeLimits[6].
			normalItems[i].setCount(GameState.timeLimits[normalItems[i].getItemId()]);
			hardItems[i].setCount(GameState.timeLimits[hardItems[i].getItemId()]);
		}
	}

	@Override
	public void reset() {
		refreshItems();

		pendingSwitch = false;
		dirty = false;

		if (GameState.character == 0) {
			selectedSprite = normalLabel;
			activeItems = normalItems;
		} else {
			selectedSprite = hardLabel;
			activeItems = hardItems;
		}

		for (int i = 0; i < activeItems.length; i++) {
			activeItems[i].hideOverlay();
		}
		// Slot 0 is always selected on reset, even if it is dimmed; taps never move the selection
		// onto a dimmed slot.
		activeItems[0].showOverlay();
		selectedIndex = 0;
		listPanel.configure(activeItems[0].getItemId(), activeItems[selectedIndex].isDimmed());
		setPanel(listPanel);
	}

	@Override
	public boolean onTouch(TouchInput input) {
		// A touch the detail panel reports as handled marks the counts dirty, so the next update
		// reloads them.
		if (current == listPanel && listPanel.handleTouch(input)) {
			dirty = true;
		}

		switch (input.getActionCode()) {
		case 0:

			for (int i = 0; i < activeItems.length; i++) {
				// Only a tap on a different slot that is not dimmed moves the overlay
				// and reconfigures the list panel.
				if (selectedIndex != i && activeItems[i].hitTest(input.getPointerX(0), input.getPointerY(0))
						&& !activeItems[i].isDimmed()) {
					if (selectedIndex >= 0) {
						activeItems[selectedIndex].hideOverlay();
					}
					activeItems[i].showOverlay();
					selectedIndex = i;
					listPanel.configure(activeItems[i].getItemId(), activeItems[i].isDimmed());
					setPanel(listPanel);
					// Runs on every change of selection.
					HelpPopup.unlock(1);
				}
			}

			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void update() {
		if (pendingSwitch) {
			pendingSwitch = false;
			current = nextPanel;
		}
		// Runs on every update, not only after a switch.
		current.reset();
		if (dirty) {
			refreshItems();
			dirty = false;
		}
	}
}
