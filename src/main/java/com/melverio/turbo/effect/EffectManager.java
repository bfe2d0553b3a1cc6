/*
 * Keeps a growable pool of effects for one Runner plus a separate turbo fire banner of type 6.
 * addEffect reuses the first idle effect and appends a new one only when all are busy, and nothing
 * is ever removed. update spawns trail effects on a timer and steps every effect; drawBack and
 * drawFront split the pool so the trail types 3 and 5 are drawn in a pass apart from the rest.
 */
package com.melverio.turbo.effect;

import com.melverio.turbo.GameRenderer;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class EffectManager {
    
    private ArrayList effects;
    private int timer;
    private Effect banner;
    private Runner game;
    
    public EffectManager(Runner game) {
        timer = 0;
        this.game = game;
        
        effects = new ArrayList();
        for (int i = 0; i < 7; i++) {
            effects.add(new Effect(game));
        }
        banner = new Effect(game).setType(6);
    }
    
    public final void addEffect(int type) {
        boolean found = false;
        
        for (int i = 0; i < effects.size(); i++) {
            if (((Effect)effects.get(i)).getType() == 0) {
                found = true;
                ((Effect)effects.get(i)).setType(type);
                break;
            }
        }
        
        if (!found) {
            effects.add(new Effect(game).setType(type));
        }
    }
    
    public final void drawBack(GL10 gl) {
        for (int i = 0; i < effects.size(); i++) {
            if ((((Effect)effects.get(i)).getType() != 3) && (((Effect)effects.get(i)).getType() != 5)) {
                ((Effect)effects.get(i)).draw(gl);
            }
        }
    }
    
    public final void drawFront(GL10 gl) {
        for (int i = 0; i < effects.size(); i++) {
            if ((((Effect)effects.get(i)).getType() == 3) || (((Effect)effects.get(i)).getType() == 5)) {
                ((Effect)effects.get(i)).draw(gl);
            }
        }
    }
    
    public final void drawBanner(GL10 gl) {
        banner.draw(gl);
    }
    
    /**
     * Every pooled effect goes idle; the banner is not in the list and keeps running.
     */
    public final void resetEffects() {
        for (int i = 0; i < effects.size(); i++) {
            ((Effect)effects.get(i)).setType(0);
        }
    }
    
    public final void update() {
        timer -= GameRenderer.getFrameDelta();
        // spawn a trail effect at a fixed interval
        if (timer < 0) {
            // Adds one interval per update: 80 while tracked, 120 otherwise. Starting from 0 with
            // a delta of 16, the first update spawns and leaves 64, and the next spawn comes five
            // updates later. The timer restarts even when neither spawn condition holds.
            timer += game.isTracked() ? 80 : 120;
            if (game.isFlying()) {
                this.addEffect(5);
            } else if (game.getMode() == 1 || game.getMode() == 4) {
                this.addEffect(3);
            }
        }
        for (int i = 0; i < effects.size(); i++) {
            ((Effect)effects.get(i)).update();
        }
        banner.update();
    }
}
