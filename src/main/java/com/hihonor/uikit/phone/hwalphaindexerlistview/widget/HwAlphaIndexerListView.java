/*
 * Wraps the parent alpha indexer list view for the phone package. The constructors forward
 * unchanged, with a non-null context and an attribute set that may be null. The widget name is
 * overridden so it reports this subclass.
 */
package com.hihonor.uikit.phone.hwalphaindexerlistview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HwAlphaIndexerListView extends com.hihonor.uikit.hwalphaindexerlistview.widget.HwAlphaIndexerListView {
    public HwAlphaIndexerListView(@NonNull Context context) {
        super(context);
    }

    public HwAlphaIndexerListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HwAlphaIndexerListView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns "com.hihonor.uikit.phone.hwalphaindexerlistview.widget.HwAlphaIndexerListView"
     * instead of the parent's class name.
     */
    @Override
    public String getHonorWidgetName() {
        return HwAlphaIndexerListView.class.getName();
    }
}
