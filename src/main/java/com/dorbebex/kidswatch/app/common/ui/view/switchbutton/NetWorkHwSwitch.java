/*
 * Adds nothing to NetworkSwitch: each constructor passes its arguments straight up, so the switch
 * keeps the network check in toggle and setCheckedInitial, and inflates from XML with attributes
 * or a style attribute.
 */
package com.dorbebex.kidswatch.app.common.ui.view.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The network-checked switch under the name the app-list rows use.
 */
public class NetWorkHwSwitch extends NetworkSwitch {
    public NetWorkHwSwitch(Context context) {
        super(context);
    }

    public NetWorkHwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetWorkHwSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
