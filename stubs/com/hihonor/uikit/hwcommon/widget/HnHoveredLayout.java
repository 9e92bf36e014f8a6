// Stand-in for com.hihonor.uikit.hwcommon.widget.HnHoveredLayout of the UI kit SDK (not served by any registry): a frame that
// shows a rounded highlight behind its content while a pointer hovers over it.
package com.hihonor.uikit.hwcommon.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hihonor.uikit.hwcommon.drawable.HnHoveredDrawable;

public class HnHoveredLayout extends FrameLayout {
    public HnHoveredLayout(Context context) {
        this(context, null);
    }

    public HnHoveredLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnHoveredLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getForeground() == null) {
            HnHoveredDrawable hovered = new HnHoveredDrawable(context,
                    8 * getResources().getDisplayMetrics().density, 0x0D000000);
            hovered.setRect(new Rect());
            StateListDrawable foreground = new StateListDrawable();
            foreground.addState(new int[] {android.R.attr.state_hovered}, hovered);
            setForeground(foreground);
        }
    }

    public String getHonorWidgetName() {
        return HnHoveredLayout.class.getName();
    }
}
