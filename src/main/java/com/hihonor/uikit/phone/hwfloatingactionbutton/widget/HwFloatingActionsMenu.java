/*
 * Phone-package floating actions menu that subclasses the same-named base widget with no added
 * behaviour, because each of its three constructors forwards its arguments to the matching parent
 * constructor.
 */
package com.hihonor.uikit.phone.hwfloatingactionbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwFloatingActionsMenu extends com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionsMenu {
    public HwFloatingActionsMenu(Context context) {
        super(context);
    }

    public HwFloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The third argument goes unchanged to the parent's three-argument constructor.
     */
    public HwFloatingActionsMenu(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }
}
