// Stand-in for com.hihonor.uikit.phone.hwprogressbutton.widget.HwProgressButton of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.phone.hwprogressbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwProgressButton extends android.widget.FrameLayout {
    public HwProgressButton(Context context) {
        this(context, null);
    }

    public HwProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwProgressButton.class.getName();
    }
}
