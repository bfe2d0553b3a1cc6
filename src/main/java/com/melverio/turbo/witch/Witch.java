/*
 * Runs a chaser that follows the Runner along the track and that a button press can launch for
 * coins. tryLaunch() starts a 3 s launch state and the cooldown. update() ticks the cooldown,
 * measures scroll speed from the Runner's change in x, and checks for a catch. It then steers and
 * accelerates the chaser toward the Runner while entering. draw() renders a ground shadow and the
 * bobbing, rotated sprite. reset() must run before update() so scrollPos holds the Runner's
 * current x.
 */
package com.melverio.turbo.witch;

import android.util.Log;

import com.melverio.game.opengl.AlignedAnimQuad;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.assets.SceneryTextures;
import com.melverio.turbo.hud.ActionButton;
import com.melverio.turbo.race.RaceScreen;
import com.melverio.turbo.upgrade.ScoreCurve;
import com.melverio.turbo.effect.Runner;
import com.melverio.game.ui.TextLabel;

import javax.microedition.khronos.opengles.GL10;

public final class Witch {
	/**
	 * Frame ids for the two-frame sprite; the static initializer sets them before any constructor
	 * runs.
	 */
	private static int[] frameIds;
	
	private boolean active;
	private float x, y;
	/**
	 * Heading in radians, eased toward targetAngle at turnRate radians per second.
	 */
	private float angle;
	private float targetAngle;
	/**
	 * Starts at 3 rad/s and becomes 1000 once the heading first reaches its target, so later turns
	 * are almost instant.
	 */
	private float turnRate;
	
	private float speed;
	private float randomOffset;
	
	private float acceleration = 150f;
	private final float slowSpeed = 120f;
	private float targetSpeed;
	
	private float targetX, targetY;
	/**
	 * Runner x from the previous update(), used to measure scroll.
	 */
	private float scrollPos;
	
	private TextureQuad shadow;
	private AlignedAnimQuad sprite;
	
	private static final int STATE_INACTIVE = 0;
	private static final int STATE_ENTER = 1;
	private static final int STATE_LAUNCH = 2;
	private static final int STATE_PLAYERHIT = 3;
	private int state;
	
	/**
	 * Milliseconds until the next launch; a launch restarts it at maxCooldown.
	 */
	private int cooldown;
	private int maxCooldown = 20000;
	
	private int launchCost = 5000;
	
	private Runner track;
	
	private float animTime;
	private float vx, vy;
	private float launchVelocity;
	
	private boolean wasLaunched;
	
	public Witch(TextureManifest resources, Runner targetAnchor) {
		Log.e("Witch", "Witch");
		
		this.track = targetAnchor;
		
		this.sprite = new AlignedAnimQuad(resources, Witch.frameIds, ScaleMode.KeepRatio);
		this.shadow = new TextureQuad(resources, 521, ScaleMode.KeepRatio);
	}

	public final void draw(GL10 g) {
		if(this.active) {
			//draw shadow
			g.glPushMatrix();
			// The shadow is bottom-aligned at ground height 480 under the chaser's x.
			g.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(480.0f), 0.0f);
			g.glTranslatef(-shadow.getWidth() / 2f, -shadow.getHeight(), 0.0f);
			shadow.draw(g);
			g.glPopMatrix();
		}
		
		//bobbing
		int bobShift = 0;
		// One sine cycle per second of up to 8 units, e.g. 250 ms into the second gives sin(pi/2)
		// and a shift of 8; the launch and caught states stay level.
		if(state != STATE_PLAYERHIT && state != STATE_LAUNCH) {
			double bobTime = 6.283185 * (GameRenderer.getTotalTime() % 1000) / 1000d;
			double bob = Math.sin((float)bobTime);
			bobShift = (int)(8.0d * bob);
		}
		
		//draw witch
		g.glPushMatrix();
		g.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(bobShift + y), 0.0f);
		// angle is in radians, but glRotatef takes degrees.
		g.glRotatef((float)(angle * 180.0f / 3.141593), 0.0f, 0.0f, 1.0f);
		g.glTranslatef(-sprite.getMaxWidth() / 2f, -sprite.getMaxHeight() / 2f, 0.0f);
		this.sprite.draw(g);
		g.glPopMatrix();
	}

	public final void drawShadow(GL10 g) {
		if(this.active) {
			// Draws the shared screen cover tinted black, then restores white for later draws.
			TextLabel f = SceneryTextures.getScreenCover();
			g.glColor4f(0f, 0f, 0f, 1.0f);
			f.draw(g);
			g.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	public final float getX() {
		return this.x;
	}

	public final int getState() {
		return this.state;
	}
	
	public final int getCooldown() {
		return this.cooldown;
	}
	
	public final int getCooldownPercent() {
		// Ranges from 0 right after a launch to 1000 when ready, e.g. 5000 ms left gives 1000 -
		// 250 = 750.
		return 1000 - (this.cooldown * 1000) / this.maxCooldown;
	}
	
	public final boolean isFlying() {
		return this.state == STATE_PLAYERHIT;
	}
	
	public final void reset() {
		this.state = STATE_INACTIVE;
		this.x = 400f;
		this.y = 400f;
		this.angle = 0f;
		// Speed, target speed and randomOffset all start from the same curve value for the current
		// race timer.
		this.speed = ScoreCurve.distanceToScore(RaceScreen.getTimer());
		this.turnRate = 3f;
		
		this.targetSpeed = ScoreCurve.distanceToScore(RaceScreen.getTimer());
		this.randomOffset = ScoreCurve.distanceToScore(RaceScreen.getTimer());
		
		// Without this, the first update() would count the Runner's whole x as one frame of
		// scroll.
		this.scrollPos = this.track.getX();
		
		this.cooldown = 0;
		
		this.active = false;
		this.wasLaunched = false;
		
		this.sprite.setFrame(0);
	}
	
	public final boolean tryLaunch(ActionButton button) {
		// Needs launchCost in coins, a finished cooldown and a player not yet caught. The press
		// deducts the cost and restarts the full cooldown.
		if(this.state != STATE_PLAYERHIT && this.hasCoins() && this.cooldown == 0) {
			if(button.isPressed()) {
				//launch
				this.state = STATE_LAUNCH;
				// animTime counts up from -3 s, so the launch lasts 3 s before update() returns to
				// entering.
				this.animTime = -3f;
				this.speed = 0f;
				this.turnRate = 3f;
				this.cooldown = this.maxCooldown;
				GameState.coins -= this.launchCost;
				
				this.launchVelocity = -0.1f;
				
				//display
				this.active = true;
				GameRenderer.musicPlayer.play(SoundEffects.lightningSound);
				return true;
			}
		}
		
		return false;
	}
	
	public final boolean hasCoins() {
		return GameState.coins >= this.launchCost;
	}
	
	public final void update() {
		if(this.cooldown > 0) {
			this.cooldown -= GameRenderer.getFrameDelta();
			// Clamps so that getCooldownPercent() never exceeds 1000 and the zero check in
			// tryLaunch() can pass.
			if(this.cooldown < 0) {
				this.cooldown = 0;
			}
		}
		
		// Scroll speed in units per second, e.g. a 5-unit move over a 20 ms frame gives 250.
		float scroll = (float)(this.track.getX() - this.scrollPos);
		scroll *= 1000f;
		scroll /= (float)GameRenderer.getFrameDelta();
		
		this.scrollPos = this.track.getX();
		
		// The aim point is 45 units below the Runner's y.
		float movePos = this.track.getY() + 45f;
		boolean dead = this.track.isDead();
		// A dead Runner counts as caught once the chaser's x is past it; otherwise the point
		// offset by (25, -20) from the chaser must fall inside the Runner's bounds.
		if(dead) {
			if(this.x > this.scrollPos) {
				this.state = STATE_PLAYERHIT;
			}
		} else {
			if(this.track.getBounds().contains((int)(this.x + 25f), (int)(this.y - 20f))) {
				this.state = STATE_PLAYERHIT;
			}
		}
		
		int frameIndex = 0;
		//launch fx
		if(this.state == STATE_LAUNCH) {
			// Alternates two frames every 100 ms while launching; other states hold frame 0.
			frameIndex = (int)((GameRenderer.getTotalTime() / 100) % 2);
		}
		this.sprite.setFrame(frameIndex);
		
		switch(this.state) {
		case STATE_INACTIVE:
			// Leaves the idle state once x + 50 is behind the Runner, e.g. from x = 400 when the
			// Runner passes 450.
			if(!(this.x + 50f >= this.scrollPos)) {
				this.state = STATE_ENTER;
			}
			break;
		case STATE_ENTER:
			if(!dead) {
				targetX = scrollPos;
				targetY = movePos;
			} else {
				this.targetX = this.scrollPos;
				this.targetY = this.y;
			}
			
			// Angle from the chaser to the aim point; while dead, the aim keeps the current y.
			this.targetAngle = (float)Math.atan2(this.targetY - this.y, this.targetX - this.x);
			
			if(this.angle < this.targetAngle) {
				this.angle += this.turnRate * (GameRenderer.getFrameDelta() / 1000f);
				//lock on
				if(this.angle > this.targetAngle) {
					this.angle = this.targetAngle;
					this.turnRate = 1000f;
				}
			} else {
				this.angle -= this.turnRate * (GameRenderer.getFrameDelta() / 1000f);
				//lock on
				if(this.angle < this.targetAngle) {
					this.angle = this.targetAngle;
					this.turnRate = 1000f;
				}
			}
			
			this.targetSpeed = ScoreCurve.distanceToScore(RaceScreen.getTimer());
			
			// Eases speed toward the curve value at 150 per second and clamps on overshoot.
			if(this.speed < this.targetSpeed) {
				this.speed += this.acceleration * (GameRenderer.getFrameDelta() / 1000f);
				//getting close to the target
				if(this.speed > this.targetSpeed) {
					this.speed = this.targetSpeed;
				}
			} else {
				this.speed -= this.acceleration * (GameRenderer.getFrameDelta() / 1000f);
				//getting close to the target
				if(this.speed < this.targetSpeed) {
					this.speed = this.targetSpeed;
				}
			}
			
			//slow down when close behind the runner
			float catchupCorrection = 0f;
			// Within 200 units behind, speed is capped at 120 plus the scroll speed, e.g. a scroll
			// of 300 allows 420.
			if(this.scrollPos - this.x < 200f) {
				float catchUpSpeed = 120f + scroll;
				if(this.speed > catchUpSpeed) {
					catchupCorrection = this.speed - catchUpSpeed;
				}
			}
			
			vx = (float)((this.speed - catchupCorrection) * Math.cos(this.angle));
			vy = (float)((this.speed - catchupCorrection) * Math.sin(this.angle));
			
			this.x += vx * (GameRenderer.getFrameDelta() / 1000f);
			// Never trails more than 4000 units behind the Runner.
			if(this.scrollPos - this.x > 4000f) {
				this.x = this.scrollPos - 4000f;
			}
			
			this.y += vy * (GameRenderer.getFrameDelta() / 1000f);
		break;
		case STATE_LAUNCH:
			float previousTime = this.animTime;
			this.animTime += GameRenderer.getFrameDelta() / 1000f;
			// Only the first 0.1 s of the launch keeps active set, and active gates both shadows.
			if(this.animTime > -2.9f) {
				this.active = false;
			}
			//launch is over once the timer passes zero
			if(!(previousTime >= 0f) && !(this.animTime < 0f)) {
				this.state = STATE_ENTER;
			}
		break;
		}
	}

	static {
		Witch.frameIds = (new int[] {519, 520});
	}
}
