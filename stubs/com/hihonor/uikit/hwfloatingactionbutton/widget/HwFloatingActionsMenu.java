// Stand-in for com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionsMenu of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.hwfloatingactionbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwFloatingActionsMenu extends android.widget.LinearLayout {
    public HwFloatingActionsMenu(Context context) {
        this(context, null);
    }

    public HwFloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwFloatingActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwFloatingActionsMenu.class.getName();
    }
}
