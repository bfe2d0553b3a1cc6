/*
 * Scrollable list of level rows inside the widget frame, with drag, fling momentum and a
 * scrollbar. reset builds the visible rows from 32 fixed entries and sets maxScroll. onTouch
 * tracks the drag distance and fling speed, update applies momentum and keeps scrollOffset within
 * 0..maxScroll, and draw shifts the rows by scrollOffset + dragDelta. reset must run before
 * update, because update divides by maxScroll.
 */
package com.melverio.turbo.level;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.TextureManifest;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class ScrollPanel extends Widget {
	/**
	 * 32 entries = 2 single rows + 10 groups of 3.
	 */
	private LevelInfo[] entries;
	// this one stands for list to show
	private ArrayList items;

	private TextureQuad titleSprite;
	private TextureQuad scrollbarTrack;
	private TextureQuad scrollbarThumb;

	/**
	 * Offset of the drag in progress; it is added into scrollOffset on release.
	 */
	private float dragDelta;
	private float scrollOffset;
	private float maxScroll;

	private float scrollRange;
	private float fade;
	private float ratio;

	private boolean dragging;
	private float touchStartY;
	private float lastY;
	private long nowTime;
	private long prevTime;
	private float velocity;


	public ScrollPanel(TextureManifest resource) {
		super(resource);
		LevelInfo.init(resource);

		items = new ArrayList();

		titleSprite = new TextureQuad(resource, 388,ScaleMode.KeepRatio);
		scrollbarTrack = new TextureQuad(resource, 123, ScaleMode.KeepRatio);
		scrollbarThumb = new TextureQuad(resource, 124, ScaleMode.KeepRatio);

		entries = new LevelInfo[32];

		entries[0] = new LevelInfo(10, 0);
		entries[1] = new LevelInfo(11, 0);

		// Group i occupies entries 2 + 3i to 4 + 3i, with second argument 0, 1 and 2.
		for (int i = 0, k = 2; i < 10; i++) {
			entries[k++] = new LevelInfo(i, 0);
			entries[k++] = new LevelInfo(i, 1);
			entries[k++] = new LevelInfo(i, 2);
		}

		// Distance the thumb can travel inside the track.
		scrollRange = scrollbarTrack.getHeight() - scrollbarThumb.getHeight();
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(378), ScreenScale.scaleY(205), 0);
		gl.glTranslatef(-titleSprite.getWidth() / 2f, -titleSprite.getHeight() / 2f, 0);
		titleSprite.draw(gl);
		gl.glPopMatrix();


		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(15), ScreenScale.scaleY(400) + scrollOffset + dragDelta, 0);
		for (int i =0;i < items.size();  i++)
		{
			((LevelInfo) items.get(i)).draw(gl);
		}
		gl.glPopMatrix();


		gl.glPushMatrix();
		gl.glColor4f(fade, fade, fade, fade);
		gl.glTranslatef(ScreenScale.scaleX(770) - scrollbarTrack.getWidth() / 2f, ScreenScale.scaleY(383)
				- scrollbarTrack.getHeight(), 0);
		scrollbarTrack.draw(gl);
		gl.glTranslatef(scrollbarTrack.getWidth() / 2f - scrollbarThumb.getWidth() / 2f,
				scrollRange * (1 - ratio), 0);
		scrollbarThumb.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();

	}

	@Override
	public void reset() {

		items.clear();
		items.add(entries[0].setSlot(0));
		items.add(entries[1].setSlot(1));

		int slot = 2;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 3; j++) {
				// Within a group, rows are added until one is not complete. That row is still
				// shown and the rest are hidden; for example, complete then incomplete shows two
				// rows of three.
				entries[i * 3 + 2 + j].setSlot(slot++);
				items.add(entries[i * 3 + 2 + j]);
				if (!entries[i * 3 + 2 + j].isComplete()) {
					break;
				}
			}
		}

		fade = 0;
		// slot ends as the row count, at least 12 because each group adds at least one row.
		// Integer division gives 95 units per two rows past seven; for example 12 rows give 95 * 2
		// = 190 before scaling.
		maxScroll = ScreenScale.scaleY(95 * ((slot - 7) / 2));

	}

	@Override
	public boolean onTouch(TouchInput input) {
		switch (input.getActionCode()) {
		case 0:

			// A press at or beyond scaled y 405 starts no drag.
			if (input.getPointerY(0) >= ScreenScale.scaleY(405)) {
				break;
			}

			dragging = true;
			touchStartY = input.getPointerY(0);
			lastY = touchStartY;
			prevTime = System.currentTimeMillis();
			nowTime = prevTime;

			velocity = 0;

			break;
		case 2:
			if (dragging) {
				nowTime = System.currentTimeMillis();


				float temp = input.getPointerY(0) - touchStartY;

				// dragDelta is clamped so that scrollOffset + dragDelta stays within 0..maxScroll.
				if (scrollOffset + temp < 0) {
					dragDelta = -scrollOffset;
				} else if (scrollOffset + temp > maxScroll) {
					dragDelta = maxScroll - scrollOffset;
				} else {
					dragDelta = temp;
				}
				// Speed in units per second from the last move. max(1, ...) avoids dividing by
				// zero when two moves share a millisecond, and the speed is capped at ±1000; for
				// example 20 units in 10 ms gives 2000, which becomes 1000.
				velocity = (input.getPointerY(0) - lastY) * 1000 / Math.max(1, nowTime - prevTime);
				if (Math.abs(velocity) > 1000) {
					velocity = velocity * 1000 / Math.abs(velocity);
				}
				lastY = input.getPointerY(0);
				prevTime = nowTime;
			}
			break;
		case 1:

			if (dragging) {
				scrollOffset += dragDelta;
				dragDelta = 0;
			}
			dragging = false;

			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void update() {
		ratio = (scrollOffset + dragDelta) / maxScroll;

		if (velocity != 0 || dragging) {
			// fade rises by frameDelta / 300 per frame while moving, so it takes 300 time units to
			// reach full opacity.
			fade += GameRenderer.getFrameDelta() / 300f;
			if (fade >= 1) {
				fade = 1;
			}
		} else {
			fade -= GameRenderer.getFrameDelta() / 300f;
			if (!(fade > 0)) {
				fade = 0;
			}
			fade = 0;
		}
		if (!dragging) {
			if (Math.abs(velocity) > 30) {
				// Speed loses frameDelta per frame, for example 1000 drops to 984 with a delta of
				// 16. At 30 or below it snaps to 0.
				velocity = velocity - velocity * GameRenderer.getFrameDelta() / Math.abs(velocity);
			} else {
				velocity = 0;
			}

			scrollOffset += velocity * GameRenderer.getFrameDelta() / 1000;
			// Hitting either end stops the fling as well as clamping the position.
			if (scrollOffset < 0) {
				scrollOffset = 0;
				velocity = 0;
			} else if (scrollOffset > maxScroll) {
				scrollOffset = maxScroll;
				velocity = 0;
			}
		}
	}
}
