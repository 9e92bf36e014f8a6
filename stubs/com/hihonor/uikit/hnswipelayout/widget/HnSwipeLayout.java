// Stand-in for com.hihonor.uikit.hnswipelayout.widget.HnSwipeLayout of the UI kit SDK (not served by
// any registry): a swipe-to-reveal item. The last child is the surface; the bottom views (set with
// x() or the other children) lie under it on the left or right edge and show when the surface is
// dragged aside (by a horizontal drag, through ViewDragHelper).
package com.hihonor.uikit.hnswipelayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class HnSwipeLayout extends FrameLayout {
    /** The edge the bottom view lies at. */
    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    /** How far the surface is open, in order. */
    public enum Status {
        Close, Middle, Limit, Open
    }

    /** Whether the bottom view lies still under the surface or is pulled out with it. */
    public enum ShowMode {
        LayDown, PullOut
    }

    /** Whether a release springs back to closed or open, or stays where it is. */
    public enum SwipeMode {
        Normal, SpringBack
    }

    /** Swipe callbacks. */
    public interface SwipeListener<T extends HnSwipeLayout> {
        void onSwipeStart(T layout);

        void onSwipeOpen(T layout);

        void onSwipeClose(T layout);

        void onSwipeCancel(T layout);

        void onSwipeEnd(T layout);

        void onDragProgress(T layout, float progress);

        void onHandRelease(T layout, float xVel, float yVel);

        void onLayoutChanged(T layout, int visibility, int leftPos);

        /** The surface has come to rest open. */
        void onSwipeOpened(T layout);

        /** The surface has come to rest closed. */
        void onSwipeClosed(T layout);
    }

    /** Whether removing an item plays the delete animation. */
    public boolean deleteAnimationEnabled = true;

    private final ViewDragHelper mDragHelper;
    private final Map<DragEdge, View> mBottomViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener<HnSwipeLayout>> mSwipeListeners = new ArrayList<>();
    private final List<BottomViewItem> mBottomViewItems = new ArrayList<>();
    private DragEdge mDragEdge = DragEdge.Right;
    private ShowMode mShowMode = ShowMode.PullOut;
    private SwipeMode mSwipeMode = SwipeMode.SpringBack;
    private boolean mSwipeEnabled = true;
    private boolean mLeftSwipeEnabled = true;
    private boolean mRightSwipeEnabled = true;
    private boolean mClickToClose;
    private boolean mDeleteAlertEnabled;
    private boolean mDeleteMode;
    private boolean mEmptyBottomViewSpringBack = true;
    private boolean mBtnBottomViewSpringBack = true;
    private boolean mSettling;

    public HnSwipeLayout(Context context) {
        this(context, null);
    }

    public HnSwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return mSwipeEnabled && child == getSurfaceView() && getCurrentBottomView() != null;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int start = getPaddingLeft();
                if (mDragEdge == DragEdge.Left) {
                    return mLeftSwipeEnabled ? Math.max(start, Math.min(start + getDragLimitDistance(), left)) : start;
                }
                return mRightSwipeEnabled ? Math.min(start, Math.max(start - getDragLimitDistance(), left)) : start;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                float progress = getDragDistance() == 0 ? 0f
                        : Math.abs(left - getPaddingLeft()) / (float) getDragDistance();
                for (SwipeListener<HnSwipeLayout> l : new ArrayList<>(mSwipeListeners)) {
                    l.onDragProgress(HnSwipeLayout.this, progress);
                }
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener<HnSwipeLayout> l : new ArrayList<>(mSwipeListeners)) {
                    l.onHandRelease(HnSwipeLayout.this, xvel, yvel);
                }
                int offset = Math.abs(releasedChild.getLeft() - getPaddingLeft());
                if (offset > getDragDistance() / 2) {
                    open(true);
                } else {
                    a0(true);
                }
            }
        });
    }

    public String getHonorWidgetName() {
        return HnSwipeLayout.class.getName();
    }

    public void addSwipeListener(SwipeListener<HnSwipeLayout> listener) {
        mSwipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener<HnSwipeLayout> listener) {
        mSwipeListeners.remove(listener);
    }

    /** Sets the bottom view of an edge; that edge becomes the drag edge. */
    public void x(DragEdge edge, View bottomView) {
        if (bottomView.getParent() == null) {
            addView(bottomView, 0);
        }
        mBottomViews.put(edge, bottomView);
        mDragEdge = edge;
        refreshBottomViewItems();
        requestLayout();
    }

    /** The surface: the last child. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        View view = mBottomViews.get(mDragEdge);
        if (view == null && getChildCount() > 1) {
            view = getChildAt(getChildCount() - 2);
        }
        return view;
    }

    public DragEdge getDragEdge() {
        return mDragEdge;
    }

    public void setDragEdge(DragEdge edge) {
        mDragEdge = edge;
        requestLayout();
    }

    public ShowMode getShowMode() {
        return mShowMode;
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        requestLayout();
    }

    public SwipeMode getSwipeMode() {
        return mSwipeMode;
    }

    public void setSwipeMode(SwipeMode mode) {
        mSwipeMode = mode;
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return mSwipeEnabled;
    }

    /** Switches the swipe towards the left and towards the right edge. */
    public void O(boolean leftSwipeEnabled, boolean rightSwipeEnabled) {
        mLeftSwipeEnabled = leftSwipeEnabled;
        mRightSwipeEnabled = rightSwipeEnabled;
    }

    /** Whether a release over an empty bottom view springs back. */
    public void N(boolean springBack) {
        mEmptyBottomViewSpringBack = springBack;
    }

    public boolean getIsEmptyBottomViewSpringBackEnabled() {
        return mEmptyBottomViewSpringBack;
    }

    public boolean getIsBtnBottomViewSpringBackEnabled() {
        return mBtnBottomViewSpringBack;
    }

    public boolean isEmptyBottomView() {
        View bottom = getCurrentBottomView();
        return bottom instanceof ViewGroup && ((ViewGroup) bottom).getChildCount() == 0;
    }

    public boolean isBtnBottomView() {
        return !isEmptyBottomView() && getCurrentBottomView() != null;
    }

    public void setClickToClose(boolean clickToClose) {
        mClickToClose = clickToClose;
    }

    public boolean isClickToClose() {
        return mClickToClose;
    }

    public void setDeleteAlertEnable(boolean enabled) {
        mDeleteAlertEnabled = enabled;
    }

    public boolean isDeleteAlertEnable() {
        return mDeleteAlertEnabled;
    }

    public boolean isDeleteMode() {
        return mDeleteMode;
    }

    /** The width of the bottom view: how far the surface moves when open. */
    public int getDragDistance() {
        View bottom = getCurrentBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    /** The farthest the surface can be dragged. */
    public int getDragLimitDistance() {
        return getDragFullDistance();
    }

    /** The width of the whole item. */
    public int getDragFullDistance() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) {
            return Status.Close;
        }
        int offset = Math.abs(surface.getLeft() - getPaddingLeft());
        if (offset == 0) {
            return Status.Close;
        }
        if (offset < getDragDistance()) {
            return Status.Middle;
        }
        return offset >= getDragLimitDistance() ? Status.Open : Status.Limit;
    }

    /** Collects the image buttons of the bottom view. */
    public void refreshBottomViewItems() {
        mBottomViewItems.clear();
        View bottom = getCurrentBottomView();
        collectImages(bottom);
    }

    private void collectImages(View view) {
        if (view instanceof ImageView) {
            mBottomViewItems.add(new BottomViewItem((ImageView) view));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectImages(group.getChildAt(i));
            }
        }
    }

    public List<BottomViewItem> getBottomViewItems() {
        return mBottomViewItems;
    }

    /** The bottom item that deletes, the last of the bottom view's images. */
    public BottomViewItem getDeleteItem() {
        if (mBottomViewItems.isEmpty()) {
            refreshBottomViewItems();
        }
        return mBottomViewItems.isEmpty() ? null : mBottomViewItems.get(mBottomViewItems.size() - 1);
    }

    /** Opens the item (shows the bottom view). */
    public void open(boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int target = getPaddingLeft() + (mDragEdge == DragEdge.Left ? getDragDistance() : -getDragDistance());
        moveSurface(surface, target, smooth);
        for (SwipeListener<HnSwipeLayout> l : new ArrayList<>(mSwipeListeners)) {
            l.onSwipeOpen(this);
        }
    }

    /** Closes the item. */
    public void a0(boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        moveSurface(surface, getPaddingLeft(), smooth);
        for (SwipeListener<HnSwipeLayout> l : new ArrayList<>(mSwipeListeners)) {
            l.onSwipeClose(this);
        }
    }

    public void close(boolean smooth) {
        a0(smooth);
    }

    private void moveSurface(View surface, int left, boolean smooth) {
        if (smooth && mDragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            mSettling = true;
            postInvalidateOnAnimation();
        } else {
            surface.offsetLeftAndRight(left - surface.getLeft());
            invalidate();
            dispatchRest();
        }
    }

    /** Tells the listeners that the surface came to rest open or closed. */
    private void dispatchRest() {
        Status status = getOpenStatus();
        for (SwipeListener<HnSwipeLayout> l : new ArrayList<>(mSwipeListeners)) {
            if (status == Status.Close) {
                l.onSwipeClosed(this);
            } else if (status != Status.Middle) {
                l.onSwipeOpened(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (mSettling) {
            mSettling = false;
            dispatchRest();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        int surfaceLeft = surface == null ? getPaddingLeft() : surface.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        for (Map.Entry<DragEdge, View> entry : mBottomViews.entrySet()) {
            View view = entry.getValue();
            int width = view.getMeasuredWidth();
            int l = entry.getKey() == DragEdge.Left ? getPaddingLeft() : getWidth() - getPaddingRight() - width;
            view.layout(l, view.getTop(), l + width, view.getBottom());
        }
        if (surface != null && surfaceLeft != surface.getLeft() && !changed) {
            surface.offsetLeftAndRight(surfaceLeft - surface.getLeft());
        }
        for (SwipeListener<HnSwipeLayout> l : new ArrayList<>(mSwipeListeners)) {
            l.onLayoutChanged(this, getVisibility(), surface == null ? 0 : surface.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled) {
            return false;
        }
        if (mClickToClose && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getOpenStatus() != Status.Close
                && getSurfaceView() != null && isOver(getSurfaceView(), ev)) {
            a0(true);
            return true;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    private static boolean isOver(View view, MotionEvent ev) {
        return ev.getX() >= view.getLeft() && ev.getX() < view.getRight()
                && ev.getY() >= view.getTop() && ev.getY() < view.getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }
}
