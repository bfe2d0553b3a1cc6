/*
 * Turns the payment SDK's result code into an outcome. Code 1 is success, code 2 is failure with a
 * short toast, and any other code is a silent failure. Each path reports to
 * PurchaseManager.onPurchaseFinished.
 */
package com.melverio.turbo;

import android.util.Log;
import android.widget.Toast;

import cn.solratra.paysdk.PayResultListener;

final class PurchaseCallback implements PayResultListener {
	@Override
		public final void onPayResult(int result, String message) {
		Log.e(
			  "BILLING",
			  (new StringBuilder(
								 "errno = ")).append(message).toString());
		if (result == 1) {
			PurchaseManager.onPurchaseFinished(true);
		} else if (result == 2) {
			PurchaseManager.onPurchaseFinished(false);
			Toast.makeText(
						   GameActivity.instance,
						   "\u652F\u4ED8\u5931\u8D25",
						   Toast.LENGTH_SHORT).show();
		} else {
			PurchaseManager.onPurchaseFinished(false);
		}
	}
}
