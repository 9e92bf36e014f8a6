// Stand-in for com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwBottomSheet extends android.widget.FrameLayout {
    public HwBottomSheet(Context context) {
        this(context, null);
    }

    public HwBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwBottomSheet.class.getName();
    }
}
