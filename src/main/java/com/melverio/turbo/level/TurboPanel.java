/*
 * Shows a grid of six purchasable turbo packs and turns completed purchases into coins or gems.
 * The constructor fills the static images that TurboItem reads and then builds the items, so no
 * item can be made before a panel exists. reset picks the product id list the items buy from,
 * depending on whether a discount sale is active. onTouch starts a purchase when a press and a
 * release land on the same item. The static grantReward takes a product id, credits GameState and
 * saves the new totals.
 */
package com.melverio.turbo.level;

import com.melverio.game.billing.PurchaseHelper;
import com.melverio.game.settings.Settings2;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.DiscountSale;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.TextureManifest;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public final class TurboPanel extends Widget {
    /**
     * These tables share their index with items: entries 0 to 2 grant coins and 3 to 5 grant gems.
     * rewardCounts holds the count tied to each pack, and rewardValues holds the amount credited.
     */
    private static int[] rewardCounts = new int[]{2, 4, 9, 2, 8, 9};
    private static int[] rewardValues = new int[]{1000, 2222, 5555, 2, 10, 15};
    private static String[] productIds = new String[]{"turbo1", "turbo2", "turbo3", "turbo4", "turbo5", "turbo6"};
    /**
     * Alternative ids used in place of productIds while a discount sale is active; grantReward
     * accepts either form.
     */
    private static String[] newProductIds = new String[]{"newturbo1", "newturbo2", "newturbo3", "newturbo4", "newturbo5", "newturbo6"};
    /**
     * Id list chosen in reset. onTouch indexes it by item position, so reset must run before the
     * first touch.
     */
    private String[] currentIds;
    private TurboItem[] items;
    static TextureQuad titleImage;
    static TextureQuad[] itemImages;
    static TextureQuad closeImage;
    static TextureQuad doneImage;

    public TurboPanel(TextureManifest textureManifest) {
        super(textureManifest);
        this.titleImage = new TextureQuad(textureManifest, 316, ScaleMode.KeepRatio);
        this.doneImage = new TextureQuad(textureManifest, 322, ScaleMode.KeepRatio);
        this.closeImage = new TextureQuad(textureManifest, 317, ScaleMode.KeepRatio);
        itemImages = new TextureQuad[]{
                new TextureQuad(textureManifest, 313, ScaleMode.KeepRatio),
                new TextureQuad(textureManifest, 314, ScaleMode.KeepRatio),
                new TextureQuad(textureManifest, 315, ScaleMode.KeepRatio),
                new TextureQuad(textureManifest, 319, ScaleMode.KeepRatio),
                new TextureQuad(textureManifest, 320, ScaleMode.KeepRatio),
                new TextureQuad(textureManifest, 321, ScaleMode.KeepRatio)
        };
        // Items form a 3 by 2 grid with centres at x 145, 395 and 645 and y 290 and 120. Each
        // title and value repeats the matching rewardCounts and rewardValues entry.
        this.items = new TurboItem[]{
                new TurboItem(this, 0, 145, 290).setTitle("2").setValue(1000),
                new TurboItem(this, 1, 395, 290).setTitle("4").setValue(2222),
                new TurboItem(this, 2, 645, 290).setTitle("9").setValue(5555),
                new TurboItem(this, 3, 145, 120).setTitle("2").setValue(2),
                new TurboItem(this, 4, 395, 120).setTitle("8").setValue(10),
                new TurboItem(this, 5, 645, 120).setTitle("9").setValue(15)
        };
    }

    @Override
    public final void draw(GL10 gl) {
        super.draw(gl);
        for (int i = 0; i < this.items.length; i++)
            this.items[i].draw(gl);
    }

    public static void grantReward(String productId) {
        int gemReward = 0;
        int coinReward = 0;
        int amount = 0;
        for (int i = 0; i < rewardCounts.length; i++) {
            // productId must not be null, since equals is called on it. An id that matches neither
            // list leaves both rewards at 0, but the flag and the ad setting below are still
            // written.
            if (productId.equals(productIds[i]) || productId.equals(newProductIds[i])) {
                if (i < rewardCounts.length / 2) {
                    // 100 * v / 100 yields v for these table values. For example, newturbo2
                    // matches index 1 and credits 2222 coins, with amount 4.
                    coinReward = 100 * rewardValues[i] / 100;
                } else {
                    gemReward = 100 * rewardValues[i] / 100;
                }
                amount = rewardCounts[i];
                break;
            }
        }

        SaveStorage.putInt("N", 1);
        Settings2.adsEnabled = false;
        if (coinReward > 0) {
            GameState.coins += coinReward;
            SaveStorage.putInt("C", GameState.coins);
        }
        if (gemReward > 0) {
            GameState.gems += gemReward;
            SaveStorage.putInt("D", GameState.gems);
        }
        String token = "$" + amount;
        HashMap<String, Object> event = new HashMap<String, Object>();
        event.put("id", String.valueOf(productId) + " " + token);
    }

    @Override
    public final void reset() {
        // Creates the sale state before asking whether it is active.
        DiscountSale.create();
        boolean discount = DiscountSale.isSaleActive();
        this.currentIds = TurboPanel.productIds;
        if (discount) {
            this.currentIds = TurboPanel.newProductIds;
            DiscountSale.create();
            DiscountSale.getRate();
        }
        // Clears every item's count, so no badge shows until a count is set again.
        for (int i = 0; i < this.items.length; i++)
            this.items[i].resetCount();
    }

    @Override
    public final boolean onTouch(TouchInput touch) {
        switch (touch.getActionCode()) {
            case 0: { // touch down
                for (int i = 0; i < this.items.length; i++)
                    if (this.items[i].contains(touch.getPointerX(0), touch.getPointerY(0))) {
                        this.items[i].press();
                        return false;
                    }
            }
            // falls through
            case 1: { // touch up
                for (int i = 0; i < this.items.length; i++) {
                    // A release buys only on an item that was pressed and is still under the
                    // pointer. Every item is unpressed afterwards, whether or not it bought.
                    if (this.items[i].isPressed() && this.items[i].contains(touch.getPointerX(0), touch.getPointerY(0))) {
                        PurchaseHelper.startPurchase(this.currentIds[i], this.items[i].getCount(), i);
                    }
                    this.items[i].unpress();
                }
            }
        }
        // Both return paths report the touch as not consumed.
        return false;
    }

    @Override
    public final void update() {
    }
}
