/*
 * Runs in-app purchases through the payment SDK. Building an instance registers ten items with the
 * SDK and fills the static products table, so the constructor must run before startPurchase.
 * startPurchase records the chosen product and the purchasing flag, then starts payment with a new
 * PurchaseCallback. That callback calls onPurchaseFinished, which routes the result and closes any
 * open FrameDialog. All state is static and holds one purchase at a time, so starting a second
 * purchase before the first result arrives overwrites the flag the first result is routed by.
 */
package com.melverio.turbo;

import cn.solratra.paysdk.PayProduct;
import cn.solratra.paysdk.PaySdk;
import com.melverio.game.billing.PurchaseHelper;
import com.melverio.turbo.effects.GameScene;
import com.melverio.turbo.frame.FrameDialog;
import com.util.core.analytics.Analytics;

public final class PurchaseManager {
	
	private static boolean purchasing;
	
	private static Product  currentProduct;
	
	public static Product[] products;
	
	/**
	 * The purchasing flag is read again when the result arrives. True sends the result to PurchaseHelper.
	 * False shows a result dialog, and only on success. The index must fall within products. The
	 * SDK item id is "id_" plus the product name, so "001" becomes "id_001".
	 */
	public static void startPurchase(int index, boolean purchasing) {
		PurchaseManager.purchasing = purchasing;
		currentProduct = PurchaseManager.products[index];
		String displayName = "name_" + PurchaseManager.currentProduct.name;
		PaySdk.getInstance().pay(
								 GameActivity.instance,
								 PurchaseManager.currentProduct.name,
								 PurchaseManager.currentProduct.price,
								 new StringBuilder(
												   "id_").append(PurchaseManager.currentProduct.name).toString(),
								 PurchaseManager.currentProduct.count,
								 new StringBuilder(
												   "moreinfo").toString(),
								 new PurchaseCallback());
	}
	
	public PurchaseManager() {
		// Payment SDK and analytics are both initialised with the shared activity before any
		// product is registered.
		PaySdk.getInstance().init(GameActivity.instance);
		Analytics.init(GameActivity.instance);
		PaySdk.getInstance().addProduct(new PayProduct("001", "001", "001", "TOOL1", 2.0F));
		PaySdk.getInstance().addProduct(new PayProduct("002", "002", "002", "TOOL2", 4.0F));
		PaySdk.getInstance().addProduct(new PayProduct("003", "003", "003", "TOOL3", 9.0F));
		PaySdk.getInstance().addProduct(new PayProduct("004", "004", "004", "TOOL4", 2.0F));
		PaySdk.getInstance().addProduct(new PayProduct("005", "005", "005", "TOOL5", 8.0F));
		PaySdk.getInstance().addProduct(new PayProduct("006", "006", "006", "TOOL6", 9.0F));
		PaySdk.getInstance().addProduct(new PayProduct("007", "007", "007", "TOOL7", 0.01F));
		PaySdk.getInstance().addProduct(new PayProduct("008", "008", "008", "TOOL8", 2.0F));
		PaySdk.getInstance().addProduct(new PayProduct("009", "009", "009", "TOOL9", 9.0F));
		PaySdk.getInstance().addProduct(new PayProduct("010", "010", "010", "TOOL10", 9.0F));
		// Entries mirror the SDK registrations above in the same order and at the same prices.
		// Index 0 is "001" at 2.0 and index 6 is "007" at 0.01. Count is 2 for every entry except
		// "007" and "010", which have 1. Adding an item means changing both lists in step.
		products = new Product[] {
			new Product(this, "001", 2.0F, 2),
			new Product(this, "002", 4.0F, 2),
			new Product(this, "003", 9.0F, 2),
			new Product(this, "004", 2.0F, 2),
			new Product(this, "005", 8.0F, 2),
			new Product(this, "006", 9.0F, 2),
			new Product(this, "007", 0.01F, 1),
			new Product(this, "008", 2.0F, 2),
			new Product(this, "009", 9.0F, 2),
			new Product(this, "010", 9.0F, 1),
		};
	}
	
	
	public static void onPurchaseFinished(boolean success) {
		// With purchasing true, PurchaseHelper receives both outcomes. With it false, a failure
		// applies no reward.
		if (purchasing) {
			PurchaseHelper.onResult(success);
		} else if (success) {
			FrameDialog.applyReward();
		}
		// The dialog is closed after every result, success or not, but only if one exists and is
		// open.
		if (FrameDialog.getInstance() != null && FrameDialog.getInstance().isOpen()) {
			FrameDialog.getInstance().close();
		}
		// Checked after the dialog has closed, so resources are released only once the dialog is
		// gone.
		if (FrameDialog.releaseOnClose) {
			GameScene.releaseResources();
		}
	}
}
