// Stand-in for com.hihonor.uikit.hwsubheader.widget.HwSubHeaderTextView of the UI kit SDK (not served by any registry): the text (or
// text button) of a list sub header.
package com.hihonor.uikit.hwsubheader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HwSubHeaderTextView extends TextView {
    public HwSubHeaderTextView(Context context) {
        this(context, null);
    }

    public HwSubHeaderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HwSubHeaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwSubHeaderTextView.class.getName();
    }
}
