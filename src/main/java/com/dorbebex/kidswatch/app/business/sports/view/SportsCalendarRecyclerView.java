/*
 * A SportsRecyclerView subclass whose constructors pass straight to the parent and whose
 * onInterceptTouchEvent override only returns the parent's result, so touch interception works as
 * it does in SportsRecyclerView.
 */
package com.dorbebex.kidswatch.app.business.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SportsCalendarRecyclerView extends SportsRecyclerView {

    public SportsCalendarRecyclerView(Context context) {
        super(context);
    }

    public SportsCalendarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SportsCalendarRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }
}
