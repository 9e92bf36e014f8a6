/*
 * Makes a view float over an activity. The view is added to the activity's content FrameLayout and
 * follows the finger while dragged. On release it either reports a click or, when autoSnap is set,
 * snaps to the nearer horizontal edge. The side and top of the last snapped position are saved in
 * preferences as a string such as "l320" and read back whenever layout params are built. onTouch
 * drives all of this and reports progress through the internal callBack to the builder's callback.
 * Moves are clamped to the screen width and to a band from 10% to 90% of the height, which the
 * constructor, remeasure and resetMeasurement recompute.
 */
package com.hihonor.magichome.publictest;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.melmerix.aroute_extension.service.ServiceImplManager;

/**
 * 拖动的悬浮窗
 *
 */
public class DragView implements View.OnTouchListener {
    private static final String TAG = "DragView";
    public final Builder builder;
    /**
     * Wraps the builder's callback so that each event is logged and forwarded only when a callback
     * was supplied. onSide also saves the position when autoSnap is on.
     */
    public final DragViewCallBack callBack = new DragViewCallBack() {
        // 手指开始按住屏幕拖动，包含onDragScrollStart，onDragZoomStart 等多种场景
        @Override
        public void onDragStarted() {
            LogUtil.logInfo(TAG, "onDragStarted");
            if (getBuilder(DragView.this).callBack != null) {
                getBuilder(DragView.this).callBack.onDragStarted();
            }
        }

        // 手指点击屏幕，快速抬起，不是拖动
        @Override
        public void onClick() {
            LogUtil.logInfo(TAG, "performClicked");
            if (getBuilder(DragView.this).callBack != null) {
                getBuilder(DragView.this).callBack.onClick();
            }
        }

        // 拖动结束动画后，悬窗停靠在哪一边
        @Override
        public void onSide(boolean isLeftSide) {
            LogUtil.logInfo(TAG, "onSide: " + isLeftSide);
            if (getBuilder(DragView.this).callBack != null) {
                getBuilder(DragView.this).callBack.onSide(isLeftSide);
            }
            // 持久化停靠边和top高度
            if (getBuilder(DragView.this).autoSnap) {
                savePosition(isLeftSide);
            }
        }

        // 手指抬起，动画结束
        @Override
        public void onDragEnd() {
            LogUtil.logInfo(TAG, "onDragEnd");
            if (getBuilder(DragView.this).callBack != null) {
                getBuilder(DragView.this).callBack.onDragEnd();
            }
        }
    };

    /**
     * Stays null if initView's lookup or cast throws, since that error is logged and swallowed.
     */
    public FrameLayout parentLayout;
    /**
     * lastRawX and lastRawY hold the previous pointer position for per-move deltas; downRawX and
     * downRawY keep the ACTION_DOWN position for the click-or-drag test.
     */
    public int lastRawX; // 上次点击位置x
    public int lastRawY;

    public int downRawX;
    public int downRawY;
    public boolean isTouching;

    /**
     * In pixels; moves are clamped to 0..screenWidth horizontally and minTop..maxBottom
     * vertically.
     */
    public int screenWidth;
    public int minTop;
    public int maxBottom;
    public boolean isDragged;

    /**
     * Set only by createLayoutParams from the saved preference; snapToSide uses its own local
     * value and leaves this field as it was.
     */
    public boolean isLeftSide; // 是否停靠在左边

    /**
     * 构造方法
     */
    public DragView(@NonNull Builder builder) {
        // initView runs before the bounds below are set; the remeasure it posts runs later, after
        // these values exist.
        this.builder = builder;
        // activity 限定FloatingView的活动范围，不能超出activity的根view
        // view 作为拖动的view
        initView();
        // 初始化view，确定活动范围
        Activity activity = builder.activity;
        Context context = activity.getApplicationContext();
        screenWidth = ScreenUtils.getScreenWidth(context);
        float screenHeight = ScreenUtils.getScreenHeight(context);
        // A 2000 px screen height gives minTop 200 and maxBottom 1800.
        minTop = (int) (0.1F * screenHeight);
        maxBottom = (int) (0.9F * screenHeight);
        LogUtil.logInfo(TAG, "DragView init screenWidth:" + screenWidth);
    }

    /**
     * 获取构建器
     *
     * @param view View
     * @return 构建器
     */
    public static Builder getBuilder(DragView view) {
        return view.builder;
    }

    public final View getDragView() {
        return builder.dragView;
    }

    public final FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The saved value is a side letter followed by the top margin. "l320" gives START gravity,
        // topMargin 320 and leftMargin edgeMargin; any other letter means the right side.
        String location = PrefManager.getStringByKey(
                getDragView().getContext(), "public_beta_location", "");
        try {
            layoutParams.topMargin = Integer.parseInt(location.substring(1));
            isLeftSide = StringUtil.isSameString(location.substring(0, 1), "l");
            if (isLeftSide) {
                layoutParams.leftMargin = builder.edgeMargin;
                layoutParams.gravity = Gravity.START;
            } else {
                layoutParams.rightMargin = builder.edgeMargin;
                layoutParams.gravity = Gravity.END;
            }
        } catch (Exception e) {
            // The default empty string makes substring(1) throw, as does a non-numeric top, so a
            // first launch lands here. The view then gets a top at 60% of
            // SysUtil.getScreenDimension(context, false), END gravity and no side margin, and
            // isLeftSide is left as it was.
            layoutParams.topMargin = (int) (SysUtil.getScreenDimension(getDragView().getContext(), false) * 0.6F);
            layoutParams.gravity = Gravity.END;
        }
        return layoutParams;
    }

    public final void initView() {
        try {
            ServiceImplManager.inst().getServices("beta_club_service");
            parentLayout = (FrameLayout) ViewUtils.findViewById(builder.activity, android.R.id.content);
            parentLayout.addView(builder.dragView, createLayoutParams());
            // Posted so that the parent has been laid out and reports its real size when remeasure
            // runs.
            parentLayout.post(this::remeasure);
            // onTouch consumes every touch on the view.
            builder.dragView.setOnTouchListener(this);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "initView: ", e);
        }
    }

    /**
     * 根据折叠屏形态，重新确定宽度和显示范围
     */
    public final void remeasure() {
        // Only tablets take the bounds from the parent layout's size; other devices keep the
        // screen-based values.
        if (SysUtil.isTablet(builder.activity)) {
            screenWidth = parentLayout.getWidth();
            float height = parentLayout.getHeight();
            minTop = (int) (0.1F * height);
            maxBottom = (int) (0.9F * height);
            LogUtil.logInfo(TAG, "DragView init screenWidth2:" + screenWidth);
        }
    }

    public final void moveView(int rawX, int rawY) {
        // Moves by the pointer's change since the last event rather than to its absolute position,
        // so the offset between finger and view is kept.
        int diffX = rawX - lastRawX;
        int diffY = rawY - lastRawY;
        int currentViewWidth = getDragView().getWidth();
        int currentViewHeight = getDragView().getHeight();

        // 目标悬窗 left
        int left = getDragView().getLeft() + diffX;
        // left < 0，left 置为 0
        left = Math.max(0, left);
        // 目标悬窗 right
        int right = left + currentViewWidth;
        // 已经超出了屏幕限制，那么以屏幕边沿计算left、right
        if (right > screenWidth) {
            left = screenWidth - currentViewWidth;
            right = screenWidth;
        }
        // 目标悬窗 top
        int top = getDragView().getTop() + diffY;
        // Top is clamped first, then bottom, and then top is derived from bottom. With minTop 200,
        // maxBottom 1800 and height 100, a target top of 1750 gives bottom 1800 and top 1700. A
        // view taller than the band ends with top above minTop.
        top = Math.max(minTop, top);
        // 目标悬窗 bottom
        int bottom = top + currentViewHeight;
        bottom = Math.min(maxBottom, bottom);
        top = bottom - currentViewHeight;
        // layout() places the view directly without touching its LayoutParams; snapToSide later
        // writes the final position into LayoutParams.
        getDragView().layout(left, top, right, bottom);
        // 重新设置上次滑动的xy
        lastRawX = rawX;
        lastRawY = rawY;
        LogUtil.logDebugFormatted(TAG, true,
                "move: left: {}, top: {}, right: {}, bottom："
                        + "{}",
                left + "", top + "", right + "", bottom + "");
    }

    /**
     * 停靠在左边还是右边
     */
    public final void snapToSide() {
        // The view's centre decides the side. With screenWidth 1080, width 100 and left 400, the
        // centre is 450, which is at most 540, so the view snaps left to x 0.
        int newX = (getDragView().getLeft() + getDragView().getWidth() / 2) <= (screenWidth / 2)
                ? 0 : screenWidth - getDragView().getWidth();
        boolean isLeftSide = newX == 0;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = isLeftSide ? Gravity.START : Gravity.END;
        // Keeps the dragged top as the margin; no side margin is set, so the snapped view sits
        // against the edge rather than at edgeMargin.
        layoutParams.topMargin = getDragView().getTop();
        parentLayout.updateViewLayout(builder.dragView, layoutParams);
        // Goes through the wrapper, which saves the side and top when autoSnap is on.
        callBack.onSide(isLeftSide);
    }

    /**
     * 手机/PC横向切换时更新布局
     */
    public void resetMeasurement() {
        if (builder == null || builder.activity == null) {
            LogUtil.logInfo(TAG, "DragView resetMeasurement : null");
            return;
        }
        Context context = builder.activity.getApplicationContext();
        // Uses the screen size rather than the parent's, even on tablets, with the same 10% to 90%
        // band.
        screenWidth = ScreenUtils.getScreenWidth(context);
        float screenHeight = ScreenUtils.getScreenHeight(context);
        minTop = (int) (0.1F * screenHeight);
        maxBottom = (int) (0.9F * screenHeight);
        LogUtil.logInfo(TAG, "DragView reset screenWidth:" + screenWidth);
    }

    /**
     * 保持悬浮窗的最后位置
     *
     * @param isLeftSide 停靠左边还是右边
     */
    public void savePosition(boolean isLeftSide) {
        int top = getDragView().getTop();
        // 更新设置
        LogUtil.logInfo(TAG, "onSide, side left: " + isLeftSide + ", top: " + top);
        // Stored as "l" or "r" followed by the current top, for example "r540", which
        // createLayoutParams parses back.
        PrefManager.putStringByKey(getDragView().getContext(), "public_beta_location",
                (isLeftSide ? "l" : "r") + top);
    }

    /**
     * 更新悬浮窗的margin
     *
     * @param dp dp值
     */
    public void updateMargin(int dp) {
        // Rebuilding from the saved position also refreshes isLeftSide; only the margin on that
        // side is then replaced, with the given value used as the pixel margin.
        FrameLayout.LayoutParams layoutParams = createLayoutParams();
        if (isLeftSide) {
            layoutParams.leftMargin = dp;
        } else {
            layoutParams.rightMargin = dp;
        }

        parentLayout.updateViewLayout(getDragView(), layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh: both position pairs are taken from this event and
                // both flags are cleared.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                isDragged = false;
                isTouching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move event, however small, fires onDragStarted once and moves the view.
                if (!isTouching) {
                    isTouching = true;
                    callBack.onDragStarted();
                }
                moveView((int) event.getRawX(), (int) event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                // Distance is measured from the down point, not from the last move, so dragging
                // out and back to within 5 px of it counts as a click.
                float distance = Math.abs(event.getRawX() - downRawX);
                float distance2 = Math.abs(event.getRawY() - downRawY);
                // 滑动超过一定距离时视为拖动
                if (isTouching && (distance > 5 || distance2 > 5)) {
                    isDragged = true;
                }
                isTouching = false;
                // A dragged view snaps only with autoSnap and otherwise stays where layout() put
                // it. onDragEnd follows both a click and a drag.
                if (isDragged) {
                    if (builder.autoSnap) {
                        snapToSide();
                    }
                } else {
                    callBack.onClick();
                }
                callBack.onDragEnd();
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view's own click handling never runs and
        // clicks arrive only through onClick.
        return true;
    }

    /**
     * activity and view must both be set before a DragView is built, because the constructor and
     * initView read them directly.
     */
    public static class Builder {
        public Activity activity;
        public View dragView;
        public boolean autoSnap;
        public int edgeMargin;
        public DragViewCallBack callBack;

        public static Builder create() {
            return new Builder();
        }

        public Builder setActivity(@NonNull Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setCallBack(DragViewCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * 可拖动的view
         */
        public Builder setView(@NonNull View dragView) {
            this.dragView = dragView;
            return this;
        }

        public Builder setEdgeMargin(int edgeMargin) {
            this.edgeMargin = edgeMargin;
            return this;
        }

        public Builder setAutoSnap(boolean auto) {
            this.autoSnap = auto;
            return this;
        }
    }
}
