// Stand-in for com.hihonor.uikit.hweventbadge.widget.HwEventBadge of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.hweventbadge.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwEventBadge extends android.view.View {
    public HwEventBadge(Context context) {
        this(context, null);
    }

    public HwEventBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwEventBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwEventBadge.class.getName();
    }
}
