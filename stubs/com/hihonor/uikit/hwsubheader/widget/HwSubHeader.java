// Stand-in for com.hihonor.uikit.hwsubheader.widget.HwSubHeader of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.hwsubheader.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSubHeader extends android.widget.LinearLayout {
    public HwSubHeader(Context context) {
        this(context, null);
    }

    public HwSubHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSubHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwSubHeader.class.getName();
    }
}
