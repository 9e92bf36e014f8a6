/*
 * Re-exposes the parent bubble view under the phone package through three forwarding constructors.
 * Unlike most neighboring wrappers, it does not override the widget name, so the parent's value is
 * used.
 */
package com.hihonor.uikit.phone.hnbubble.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnBubblePop extends com.hihonor.uikit.hnbubble.widget.HnBubblePop {
    public HnBubblePop(Context context) {
        super(context);
    }

    public HnBubblePop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBubblePop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
