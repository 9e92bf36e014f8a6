package com.hihonor.uikit.phone.hwswiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwGenericEventDetector;

/**
 * The type Hw swipe refresh layout.
 *
 */
public class HwSwipeRefreshLayout extends com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout {
    /**
     * The constructor.
     *
     * @param context the context
     */
    public HwSwipeRefreshLayout(Context context) {
        // Chains with null attributes, so instances made in code and inflated ones reach the
        // parent through the same two-argument constructor.
        this(context, null);
    }

    /**
     * The constructor.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public HwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The constructor.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     */
    public HwSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A new detector is built on each call from this layout's context.
     */
    @Override
    public HwGenericEventDetector V() {
        return new HwGenericEventDetector(this.getContext());
    }

    @Override
    public String getHonorWidgetName() {
        // Reports this subclass's full name rather than the parent's.
        return HwSwipeRefreshLayout.class.getName();
    }
}
