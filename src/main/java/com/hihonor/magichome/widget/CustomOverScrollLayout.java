/*
 * A FrameLayout with over-scroll enabled for any content size.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可越界回弹的内容容器，内容视图由布局放入
 */
public class CustomOverScrollLayout extends FrameLayout {
    public CustomOverScrollLayout(Context context) {
        super(context);
    }

    public CustomOverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets the mode; a view created in code with the one-argument
        // constructor keeps the default.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
