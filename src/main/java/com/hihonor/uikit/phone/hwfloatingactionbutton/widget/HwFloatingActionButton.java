/*
 * Phone-package floating action button that subclasses the same-named base widget and adds
 * nothing: each of its three constructors passes its arguments straight to the matching parent
 * constructor.
 */
package com.hihonor.uikit.phone.hwfloatingactionbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwFloatingActionButton extends com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionButton {
    public HwFloatingActionButton(Context context) {
        super(context);
    }

    public HwFloatingActionButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle is forwarded unchanged to the parent.
     */
    public HwFloatingActionButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}
