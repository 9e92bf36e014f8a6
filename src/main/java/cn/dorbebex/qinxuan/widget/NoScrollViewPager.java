/*
 * A pager whose swiping can be switched off. When scrollable is false, it neither intercepts nor
 * handles touch events, so gestures go to its children and parents instead. Page changes made from
 * code are untouched. setScrollable overrides the base pager's method and only sets the flag.
 */
package cn.dorbebex.qinxuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;

public class NoScrollViewPager extends HwViewPager {

    public boolean scrollable;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        // The instance initializer runs for every constructor, so the pager starts out scrollable.
        scrollable = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false leaves the gesture to the pages and never starts a swipe.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onTouchEvent(ev);
        } else {
            // Not consuming the event lets it fall back to the parent views.
            return false;
        }
    }

    @Override
    public void setScrollable(boolean enable) {
        this.scrollable = enable;
    }

}
