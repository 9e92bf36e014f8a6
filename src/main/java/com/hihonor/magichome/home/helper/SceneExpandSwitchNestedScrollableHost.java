/*
 * Frame layout that watches touches passing through it for a fling and reports each fling by
 * calling the listener's onClick with itself. onInterceptTouchEvent hands every event to
 * dispatchTouch, which acts only when some ancestor is a RecyclerView. dispatchTouch runs the
 * GestureDetector and, on down and move, asks the parent chain not to intercept, so the enclosing
 * RecyclerView keeps delivering the gesture here. Interception itself is left to the FrameLayout
 * result.
 */
package com.hihonor.magichome.home.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SceneExpandSwitchNestedScrollableHost extends FrameLayout {
    public GestureDetector gestureDetector;
    public View.OnClickListener onFlingListener;

    public SceneExpandSwitchNestedScrollableHost(@NonNull Context context) {
        super(context);
        initGestureDetector(context);
    }

    public SceneExpandSwitchNestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector(context);
    }

    public void setOnFling(View.OnClickListener listener) {
        onFlingListener = listener;
    }

    /**
     * Walks up the parent chain until it meets a RecyclerView and returns null if the chain ends
     * first.
     */
    private RecyclerView getParentView() {
        ViewParent parent = this.getParent() instanceof View? this.getParent() : null;
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent() instanceof View? parent.getParent() : null;
        }
        return (RecyclerView) parent;
    }

    public final void dispatchTouch(MotionEvent e) {
        // Outside a RecyclerView, neither fling detection nor the disallow request happens.
        if (getParentView() == null) {
            return;
        }
        gestureDetector.onTouchEvent(e);
        // keep the parent from stealing the gesture while it is in progress
        if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public final void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (onFlingListener != null){
                    onFlingListener.onClick(SceneExpandSwitchNestedScrollableHost.this);
                }
                // The default result is false, so the fling is reported but not marked consumed.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        dispatchTouch(ev);
        return super.onInterceptTouchEvent(ev);
    }
}
