/*
 * Runs small game actions on the handler's thread, chosen by message code: 0 flushes tags, 1
 * resets them, 2 clears the suspended setting, 7 resets the activity, and any other code is
 * ignored.
 */
package com.melverio.turbo;

import android.os.Handler;
import android.os.Message;

import com.melverio.game.settings.Settings2;

final class GameHandler extends Handler {
	
	final GameActivity activity;
	
	GameHandler(GameActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				GameTags.flush();
				break;
			case 1:
				GameTags.reset();
				break;
			case 2:
				Settings2.suspended = false;
				break;
			case 7:
				activity.reset();
				break;
			default:
				break;
		}
	}
}
