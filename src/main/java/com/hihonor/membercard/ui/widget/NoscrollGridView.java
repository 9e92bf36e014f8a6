/*
 * A GridView that measures itself to the full height of all its rows instead of scrolling.
 */
package com.hihonor.membercard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoscrollGridView extends GridView {
	public NoscrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoscrollGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置GridView高度为wrap_content
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// expandSpec uses Integer.MAX_VALUE >> 2 because a MeasureSpec stores the mode in its top
		// two bits, leaving 30 bits for size; with AT_MOST the grid measures every row.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
