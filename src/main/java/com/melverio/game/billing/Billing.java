package com.melverio.game.billing;

/**
 * PurchaseManager's name for the packs' purchase facade, PurchaseHelper.
 */
public final class Billing extends PurchaseHelper {
}
