/*
 * A GridView whose height covers all of its rows and that does not react to drag gestures.
 * onMeasure passes an AT_MOST height large enough to fit every row. dispatchTouchEvent records the
 * cell under ACTION_DOWN, consumes every ACTION_MOVE, and cancels the press when the finger lifts
 * over a different cell.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class TaskGridView_ry extends GridView {
    public int mPosition;

    public TaskGridView_ry(Context context) {
        super(context);
    }

    public TaskGridView_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskGridView_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TaskGridView_ry(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_DOWN) {
            // Saved so that the up or cancel event can check whether the pointer is still over the
            // cell where it started.
            mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            return super.dispatchTouchEvent(ev);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Moves are consumed without reaching the grid, so it never scrolls or tracks the
            // drag.
            return true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting over a different cell clears the pressed state and swallows the event, so no
            // item click fires.
            if (pointToPosition((int) ev.getX(), (int) ev.getY()) != mPosition) {
                setPressed(false);
                invalidate();
                return true;
            }
            super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits MeasureSpec's size bits; with
        // AT_MOST the grid measures every row instead of the given height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
