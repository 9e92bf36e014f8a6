/*
 * Phone-package subclass of the parent swipe layout that adds no behavior of its own. All three
 * constructors forward unchanged, with a non-null context and an attribute set that may be null.
 * Only the reported widget name differs from the parent.
 */
package com.hihonor.uikit.phone.hnswipelayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * HnSwipeLayout View for swipe event.
 */
public class HnSwipeLayout extends com.hihonor.uikit.hnswipelayout.widget.HnSwipeLayout {
    public HnSwipeLayout(@NonNull Context context) {
        super(context);
    }

    public HnSwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnSwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns "com.hihonor.uikit.phone.hnswipelayout.widget.HnSwipeLayout", so the name identifies
     * this wrapper and not its parent.
     */
    @Override
    public String getHonorWidgetName() {
        return HnSwipeLayout.class.getName();
    }
}
