package com.hihonor.crowdtestsdk.task.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义GridView
 *
 */
public class OpenGridView_ry extends GridView {

    public int mPosition;

    /**
     * <p> 构造函数. </p>
     * @param context 上下文
     * @param attrs 属性
     */
    public OpenGridView_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * <p> 构造函数. </p>
     * @param context 上下文
     */
    public OpenGridView_ry(Context context) {
        super(context);
    }

    /**
     * <p> 构造函数. </p>
     * @param context 上下文
     * @param attrs 属性
     * @param defStyle defStyle
     */
    public OpenGridView_ry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * <p> 构造函数. </p>
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenGridView_ry(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * <p> 测量. </p>
     * @param widthMeasureSpec width测量SPEC
     * @param heightMeasureSpec height测量SPEC
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged.
        int gridWidth = widthMeasureSpec;
        // An AT_MOST height this large lets the grid measure all its rows, so inside a ScrollView
        // it is not cut to one row; the shift keeps the size within the bits a MeasureSpec can
        // hold.
        int gridHeight = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);// 解决ScrollView中GridView显示不全问题
        super.onMeasure(gridWidth, gridHeight);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * <p> 触摸事件. </p>
     * @param ev 事件
     * @return Boolean
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the cell under the finger on down; moves are swallowed, so the grid never
        // scrolls.
        final int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int index = (int) ev.getX();
                int y = (int) ev.getY();
                mPosition = pointToPosition(index, y);
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                int index1 = (int) ev.getX();
                int y1 = (int) ev.getY();

                int endPos = pointToPosition(index1, y1);
                // Releasing over a different cell than the one pressed clears the pressed state
                // and drops the event, so no click fires.
                if (endPos != mPosition) {
                    setPressed(false);
                    invalidate();
                    return true;
                }
                // When the cell matches, the event is dispatched here and again after the switch,
                // so it reaches the superclass twice.
                super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
