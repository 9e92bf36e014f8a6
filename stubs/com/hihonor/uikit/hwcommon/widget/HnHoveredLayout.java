// Stand-in for com.hihonor.uikit.hwcommon.widget.HnHoveredLayout of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.hwcommon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnHoveredLayout extends android.widget.FrameLayout {
    public HnHoveredLayout(Context context) {
        this(context, null);
    }

    public HnHoveredLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnHoveredLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HnHoveredLayout.class.getName();
    }
}
