// Stand-in for com.hihonor.uikit.hwsubheader.widget.HwSubHeaderTextView of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.hwsubheader.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSubHeaderTextView extends android.widget.TextView {
    public HwSubHeaderTextView(Context context) {
        this(context, null);
    }

    public HwSubHeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSubHeaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwSubHeaderTextView.class.getName();
    }
}
