/*
 * Builds an activity's root view. The constructor reads the display's pixel size and stores it in
 * ScreenSize.current. createView then wraps a full-size RelativeLayout around whatever the
 * subclass adds in addContent.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public abstract class BaseLayout {

	public BaseLayout(Activity activity) {
		context = activity;
		this.activity = activity;
		resources = activity.getResources();
		WindowManager manager = activity.getWindowManager();
		Display display = manager.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// The boolean result is ignored. The call is made for its side effect of replacing
		// ScreenSize.current, which later measure and surface callbacks update.
		ScreenSize.isCustomSize(outMetrics.widthPixels, outMetrics.heightPixels);
	}

	protected Context context;
	protected Resources resources;
	protected Activity activity;
	
	/**
	 * createView is final, so every layout gets the same root. addContent runs only after the
	 * root's fill-parent params are set.
	 */
	public final View createView() {
		RelativeLayout rl = new RelativeLayout(context);
		ViewGroup.LayoutParams rlParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		rl.setLayoutParams(rlParams);
		addContent(rl);
		return rl;
	}

	public abstract void addContent(RelativeLayout group);

}
