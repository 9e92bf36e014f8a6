/*
 * Keeps a ListView from scrolling inside a scrolling parent. It always measures its height with
 * the largest allowed size as an upper bound, so it grows to show every row.
 */
package com.hihonor.crowdtestsdk.widgets.searchView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 自定义listview(为了防止listview和scrollview滑动冲突)
 */
public class SearchListView_ry extends ListView{
	public SearchListView_ry(Context context){
		super(context);
	}

	public SearchListView_ry(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public SearchListView_ry(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Integer.MAX_VALUE >> 2 is the largest size that fits in the MeasureSpec size bits. With
		// AT_MOST, the list measures all its rows and takes its full content height.
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
