// Stand-in for com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.phone.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwRadioButton extends com.hihonor.uikit.hwradiobutton.widget.HwRadioButton {
    public HwRadioButton(Context context) {
        this(context, null);
    }

    public HwRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwRadioButton.class.getName();
    }
}
