/*
 * HwRecyclerView whose onTouchEvent never consumes touch events.
 */
package com.hihonor.parentcontrol.parentaar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public class CustomRvDisableTouchEvent extends HwRecyclerView {
    public CustomRvDisableTouchEvent(@NonNull Context context) {
        super(context);
    }

    public CustomRvDisableTouchEvent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRvDisableTouchEvent(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns false without calling super, so the list's own touch handling never runs. The
     * unconsumed event goes back to the parent view's onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false; // 完全禁止触摸事件处理
    }
}
