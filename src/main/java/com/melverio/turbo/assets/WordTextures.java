/*
 * Loads seven counter textures from manifest ids and arranges them into two public arrays. One is
 * a two-entry frame pair. The other is a 21-entry slot table in which runs of consecutive indexes
 * share one texture. load must run before either array is read, because both start null.
 */
package com.melverio.turbo.assets;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.turbo.TextureManifest;

public final class WordTextures {
    /**
     * These seven fields are private. Only the arrays built in load expose them.
     */
    private static TextureQuad counterDigitC = null;
    private static TextureQuad counterDigitG = null;
    private static TextureQuad counterDigitF = null;
    private static TextureQuad counterDigitB = null;
    private static TextureQuad counterDigitD = null;
    private static TextureQuad counterDigitE = null;
    private static TextureQuad counterDigitA = null;
    public static TextureQuad[] counterFrames = null;
    public static TextureQuad[] counterSlots = null;

    public static void load(final TextureManifest assetManifest) {
        counterDigitC = new TextureQuad(assetManifest, 509,
                ScaleMode.KeepRatio);
        counterDigitG = new TextureQuad(assetManifest, 514,
                ScaleMode.KeepRatio);
        counterDigitF = new TextureQuad(assetManifest, 513,
                ScaleMode.KeepRatio);
        counterDigitB = new TextureQuad(assetManifest, 507,
                ScaleMode.KeepRatio);
        counterDigitD = new TextureQuad(assetManifest, 510,
                ScaleMode.KeepRatio);
        counterDigitE = new TextureQuad(assetManifest, 511,
                ScaleMode.KeepRatio);
        counterDigitA = new TextureQuad(assetManifest, 505,
                ScaleMode.KeepRatio);
        // The pair reuses the same C and G objects that also fill slots 0–7, not separate copies.
        counterFrames = new TextureQuad[] { counterDigitC, counterDigitG, };
        // each of the 21 slots shares one of the textures loaded above
        counterSlots = new TextureQuad[21];
        // Runs of indexes map to a texture: 0–3 to C, 4–7 to G, 8–10 to A, 11–13 to D, 14 to B,
        // 15–17 to E, and 18–20 to F. For example, index 12 gets counterDigitD. Every index from 0
        // to 20 matches a case, so no slot is left null. Slots in the same run hold the same
        // object, so a change made through one slot shows in all of them.
        for (int index = 0, length = 21; index < length; ++index) {
            switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                counterSlots[index] = counterDigitC;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                counterSlots[index] = counterDigitG;
                break;
            case 8:
            case 9:
            case 10:
                counterSlots[index] = counterDigitA;
                break;
            case 11:
            case 12:
            case 13:
                counterSlots[index] = counterDigitD;
                break;
            case 14:
                counterSlots[index] = counterDigitB;
                break;
            case 15:
            case 16:
            case 17:
                counterSlots[index] = counterDigitE;
                break;
            case 18:
            case 19:
            case 20:
                counterSlots[index] = counterDigitF;
                break;
            }
        }
    }
}
