// Stand-in for com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar of the UI kit SDK (not
// served by any registry): the phone build of the kit's ProgressBar.
package com.hihonor.uikit.phone.hwprogressbar.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwProgressBar extends com.hihonor.uikit.hwprogressbar.widget.HwProgressBar {
    public HwProgressBar(Context context) {
        this(context, null);
    }

    public HwProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public HwProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        return HwProgressBar.class.getName();
    }
}
