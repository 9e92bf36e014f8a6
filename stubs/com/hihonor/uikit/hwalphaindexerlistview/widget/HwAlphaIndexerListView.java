// Stand-in for com.hihonor.uikit.hwalphaindexerlistview.widget.HwAlphaIndexerListView of the UI kit SDK (not served by any registry): a working view with the members the app calls.
package com.hihonor.uikit.hwalphaindexerlistview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwAlphaIndexerListView extends android.view.View {
    public HwAlphaIndexerListView(Context context) {
        this(context, null);
    }

    public HwAlphaIndexerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwAlphaIndexerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwAlphaIndexerListView.class.getName();
    }
}
