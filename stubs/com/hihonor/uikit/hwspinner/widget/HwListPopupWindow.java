// Stand-in for com.hihonor.uikit.hwspinner.widget.HwListPopupWindow of the UI kit SDK (not served by any registry): AndroidX's
// ListPopupWindow.
package com.hihonor.uikit.hwspinner.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.ListPopupWindow;

public class HwListPopupWindow extends ListPopupWindow {
    public HwListPopupWindow(Context context) {
        super(context);
    }

    public HwListPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
