/*
 * A LinearLayout row that has a section header view and a container for the row body, both looked
 * up by id once inflation finishes. As a selection-bounds adjuster, it moves the top of a
 * selection rectangle below the header whenever the header is visible.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hwrecyclerview.R;

/**
 * 带分组标题的列表项视图
 */
public class AlphaIndexerRecyclerItemView extends LinearLayout implements
    HwRecyclerView.SelectionBoundsAdjuster {
    public View sectionTextView;

    public LinearLayout innerViewContainer;

    public AlphaIndexerRecyclerItemView(Context context) {
        this(context, null);
    }

    public AlphaIndexerRecyclerItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaIndexerRecyclerItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Empty; being final, it cannot be overridden to add constructor-time setup.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both fields stay null until inflation completes, and also stay null if the layout has no
        // such ids.
        sectionTextView = findViewById(R.id.section_text);
        innerViewContainer = findViewById(R.id.inner_view_container);
    }

    /**
     * For example, a top of 0 and a visible 40px header give a top of 40. A null rect, a missing
     * header, or a header that is invisible or gone leaves the bounds unchanged.
     */
    @Override
    public void adjustListItemSelectionBounds(Rect bounds) {
        if (bounds != null) {
            if (sectionTextView != null && sectionTextView.getVisibility() == View.VISIBLE) {
                bounds.top = bounds.top + sectionTextView.getHeight();
            }
        }
    }

    public LinearLayout getInnerViewContainer() {
        return innerViewContainer;
    }

    public String getHonorWidgetName() {
        return AlphaIndexerRecyclerItemView.class.getName();
    }
}
