/*
 * Runs the shots in flight and their trails. spawnItem places shots into a reusable pool. update
 * ages the combo window, advances every shot and, each time the 50-unit timer runs out, gives each
 * active shot one trail particle. checkCollisions consumes any other runner's shot that lands
 * inside the given runner's bounds. For type 1 shots it also scores, raises the combo, plays a
 * combo sound and notifies the listener, which update releases once the 2000-unit window lapses.
 * draw paints particles first, so shots appear on top.
 */
package com.melverio.turbo.effects;

import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.effect.Runner;
import com.melverio.turbo.hud.MultiplierBadge;
import com.melverio.turbo.upgrade.StatFormula;
import com.melverio.turbo.upgrade.UpgradeLogic;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the pooled shot sprites, their trail particles and the combo state for type 1 shots.
 * setListener must be called before update or checkCollisions, because both call the listener
 * without a null check.
 */
public final class ShotManager {
    /**
     * Starts with 10 entries and grows when spawnItem finds no inactive one; nothing here removes
     * entries.
     */
    private ArrayList<SpriteItem> sprites;
    private ArrayList<Particle> particles;
    private MultiplierBadge listener;
    /**
     * Count of scoring type 1 hits in the current window; cleared when the cooldown expires or on
     * reset.
     */
    private int comboLevel;
    /**
     * Time left in the combo window; each scoring type 1 hit sets it back to 2000.
     */
    private int cooldown;
    private int spawnTimer;
    /**
     * Runner last scored against in this window; a repeat hit on it still consumes the shot but
     * does not score, until the window expires.
     */
    private Runner lastTarget;

    public ShotManager() {
        this.sprites = new ArrayList<>();
        this.particles = new ArrayList<>();
        for (int i = 0; i < 10; ++i) {
            this.sprites.add(new SpriteItem());
        }
        for (int i = 0; i < 50; ++i) {
            this.particles.add(new Particle());
        }
    }

    /**
     * Reuses the first inactive shot, so spawning allocates only when all pooled shots are live.
     */
    public final void spawnItem(final int x, final int y, final int type, final int v, final Runner runner) {
        for (int i = 0; i < this.sprites.size(); ++i) {
            if (this.sprites.get(i).isInactive()) {
                this.sprites.get(i).spawn(x, y, type, v, runner);
                return;
            }
        }
        this.sprites.add(new SpriteItem().spawn(x, y, type, v, runner));
    }

    public final void checkCollisions(final Runner runner) {
        for (int i = 0; i < this.sprites.size(); ++i) {
            final SpriteItem spriteItem = this.sprites.get(i);
            // Skips inactive shots, shots hitting their own owner, and shots whose position lies
            // outside this runner's bounds.
            if (spriteItem.isInactive() || spriteItem.getOwner() == runner || !runner.getBounds().contains(spriteItem.getPosition().x, spriteItem.getPosition().y)) {
                continue;
            }
            // Consuming deactivates the shot before any scoring check, so it is used up and cannot
            // hit again even when the hit does not score.
            final int consumeType = spriteItem.consumeType();
            final Runner owner = spriteItem.getOwner();
            // Only items dropped by a tracked runner score, and not twice in a row on the same target
            if (owner.isTracked() && runner != this.lastTarget) {
                if (consumeType == 1) {
                    ++Stats.counters[1];
                    ++GameState.levelScores[1];
                    UpgradeLogic.tryUpgrade(1);
                    // Slot 3 keeps the best combo reached, stored as the 1-based level.
                    if (Stats.counters[3] < this.comboLevel + 1) {
                        Stats.counters[3] = this.comboLevel + 1;
                    }
                    this.listener.activate(1, this.comboLevel + 1);
                    // Sound plays only when at least 500 units have passed since the last scoring
                    // hit, and only for combo levels 1 to 4, so the first hit (level 0) is silent.
                    if (this.cooldown < 1500) {
                        switch (this.comboLevel) {
                            case 1: {
                                GameRenderer.musicPlayer.play(SoundEffects.shoot1Sound);
                                break;
                            }
                            case 2: {
                                GameRenderer.musicPlayer.play(SoundEffects.shoot2Sound);
                                break;
                            }
                            case 3: {
                                GameRenderer.musicPlayer.play(SoundEffects.shoot3Sound);
                                break;
                            }
                            case 4: {
                                GameRenderer.musicPlayer.play(SoundEffects.shoot4Sound);
                                break;
                            }
                        }
                    }
                    this.cooldown = 2000;
                    // The popup uses the level before the increment, so the first hit shows level
                    // 0.
                    owner.showPopup(StatFormula.calcStat(0, this.comboLevel), this.comboLevel, owner.getBottom());
                    ++this.comboLevel;
                    this.lastTarget = runner;
                }
                else {
                    if (consumeType == 3) {
                        ++Stats.counters[20];
                    }
                    else if (consumeType == 2) {
                        ++Stats.counters[19];
                    }
                    owner.showPopup(StatFormula.calcStat(0, 0), 0, owner.getBottom());
                }
            }
            // Every collision reaches onHit, whether or not it scored.
            runner.onHit(consumeType, owner);
        }
    }

    public final void draw(final GL10 gl) {
        for (int i = 0; i < this.particles.size(); ++i) {
            this.particles.get(i).draw(gl);
        }
        for (int j = 0; j < this.sprites.size(); ++j) {
            this.sprites.get(j).draw(gl);
        }
    }

    public final void reset() {
        // Deactivates all shots through consumeType and discards the returned types.
        this.cooldown = (this.comboLevel = 0);
        for (int i = 0; i < this.sprites.size(); ++i) {
            this.sprites.get(i).consumeType();
        }
    }

    public final void setListener(final MultiplierBadge listener) {
        this.listener = listener;
    }

    public final void update() {
        if (this.cooldown > 0) {
            this.cooldown = (int)(this.cooldown - GameRenderer.getFrameDelta());
            if (this.cooldown <= 0) {
                this.cooldown = 0;
                // Expiry ends the combo: slot 1 is released, and both the level and the blocked
                // target are cleared.
                this.listener.releaseSlot(1);
                this.comboLevel = 0;
                this.lastTarget = null;
            }
        }
        // Starts at 0, so the first update drives it negative and emits trails at once.
        this.spawnTimer = (int)(this.spawnTimer - GameRenderer.getFrameDelta());
        for (int i = 0; i < this.sprites.size(); ++i) {
            final SpriteItem spriteItem = this.sprites.get(i);
            spriteItem.update();
            // Each active sprite leaves a trail particle whenever the spawn timer runs out
            if (this.spawnTimer < 0 && spriteItem.getType() != 0) {
                final int x = spriteItem.getPosition().x;
                final int y = spriteItem.getPosition().y;
                final int type = spriteItem.getType();
                int j;
                for (j = 0; j < this.particles.size(); ++j) {
                    if (this.particles.get(j).isDead()) {
                        this.particles.get(j).spawn(x, y, type);
                        break;
                    }
                }
                // j reaches the size only when no dead particle was found, and then the pool grows
                // by one.
                if (j >= this.particles.size()) {
                    this.particles.add(new Particle().spawn(x, y, type));
                }
            }
        }
        for (int k = 0; k < this.particles.size(); ++k) {
            this.particles.get(k).update();
        }
        if (this.spawnTimer < 0) {
            // Rearmed only after the loop, so all active shots emit in the same frame, once per 50
            // units.
            this.spawnTimer = 50;
        }
    }
}
