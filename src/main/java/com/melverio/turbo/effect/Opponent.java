/*
 * Drives a computer-controlled runner. Each update first runs the base Runner step. It then looks
 * at the current and next obstacle to decide whether to jump, and counts down three timers by the
 * frame delta to trigger turbo, fire and rush. reset, which configure also goes through, seeds
 * those timers and the jump trigger distance, so it has to run before update.
 */
package com.melverio.turbo.effect;

import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.effects.ShotManager;
import com.melverio.turbo.effects.TrackView;

public final class Opponent extends Runner
{
    /**
     * turboCheckTimer, bonusCooldown and rushCheckTimer count down by the frame delta in update
     * and are refilled whenever they drop below zero.
     */
    private int turboCheckTimer;
    private int bonusCooldown;
    private int rushCheckTimer;
    /**
     * nextGapTimer is not a countdown. It is the distance before the current obstacle's right edge
     * at which a jump fires, and it is redrawn after each such jump.
     */
    private int nextGapTimer;
    private int gapRange;
    private int spawnOffset;
    private int pendingShift;

    @Override
    public final Runner configure(int startX, int upgradeEntryIndex, int[] upgradeLevels)
    {
        // Routes the base configure through reset, so the opponent's own timers are reseeded along
        // with the Runner state.
        return reset(startX, upgradeEntryIndex, upgradeLevels);
    }

    public Opponent(TrackView trackview, ShotManager shots)
    {
        super(trackview, shots);
    }

    public final Opponent reset(int startX, int upgradeEntryIndex, int[] upgradeLevels)
    {
        super.configure(startX, upgradeEntryIndex, upgradeLevels);
        nextGapTimer = 30;
        // Sets the spread for trigger distances: later nextGapTimer values fall in 30..259 when
        // upgradeLevels[14] is 0, otherwise 30..79.
        gapRange = upgradeLevels[14] == 0 ? 230 : 50;
        spawnOffset = 0;
        bonusCooldown = 3000;
        rushCheckTimer = 500;
        // The first turbo check lands at 1000..5500 in steps of 500; later ones come every 5000.
        turboCheckTimer = GameRenderer.getRandom().nextInt(10) * 500 + 1000;
        return this;
    }

    @Override
    public final void update()
    {
        super.update();
        switch (GameState.gameMode)
        {
        default:
            break;

        case 0:
        case 1:
            // In modes 0 and 1 the opponent is held no further than 1000 past the level's base x.
            if (posX > level.getBaseX() + 1000)
            {
                posX = level.getBaseX() + 1000;
            }
            break;
        }
        // i is the distance left to the current obstacle's right edge, j is the current bottom
        // minus the next bottom, and k is the horizontal gap between the two obstacles.
        int i = (int)(obstacles.get(obstacleIndex).getBounds().right - posX);
        int j = obstacles.get(obstacleIndex).getBounds().bottom - obstacles.get(obstacleIndex + 1).getBounds().bottom;
        int k = obstacles.get(obstacleIndex + 1).getBounds().left - obstacles.get(obstacleIndex).getBounds().right;
        // When j is negative and the gap is under 10, the trigger distance widens by twice the
        // difference; for example j = -20 and k = 5 give 40 extra.
        pendingShift = (j < 0 && k < 10 ? j * -2 : 0);
        checks:
        {
            if (i < nextGapTimer + pendingShift)
            {
                if (j >= 0)
                {
                    // t is the gap, less the runner's two offsets, divided by speed, and j is
                    // compared with 1200·t²/2. A gap term of 60 at speed 300 gives t = 0.2 and a
                    // bound of 24, so j = 30 breaks out while j = 20 goes on.
                    float jumpTime = (float)(k - offsetLeft - offsetRight + 1) / (currentSpeed * 1.0F);
                    if (jumpTime < 0.0F)
                    {
                        jumpTime = 0.0F;
                    }
                    // a drop that cannot be covered in this time skips both jump checks
                    if (!((float)j < jumpTime * (1200F * jumpTime) / 2.0F))
                    {
                        break checks;
                    }
                }
                // Only status 0 jumps here. nextGapTimer is redrawn only after a jump, so while
                // status is not 0 the same distance stays in force.
                if (status == 0)
                {
                    jump();
                    nextGapTimer = GameRenderer.getRandom().nextInt(gapRange) + 30;
                }
            }
            // This check is also skipped by the break. While falling before the row's left edge
            // and below its bottom plus a random 0..49 margin, it jumps only when status is
            // 2.
            if (verticalSpeed < 0 && (bounds.right < obstacles.get(obstacleIndex).getBounds().left && posY < obstacles.get(obstacleIndex).getBounds().bottom + spawnOffset) && status == 2)
            {
                jump();
                spawnOffset = GameRenderer.getRandom().nextInt(50);
            }
        }
        turboCheckTimer -= GameRenderer.getFrameDelta();
        if (turboCheckTimer < 0)
        {
            // The timer is refilled before the energy test, so a failed test still waits a full
            // 5000 before the next try.
            turboCheckTimer = 5000;
            if (hasFullEnergy())
            {
                startTurbo();
            }
        }
        bonusCooldown -= GameRenderer.getFrameDelta();
        if (bonusCooldown < 0)
        {
            bonusCooldown = 1000;
            // nextInt(100) > 85 matches 86..99, giving a 14 in 100 chance each 1000 of frame time
            // after the first 3000.
            if (GameRenderer.getRandom().nextInt(100) > 85)
            {
                queueFire();
            }
        }
        rushCheckTimer -= GameRenderer.getFrameDelta();
        if (rushCheckTimer < 0)
        {
            rushCheckTimer = 1000;
            // A rush is queued only while the inherited mode is 2 or 3. This is checked first
            // after 500 and then every 1000.
            if (mode == 2 || mode == 3)
            {
                queueRush();
            }
        }
    }

}
