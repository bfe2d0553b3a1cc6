/*
 * Answers the billing SDK's exit prompt: confirming finishes the activity given at construction,
 * while cancelling does nothing, so the game keeps running.
 */
package com.melverio.turbo;

import cn.cmgame.billing.api.GameInterface;

final class ExitCallback implements GameInterface.GameExitCallback {
	
	final GameActivity activity;
	
	ExitCallback(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
		public final void onConfirmExit() {
		activity.finish();
	}
	
	@Override
		public final void onCancelExit() {

	}
}
