// Stand-in for com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView of the UI kit SDK (not served
// by any registry): a RecyclerView with the kit's item click listener, over-scroll switches and
// card-effect settings. Over-scroll and physical fling are kept as flags: the list scrolls as a
// plain RecyclerView.
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;

public class HwRecyclerView extends RecyclerView implements HnBlurContentInterface {
    /** Called when an item is tapped; returns whether the tap was consumed. */
    public interface OnItemClickListener {
        boolean onItemClick(View view, int position, long id);
    }

    /** Lets an item view adjust the bounds used when it is selected. */
    public interface SelectionBoundsAdjuster {
        void adjustListItemSelectionBounds(Rect bounds);
    }

    private OnItemClickListener mOnItemClickListener;
    private GestureDetector mClickDetector;
    private boolean mOverScrollEnabled = true;
    private boolean mPhysicalFlingEnabled = true;
    private boolean mTopOverScrollEnabled = true;
    private boolean mBottomOverScrollEnabled = true;
    private boolean mExtensible;
    private boolean mDragEnabled = true;
    private boolean mSwipeEnabled = true;
    private boolean mScrollTopEnabled = true;
    private boolean mSimpleCardEffectEnabled;
    private int mCardDrawableId;
    private int mViewBlurGrade;
    private HnOnOverScrollListener mOverScrollListener;
    private HnOnOverScrollListener mScrollBarOverScrollListener;

    public HwRecyclerView(Context context) {
        this(context, null);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwRecyclerView.class.getName();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (listener != null && mClickDetector == null) {
            mClickDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return performItemClick(findChildViewUnder(e.getX(), e.getY()));
                }
            });
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /** Reports a tap on the given child to the item click listener. */
    public boolean performItemClick(View child) {
        if (mOnItemClickListener == null || child == null) {
            return false;
        }
        int position = getChildAdapterPosition(child);
        if (position == NO_POSITION) {
            return false;
        }
        long id = getAdapter() == null ? NO_ID : getAdapter().getItemId(position);
        return mOnItemClickListener.onItemClick(child, position, id);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mClickDetector != null) {
            mClickDetector.onTouchEvent(e);
        }
        return super.onInterceptTouchEvent(e);
    }

    public void enableOverScroll(boolean enable) {
        mOverScrollEnabled = enable;
        setOverScrollMode(enable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public boolean isOverScrollEnabled() {
        return mOverScrollEnabled;
    }

    public void enablePhysicalFling(boolean enable) {
        mPhysicalFlingEnabled = enable;
    }

    public boolean isPhysicalFlingEnabled() {
        return mPhysicalFlingEnabled;
    }

    /** Switches the over-scroll of the list as a whole. */
    public void b(boolean enable) {
        enableOverScroll(enable);
    }

    /** Switches the over-scroll at the top of the list. */
    public void c(boolean enable) {
        mTopOverScrollEnabled = enable;
    }

    /** Switches the over-scroll at the bottom of the list. */
    public void a(boolean enable) {
        mBottomOverScrollEnabled = enable;
    }

    public boolean isTopOverScrollEnabled() {
        return mTopOverScrollEnabled && mOverScrollEnabled;
    }

    public boolean isBottomOverScrollEnabled() {
        return mBottomOverScrollEnabled && mOverScrollEnabled;
    }

    /** Drag-to-reorder and swipe of the items (kit gestures; this stand-in has neither, it keeps the switches). */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public void setExtensible(boolean extensible) {
        mExtensible = extensible;
    }

    public boolean isExtensible() {
        return mExtensible;
    }

    /** Whether a tap on the status bar scrolls the list back to the top. */
    public void setScrollTopEnable(boolean enable) {
        mScrollTopEnabled = enable;
    }

    public boolean isScrollTopEnable() {
        return mScrollTopEnabled;
    }

    public void setSimpleCardEffectEnable(boolean enable) {
        mSimpleCardEffectEnabled = enable;
    }

    public boolean isSimpleCardEffectEnable() {
        return mSimpleCardEffectEnabled;
    }

    public void setCardDrawableId(int cardDrawableId) {
        mCardDrawableId = cardDrawableId;
    }

    /** The drawable resource the card effect paints items with; 0 for the built-in card. */
    public int getCardDrawableId() {
        return mCardDrawableId;
    }

    public void setViewBlurGrade(int grade) {
        mViewBlurGrade = grade;
    }

    public int getViewBlurGrade() {
        return mViewBlurGrade;
    }

    /** Blurs what lies behind a card item: no blur is drawn here, the card keeps its colour. */
    public void setItemViewBlur(View itemView) {
        if (itemView != null) {
            itemView.invalidate();
        }
    }

    /** The highest elevation among the children other than the given one. */
    public float findMaxElevation(View except) {
        float max = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != except) {
                max = Math.max(max, child.getElevation());
            }
        }
        return max;
    }

    /** The divider alpha of a child while items are being deleted: the child's own alpha. */
    public float getDividerAlphaWhenDeleting(View child, float defaultAlpha) {
        return child == null ? defaultAlpha : Math.min(defaultAlpha, child.getAlpha());
    }

    public void setOverScrollListener(HwOnOverScrollListener listener) {
        mOverScrollListener = listener;
    }

    public HnOnOverScrollListener getOverScrollListener() {
        return mOverScrollListener;
    }

    @Override
    public void setViewOverScrollListenerForScrollBar(HnOnOverScrollListener listener) {
        mScrollBarOverScrollListener = listener;
    }

    @Override
    public int computeViewVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    @Override
    public int computeViewHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    @Override
    public void scrollViewBy(int x, int y) {
        scrollBy(x, y);
    }

    @Override
    public void scrollViewToPosition(int position) {
        scrollToPosition(position);
    }

    @Override
    public int getAdapterItemCount() {
        return getAdapter() == null ? 0 : getAdapter().getItemCount();
    }

    @Override
    public int getAdapterFirstVisibleIndex() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        return getChildCount() > 0 ? getChildAdapterPosition(getChildAt(0)) : NO_POSITION;
    }

    @Override
    public int getAdapterLastVisibleIndex() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        return getChildCount() > 0 ? getChildAdapterPosition(getChildAt(getChildCount() - 1)) : NO_POSITION;
    }
}
