package com.dorbebex.kidswatch.app.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The card list inside a {@link ContentScrollLayout}: while the page's basic info is folded away
 * the list takes no touches below the given height, so they reach the content behind it.
 */
public class ContentRecyclerView extends RecyclerView {
    private boolean mCanScrollAndTouch = true;

    private int mTouchLimitY;

    public ContentRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ContentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param canScrollAndTouch false makes the list ignore touches from {@code touchLimitY} down
     * @param touchLimitY the height, in pixels from the list's top, where touches stop
     */
    public void setCanScrollAndTouchY(boolean canScrollAndTouch, int touchLimitY) {
        mCanScrollAndTouch = canScrollAndTouch;
        mTouchLimitY = touchLimitY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mCanScrollAndTouch && ev.getY() >= mTouchLimitY) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
