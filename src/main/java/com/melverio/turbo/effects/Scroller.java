/*
 * Drives the camera scroll. setTarget picks where the view should go and a damped speed. update
 * then moves the shared static scrollX toward that target and eases the static velocity toward
 * that speed. When not snapping, update jumps scrollX straight to the target in one frame; after
 * startSnap it moves in frame-scaled steps until within 30 of it. reset zeroes the shared state
 * and arms a 200-unit lead that shrinks over time.
 */
package com.melverio.turbo.effects;

import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.race.RaceScreen;

public final class Scroller {
    public static float delta;
    public static int scrollX;
    public static int velocity;
    private int targetPos;
    private int targetSpeed;
    private int countdown;
    private boolean snapping;
    private boolean autoScroll;

    public Scroller() {
    }

    /**
     * Both ends are open: with scrollX 0, x must lie strictly between -100 and 900.
     */
    public static boolean isVisible(final float x) {
        return !(x <= Scroller.scrollX - 100) && !(x >= Scroller.scrollX + 900);
    }

    public final void reset() {
        this.targetSpeed = (this.targetPos = (Scroller.velocity = (Scroller.scrollX = 0)));
        this.snapping = false;
        this.autoScroll = true;
        this.countdown = 200;
    }

    public final void startSnap() {
        this.snapping = true;
    }

    public final void setTarget(final int position, final int speed) {
        // The countdown is added as a lead, so targets sit up to 200 ahead of position until it
        // runs down to zero.
        this.targetPos = position + this.countdown;
        this.targetSpeed = speed;
        if (this.targetSpeed < 0) {
            this.targetSpeed = 0;
        }
        else if (this.targetSpeed < 400) {
            // Speeds under 400 are divided by 2.5 and higher ones reduced by 240, so 300 gives
            // 120, 399 gives 159 and 400 gives 160.
            this.targetSpeed = (int)(this.targetSpeed / 2.5f);
        }
        else {
            this.targetSpeed -= 240;
        }
    }

    public final void update() {
        if (RaceScreen.isRacing()) {
            this.autoScroll = false;
            this.countdown = 0;
        }
        if (this.autoScroll) {
            // Shrinks by one per 10 time units while auto-scrolling; update zeroes it as soon as
            // racing starts.
            this.countdown = (int)((this.countdown > 0) ? (this.countdown - GameRenderer.getFrameDelta() / 10L) : 0L);
        }
        this.delta = (float)(this.targetPos - Scroller.scrollX);
        if (this.snapping) {
            if (Math.abs(this.delta) < 30.0f) {
                this.snapping = false;
            }
            // The step is the remaining distance times frameDelta/100, truncated: a distance of
            // 200 at frame delta 16 gives a step of 32.
            this.delta *= GameRenderer.getFrameDelta() / 100.0f;
            this.delta = (int)this.delta;
            // Small non-zero steps are raised to a minimum of 10 in the same direction
            if (!(Math.abs(this.delta) >= 10.0f) && !(Math.abs(this.delta) <= 0.0f)) {
                this.delta = 10.0f * Math.abs(this.delta) / this.delta;
            }
        }
        // Velocity closes a frameDelta/150 share of its gap: target 160, velocity 0 and frame
        // delta 15 give an increase of 16.
        final int acceleration = (int)((this.targetSpeed - Scroller.velocity) * GameRenderer.getFrameDelta() / 150L);
        Scroller.scrollX = (int)(Scroller.scrollX + Scroller.delta);
        Scroller.velocity += acceleration;
    }
}
