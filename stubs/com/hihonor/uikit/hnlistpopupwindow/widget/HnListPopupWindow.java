// Stand-in for com.hihonor.uikit.hnlistpopupwindow.widget.HnListPopupWindow of the UI kit SDK (not served by any registry): a list pop-up
// (AndroidX's ListPopupWindow).
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.ListPopupWindow;

public class HnListPopupWindow extends ListPopupWindow {
    public HnListPopupWindow(Context context) {
        super(context);
    }

    public HnListPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
