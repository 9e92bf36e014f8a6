// Stand-in for com.hihonor.uikit.hweffect.engine.HnShadowLayout of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.hweffect.engine;

import android.content.Context;
import android.util.AttributeSet;

public class HnShadowLayout extends android.widget.FrameLayout {
    public HnShadowLayout(Context context) {
        this(context, null);
    }

    public HnShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HnShadowLayout.class.getName();
    }
}
