/*
 * A LinearLayout that first measures normally and then, when the offered width exceeds the height,
 * pushes that landscape size into ScreenSize.current.
 */
package com.melverio.game.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		int width = MeasureSpec.getSize(widthSpec);
		int height = MeasureSpec.getSize(heightSpec);
		if (width > height){
			ScreenSize.current.updateSize(width, height);
		}
	}

}
