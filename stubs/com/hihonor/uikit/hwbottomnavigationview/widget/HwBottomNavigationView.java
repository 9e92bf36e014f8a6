// Stand-in for com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwBottomNavigationView extends android.widget.LinearLayout {
    public HwBottomNavigationView(Context context) {
        this(context, null);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwBottomNavigationView.class.getName();
    }
}
