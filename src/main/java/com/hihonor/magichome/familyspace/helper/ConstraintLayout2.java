package com.hihonor.magichome.familyspace.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/*
 * 该view使用ConstraintLayout，但是重写了拦截
 * */
public class ConstraintLayout2 extends ConstraintLayout {
    /**
     * When true, this layout takes every touch event and its children receive none. It defaults to
     * false.
     */
    public boolean interceptTouches;

    /**
     * When true, a tap anywhere on the card goes to this layout's own click listener: the children
     * get no touches, as with interceptTouches.
     */
    public boolean unifiedClick;

    /**
     * When true, a thin divider line is drawn along the bottom edge.
     */
    public boolean divider;

    /**
     * When true, the pressed state is not shown, so the card does not animate on touch.
     */
    public boolean disableAnimation;

    private final Paint dividerPaint = new Paint();
    public ConstraintLayout2(@NonNull Context context) {
        super(context);
    }

    public ConstraintLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The value replaces the ConstraintLayout result, so the parent's own intercept logic is
        // never used.
        return interceptTouches || unifiedClick;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(!disableAnimation && pressed);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (divider) {
            dividerPaint.setColor(0x1F000000);
            float height = getResources().getDisplayMetrics().density / 2;
            canvas.drawRect(getPaddingStart(), getHeight() - height, getWidth() - getPaddingEnd(), getHeight(), dividerPaint);
        }
    }
}
