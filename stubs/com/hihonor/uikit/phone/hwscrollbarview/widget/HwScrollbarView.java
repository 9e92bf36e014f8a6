// Stand-in for com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView of the UI kit SDK (not served by any registry): the phone
// build of the kit's scroll bar.
package com.hihonor.uikit.phone.hwscrollbarview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwScrollbarView extends com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView {
    public HwScrollbarView(Context context) {
        this(context, null);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwScrollbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        return HwScrollbarView.class.getName();
    }
}
