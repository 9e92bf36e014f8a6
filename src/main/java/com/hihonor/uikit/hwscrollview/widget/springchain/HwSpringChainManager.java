/*
 * Lets the rows of a LinearLayout inside an HwScrollView be dragged and released as a spring
 * chain, with one chain node per child. The constructor stores the views and params, then builds
 * the chain and registers a touch listener and a chain update listener on each child present at
 * that time. Touches on a row go through handleRowTouch to the down, move and up handlers. These
 * record the grab position, add up the finger drag (damped at the top and bottom edges) and, on
 * release, turn the fling velocity into a destination for endToPos. The per-child listeners turn
 * animated values into scrollBy calls for the touched row and translationY offsets for the other
 * rows. All of them share currentOffset as the common scroll reference in chain coordinates, where
 * 0 is the top and -scrollRange is the bottom.
 */
package com.hihonor.uikit.hwscrollview.widget.springchain;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.dynamicanimation.ChainListener;
import com.hihonor.dynamicanimation.DynamicAnimation;
import com.hihonor.dynamicanimation.FlingModelBase;
import com.hihonor.dynamicanimation.HWSpringAnimation;
import com.hihonor.dynamicanimation.SpringChain;
import com.hihonor.dynamicanimation.interpolator.FlingInterpolator;
import com.hihonor.dynamicanimation.util.DynamicCurveRate;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

/**
 * 归属部件：滚动容器
 * 公开程度：api
 * 功能描述：松手后，以弹簧链方式滚回
 */
public class HwSpringChainManager {
    private static final String TAG = "HwSpringChainManager";
    // 弹簧链管理类中保留常量值
    private static final int FLING_INTERPOLATOR_SCALE = 1000;
    private static final float FLING_INTERPOLATOR_FRICTION = 0.5f;
    private static final int CURVE_RATE_SCALE = 1000;
    /**
     * Upper bound, in both directions, on the release velocity passed on in endToPosWithFollow.
     */
    private static final int MAX_FOLLOW_VELOCITY = 5000;
    /**
     * findPointerIndex returns -1 when the tracked pointer id is absent from the event.
     */
    private static final int NO_POINTER = -1;

    private HwScrollView hwScrollView;
    private LinearLayout scrollLayout;

    // 手指ID
    private int pointerId;
    // 按下时的起始位置
    private float startPosition;
    // 当前被触摸的view
    private View touchedView;
    // 手指第一次落下时的Y值
    private float downRawY;
    // 手指上次位置Y值
    private float lastRawY;
    // 手指滑动的距离
    private float dragOffset;

    // 惯性插值器
    private FlingInterpolator interpolator;
    /**
     * Maps the total drag distance since touch down to a factor applied to finger deltas while
     * pulling past an edge.
     */
    private DynamicCurveRate curveRate;

    /**
     * Child count taken when the chain is built; children added later get no chain node or
     * listeners.
     */
    private int childCount = 0;

    // 当前滚动偏移量, 用于处理动画效果
    private float currentOffset = 0.0f;

    // 控制滑动的最大距离
    private int scrollRange;

    // 弹簧链容器，用来管理弹簧系统
    private SpringChain springChain;

    // 弹簧链、运行匀减速设置参数
    private HwSpringChainParams params;

    /**
     * Always returns false, so the child's touch listener never consumes the event.
     */
    private boolean onRowTouch(View view, MotionEvent event) {
        return handleRowTouch(view, event);
    }

    private void onRowTouchDown(View view, MotionEvent event) {
        pointerId = event.getPointerId(0);
        // Chain coordinate of the grabbed row: the shared scroll offset plus the row's own
        // translation, e.g. currentOffset -300 and translation 12 give -288.
        startPosition = currentOffset + view.getTranslationY();
        touchedView = view;
        downRawY = event.getRawY();
        lastRawY = downRawY;

        dragOffset = 0;
        // The row's layout index addresses the chain, so the chain nodes are expected to follow
        // layout order.
        int childNum = scrollLayout.indexOfChild(touchedView);
        springChain.g();
        springChain.z(childNum).n().r(startPosition);
        springChain.l().d(true);
    }

    private void onRowTouchMove(View view, MotionEvent event) {
        // This lookup only checks that the tracked finger is still present; the Y actually used is
        // getRawY() of the event.
        int pointerIndex = event.findPointerIndex(pointerId);
        if (pointerIndex == NO_POINTER) {
            return;
        }
        float rawY = event.getRawY();
        float deltaY = rawY - lastRawY;
        lastRawY = rawY;

        // 首次移动过程中dy太小应过滤掉
        if (Math.abs(rawY - downRawY) < params.getMinSpringDistance()
                && Math.abs(deltaY) < params.getMinSpringDelta()) {
            // A move is ignored only when both tests pass, e.g. 15 px from the down point with a 2
            // px step. lastRawY has already advanced, so the skipped step is lost rather than
            // added to a later one.
            return;
        }
        float newDragOffset = dragOffset + deltaY;
        int scrollRangeOfView = scrollRange;
        // Applies only when already at scrollY 0 and dragging down, or at the bottom of the range
        // and dragging up.
        if ((hwScrollView.getScrollY() == 0 && newDragOffset > 0)
                || (hwScrollView.getScrollY() == scrollRangeOfView && newDragOffset < 0)) {
            // 顶部和底部分别滚动后应用越边衰减
            float rate = curveRate.a(Math.abs(rawY - downRawY));
            // Only this step is scaled; the drag already accumulated stays as it was, and the
            // factor grows or shrinks with the total distance from the down point.
            newDragOffset = dragOffset + rate * deltaY;
        }
        dragOffset = newDragOffset;
        // Target is the start position plus the total drag, e.g. start -288 and drag +40 give
        // -248.
        springChain.n().r(newDragOffset + startPosition);
    }

    /**
     * Clears the touched row's translation and shifts every other child by currentOffset minus
     * newOffset. Example: currentOffset -100 and newOffset -130 add +30, which offsets the
     * scrollBy(0, 30) the caller just made, so those rows stay put on screen.
     */
    private void offsetOtherChildren(View view, int childNum, float newOffset) {
        if (view == null) {
            return;
        }
        view.setTranslationY(0);
        for (int scrollLayoutIndex = 0; scrollLayoutIndex < scrollLayout.getChildCount();
             scrollLayoutIndex++) {
            // 非当前view的view需要立即更新位置，与currentOffset同步
            if (scrollLayoutIndex != childNum) {
                View scrollLayoutChildView = scrollLayout.getChildAt(scrollLayoutIndex);
                if (scrollLayoutChildView == null) {
                    continue;
                }
                scrollLayoutChildView.setTranslationY(
                        scrollLayoutChildView.getTranslationY() + currentOffset - newOffset);
            }
        }
    }

    /**
     * A pointer down or pointer up event starts or ends tracking only when the pointer involved
     * has id 0. The method always returns false.
     */
    private boolean handleRowTouch(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int action = event.getAction();
        int[] location = new int[2];

        view.getLocationOnScreen(location);
        int actionIndex = event.getActionIndex();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onRowTouchDown(view, event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger restarts tracking only if it carries id 0, i.e. the first finger
                // was lifted and put down again.
                if (event.getPointerId(actionIndex) != 0) {
                    break;
                }
                onRowTouchDown(view, event);
                break;
            case MotionEvent.ACTION_MOVE:
                onRowTouchMove(view, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL are both treated as a release.
                onRowTouchUp(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerId(actionIndex) != 0) {
                    break;
                }
                onRowTouchUp(event);
                break;
            default:
                HnLogger.h(TAG, "handleRowTouch default");
                break;
        }
        return false;
    }

    /**
     * Reads the scroll view's Y velocity and, unless its integer part is zero, converts it through
     * the fling model into an amount added to the release position.
     */
    private void onRowTouchUp(MotionEvent event) {
        int pointerIndex = event.findPointerIndex(pointerId);
        if (pointerIndex == NO_POINTER) {
            // lastRawY is cleared even when the tracked pointer is gone.
            lastRawY = 0.0f;
            return;
        }
        float pixelVelocity = hwScrollView.getVelocityY();
        int intVelocity = (int) pixelVelocity;
        float realVelocity;
        // The velocity is truncated, so 0.7 px/s counts as zero and skips the fling model.
        if (intVelocity == 0) {
            HnLogger.e(TAG, "handleRowTouch ACTION_UP velocity is zero.");
            realVelocity = 0.0f;
        } else {
            FlingModelBase flingModel = (FlingModelBase) interpolator.d();
            realVelocity = flingModel.n(pixelVelocity).b();
        }

        // Example: drag -60, start -288 and fling amount -400 give a destination of -748.
        float destPos = dragOffset + startPosition + realVelocity;
        // Counterpart of the d(true) call made on touch down.
        springChain.l().d(false);
        endToPos(destPos, intVelocity);
        lastRawY = 0.0f;
    }

    /**
     * Clamps dest to [-scrollRange, 0]. If dest is already in range, the chain heads for it with
     * the normal parameters. Otherwise the overshoot is handled either by the follow path or by
     * the inertia path, chosen by where the edge row already sits.
     */
    private void endToPos(float dest, int velocity) {
        HnLogger.h(TAG, "endToPos, dest " + dest + " velocity " + velocity + " mScrollRange " + scrollRange);
        // 计算最终停止的位置
        float destPos;
        // With scrollRange 800: dest 50 becomes 0, dest -900 becomes -800, and dest -400 is kept.
        if (dest > 0) {
            destPos = 0;
        } else if (dest < -scrollRange) {
            destPos = -scrollRange;
        } else {
            HnLogger.h(TAG, "endToPos, destPos is not changed");
            destPos = dest;
        }
        springChain.g();
        // The exact float comparison holds in the in-range case because destPos was assigned from
        // dest itself.
        if (destPos == dest) {
            // 未越边
            // 弹簧链进入到收敛状态
            springChain.x(params.getControlDamping()).A(params.getControlStiffness());
            springChain.n().x(destPos, velocity);
            return;
        }

        boolean forward;
        // forward is true for an overshoot past the top (dest > 0), false for one past the bottom.
        if (destPos < dest) {
            forward = true;
        } else {
            forward = false;
        }
        int observerNum;
        if (forward) {
            observerNum = 0;
        } else {
            // Past the bottom, the observer is the last node, whose index is one less than the
            // size of p().
            observerNum = springChain.p().size() - 1;
        }

        // The observer's chain position is its translation plus currentOffset. Example, forward
        // with destPos 0: translation 20 and offset 0 give 20 > 0, so the row is already past the
        // bound and the follow path runs.
        if ((forward && scrollLayout.getChildAt(observerNum).getTranslationY()
                + currentOffset > destPos)
                || (!forward && scrollLayout.getChildAt(observerNum).getTranslationY()
                + currentOffset < destPos)) {
            endToPosWithFollow(observerNum, destPos, velocity);
        } else {
            endToPosWithInertia(observerNum, destPos, dest, velocity, forward);
        }
    }

    /**
     * Clamps the release velocity to [-5000, 5000], e.g. 7200 becomes 5000 and -6000 becomes
     * -5000. It then retargets the chain at the bound, using the observer node and the over-edge
     * damping and stiffness.
     */
    private void endToPosWithFollow(int observerNum, float dest, int velocity) {
        int maxFollowVelocity = MAX_FOLLOW_VELOCITY;
        HnLogger.h(TAG, "endToPos, use follow handle over, observerNum " + observerNum);
        // 越边后、将弹簧链收敛至界内
        int finalVelocity;
        if (velocity <= maxFollowVelocity) {
            finalVelocity = velocity;
            if (velocity < -maxFollowVelocity) {
                finalVelocity = -maxFollowVelocity;
            }
        } else {
            finalVelocity = maxFollowVelocity;
        }

        // 以观察者为控制节点，使用越边参数
        springChain.z(observerNum)
                .x(params.getOverControlDamping())
                .A(params.getOverControlStiffness());
        springChain.n().x(dest, finalVelocity);
    }

    /**
     * Sends the chain toward the unclamped destination with the normal parameters. A one-shot
     * listener on the observer node waits until its value crosses the bound and then retargets the
     * chain at the bound with the over-edge parameters.
     */
    private void endToPosWithInertia(int observerNum, final float threshold, float finalDest,
                                     int velocity, final boolean forward) {
        HnLogger.h(TAG, "endToPos, use inertia over, observerNum " + observerNum);
        HWSpringAnimation firstAni = (HWSpringAnimation) springChain.p().get(observerNum);
        firstAni.c(new DynamicAnimation.OnAnimationUpdateListener() {
            @Override
            public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
                // Forward, the crossing is value >= threshold; backward, it is value <= threshold.
                if ((forward && value >= threshold) || (!forward && value <= threshold)) {
                    HWSpringAnimation marginangle =
                            (HWSpringAnimation) springChain.p().get(observerNum);
                    // Removing the listener inside its own callback makes the switch to over-edge
                    // parameters happen only once.
                    marginangle.removeUpdateListener(this);
                    springChain.g();
                    // 以观察者为控制节点，使用越边参数
                    springChain.z(observerNum)
                            .x(params.getOverControlDamping())
                            .A(params.getOverControlStiffness());
                    // Here velocity is the callback's float parameter, the animation's current
                    // velocity; it shadows the method's release velocity.
                    springChain.n().x(threshold, velocity);
                }
            }
        });
        // The normal parameters are applied before the start, so the run before the crossing uses
        // them.
        springChain.x(params.getControlDamping());
        springChain.A(params.getControlStiffness());
        springChain.n().x(finalDest, velocity);
    }

    /**
     * 构造函数，必备参数初始化
     * @param hwScrollView scrollview
     * @param scrollLayout linearLayout
     * @param param params
     */
    public HwSpringChainManager(HwScrollView hwScrollView,
                                LinearLayout scrollLayout, HwSpringChainParams param) {
        // If any argument is null, the method returns without building a chain or registering
        // listeners.
        if (hwScrollView == null || scrollLayout == null || param == null) {
            HnLogger.e(TAG, "HwSpringChainManager, param error");
            return;
        }
        this.scrollLayout = scrollLayout;
        this.hwScrollView = hwScrollView;
        this.params = param;
        createChildrenSpringChains();
    }

    /**
     * 开启子节点弹簧链功能
     */
    public void createChildrenSpringChains() {
        if (scrollLayout == null || hwScrollView == null) {
            HnLogger.e(TAG, "createChildrenSpringChains, mScrollLayout or mHwScrollView is null");
            return;
        }
        // With splitting disabled, every pointer of a gesture goes to the child that got the first
        // one, matching the single touchedView.
        scrollLayout.setMotionEventSplittingEnabled(false);
        childCount = scrollLayout.getChildCount();
        interpolator = new FlingInterpolator(FLING_INTERPOLATOR_SCALE, FLING_INTERPOLATOR_FRICTION);

        // One chain node per current child.
        springChain = SpringChain.h(childCount).D(true);
        // 这里设置了整个链的通用属性，若要单独设置个别属性，可用指定 index 的方式
        springChain.A(params.getControlStiffness()).x(params.getControlDamping());
        // 这里设置传递参数，由于StiffnessTransfer和DampingTransfer都提供默认实现，所以也可以不设置
        springChain.B(params.getDampingTransfer()).E(params.getStiffnessTransfer());

        curveRate = new DynamicCurveRate(CURVE_RATE_SCALE);
        // Each child gets a touch listener and one ChainListener, added in index order.
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            final View child = scrollLayout.getChildAt(childIndex);
            if (child == null || springChain == null) {
                continue;
            }
            // 注册 TouchListener，用于监听触摸事件
            child.setOnTouchListener((view, event) -> onRowTouch(view, event));
            springChain.f(new ChainListener() {
                @Override
                public void onAnimationUpdate(DynamicAnimation animation,
                                              float value, float velocity) {
                    // The index is looked up when each update arrives, not when the listener is
                    // created.
                    int childNum = scrollLayout.indexOfChild(child);
                    if (touchedView != null && touchedView == child) {
                        // Overshoot past the top: currentOffset is pinned at 0 and the overshoot
                        // is shown as the touched row's translation.
                        if (hwScrollView.getScrollY() == 0 && value > 0) {
                            currentOffset = 0;
                            child.setTranslationY(value - currentOffset);
                            return;
                        }
                        int intRange = scrollRange;
                        // Overshoot past the bottom: currentOffset is pinned at -scrollRange and
                        // the translation is truncated to whole pixels.
                        if (hwScrollView.getScrollY() == intRange && value < -intRange) {
                            currentOffset = -intRange;
                            child.setTranslationY((int) (value - currentOffset));
                            return;
                        }
                        // Example: currentOffset -100 and value -130 give scrollBy(0, 30).
                        hwScrollView.scrollBy(0, (int) (currentOffset - value));
                        // 未越边时translationY应该为0，其他view需要立即更新位置，将currentOffset同步
                        if (Float.compare(child.getTranslationY(), 0) != 0) {
                            offsetOtherChildren(child, childNum, value);
                        }
                        // Stored after scrolling, so the next update scrolls only by the new
                        // difference.
                        currentOffset = value;
                    } else {
                        // Other rows sit relative to the shared offset, e.g. value -130 and
                        // currentOffset -100 give translation -30.
                        child.setTranslationY(value - currentOffset);
                    }
                }
            });
        }
    }

    /**
     * 设置滑动最大范围
     * @param maxOffset 最大滑动范围
     */
    public void setScrollRange(int maxOffset) {
        // Sets the bottom limit; chain positions are clamped to [-maxOffset, 0] on release. The
        // value starts at 0.
        scrollRange = maxOffset;
    }

    /**
     * 更新弹簧链参数
     */
    public void updateSpringChainParam() {
        // Re-applies every chain parameter, including delay, which is set only here and not when
        // the chain is built.
        if (springChain != null) {
            springChain.A(params.getControlStiffness())
                    .x(params.getControlDamping())
                    .B(params.getDampingTransfer())
                    .E(params.getStiffnessTransfer())
                    .C(params.getDelay());
        }
        float kval = params.getKval();
        // The kval > 0 guard avoids dividing by zero, e.g. damping 60 and kval 20 pass 3 to the
        // fling model.
        if (interpolator != null && kval > 0) {
            FlingModelBase flingModel = (FlingModelBase) interpolator.d();
            flingModel.m(params.getControlDamping() / kval);
        }
    }
}
