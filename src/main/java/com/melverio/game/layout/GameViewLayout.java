/*
 * Fills the BaseLayout root with one full-screen GL2DView. The view carries the game_view id, so
 * it can be found by that id once the view is created.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.solratra.game.runkid.R;

import com.melverio.game.opengl.GL2DView;

public final class GameViewLayout extends BaseLayout {

	public GameViewLayout(Activity activity){
		super(activity);
	}
	
	@Override
	public final void addContent(RelativeLayout rl) {
		GL2DView glview = new GL2DView(context);
		glview.setId(R.id.game_view);
		ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		rl.addView(glview, l);
	}
}
