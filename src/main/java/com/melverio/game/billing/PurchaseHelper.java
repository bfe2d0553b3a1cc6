package com.melverio.game.billing;

import com.melverio.turbo.PurchaseManager;
import com.melverio.turbo.level.TurboPanel;

/**
 * The packs' side of a purchase: the pack's product id is kept until the pay result arrives, and
 * a paid result grants that pack.
 */
public final class PurchaseHelper {
    private static String productId;

    /** count is the pack's price; the product at index carries the same price. */
    public static void startPurchase(String productId, int count, int index) {
        PurchaseHelper.productId = productId;
        PurchaseManager.startPurchase(index, true);
    }

    public static void onResult(boolean success) {
        if (success) {
            TurboPanel.grantReward(productId);
        }
    }
}
