package com.hihonor.crowdtestsdk.widgets.pulltorefreshandload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List inside a {@link PullToRefreshLayout_ry}: tells the layout whether it sits at its top or
 * bottom, so that a pull there refreshes or loads more, as its {@link Mode} allows.
 */
public class PullableListView_ry extends ListView {
    private Mode mode = Mode.BOTH;

    public PullableListView_ry(Context context) {
        super(context);
    }

    public PullableListView_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.BOTH : mode;
    }

    public Mode getMode() {
        return mode;
    }

    /** True when a pull down may refresh: the mode allows it and the list shows its first row at the top. */
    public boolean canPullDown() {
        if (!mode.canRefresh()) {
            return false;
        }
        if (getCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= getPaddingTop();
    }

    /** True when a pull up may load more: the mode allows it and the last row is fully shown. */
    public boolean canPullUp() {
        if (!mode.canLoadMore()) {
            return false;
        }
        if (getCount() == 0) {
            return false;
        }
        int last = getChildCount() - 1;
        return getLastVisiblePosition() == getCount() - 1 && last >= 0
                && getChildAt(last).getBottom() <= getHeight() - getPaddingBottom();
    }
}
