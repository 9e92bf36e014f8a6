/*
 * Lets one scrollable body view be dragged or flung past its scroll limits by shifting this
 * layout's own scroll offset, then springs that offset back. dispatchTouchEvent routes each
 * gesture. A down restores any remaining offset. Each move goes through dispatchHeadChildTouch,
 * either to a start check (handle*OverScroll) or to the damped follow-up (handle*Move). Up or
 * cancel starts HwSpringBackHelper, which computeScroll animates. A GestureDetector feeds
 * FlingRunnable, which passes leftover fling to a nested-scrolling parent or starts an over-fling
 * once the body reaches an edge. The per-edge over-scrolling flags, offsetX/offsetY and the last
 * move positions are shared by all these paths.
 */
package com.hihonor.uikit.hwoverscrolllayout.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwoverscrolllayout.utils.HwSpringBackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支持边界回弹效果的布局
 */
public class HwOverScrollLayout extends FrameLayout implements NestedScrollingChild2 {

    private static final String TAG = "HwOverScrollLayout";

    /**
     * Set to true by initScrollOrientation and cleared nowhere in this class, so the direction and
     * scrollRange are worked out only on the first down that finds no over-scroll in progress.
     */
    public boolean orientationChecked; // 判断是否已初始化方向：true-已初始化方向

    public boolean isHorizontal; // 是否横向滚动

    public boolean isVertical; // 是否纵向滚动

    /**
     * Captured together with the direction: the layout height when vertical, otherwise the width,
     * taken at that first check.
     */
    public float scrollRange; // 滚动范围

    /**
     * Raised by onTouchRelease and consumed by computeScroll once neither the spring nor the
     * scroller is running. The final snap to zero and the clearing of all edge flags happen then.
     * onTouchDown lowers it again when a finger grabs content that is still offset.
     */
    public boolean pendingReset;

    /**
     * Set when a down lands on content that is still offset. It makes the next idle computeScroll
     * return once without doing the pending reset.
     */
    public boolean skipNextScroll;

    /**
     * Raised on a down with remaining offset and lowered by clearFirstMoveFlag on the next move
     * handled by handleVerticalMove or handleHorizontalMove.
     */
    public boolean firstMove;

    /**
     * When true, dispatchTouchEvent hands every event straight to FrameLayout, so the gesture
     * detector and all over-scroll handling are skipped as well.
     */
    public boolean disallowIntercept; // 是否不处理触摸事件，直接分发给子控件

    /**
     * Recomputed on every down by checkTouchInBody. When false, moves pass to children untouched
     * and onFling does not start FlingRunnable.
     */
    public boolean touchInsideBody; // 点击事件是否在BodyChild的区域内

    public boolean headChildScrollWithBodyChild; // HeadChild是否跟随BodyChild滚动

    public HwOnOverScrollListener overScrollListener;

    public HwOverScrollCheckListener overScrollCheckListener;

    public OverScroller scroller;

    public HwSpringBackHelper springBackHelper;

    public GestureDetector gestureDetector; // BodyChild甩动操作之后的手势监听

    public FlingRunnable flingRunnable;

    public OverScroller flingScroller;

    public SpringBackRunnable springBackRunnable;

    /**
     * Natural height of the head view, measured unconstrained in setHeadChild. Comparing it with
     * the current height tells whether the head is fully expanded.
     */
    public int headChildHeight;

    /**
     * Several paths call getLinkageOffset on it without a null check. Those paths are reached only
     * after a caller has checked that it is non-null and canLinkageScroll() is true.
     */
    public HwLinkageViewInfoCallBack linkageViewInfoCallBack;

    public int scrollBarWide; // 滚动条的宽度

    /**
     * Overscroll mode of the body before this layout forced OVER_SCROLL_NEVER. It is saved only by
     * setBodyChild; a body found in onFinishInflate leaves it at its default of 0.
     */
    public int originalOverScrollMode;

    public ViewConfiguration viewConfiguration;

    /**
     * Written by FlingGestureListener.onFling from the sign of the dominant velocity.
     * startSpringBackFling reads it to decide whether the edge it reached may over-fling.
     */
    public FlingStartEdgeDirection flingStartEdge; // 滑动起始边

    public View bodyChild;

    public View headChild;

    /**
     * Raw Y of the move that was last turned into a synthetic down for the child.
     * updateEdgeDispatch compares the final up or cancel against it.
     */
    public int lastEventRawY;

    public float downRawY; // 保存点击的原始Y坐标

    public int lastEventX;

    /**
     * A value of 0 means the next move only records its position and moves nothing. A real raw Y
     * of exactly 0 is treated the same way.
     */
    public float lastMoveRawY; // 保存ACTION_MOVE时上一次的原始Y坐标

    public NestedScrollingChildHelper nestedScrollingHelper;

    /**
     * Target scrollY while over-scrolling vertically. A negative value pulls past the top edge and
     * a positive one pushes past the bottom, matching scrollTo's sign, so -30 shows content
     * shifted 30 px down.
     */
    public int offsetY; // y的偏移量

    public float downX; // 保存点击的原始X坐标

    public float lastMoveX; // 保存ACTION_MOVE时上一次的X坐标

    /**
     * Horizontal counterpart of offsetY: negative past the left edge, positive past the right.
     */
    public int offsetX; // x的偏移量

    public boolean verticalDragStarted; // 当前是否在Y轴上发生拖动

    public boolean horizontalDragStarted; // 当前是否在X轴上发生拖动

    public boolean topOverScrolling; // 顶部是否正在超越

    public boolean bottomOverScrolling; // 底部是否正在超越

    public boolean leftOverScrolling; // 左侧是否正在超越

    public boolean rightOverScrolling; // 右侧是否正在超越

    /**
     * Lets notifyOverScrollStart send its four zero callbacks only once. It is lowered again in
     * handleVerticalMove or handleHorizontalMove when the offset returns to zero.
     */
    public boolean edgeStateReported; // 是否已通知监听器重置状态

    public boolean topOverScrollEnabled = true; // 顶部是否可以超越

    public boolean bottomOverScrollEnabled = true; // 底部是否可以超越

    public boolean leftOverScrollEnabled = true; // 左侧是否可以超越

    public boolean rightOverScrollEnabled = true; // 右侧是否可以超越

    public boolean topOverFlingEnabled = true; // 顶部是否可以甩动

    public boolean bottomOverFlingEnabled = true; // 底部是否可以甩动

    public boolean leftOverFlingEnabled = true; // 左边是否可以甩动

    public boolean rightOverFlingEnabled = true; // 右边是否可以甩动

    /**
     * No setter exists in this class. When true, a head view that is not at its measured height
     * blocks top over-scroll, and a visible head at the bottom edge blocks bottom over-scroll.
     */
    public boolean headHeightCheckEnabled = true; // 是否检查headView的高度

    /**
     * Zeroed on each down. Only the first onFling of a gesture stores a value, and
     * SpringBackRunnable reads it to size its spline tables.
     */
    public float flingVelocity = 0.0f; // 甩动速度

    /**
     * Insets shrink the body's touch area. They are scaled by display density in checkTouchInBody,
     * so an inset of 10 at density 3 trims 30 px.
     */
    public Rect bodyChildTouchInsets = new Rect(0, 0, 0, 0);

    /**
     * Lowered when a synthetic down has been sent to the child mid-gesture. If it is still low at
     * up or cancel, that final event reaches children as ACTION_CANCEL, and the flag is then
     * raised for the next gesture.
     */
    public boolean dispatchChildEvents = true; // 所有Event是否需要再分发下去

    /**
     * Scratch arrays reused for every nested pre-scroll that FlingRunnable sends, so frames do not
     * allocate.
     */
    public final int[] nestedConsumed = new int[2];

    public final int[] nestedOffset = new int[2];

    /**
     * Pointer that started the gesture. Synthetic cancel and down events go to the child only when
     * the current action belongs to this pointer, and onTouchRelease resets it.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * HwOverScrollLayout
     *
     * @param context 上下文
     */
    public HwOverScrollLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * HwOverScrollLayout
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public HwOverScrollLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        // The spring helper, scrollers and runnables must exist before any touch or computeScroll
        // arrives, because those paths use them without null checks. The gesture detector is
        // created later, in onAttachedToWindow.
        initHelpers();
    }

    /**
     * HwOverScrollLayout
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 属性
     */
    public HwOverScrollLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initHelpers();
    }

    /**
     * 设置HeadChild是否跟随BodyChild滚动
     *
     * @param enable ture-跟随，false-不跟随
     */
    public void setHeadChildScrollWithBodyChildEnable(boolean enable) {
        // Enabling needs a body first because the next steps change its overscroll mode. When
        // enabled, the body's own edge effect stays off and this layout draws the over-scroll;
        // disabling restores the saved mode.
        if (enable && bodyChild == null) {
            HnLogger.error(TAG, "please add a bodyView first!");
            return;
        }
        this.headChildScrollWithBodyChild = enable;
        if (enable) {
            bodyChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            bodyChild.setOverScrollMode(originalOverScrollMode);
        }
    }

    /**
     * 获取HeadChild是否跟随BodyChild滚动
     *
     * @return ture-跟随，false-不跟随
     */
    public boolean getHeadChildScrollWithBodyChildEnable() {
        return headChildScrollWithBodyChild;
    }

    /**
     * 设置滚动状态变化时的监听
     *
     * @param listener 滚动状态变化的监听
     */
    public void setOnHwOverScrollListener(HwOnOverScrollListener listener) {
        this.overScrollListener = listener;
    }

    /**
     * 获取BodyChild
     *
     * @return View
     */
    public View getBodyChild() {
        return bodyChild;
    }

    /**
     * 设置触摸导致滚动事件检测
     *
     * @param listener 回调
     */
    public void setHwOverScrollCheckListener(HwOverScrollCheckListener listener) {
        this.overScrollCheckListener = listener;
    }

    /**
     * 设置BodyChild
     *
     * @param body BodyChild
     */
    public void setBodyChild(View body) {
        // A null body is ignored with a warning, and any body set before is kept.
        if (body != null) {
            this.bodyChild = body;

            // 保存原始的OverScrollMode，并关闭BodyChild自身的边缘效果
            originalOverScrollMode = body.getOverScrollMode();
            bodyChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            HnLogger.warning(TAG, "setBodyChild: you add a null view");
        }
    }

    /**
     * 获取HeadChild
     *
     * @return View
     */
    public View getHeadChild() {
        return this.headChild;
    }

    /**
     * 设置HeadChild
     *
     * @param head HeadChild
     */
    public void setHeadChild(View head) {
        if (head != null) {
            this.headChild = head;

            // A measure spec of 0 is UNSPECIFIED with size 0, so the recorded height is the head's
            // natural height with no parent constraint.
            head.measure(0, 0);

            // 保存HeadChild的原始高度
            headChildHeight = headChild.getMeasuredHeight();
        } else {
            HnLogger.warning(TAG, "setHeadChild: you add a null view");
        }
    }

    /**
     * 设置底部是否可以超过边界
     *
     * @param enabled 是否可以超过边界，默认true
     */
    public void setBottomOverScrollEnable(boolean enabled) {
        bottomOverScrollEnabled = enabled;
    }

    /**
     * 设置顶部是否可以超过边界
     *
     * @param enabled 是否可以超过边界，默认true
     */
    public void setTopOverScrollEnable(boolean enabled) {
        topOverScrollEnabled = enabled;
    }

    /**
     * 设置左侧是否可以超过边界
     *
     * @param enabled 是否可以超过边界，默认true
     */
    public void setLeftOverScrollEnable(boolean enabled) {
        leftOverScrollEnabled = enabled;
    }

    /**
     * 设置右侧是否可以超过边界
     *
     * @param enabled 是否可以超过边界，默认true
     */
    public void setRightOverScrollEnable(boolean enabled) {
        rightOverScrollEnabled = enabled;
    }

    /**
     * 设置底部是否可以甩动超过边界
     *
     * @param enabled 是否可以甩动，默认true
     */
    public void setBottomOverFlingEnable(boolean enabled) {
        bottomOverFlingEnabled = enabled;
    }

    /**
     * 设置顶部是否可以甩动超过边界
     *
     * @param enabled 是否可以甩动，默认true
     */
    public void setTopOverFlingEnable(boolean enabled) {
        topOverFlingEnabled = enabled;
    }

    /**
     * 设置左侧是否可以甩动超过边界
     *
     * @param enabled 是否可以甩动，默认true
     */
    public void setLeftOverFlingEnable(boolean enabled) {
        leftOverFlingEnabled = enabled;
    }

    /**
     * 设置右侧是否可以甩动超过边界
     *
     * @param enabled 是否可以甩动，默认true
     */
    public void setRightOverFlingEnable(boolean enabled) {
        rightOverFlingEnabled = enabled;
    }

    /**
     * 设置是否不处理触摸事件，直接分发给子控件
     *
     * @param disallow true-直接分发
     */
    public void setDisallowInterceptTouchEvent(boolean disallow) {
        disallowIntercept = disallow;
    }

    /**
     * 设置联动View信息回调
     *
     * @param callBack 回调
     */
    public void setLinkageViewInfoCallBack(HwLinkageViewInfoCallBack callBack) {
        linkageViewInfoCallBack = callBack;
    }

    /**
     * 获取滚动条宽度
     *
     * @return 滚动条宽度
     */
    @Deprecated
    public int getScrollBarWide() {
        return scrollBarWide;
    }

    /**
     * 设置滚动条宽度
     *
     * @param wide 滚动条宽度
     */
    @Deprecated
    public void setScrollBarWide(int wide) {
        scrollBarWide = wide;
    }

    /**
     * 设置触摸父控件时的insets
     *
     * @param rect bodyChildTouchInsets
     */
    public void setBodyChildTouchInsets(Rect rect) {
        // A null rect keeps the current insets. The given Rect object itself is stored, so later
        // changes to it affect hit testing.
        if (rect != null) {
            bodyChildTouchInsets = rect;
        }
    }

    /**
     * 获取触摸父控件时的insets
     *
     * @return bodyChildTouchInsets
     */
    public Rect getBodyChildTouchInsets() {
        return bodyChildTouchInsets;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            HnLogger.warning(TAG, "dispatchTouchEvent: event is null");
            return false;
        }

        if (disallowIntercept) {
            return super.dispatchTouchEvent(ev);
        }

        // The detector sees every event before routing, including ones consumed below, so onFling
        // can run during an over-scroll; it then returns early.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }

        // 没有BodyChild，则默认是这个控件，不用处理了
        if (bodyChild == null) {
            return super.dispatchTouchEvent(ev);
        }

        // Masking drops the pointer index bits so that multi-touch actions match the plain
        // constants.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A true result means the content is still offset or an edge is still marked as
                // over-scrolling. The down is then consumed here, the children never see it, and
                // the finger takes over the offset.
                if (onTouchDown(ev)) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves never fall through to the default dispatch here. dispatchHeadChildTouch
                // decides between passing on, over-scrolling and re-sending a down to the child.
                return dispatchHeadChildTouch(ev);

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Clearing the last positions makes the next move only record where the remaining
                // finger is, so adding or lifting a finger causes no jump.
                resetMoveDistances();
                return super.dispatchTouchEvent(ev);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The spring-back starts before the children get the up, so the offset is already
                // animating back when they react to it.
                onTouchRelease();

                updateEdgeDispatch(ev);

                // 子控件的事件已被取消时，将本次事件转为ACTION_CANCEL
                if (!dispatchChildEvents) {
                    // The child began a synthetic gesture mid-drag. Turning the up into a cancel
                    // stops it from treating the release as a click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);

                    // 事件结束，重置标记
                    dispatchChildEvents = true;
                }
                break;

            default:
                // 其他操作默认都分发给子控件处理
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 消费所有到达本控件的触摸事件
     *
     * @param ev 事件
     * @return 始终为true
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true keeps this layout as the touch target for the rest of the gesture even
        // when no child consumes the down.
        return true;
    }

    private void initScrollOrientation() {
        if (!orientationChecked) {
            boolean[] checkScrollParams = detectScrollDirection();
            isHorizontal = checkScrollParams[0];
            isVertical = checkScrollParams[1];
            orientationChecked = true;
            if (isVertical) {
                // A vertical layout measures its range by height; every other result, including
                // neither direction, uses the width.
                scrollRange = getHeight();
            } else {
                scrollRange = getWidth();
            }
        }
    }

    /**
     * In linkage mode, clears the top flag once scrollY is back at or above zero while
     * getLinkageOffset() is not 0. The bottom flag is cleared likewise at or below zero while it
     * is not 2. This lets a drag cross back through the rest position without staying marked.
     */
    private void clearOverScrollWhenScrolledBack() {
        if (linkageViewInfoCallBack != null && linkageViewInfoCallBack.canLinkageScroll()) {
            if (linkageViewInfoCallBack.getLinkageOffset() != 0 && getScrollY() >= 0) {
                topOverScrolling = false;
            }
            if (linkageViewInfoCallBack.getLinkageOffset() != 2 && getScrollY() <= 0) {
                bottomOverScrolling = false;
            }
        }
    }

    private void initHelpers() {
        viewConfiguration = ViewConfiguration.get(getContext());
        springBackHelper = new HwSpringBackHelper();

        scroller = new OverScroller(getContext());

        flingRunnable = new FlingRunnable();
        springBackRunnable = new SpringBackRunnable();
        flingScroller = new OverScroller(getContext());
        // setNestedScrollingEnabled also creates the helper on demand, so an existing one is kept
        // rather than replaced.
        if (nestedScrollingHelper == null) {
            nestedScrollingHelper = new NestedScrollingChildHelper(this);
        }
    }

    /**
     * Each manual offset change reports edge progress at once, so the listener follows the finger
     * frame by frame.
     */
    private void scrollToAndNotify(int x, int y) {
        scrollTo(x, y);
        notifyScrollProgress();
    }

    /**
     * Runs at up or cancel, while child events are suppressed, to decide whether the child may get
     * the real end of the gesture. For vertical drags, a final raw Y below lastEventRawY
     * re-enables child events only if the body is not at its top edge. A raw Y above it re-enables
     * them only if the body is not at its bottom edge.
     */
    private void updateEdgeDispatch(MotionEvent ev) {
        if (isVertical) {
            if (ev.getRawY() - lastEventRawY < 0) {
                if (!dispatchChildEvents) {
                    if (!isAtTopEdge()) {
                        dispatchChildEvents = true;
                    }
                }
            } else if (ev.getRawY() - lastEventRawY > 0) {
                if (!dispatchChildEvents) {
                    if (!isAtBottomEdge()) {
                        dispatchChildEvents = true;
                    }
                }
            } else {
                HnLogger.warning(TAG, "invalid event");
            }
        }

        // The horizontal check uses local X against lastEventX, pairing left with a negative delta
        // and right with a positive one.
        if (isHorizontal) {
            if (ev.getX() - lastEventX < 0) {
                if (!dispatchChildEvents) {
                    if (!isAtLeftEdge()) {
                        dispatchChildEvents = true;
                    }
                }
            } else if (ev.getX() - lastEventX > 0) {
                if (!dispatchChildEvents) {
                    if (!isAtRightEdge()) {
                        dispatchChildEvents = true;
                    }
                }
            } else {
                HnLogger.error(TAG, "invalid event");
            }
        }
    }

    private void resetOnDown() {
    }

    /**
     * False only when the body can scroll in neither horizontal direction, meaning its content
     * fits without scrolling.
     */
    private boolean isNotAtBothHorizontalEdges() {
        return !isAtLeftEdge() || !isAtRightEdge();
    }

    /**
     * Edge flags map to callbacks here as in the other notify methods: left uses
     * onOverScrollUpdate, right onOverScrollStop, top onOverScrollStart and bottom
     * onOverScrollFling. Each gets the absolute scroller position on its axis.
     */
    private void notifyFlingScrollListener() {
        if (overScrollListener != null) {
            if (leftOverScrolling) {
                overScrollListener.onOverScrollUpdate(Math.abs(scroller.getCurrX()));
            }
            if (rightOverScrolling) {
                overScrollListener.onOverScrollStop(Math.abs(scroller.getCurrX()));
            }
            if (topOverScrolling) {
                overScrollListener.onOverScrollStart(Math.abs(scroller.getCurrY()));
            }
            if (bottomOverScrolling) {
                overScrollListener.onOverScrollFling(Math.abs(scroller.getCurrY()));
            }
        }
    }

    private void startScrollerScroll(int dx, int dy) {
        // Starts from the scroller's final position rather than the current scroll, so repeated
        // calls stack each delta on the previous target. The invalidate leads to computeScroll,
        // which moves the view.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    /**
     * Called after a snap back to zero, telling the listener 0 for every edge the body currently
     * touches.
     */
    private void notifyEdgesReached() {
        if (overScrollListener == null) {
            return;
        }
        if (isAtLeftEdge()) {
            overScrollListener.onOverScrollUpdate(0);
        }
        if (isAtRightEdge()) {
            overScrollListener.onOverScrollStop(0);
        }
        if (isAtTopEdge()) {
            overScrollListener.onOverScrollStart(0);
        }
        if (isAtBottomEdge()) {
            overScrollListener.onOverScrollFling(0);
        }
    }

    private boolean isNotAtVerticalEdges() {
        return !isAtBottomEdge() || !isAtTopEdge();
    }

    /**
     * The spring helper's primary value is the horizontal offset and its secondary value the
     * vertical one, matching how computeScroll passes them to scrollTo.
     */
    private void notifySpringBackProgress() {
        if (overScrollListener == null || springBackHelper == null) {
            return;
        }
        if (isAtLeftEdge()) {
            overScrollListener.onOverScrollUpdate(Math.abs(springBackHelper.getPrimaryValue()));
        }
        if (isAtRightEdge()) {
            overScrollListener.onOverScrollStop(Math.abs(springBackHelper.getPrimaryValue()));
        }
        if (isAtTopEdge()) {
            overScrollListener.onOverScrollStart(Math.abs(springBackHelper.getSecondaryValue()));
        }
        if (isAtBottomEdge()) {
            overScrollListener.onOverScrollFling(Math.abs(springBackHelper.getSecondaryValue()));
        }
    }

    private void notifyScrollProgress() {
        if (overScrollListener != null) {
            if (isAtLeftEdge()) {
                overScrollListener.onOverScrollUpdate(Math.abs(getScrollX()));
            }
            if (isAtRightEdge()) {
                overScrollListener.onOverScrollStop(Math.abs(getScrollX()));
            }
            if (isAtTopEdge()) {
                overScrollListener.onOverScrollStart(Math.abs(getScrollY()));
            }
            if (isAtBottomEdge()) {
                overScrollListener.onOverScrollFling(Math.abs(getScrollY()));
            }
        }
    }

    /**
     * Stricter than clearOverScrollWhenScrolledBack: a flag is dropped on a down only when scrollY
     * is exactly zero, the flag is set and the linkage offset rules out that edge.
     */
    private void clearOverScrollAtRest() {
        if (linkageViewInfoCallBack != null && linkageViewInfoCallBack.canLinkageScroll()) {
            if (linkageViewInfoCallBack.getLinkageOffset() != 0 && getScrollY() == 0
                && topOverScrolling) {
                topOverScrolling = false;
            }
            if (linkageViewInfoCallBack.getLinkageOffset() != 2 && getScrollY() == 0
                && bottomOverScrolling) {
                bottomOverScrolling = false;
            }
        }
    }

    private void resetMoveDistances() {
        lastMoveRawY = 0.0f;
        lastMoveX = 0.0f;
    }

    /**
     * Rebuilds the edge flags from the offset read on a down. For example, offsetY = -30 marks top
     * and offsetX = 12 marks right. A zero axis, or one already marked, takes the logging branch.
     */
    private void markOverScrollFromDelta() {
        if (offsetY > 0 && !bottomOverScrolling) {
            bottomOverScrolling = true;
        } else if (offsetY < 0 && !topOverScrolling) {
            topOverScrolling = true;
        } else {
            HnLogger.error(TAG, "scroll failed");
        }
        if (offsetX > 0 && !rightOverScrolling) {
            rightOverScrolling = true;
        } else if (offsetX < 0 && !leftOverScrolling) {
            leftOverScrolling = true;
        } else {
            HnLogger.error(TAG, "invalid scroll");
        }
    }

    /**
     * A top over-scroll already in progress keeps going. A new one needs the edge enabled, a drag
     * past the touch slop, a finger moving down and a body at its top edge. For example, a last
     * raw Y of 500 and a current 520 give -20, which counts as moving down.
     */
    public final boolean canStartTopOverScroll(float rawY) {
        if (topOverScrolling) {
            return true;
        }
        if (!topOverScrollEnabled || !verticalDragStarted) {
            return false;
        }
        return lastMoveRawY - rawY < 0 && isAtTopEdge();
    }

    /**
     * Linkage-mode move handling; the caller must supply a non-null linkage callback. A top
     * over-scroll follows the finger when getLinkageOffset() is 0 or the layout is already offset,
     * and a bottom one when it is 2 or offset. Otherwise the move is tested as a possible start.
     */
    public final boolean dispatchOverScrollTouch(MotionEvent ev) {
        if (isVertical) {
            if (((linkageViewInfoCallBack.getLinkageOffset() == 0 || isScrolledVertically())
                && topOverScrolling) || ((linkageViewInfoCallBack.getLinkageOffset() == 2
                || isScrolledVertically()) && bottomOverScrolling)) {
                // When handleVerticalMove reports false, the offset has returned to rest. The
                // event is then re-sent to the child as a fresh down followed by a move, so the
                // body scrolls on.
                if (!handleVerticalMove(ev) && !super.dispatchTouchEvent(convertVerticalEvent(ev))) {
                    return false;
                }
                return true;
            }
            return handleVerticalOverScroll(ev);
        } else if (isHorizontal) {
            // Horizontal linkage moves take the same path as idle ones: a start check when no side
            // is marked, otherwise follow the finger.
            if (!leftOverScrolling && !rightOverScrolling) {
                return handleHorizontalOverScroll(ev);
            } else {
                if (!handleHorizontalMove(ev) && !super.dispatchTouchEvent(convertHorizontalEvent(ev))) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onTouchDown(MotionEvent ev) {
        // Each gesture begins by taking the first pointer as owner and re-allowing child events,
        // so a cancel from the last gesture cannot carry over.
        activePointerId = ev.getPointerId(0);
        dispatchChildEvents = true;

        // 恢复状态
        springBackRunnable.cancelSpringBack();
        flingRunnable.cancelFling();
        flingVelocity = 0f;

        // 重新计算Y移动距离
        downRawY = ev.getRawY();
        lastMoveRawY = 0f;

        // 重新计算X移动距离
        downX = ev.getX();
        lastMoveX = 0f;

        // 弹簧未结束时，获取弹簧当前坐标
        if (!springBackHelper.isFinished()) {
            offsetY = springBackHelper.getSecondaryValue();
            offsetX = springBackHelper.getPrimaryValue();
        } else {
            offsetY = scroller.getCurrY();
            offsetX = scroller.getCurrX();
        }
        // The body must be non-null here; dispatchTouchEvent checks that before calling.
        checkTouchInBody(bodyChild, ev);

        // 重置标记
        if (offsetY == 0) {
            verticalDragStarted = false;
        }
        if (offsetX == 0) {
            horizontalDragStarted = false;
        }

        // 仍有偏移时，停止动画并恢复超越状态
        if (offsetX != 0 || offsetY != 0) {
            firstMove = true;
            skipNextScroll = true;
            pendingReset = false;
            resetOnDown();
            markOverScrollFromDelta();
            springBackHelper.reset();
            scroller.abortAnimation();
        }

        clearOverScrollAtRest();

        boolean overScrolling = topOverScrolling || bottomOverScrolling;
        boolean horizontalOverScrolling = leftOverScrolling || rightOverScrolling;

        // 查看滚动的方向
        if (!overScrolling && !horizontalOverScrolling) {
            initScrollOrientation();
            return false;
        }

        return true;
    }

    public final boolean[] detectScrollDirection() {
        // A check listener decides the axis: 0 means horizontal, 1 vertical, and any other value
        // leaves both false. Without one, the body's type decides, and unknown view types count as
        // vertical.
        if (overScrollCheckListener != null) {
            int overScrollDirection = overScrollCheckListener.getOverScrollDirection();
            isHorizontal = (overScrollDirection == 0);
            isVertical = (overScrollDirection == 1);
        } else {
            if (bodyChild instanceof AbsListView
                || bodyChild instanceof ScrollView) {
                isHorizontal = false;
                isVertical = true;
            } else if (bodyChild instanceof WebView) {
                isHorizontal = false;
                isVertical = true;
            } else if (bodyChild instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) bodyChild;
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                int orientation;
                if (lm instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;
                    orientation = slm.getOrientation();
                } else if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) lm;
                    orientation = llm.getOrientation();
                } else {
                    isHorizontal = false;
                    isVertical = true;
                    orientation = -1;
                }

                // RecyclerView.HORIZONTAL is 0 and VERTICAL is 1, so the layout manager's
                // orientation selects exactly one axis.
                isHorizontal = (orientation == RecyclerView.HORIZONTAL);
                isVertical = (orientation == RecyclerView.VERTICAL);
            } else if (bodyChild instanceof HorizontalScrollView) {
                isHorizontal = true;
                isVertical = false;
            } else if (bodyChild instanceof ViewPager) {
                isHorizontal = true;
                isVertical = false;
            } else {
                isHorizontal = false;
                isVertical = true;
            }
        }
        return new boolean[] {isHorizontal, isVertical};
    }

    /**
     * Routes every move. A touch outside the body goes straight to the children. Without a head,
     * linkage mode or the idle path decides. With a head, over-scroll happens only while it
     * scrolls with the body, and then either linkage rules or handleHeadTouch apply.
     */
    public final boolean dispatchHeadChildTouch(MotionEvent ev) {
        // 点击不在BodyChild区域
        if (!touchInsideBody || bodyChild == null) {
            return super.dispatchTouchEvent(ev);
        }
        // 如果没有HeadChild
        if (headChild == null) {
            if ((linkageViewInfoCallBack != null) && linkageViewInfoCallBack.canLinkageScroll()) {
                if (dispatchOverScrollTouch(ev)) {
                    return true;
                }
            } else if (dispatchIdleTouch(ev)) {
                return true;
            }

            return super.dispatchTouchEvent(ev);
        }

        // Also makes the body's overscroll mode agree with the current head setting before
        // deciding.
        if (!toggleBodyOverScrollMode()) {
            return super.dispatchTouchEvent(ev);
        }

        // 分两种情况处理
        if ((linkageViewInfoCallBack != null) && linkageViewInfoCallBack.canLinkageScroll()) {
            boolean isNormalHeight = false;
            if (headChild.getHeight() == headChildHeight) {
                isNormalHeight = true;
            }

            // In linkage mode with getLinkageOffset() 0, a head that is not at its measured height
            // receives the move unchanged so it can finish resizing before any over-scroll.
            if (isVertical && headHeightCheckEnabled && linkageViewInfoCallBack.getLinkageOffset() == 0
                && !isNormalHeight) {
                return super.dispatchTouchEvent(ev);
            } else {
                if (dispatchOverScrollTouch(ev)) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
        }

        return handleHeadTouch(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * Moves the horizontal offset by the damped finger delta. It returns false once a single-sided
     * over-scroll reaches zero in content that can scroll, which tells the caller to hand the
     * gesture back to the child.
     */
    public final boolean handleHorizontalMove(MotionEvent ev) {
        clearFirstMoveFlag();

        // 首次移动只记录位置
        if (lastMoveX == 0) {
            lastMoveX = ev.getX();
            return true;
        }

        // 滚动x
        offsetX += computeFlingOffset(lastMoveX - ev.getX(), offsetX);
        lastMoveX = ev.getX();

        // Clamping stops a left over-scroll from crossing into the right side in the same drag,
        // and the reverse; the offset rests at zero instead.
        if (leftOverScrolling && offsetX > 0) {
            offsetX = 0;
        }
        if (rightOverScrolling && offsetX < 0) {
            offsetX = 0;
        }

        scrollToAndNotify(offsetX, offsetY);

        boolean onlyLeftOver = leftOverScrolling && !rightOverScrolling && offsetX == 0;
        boolean onlyRightOver = rightOverScrolling && !leftOverScrolling && offsetX == 0;

        // 滚动到一种状态，重置记录数据
        if (onlyLeftOver || onlyRightOver) {
            lastMoveX = 0f;

            leftOverScrolling = rightOverScrolling = false;

            if (overScrollListener != null) {
                if (edgeStateReported) {
                    edgeStateReported = false;
                }
            }

            // Returns true only when the body cannot scroll either way, so the layout keeps the
            // gesture rather than passing it to content that would not move.
            return !isNotAtBothHorizontalEdges();
        }

        return true;
    }

    /**
     * Returns whether the head scrolls with the body, the only case in which a head allows
     * over-scroll. It also forces the body's overscroll mode to match: off while following,
     * otherwise back to the saved mode.
     */
    public final boolean toggleBodyOverScrollMode() {
        if (headChildScrollWithBodyChild) {
            if (bodyChild.getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                bodyChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            return true;
        }
        if (bodyChild.getOverScrollMode() == View.OVER_SCROLL_NEVER) {
            bodyChild.setOverScrollMode(originalOverScrollMode);
        }
        return false;
    }

    public final boolean handleHorizontalOverScroll(MotionEvent ev) {
        // Tries to begin a horizontal over-scroll. The first move only records X. Once an edge
        // qualifies, the children get a cancel and the method returns true; otherwise it returns
        // false so the move reaches them normally.
        checkDragSlop(ev.getX(), ev.getRawY());

        if (lastMoveX == 0) {
            lastMoveX = ev.getX();
            return false;
        }

        boolean canLeftOverScroll = canOverScrollLeft(ev.getX());
        if (!leftOverScrolling && canLeftOverScroll) {
            lastMoveX = ev.getX();

            // 开始超越，取消子控件已收到的事件序列
            leftOverScrolling = canLeftOverScroll;
            // Cancelling the child's sequence stops the body from scrolling or clicking while this
            // layout takes over the drag.
            ev.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(ev);

            return true;
        }
        // Re-assigning here also clears a left flag that no longer qualifies before the right side
        // is checked.
        leftOverScrolling = canLeftOverScroll;

        boolean canRightOverScroll = canOverScrollRight(ev.getX());
        if (!rightOverScrolling && canRightOverScroll) {
            lastMoveX = ev.getX();

            // 开始超越，取消子控件已收到的事件序列
            rightOverScrolling = canRightOverScroll;
            ev.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(ev);

            return true;
        }
        rightOverScrolling = canRightOverScroll;

        lastMoveX = ev.getX();
        return false;
    }

    /**
     * Vertical counterpart of handleHorizontalMove, driven by raw Y so the delta is not affected
     * by this layout's own scrolling.
     */
    public final boolean handleVerticalMove(MotionEvent ev) {
        clearFirstMoveFlag();

        // 首次移动只记录位置
        if (lastMoveRawY == 0) {
            lastMoveRawY = ev.getRawY();
            return true;
        }

        // 滚动y
        offsetY += computeFlingOffset(lastMoveRawY - ev.getRawY(), offsetY);
        lastMoveRawY = ev.getRawY();

        // 联动时，回到原位后清除超越状态
        clearOverScrollWhenScrolledBack();

        // 判断校正滚动距离
        if (topOverScrolling && offsetY > 0) {
            offsetY = 0;
        }
        if (bottomOverScrolling && offsetY < 0) {
            offsetY = 0;
        }

        scrollToAndNotify(offsetX, offsetY);

        boolean onlyTopOver = topOverScrolling && !bottomOverScrolling && offsetY == 0;
        boolean onlyBottomOver = bottomOverScrolling && !topOverScrolling && offsetY == 0;

        // 滚动到一种状态，重置记录数据
        if (onlyTopOver || onlyBottomOver) {
            lastMoveRawY = 0f;

            topOverScrolling = bottomOverScrolling = false;

            if (overScrollListener != null) {
                if (edgeStateReported) {
                    edgeStateReported = false;
                }
            }

            // In linkage mode with a body that cannot scroll either way, the child gets a cancel
            // and false is returned, so the caller re-sends a down and move to hand control back.
            if (linkageViewInfoCallBack != null && linkageViewInfoCallBack.canLinkageScroll()
                && isAtBottomEdge() && isAtTopEdge()) {
                if (ev.getPointerId(ev.getActionIndex()) == activePointerId) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                }
                return false;
            }

            // Outside linkage, a body that cannot scroll either way keeps the gesture in this
            // layout.
            if (!isNotAtVerticalEdges()) {
                return true;
            }

            // Otherwise the child's stale sequence is cancelled, and false makes the caller send a
            // fresh down and move at the current point, so the body scrolls on from there. Only
            // the owning pointer triggers this.
            if (ev.getPointerId(ev.getActionIndex()) == activePointerId) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(ev);
            }
            return false;
        }

        return true;
    }

    public final boolean isAtBottomEdge() {
        // The check listener's canOverScrollEnd overrides the body check. Without a listener the
        // body must be non-null, and direction 1 asks whether it can scroll further down.
        if (overScrollCheckListener != null) {
            return overScrollCheckListener.canOverScrollEnd();
        }
        return !bodyChild.canScrollVertically(1);
    }

    /**
     * Tries to begin a vertical over-scroll at the top or bottom. Once started it always returns
     * true, but the child gets either a cancel (over-scroll taken) or the original move (start
     * refused by linkage or head checks).
     */
    public final boolean handleVerticalOverScroll(MotionEvent ev) {
        checkDragSlop(ev.getX(), ev.getRawY());

        // 首次移动只记录位置
        if (lastMoveRawY == 0) {
            lastMoveRawY = ev.getRawY();
            return false;
        }

        boolean canTopOverScroll = canStartTopOverScroll(ev.getRawY());
        // A layout already pushed past the bottom cannot start a top over-scroll in the same move.
        if (getScrollY() > 0) {
            canTopOverScroll = false;
        }
        if (!topOverScrolling && canTopOverScroll) {
            lastMoveRawY = ev.getRawY();

            // 开始超越，取消子控件已收到的事件序列
            topOverScrolling = canTopOverScroll;
            // The event object is changed in place: it becomes a cancel, and becomes a move again
            // if one of the checks below refuses the start.
            ev.setAction(MotionEvent.ACTION_CANCEL);

            if (linkageViewInfoCallBack != null && linkageViewInfoCallBack.canLinkageScroll()) {
                // In linkage mode only a getLinkageOffset() of 0 allows a top start, and only 2
                // allows a bottom start below.
                if (linkageViewInfoCallBack.getLinkageOffset() != 0) {
                    topOverScrolling = false;
                    ev.setAction(MotionEvent.ACTION_MOVE);
                }
            }
            // HeadChild未完全展开时，不能发生OverScroll
            if (!isHeadChildFullyVisible()) {
                topOverScrolling = false;
                ev.setAction(MotionEvent.ACTION_MOVE);
            }

            super.dispatchTouchEvent(ev);
            return true;
        }
        topOverScrolling = canTopOverScroll;

        boolean canBottomOverScroll = canOverScrollBottom(ev.getRawY());
        if (!bottomOverScrolling && canBottomOverScroll) {
            lastMoveRawY = ev.getRawY();

            // 开始超越，取消子控件已收到的事件序列
            bottomOverScrolling = canBottomOverScroll;
            ev.setAction(MotionEvent.ACTION_CANCEL);

            if (linkageViewInfoCallBack != null && linkageViewInfoCallBack.canLinkageScroll()) {
                if (linkageViewInfoCallBack.getLinkageOffset() != 2) {
                    bottomOverScrolling = false;
                    ev.setAction(MotionEvent.ACTION_MOVE);
                }
            }
            // HeadChild在底部显示时，不能发生OverScroll
            if (headHeightCheckEnabled && !isHeadChildHidden()) {
                bottomOverScrolling = false;
                ev.setAction(MotionEvent.ACTION_MOVE);
            }
            super.dispatchTouchEvent(ev);
            return true;
        }
        bottomOverScrolling = canBottomOverScroll;

        lastMoveRawY = ev.getRawY();
        return false;
    }

    /**
     * Restarts the child's gesture at the current point after an over-scroll has returned to zero.
     * Moves from other pointers are returned unchanged.
     */
    public final MotionEvent convertHorizontalEvent(MotionEvent ev) {
        // 只处理当前活动的手指
        int pointerIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId != activePointerId) {
            return ev;
        }

        // Clearing these makes the next handleHorizontalMove only record its position and start
        // from zero offset.
        lastMoveX = 0f;
        offsetX = 0;

        if (overScrollListener != null) {
            notifyOverScrollStart();
        }

        // 向子控件重新发送ACTION_DOWN事件
        MotionEvent downEvent = MotionEvent.obtain(ev.getEventTime(), ev.getEventTime(),
            MotionEvent.ACTION_DOWN, ev.getRawX(), ev.getRawY(), ev.getMetaState());
        downEvent.setLocation(ev.getX(), ev.getY());
        // With child events marked as re-sent, the eventual up is turned into a cancel unless
        // updateEdgeDispatch allows it through.
        dispatchChildEvents = false;
        super.dispatchTouchEvent(downEvent);
        downEvent.recycle();

        // The original event then goes on as a move, and lastEventX keeps this point for the check
        // at release.
        ev.setAction(MotionEvent.ACTION_MOVE);
        lastEventX = (int) ev.getX();
        return ev;
    }

    public final boolean isAtLeftEdge() {
        if (overScrollCheckListener != null) {
            // The check listener's isOverScrollActive replaces the body check for the left edge;
            // without a listener the body must be non-null.
            return overScrollCheckListener.isOverScrollActive();
        }
        return !bodyChild.canScrollHorizontally(-1);
    }

    /**
     * Vertical counterpart of convertHorizontalEvent. It records raw Y in lastEventRawY for
     * updateEdgeDispatch.
     */
    public final MotionEvent convertVerticalEvent(MotionEvent ev) {
        // 只处理当前活动的手指
        int pointerIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId != activePointerId) {
            return ev;
        }

        lastMoveRawY = 0f;

        offsetY = 0;

        // notifyOverScrollStart calls the listener without checking it, so the null check has to
        // come first.
        if (overScrollListener != null) {
            notifyOverScrollStart();
        }

        // 向子控件重新发送ACTION_DOWN事件
        MotionEvent downEvent = MotionEvent.obtain(ev.getEventTime(), ev.getEventTime(),
            MotionEvent.ACTION_DOWN, ev.getRawX(), ev.getRawY(), ev.getMetaState());
        downEvent.setLocation(ev.getX(), ev.getY());
        dispatchChildEvents = false;
        super.dispatchTouchEvent(downEvent);
        downEvent.recycle();

        ev.setAction(MotionEvent.ACTION_MOVE);
        lastEventRawY = (int) ev.getRawY();
        return ev;
    }

    /**
     * Marks the gesture as ended and starts the spring from the current scroll. The final snap and
     * flag clearing follow in computeScroll once everything is idle.
     */
    public final void onTouchRelease() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        pendingReset = true;

        // 最后要判断需不需要将布局拉回去
        startSpringBack();
    }

    public final boolean isAtRightEdge() {
        if (overScrollCheckListener != null) {
            // The right edge uses the check listener's canOverScrollStart when one is set.
            return overScrollCheckListener.canOverScrollStart();
        }
        return !bodyChild.canScrollHorizontally(1);
    }

    public final boolean isAtTopEdge() {
        if (overScrollCheckListener != null) {
            // The top edge uses the check listener's isOverScrollLocked when one is set;
            // otherwise, direction -1 asks whether the body can still scroll up.
            return overScrollCheckListener.isOverScrollLocked();
        }
        return !bodyChild.canScrollVertically(-1);
    }

    @Override
    public void computeScroll() {
        // The spring takes priority over the scroller. Each running source moves the view and
        // posts another invalidate, so this runs again on the next frame until the source stops.
        if (springBackHelper.isAnimating()) {
            scrollTo(springBackHelper.getPrimaryValue(), springBackHelper.getSecondaryValue());
            postInvalidate();
            if (overScrollListener != null) {
                notifySpringBackProgress();
            }
        } else if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (overScrollListener != null) {
                notifyFlingScrollListener();
            }
        } else {
            // One idle pass is skipped after a down on offset content, so the pending reset cannot
            // snap content that the finger has just caught.
            if (skipNextScroll) {
                skipNextScroll = false;
                return;
            }
            // After a release, once both animations are idle, any leftover offset is removed at
            // once and every edge flag is cleared.
            if (pendingReset) {
                resetScrollPosition();
                topOverScrolling = bottomOverScrolling = false;
                leftOverScrolling = rightOverScrolling = false;
                pendingReset = false;
            }
        }
    }

    public final void checkDragSlop(float x, float y) {
        // The slop check is one-way per gesture: once either axis starts, later moves skip it. The
        // flags are cleared again on a down with no offset. Vertical uses raw Y against downRawY
        // and horizontal uses local X against downX; with an 8 px slop, a down at 400 starts
        // dragging at 408.
        if (verticalDragStarted || horizontalDragStarted) {
            return;
        }

        if (isVertical) {
            verticalDragStarted = (Math.abs(y - downRawY) >= viewConfiguration.getScaledTouchSlop());
        } else if (isHorizontal) {
            horizontalDragStarted = Math.abs(x - downX) >= viewConfiguration.getScaledTouchSlop();
        } else {
            HnLogger.warning(TAG, "can not scroll");
        }
    }

    public final boolean isHeadChildFullyVisible() {
        // With no head view the head counts as fully visible, so top over-scroll is not blocked.
        return headChild == null || headChild.getHeight() == headChildHeight;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow,
                                           int type) {
        // Each nested-scrolling call forwards to NestedScrollingChildHelper, and reports false or
        // does nothing when no helper exists. Inside this class they are driven by FlingRunnable.
        return nestedScrollingHelper != null && nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed,
            offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        @Nullable int[] offsetInWindow, int type) {
        return nestedScrollingHelper != null && nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedScrollingHelper != null && nestedScrollingHelper.startNestedScroll(axes,
            type);
    }

    @Override
    public void stopNestedScroll(int type) {
        if (nestedScrollingHelper != null) {
            nestedScrollingHelper.stopNestedScroll(type);
        }
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedScrollingHelper != null && nestedScrollingHelper.hasNestedScrollingParent(
            type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper != null && nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // The helper may be created here before initHelpers runs, which is why initHelpers only
        // creates one when absent.
        if (nestedScrollingHelper == null) {
            nestedScrollingHelper = new NestedScrollingChildHelper(this);
        }
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    public final boolean isScrolledVertically() {
        return getScrollY() != 0;
    }

    /**
     * Bottom counterpart of canStartTopOverScroll: a positive lastMoveRawY minus rawY means the
     * finger moves up while the body sits at its bottom edge.
     */
    public final boolean canOverScrollBottom(float rawY) {
        if (bottomOverScrolling) {
            return true;
        }
        if (!bottomOverScrollEnabled || !verticalDragStarted) {
            return false;
        }
        return lastMoveRawY - rawY > 0 && isAtBottomEdge();
    }

    public final void clearFirstMoveFlag() {
        if (firstMove) {
            firstMove = false;
        }
    }

    /**
     * Used for both axes despite the parameter names. The spring helper damps the raw delta using
     * the layout height and the current offset. The result is rounded away from zero, so 2.3
     * becomes 3 and -2.3 becomes -3, and any nonzero damped step moves at least one pixel.
     */
    public final int computeFlingOffset(float deltaY, float position) {
        final float offset = springBackHelper.getSpringBackOffset(getHeight(), deltaY, position);
        return (int) (Float.compare(offset, 0f) >= 0 ? Math.ceil(offset) : -Math.ceil(Math.abs(offset)));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The detector is created only once attached; until then dispatchTouchEvent skips gesture
        // detection, and flings are not seen.
        gestureDetector = new GestureDetector(getContext(), new FlingGestureListener());
    }

    @Override
    public void onFinishInflate() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // 在xml布局中找出可滚动的子view，作为BodyChild
            if (child instanceof AbsListView || child instanceof ScrollView || child instanceof RecyclerView) {
                this.bodyChild = child;
            } else if (child instanceof ViewPager) {
                this.bodyChild = child;
            } else if (child instanceof HorizontalScrollView) {
                this.bodyChild = child;
            } else {
                HnLogger.error(TAG, "invalid view");
            }
        }
        if (bodyChild != null) {
            bodyChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            HnLogger.warning(TAG, "onFinishInflate: can't find bodyChild, " +
                "if you need a bodyChild, please add one with method");
        }
        if (headChild == null) {
            HnLogger.warning(TAG, "onFinishInflate: if you need a subChild, " +
                "please add one with method");
        }
        super.onFinishInflate();
    }

    /**
     * Left counterpart of the top check: the finger must move right (lastMoveX minus x is
     * negative) while the body is at its left edge.
     */
    public final boolean canOverScrollLeft(float x) {
        if (leftOverScrolling) {
            return true;
        }
        if (!leftOverScrollEnabled || !horizontalDragStarted) {
            return false;
        }
        return lastMoveX - x < 0 && isAtLeftEdge();
    }

    public final boolean canOverScrollRight(float x) {
        if (rightOverScrolling) {
            return true;
        }
        if (!rightOverScrollEnabled || !horizontalDragStarted) {
            return false;
        }
        return lastMoveX - x > 0 && isAtRightEdge();
    }

    /**
     * Move routing when there is no head and no linkage. With no edge marked on the axis, it tries
     * to start an over-scroll; with one marked, it follows the finger, or hands the gesture back
     * to the child once the offset is back at zero.
     */
    public final boolean dispatchIdleTouch(MotionEvent ev) {
        if (isVertical) {
            if (!topOverScrolling && !bottomOverScrolling) {
                return handleVerticalOverScroll(ev);
            }
            return handleVerticalMove(ev) || super.dispatchTouchEvent(convertVerticalEvent(ev));
        }
        if (isHorizontal) {
            if (!leftOverScrolling && !rightOverScrolling) {
                return handleHorizontalOverScroll(ev);
            }
            return handleHorizontalMove(ev) || super.dispatchTouchEvent(convertHorizontalEvent(ev));
        }
        return false;
    }

    /**
     * 滚动到指定位置
     *
     * @param x 目标x
     * @param y 目标y
     */
    public final void flingTo(int x, int y) {
        // The deltas are taken from the scroller's final position, so the scroll ends at exactly
        // (x, y). For example, a final of (0, -40) with flingTo(0, 0) scrolls +40 on Y from -40.
        startScrollerScroll(x - scroller.getFinalX(), y - scroller.getFinalY());
    }

    public final void notifyOverScrollStart() {
        // Sends 0 to all four callbacks once per over-scroll episode, so the listener sees every
        // edge reset when control returns to the child. The listener must be non-null.
        if (!edgeStateReported) {
            edgeStateReported = true;
            overScrollListener.onOverScrollUpdate(0);
            overScrollListener.onOverScrollStop(0);
            overScrollListener.onOverScrollStart(0);
            overScrollListener.onOverScrollFling(0);
        }
    }

    /**
     * Each axis with a nonzero scroll jumps straight back to 0, then edges are reported as 0,
     * possibly once per axis.
     */
    public final void resetScrollPosition() {
        if (Math.abs(getScrollX()) > 0) {
            scrollBy(-getScrollX(), 0);
            requestLayout();
            notifyEdgesReached();
        }
        if (Math.abs(getScrollY()) > 0) {
            scrollBy(0, -getScrollY());
            requestLayout();
            notifyEdgesReached();
        }
    }

    public final boolean handleHeadTouch(MotionEvent ev) {
        if (isVertical) {
            // Top over-scroll follows the finger only when the head is at its measured height or
            // height checks are off; a bottom over-scroll always follows it.
            boolean isNormalHeight = headChild.getHeight() == headChildHeight;

            if ((!headHeightCheckEnabled || isNormalHeight) && topOverScrolling) {
                return handleVerticalMove(ev) || super.dispatchTouchEvent(convertVerticalEvent(ev));
            }

            if (bottomOverScrolling) {
                return handleVerticalMove(ev) || super.dispatchTouchEvent(convertVerticalEvent(ev));
            }

            return handleVerticalOverScroll(ev);
        } else if (isHorizontal) {
            if (leftOverScrolling || rightOverScrolling) {
                return handleHorizontalMove(ev) || super.dispatchTouchEvent(convertHorizontalEvent(ev));
            }

            return handleHorizontalOverScroll(ev);
        }
        return false;
    }

    public final void startSpringBack() {
        if (isVertical) {
            // The spring runs from the current scroll to 0 on the active axis. The invalidate
            // starts computeScroll, which steps the spring each frame.
            springBackHelper.startSpringBack(getScrollY(), 0, 2);
            invalidate();
        } else if (isHorizontal) {
            springBackHelper.startSpringBack(getScrollX(), 0, 1);
            invalidate();
        }
    }

    /**
     * 获取本控件在图标平台上的信息
     *
     * @return 本控件的类名
     */
    public String getHonorWidgetName() {
        return HwOverScrollLayout.class.getName();
    }

    /**
     * 获取联动View信息回调
     *
     * @return 回调
     */
    public HwLinkageViewInfoCallBack getLinkageViewInfoCallBack() {
        return linkageViewInfoCallBack;
    }

    public HwOnOverScrollListener getOnHwOverScrollListener() {
        return overScrollListener;
    }

    public HwOverScrollCheckListener getOverScrollCheckListener() {
        return overScrollCheckListener;
    }

    /**
     * 点击事件是否在BodyChild的区域内
     *
     * @param view BodyChild
     * @param ev 事件
     */
    public final void checkTouchInBody(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Multiplying by 160 here and dividing by 160 below cancels out, leaving each inset
        // multiplied by the display density.
        float density = getContext().getResources().getDisplayMetrics().density * 160;
        RectF bodyRect = new RectF(
            location[0] + bodyChildTouchInsets.left * density / 160,
            location[1] + bodyChildTouchInsets.top * density / 160,
            location[0] + view.getWidth() - bodyChildTouchInsets.right * density / 160,
            location[1] + view.getHeight() - bodyChildTouchInsets.bottom * density / 160
        );

        // In right-to-left layouts the left and right insets swap sides, so each stays on the same
        // logical edge.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            bodyRect.set(
                location[0] + bodyChildTouchInsets.right * density / 160,
                location[1] + bodyChildTouchInsets.top * density / 160,
                location[0] + view.getWidth() - bodyChildTouchInsets.left * density / 160,
                location[1] + view.getHeight() - bodyChildTouchInsets.bottom * density / 160
            );
        }

        // Raw coordinates are compared with the body's on-screen rectangle, so this layout's own
        // scroll offset does not affect the test.
        touchInsideBody = bodyRect.contains(ev.getRawX(), ev.getRawY());
    }

    /**
     * Starts an over-fling on the spring helper only when the body is at the edge the fling was
     * heading for and that edge allows flinging. Either way it invalidates so computeScroll picks
     * up any new animation.
     */
    public final void startSpringBackFling(float velocity, long time) {
        if (isVertical) {
            boolean isTopFling = (flingStartEdge == FlingStartEdgeDirection.TOP);
            boolean isBottomFling = (flingStartEdge == FlingStartEdgeDirection.BOTTOM);

            boolean isFling = false;

            // 从顶部开始甩动时，判断顶部是否允许发生Fling
            if (topOverFlingEnabled && isAtTopEdge() && isTopFling) {
                isFling = true;
            }

            // 从底部开始甩动时，判断底部是否允许发生Fling
            if (bottomOverFlingEnabled && isAtBottomEdge() && isBottomFling) {
                isFling = true;
            }

            if (isFling) {
                springBackHelper.overFlingSecondary(this, 0, velocity, time);
            }
        } else {
            boolean isLeftFling = (flingStartEdge == FlingStartEdgeDirection.LEFT);
            boolean isRightFling = (flingStartEdge == FlingStartEdgeDirection.RIGHT);

            boolean isFling = false;

            // 从左边开始甩动时，判断左边是否允许发生Fling
            if (leftOverFlingEnabled && isAtLeftEdge() && isLeftFling) {
                isFling = true;
            }

            // 从右边开始甩动时，判断右边是否允许发生Fling
            if (rightOverFlingEnabled && isAtRightEdge() && isRightFling) {
                isFling = true;
            }

            if (isFling) {
                springBackHelper.overFlingPrimary(this, 0, velocity, time);
            }
        }

        invalidate();
    }

    /**
     * headChild为空、未滚动到底部或高度不大于0时返回true
     *
     * @return boolean
     */
    public final boolean isHeadChildHidden() {
        // True when no head exists, when the body is not at its bottom edge, or when the head has
        // collapsed to zero height; any of these allows bottom over-scroll.
        return headChild == null || !isAtBottomEdge() || headChild.getHeight() <= 0;
    }

    /**
     * Static spline tables shared by every instance; each fling overwrites the velocity-dependent
     * values. The position and time curves are built once at class load.
     */
    public static class SplineFlingTable {

        public static int splineDuration;
        public static int splineDistance;
        public static float physicalCoefficient;

        /**
         * Fixed ratio derived from two logarithms. It shapes how distance and duration grow with
         * velocity in computeSplineDistance and computeSplineDuration.
         */
        public static final float decelerationRatio = (float) (Math.log(0.78f) / Math.log(0.9f));
        public static final float[] splinePositionCurve = new float[101];
        public static final float[] splineTimeBase = new float[101];
        public static final float[] splineDistanceCurve = new float[101];
        public static final float[] splineVelocityCurve = new float[101];
        public static float scrollFriction = ViewConfiguration.getScrollFriction();

        static {
            // 二分查找求出样条曲线上的位置和时间，xMin、yMin在各点之间沿用
            float xMin = 0.0f;
            float yMin = 0.0f;
            for (int i = 0; i < 100; i++) {
                final float alpha = i / 100.0f;

                float xMax = 1.0f;
                float x;
                float coef;
                while (true) {
                    x = (xMax - xMin) / 2.0f + xMin;
                    coef = x * 3.0f * (1.0f - x);
                    float tx = ((1.0f - x) * 0.175f + x * 0.35000002f) * coef + x * x * x;
                    // Bisection stops once the curve value is within 1e-5 of the target fraction.
                    if (Math.abs(tx - alpha) < 1e-05f) {
                        break;
                    }
                    if (tx > alpha) {
                        xMax = x;
                    } else {
                        xMin = x;
                    }
                }
                splinePositionCurve[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x;

                float yMax = 1.0f;
                float y;
                while (true) {
                    y = (yMax - yMin) / 2.0f + yMin;
                    coef = y * 3.0f * (1.0f - y);
                    float dy = ((1.0f - y) * 0.5f + y) * coef + y * y * y;
                    if (Math.abs(dy - alpha) < 1e-05f) {
                        break;
                    }
                    if (dy > alpha) {
                        yMax = y;
                    } else {
                        yMin = y;
                    }
                }
                splineTimeBase[i] = coef * ((1.0f - y) * 0.175f + y * 0.35000002f) + y * y * y;
            }

            // Both curves end exactly at 1, so the last entry of each table is the whole distance
            // or time.
            splineTimeBase[100] = 1.0f;
            splinePositionCurve[100] = 1.0f;
        }

        /**
         * Refreshes the velocity-dependent tables for a new fling: total duration in milliseconds,
         * total distance, and per-sample distance and velocity curves derived from the position
         * curve's slope.
         */
        public static void computeSplineTables(Context context, int velocity) {
            physicalCoefficient = context.getResources().getDisplayMetrics().density
                * 160.0f
                * 386.0878f
                * 0.84f;

            splineDuration = computeSplineDuration(velocity);
            splineDistance = computeSplineDistance(velocity);

            for (int i = 0; i < 100; i++) {
                float t = i / 100.0f;
                float distCoef = (splinePositionCurve[i + 1] - splinePositionCurve[i])
                    / ((i + 1) / 100.0f - t);
                float distPos = splinePositionCurve[i] + (i / 100 - t) * distCoef;

                splineDistanceCurve[i] = distPos * splineDistance;
                // A slope times total distance over duration is distance per millisecond;
                // multiplying by 1000 gives per second, to match fling velocities.
                splineVelocityCurve[i] = distCoef * splineDistance / splineDuration * 1000.0f;
            }
        }

        public static float[] getSplineDistances() {
            return splineDistanceCurve;
        }

        /**
         * Finds where a speed falls among the velocity curve by inserting its absolute value into
         * a descending sort. For example, values [5, 3, 1] and speed 4 give [5, 4, 3, 1] at index
         * 1; both neighbours differ by 1, the strict comparison fails, and 1 is returned. Faster
         * than every sample gives 0, slower than every sample gives the last index.
         */
        public static int findNearestSplineIndex(int velocity) {
            List<Float> indexList = new ArrayList<>(splineVelocityCurve.length + 1);
            for (float velocityElement : splineVelocityCurve) {
                indexList.add(velocityElement);
            }
            float absVelocity = Math.abs(velocity);
            indexList.add(absVelocity);
            Collections.sort(indexList, Collections.<Float>reverseOrder());
            int nearestIndex = indexList.indexOf(absVelocity);
            if (nearestIndex <= 0) {
                // velocity is bigger than spline
                return 0;
            } else if (nearestIndex >= indexList.size() - 1) {
                // velocity is smaller than spline
                return splineVelocityCurve.length - 1;
            } else {
                return Math.abs(indexList.get(nearestIndex - 1) - absVelocity)
                    < Math.abs(indexList.get(nearestIndex + 1) - absVelocity)
                    ? nearestIndex - 1 : nearestIndex;
            }
        }

        /**
         * Shared logarithm term for distance and duration, from the absolute velocity, the system
         * scroll friction and the density-based coefficient.
         */
        public static double computeSplineLog(int velocity) {
            return Math.log(Math.abs(velocity) * 0.35f
                / (scrollFriction * physicalCoefficient));
        }

        public static float[] computeSplinePositions(int velocity) {
            splineDuration = computeSplineDuration(velocity);
            float[] positions = new float[splineTimeBase.length];
            for (int i = 0; i < splineTimeBase.length; i++) {
                positions[i] = splineDuration * splineTimeBase[i];
            }
            return positions;
        }

        /**
         * Distance grows as this logarithm scaled by ratio over (ratio - 1), then converted back
         * with exp and multiplied by friction and the coefficient.
         */
        public static int computeSplineDistance(int velocity) {
            double splineLog = computeSplineLog(velocity);
            double ratio = decelerationRatio;
            return (int) (scrollFriction * physicalCoefficient
                * Math.exp(ratio / (ratio - 1.0) * splineLog));
        }

        /**
         * Duration in milliseconds: the exponent divides the same logarithm by (ratio - 1).
         */
        public static int computeSplineDuration(int velocity) {
            return (int) (Math.exp(computeSplineLog(velocity) / (decelerationRatio - 1.0)) * 1000.0);
        }
    }

    /**
     * Watches flings of the whole gesture to pick the edge the content is heading for and to start
     * FlingRunnable. It always returns false, so the detector consumes nothing.
     */
    public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            if (event1 == null || event2 == null) {
                HnLogger.warning(TAG, "onFling: event first or event second is null");
                return false;
            }
            // Only the first fling of a gesture sets the velocity, on the layout's axis;
            // onTouchDown clears it for the next gesture.
            if (flingVelocity == 0) {
                flingVelocity = isVertical ? velocityY : velocityX;
            }

            boolean isOverScroll = leftOverScrolling || rightOverScrolling;
            // An over-scroll already in progress ends through the spring on release, so no fling
            // is started on top of it.
            if (topOverScrolling) {
                return false;
            }
            if (bottomOverScrolling) {
                return false;
            }
            if (isOverScroll) {
                return false;
            }

            if ((bodyChild instanceof ViewPager)) {
                return false;
            }
            boolean distance = Math.abs(event1.getX() - event2.getX())
                > Math.abs(event1.getY() - event2.getY());
            boolean velocity = Math.abs(velocityX) > Math.abs(velocityY);

            // 判断甩动的起始边
            if (distance && velocity) {
                if (velocityX > 0) {
                    flingStartEdge = FlingStartEdgeDirection.LEFT;
                } else {
                    flingStartEdge = FlingStartEdgeDirection.RIGHT;
                }
            } else {
                if (velocityY > 0) {
                    flingStartEdge = FlingStartEdgeDirection.TOP;
                } else {
                    flingStartEdge = FlingStartEdgeDirection.BOTTOM;
                }
            }

            if (touchInsideBody) {
                flingRunnable.startFling(velocityX, velocityY);

                // 初始化相关参数
                SplineFlingTable.computeSplineTables(getContext(), isVertical ? (int) velocityY : (int) velocityX);
            }
            return false;
        }
    }

    /**
     * Follows a fling with a virtual scroller that starts at 0 and has no bounds, one step per
     * animation frame. While the body is not at an edge it only tracks position. At an edge it
     * offers the remaining motion to a nested-scrolling parent, or ends by starting an over-fling
     * spring.
     */
    @NBSInstrumented
    public class FlingRunnable implements Runnable {

        private static final long NO_TIME = -1L;

        private boolean cancelled;

        private boolean nestedStartPending;

        private float lastVelocity;

        private int lastFlingPos;

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private long startTime = NO_TIME;

        private long elapsedTime = NO_TIME;

        private FlingRunnable() {
        }

        private void startFling(float velocityX, float velocityY) {
            cancelled = false;
            if (isVertical) {
                // Nested scrolling is used only for vertical flings; the start call waits for the
                // first frame at an edge.
                nestedStartPending = true;
                lastVelocity = velocityY;
                lastFlingPos = 0;
                flingScroller.fling(0, 0, 0, (int) velocityY, 0, 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE);
            }
            if (isHorizontal) {
                lastVelocity = velocityX;
                flingScroller.fling(0, 0, (int) velocityX, 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            }
            postOnAnimation(this);
        }

        private boolean dispatchNestedFling(int currY) {
            if (isHorizontal) {
                return false;
            }

            if (!isNestedScrollingEnabled()) {
                return false;
            }
            // 开始嵌套
            if (nestedStartPending) {
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                nestedStartPending = false;
            }
            // Worked step: lastFlingPos 0 and currY -12 give dy 12. A positive dy is offered to
            // the parent before consumption; a negative one is reported as unconsumed scroll.
            final int dy = lastFlingPos - currY;

            // 通知父控件 滚动数据
            if (dy > 0) {
                nestedConsumed[0] = 0;
                nestedConsumed[1] = 0;

                return dispatchNestedPreScroll(0, dy, nestedConsumed, nestedOffset, ViewCompat.TYPE_TOUCH);
            } else if (dy < 0) {
                // 联动View在顶部时，不再通知父控件
                if (linkageViewInfoCallBack != null
                    && linkageViewInfoCallBack.getLinkageOffset() == 0) {
                    return false;
                }

                return dispatchNestedScroll(0, 0, 0, dy, null, ViewCompat.TYPE_TOUCH);
            }
            // No movement this frame: the fling keeps running only while a nested parent is
            // attached.
            return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
        }

        private void springBackFromFling(float currVelocity, long elapsedTime) {
            // 没有HeadChild或HeadChild跟随BodyChild滚动时才发生回弹
            boolean needNestedSpringBack = (headChild == null || headChildScrollWithBodyChild);
            if (needNestedSpringBack) {
                // 速度方向沿用甩动开始时的方向
                float velocity = Math.abs(currVelocity) * Math.signum(lastVelocity);
                startSpringBackFling(velocity, elapsedTime);
            }
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // A cancelled or finished scroller ends the fling and clears timing and the pending
            // nested start, so the next fling starts fresh.
            if (cancelled || !flingScroller.computeScrollOffset()) {
                resetFlingState();

                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            // 是否在边界
            boolean isAtEdge = false;

            if (isVertical) {
                isAtEdge = isAtBottomEdge() || isAtTopEdge();
            } else if (isHorizontal) {
                isAtEdge = isAtLeftEdge() || isAtRightEdge();
            } else {
                HnLogger.error(TAG, "invalid scroll");
            }

            float currVelocity = flingScroller.getCurrVelocity();

            // Below the system minimum fling speed, the fling ends here without any over-fling
            // spring.
            if (currVelocity <= viewConfiguration.getScaledMinimumFlingVelocity()) {
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            // The first timed frame records the start and the second fixes elapsedTime. The value
            // passed to the spring is therefore the gap between those two frames, or -1 if the
            // edge is reached on the first.
            markFlingTime();

            if (isAtEdge) {
                int currY = flingScroller.getCurrY();

                // While the parent takes the motion, the fling keeps running and the layout itself
                // does not move.
                if (dispatchNestedFling(currY)) {
                    lastFlingPos = currY;

                    postOnAnimation(this);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // 没有需要分发的，直接结束，自己发生滚动
                lastFlingPos = currY;
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                springBackFromFling(currVelocity, elapsedTime);
            } else {
                lastFlingPos = flingScroller.getCurrY();

                postOnAnimation(this);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        private void cancelFling() {
            cancelled = true;
            resetFlingState();

            stopNestedScroll(ViewCompat.TYPE_TOUCH);
        }

        private void markFlingTime() {
            if (startTime == NO_TIME) {
                startTime = System.currentTimeMillis();
            } else {
                if (elapsedTime == NO_TIME) {
                    elapsedTime = System.currentTimeMillis() - startTime;
                }
            }
        }

        private void resetFlingState() {
            nestedStartPending = false;
            startTime = NO_TIME;
            elapsedTime = NO_TIME;
        }
    }

    /**
     * Turns a fling into a short decelerating push along one edge. A ValueAnimator's integer steps
     * are fed to the scroller through startScrollerScroll, and the scroll is sent back to the
     * origin with flingTo(0, 0) when the animator ends.
     */
    @NBSInstrumented
    public class SpringBackRunnable implements Runnable {
        private static final float springDurationFactor = 0.1f;
        private ScrollEdge edge;
        // Spring distance
        private float springDistance;
        // Spring duration
        private float springDuration;
        private boolean cancelled;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private SpringBackRunnable() {
        }

        private void startSpringBack(float flingY, ScrollEdge edge) {
            cancelled = false;
            this.edge = edge;

            // The array named for distances holds the spline time base scaled by the duration for
            // flingVelocity, and the one named for durations holds the spline distance curve. Both
            // are read by index below.
            float[] flingDistances = SplineFlingTable.computeSplinePositions((int) flingVelocity);
            float[] flingDurations = SplineFlingTable.getSplineDistances();

            int splineIndex = SplineFlingTable.findNearestSplineIndex((int) flingY);
            // If the index falls outside either array, the values from the previous spring are
            // kept.
            if ((splineIndex >= 0) && (splineIndex < flingDistances.length) && (splineIndex < flingDurations.length)) {
                springDistance = flingDistances[flingDistances.length - 1] - flingDistances[splineIndex];
                springDuration = flingDurations[flingDurations.length - 2] - flingDurations[splineIndex];
            }

            // run is called directly, so the animator starts on the calling thread rather than
            // being posted.
            run();
        }

        /**
         * Each positive animator step moves the scroller toward the given edge: negative Y for
         * top, positive for bottom, negative X for left, positive for right.
         */
        private void applyScrollDelta(int dy) {
            if (!cancelled) {
                switch (edge) {
                    case TOP:
                        startScrollerScroll(0, -dy);
                        break;
                    case BOTTOM:
                        startScrollerScroll(0, dy);
                        break;
                    case LEFT:
                        startScrollerScroll(-dy, 0);
                        break;
                    case RIGHT:
                        startScrollerScroll(dy, 0);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Cancelling only suppresses further deltas. The running animator continues, and its end
         * listener still calls flingTo(0, 0).
         */
        public void cancelSpringBack() {
            cancelled = true;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // The animator counts from 0 to a tenth of springDuration and runs for a tenth of
            // springDistance in milliseconds. For example, a distance of 600 and a duration of 300
            // give values 0 to 30 over 60 ms, with deceleration factor 600 / 300 + 1 = 3.
            ValueAnimator animator = ValueAnimator.ofInt(0, (int) (springDuration * springDurationFactor));
            animator.setInterpolator(new DecelerateInterpolator(springDistance / springDuration + 1.0f));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                //  Temp animated value
                public int lastAnimatedValue = 0;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation == null) {
                        HnLogger.warning(TAG, "onAnimationUpdate: animation is null");
                        return;
                    }

                    Object animaValue = animation.getAnimatedValue();
                    if (animaValue != null) {
                        int animatedValue = (Integer) animaValue;

                        // Animation value increase
                        int dy = animatedValue - lastAnimatedValue;
                        lastAnimatedValue = animatedValue;
                        if (dy > 0) {
                            applyScrollDelta(dy);
                        }
                    }
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 结束，回归到原点
                    flingTo(0, 0);
                }
            });
            animator.setDuration((long) (springDistance * springDurationFactor));
            animator.start();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Chooses the direction of each step in SpringBackRunnable.applyScrollDelta.
     */
    public enum ScrollEdge {
        TOP, BOTTOM, LEFT, RIGHT
    }

    /**
     * Recorded by onFling from the velocity sign and compared in startSpringBackFling with the
     * edge the body actually reached.
     */
    public enum FlingStartEdgeDirection {
        TOP, BOTTOM, LEFT, RIGHT
    }
}
