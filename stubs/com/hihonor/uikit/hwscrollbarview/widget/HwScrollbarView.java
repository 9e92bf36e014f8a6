// Stand-in for com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.hwscrollbarview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwScrollbarView extends android.view.View {
    public HwScrollbarView(Context context) {
        this(context, null);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwScrollbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwScrollbarView.class.getName();
    }
}
