package com.hihonor.magichome.familyspace.helper;

import android.content.Context;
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
        return interceptTouches;
    }
}
