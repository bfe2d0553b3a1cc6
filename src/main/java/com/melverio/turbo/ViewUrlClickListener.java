/*
 * Dialog button handler that opens the stored Uri with an ACTION_VIEW intent from the game
 * activity, whichever button was pressed. The dialog and the button index are ignored.
 */
package com.melverio.turbo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ViewUrlClickListener implements DialogInterface.OnClickListener {
	final GameActivity activity;
	private final Uri	uri;

	ViewUrlClickListener(GameActivity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	public final void onClick(final DialogInterface dialog, final int i) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
