// Stand-in for com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.phone.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnRadioGroup extends com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup {
    public HnRadioGroup(Context context) {
        this(context, null);
    }

    public HnRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
