// Stand-in for com.hihonor.uikit.hwtoggle.widget.HwToggleButton of the UI kit SDK (not served by any registry):
// a plain ToggleButton.
package com.hihonor.uikit.hwtoggle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class HwToggleButton extends ToggleButton {
    public HwToggleButton(Context context) {
        this(context, null);
    }

    public HwToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyleToggle);
    }

    public HwToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwToggleButton.class.getName();
    }
}
