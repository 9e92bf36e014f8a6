// Stand-in for com.hihonor.uikit.hnswipelayout.widget.HnSwipeLayout of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.hnswipelayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnSwipeLayout extends android.widget.FrameLayout {
    public HnSwipeLayout(Context context) {
        this(context, null);
    }

    public HnSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HnSwipeLayout.class.getName();
    }
}
