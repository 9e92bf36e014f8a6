// Stand-in for com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView of the UI kit SDK (not served by any registry): a scroll bar
// drawn beside a scrolling view: its thumb follows the view's scroll position, and dragging the
// thumb asks the fast-scroll listener to scroll the view.
package com.hihonor.uikit.hwscrollbarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;

public class HwScrollbarView extends View {
    /** Asked to scroll the bound view by x and y while the thumb is dragged. */
    public interface OnFastScrollListener {
        void onFastScroll(int x, int y, float speedTimes);
    }

    private static final HwScrollBind SCROLL_BIND = new HwScrollBindApi23Impl();

    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mScrollableView;
    private boolean mNeedShowScroller = true;
    private OnFastScrollListener mOnFastScrollListener;
    private float mThumbOffset;
    private float mThumbFraction = 1f;
    private float mLastY;

    public HwScrollbarView(Context context) {
        this(context, null);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwScrollbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbPaint.setColor(0x33000000);
    }

    public String getHonorWidgetName() {
        return HwScrollbarView.class.getName();
    }

    /** The helper that binds a scrolling view to a scroll bar. */
    public static HwScrollBind getHwScrollBindImpl() {
        return SCROLL_BIND;
    }

    public void setScrollableView(View scrollableView, boolean needShowScroller) {
        mScrollableView = scrollableView;
        mNeedShowScroller = needShowScroller;
        onScrollableViewScrollChanged(scrollableView, 0, 0, 0, 0);
    }

    public void setScrollableView(View scrollableView) {
        setScrollableView(scrollableView, true);
    }

    public View getScrollableView() {
        return mScrollableView;
    }

    public void setOnFastScrollListener(OnFastScrollListener listener) {
        mOnFastScrollListener = listener;
    }

    /** Moves the thumb to the scroll position of the view. */
    public void onScrollableViewScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (view == null) {
            return;
        }
        int offset;
        int range;
        int extent = Math.max(1, view.getHeight());
        if (view instanceof HnBlurContentInterface) {
            offset = ((HnBlurContentInterface) view).computeViewVerticalScrollOffset();
            range = Math.max(extent, offset + extent + (view.canScrollVertically(1) ? extent : 0));
        } else if (view instanceof android.view.ViewGroup && ((android.view.ViewGroup) view).getChildCount() > 0) {
            offset = view.getScrollY();
            range = Math.max(extent, ((android.view.ViewGroup) view).getChildAt(0).getHeight());
        } else {
            offset = view.getScrollY();
            range = extent;
        }
        mThumbFraction = Math.min(1f, extent / (float) range);
        mThumbOffset = range <= extent ? 0f : offset / (float) (range - extent);
        invalidate();
    }

    public void onScrollableViewScrolled(View view, int dx, int dy, int oldX, int oldY) {
        onScrollableViewScrollChanged(view, dx, dy, oldX, oldY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mNeedShowScroller || mThumbFraction >= 1f) {
            return;
        }
        float thumb = getHeight() * mThumbFraction;
        float top = (getHeight() - thumb) * mThumbOffset;
        float r = getWidth() / 2f;
        canvas.drawRoundRect(0, top, getWidth(), top + thumb, r, r, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnFastScrollListener == null || mScrollableView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                float speed = mThumbFraction <= 0 ? 1f : 1f / mThumbFraction;
                mOnFastScrollListener.onFastScroll(0, (int) (dy * speed), speed);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
