package com.hihonor.phoneservice.faq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The row of a FAQ list: a relative layout whose start and end insets the lists set per row.
 */
public class FaqItemRelativeLayout extends RelativeLayout {
    public FaqItemRelativeLayout(Context context) {
        super(context);
    }

    public FaqItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaqItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
