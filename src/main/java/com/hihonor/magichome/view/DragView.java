/*
 * Makes a view draggable inside its activity's content FrameLayout and remembers where it was
 * left. The constructor adds the view to android.R.id.content with margins restored from a
 * preference string and registers itself as the view's touch listener. onTouch separates taps from
 * drags with a 10-pixel threshold and moves the view with moveView while dragging. On release it
 * either reports a click or, when snapToSide is set, pins the view to the nearer horizontal edge.
 * Every event goes through the inner callback, which forwards to the Builder's optional callback
 * and persists the side.
 */
package com.hihonor.magichome.view;

import android.app.Activity;
import android.util.DisplayMetrics;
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

/**
 * Drag state lives in public fields that onTouch resets on each ACTION_DOWN. The bounds are final
 * and taken from the display at construction, so a later resize or rotation keeps the old limits.
 */
public class DragView implements View.OnTouchListener {
    private static final String TAG = "DragView";
    public final Builder builder;
    /**
     * Wraps the Builder's callback so every event is logged and a null callback is tolerated; each
     * method forwards only when builder.callBack is set.
     */
    public final DragViewCallBack callback = new DragViewCallBack() {
        @Override
        public void onDragStarted() {
            LogUtil.logInfo(TAG, "onDragStarted");
            if (builder.callBack != null) {
                builder.callBack.onDragStarted();
            }
        }

        @Override
        public void onClicked() {
            LogUtil.logInfo(TAG, "performClicked");
            if (builder.callBack != null) {
                builder.callBack.onClicked();
            }
        }

        @Override
        public void onSideChanged(boolean isLeft) {
            LogUtil.logInfo(TAG, "onSide: " + isLeft);
            if (builder.callBack != null) {
                builder.callBack.onSideChanged(isLeft);
            }
            // The side is persisted only when snapping is enabled, under builder.prefKey.
            if (builder.snapToSide) {
                saveSide(isLeft, builder.prefKey);
            }
        }

        @Override
        public void onDragEnded() {
            LogUtil.logInfo(TAG, "onDragEnd");
            if (builder.callBack != null) {
                builder.callBack.onDragEnded();
            }
        }
    };

    // 允许拖动的顶部和底部边界
    public final int minTop;
    /**
     * Vertical limits in pixels: the view's top may not go above minTop, and its bottom may not
     * pass maxBottom.
     */
    public final int maxBottom;
    /**
     * Display width in pixels, used to keep the view's right edge on screen and to pick the nearer
     * side when snapping.
     */
    public final int screenWidth;

    /**
     * Found in initView and later used for updateViewLayout; if the lookup returns null, addView
     * throws inside initView's catch and the view is never attached.
     */
    public FrameLayout parentLayout;
    // 记录拖动位置
    public int lastX;
    public int lastY;
    /**
     * lastX and lastY are the raw screen coordinates each move delta is measured from; downX and
     * downY keep the ACTION_DOWN point for the drag threshold.
     */
    public int downX;
    public int downY;

    /**
     * dragging turns true once the threshold is crossed in the current gesture, and wasDragged
     * records at ACTION_UP that the gesture was a drag. isLeftSide is set only by
     * createLayoutParams and picks the margin that setSideMargin changes.
     */
    public boolean dragging;
    public boolean wasDragged;
    public boolean isLeftSide;

    public DragView(@NonNull Builder builder) {
        this.builder = builder;
        // initView runs before the bounds below are assigned; this order works because
        // createLayoutParams reads none of minTop, maxBottom or screenWidth.
        initView();

        DisplayMetrics displayMetrics = builder.activity.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // Example: on a display 2000 pixels high, minTop is 200 and maxBottom is 1800.
        minTop = (int) (displayMetrics.heightPixels * 0.1f);    // 顶部只能到上方10%的位置
        maxBottom = (int) (displayMetrics.heightPixels * 0.9f); // 底部只能到下方10%的位置
    }

    public final View getView() {
        return builder.view;
    }

    /**
     * Rebuilds the position from the preference under builder.prefKey, which saveSide writes as a
     * side letter followed by the top in pixels. For example, "l240" gives topMargin 240, gravity
     * START and leftMargin builder.margin, and any letter other than "l" means the right side. If
     * the stored text cannot be parsed, the caught exception falls back to END gravity with
     * topMargin at 60% of SysUtil.getScreenDimension(context, false); isLeftSide stays unchanged
     * and no side margin is set.
     */
    public final FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        String side = PrefManager.getStringByKey(getView().getContext(), builder.prefKey, "");
        try {
            layoutParams.topMargin = Integer.parseInt(side.substring(1));
            isLeftSide = StringUtil.isSameString(side.substring(0, 1), "l");
            if (isLeftSide) {
                layoutParams.leftMargin = builder.margin;
                layoutParams.gravity = Gravity.START;
            } else {
                layoutParams.rightMargin = builder.margin;
                layoutParams.gravity = Gravity.END;
            }
        } catch (Throwable e) {
            layoutParams.topMargin = (int) (SysUtil.getScreenDimension(getView().getContext(), false) * 0.6f);
            layoutParams.gravity = Gravity.END;
        }
        return layoutParams;
    }

    /**
     * Attaches the view with the restored params and sends all its touches to onTouch. Any failure
     * is logged, and the view is then left without the touch listener.
     */
    public final void initView() {
        try {
            parentLayout = ViewUtils.findActivityView(builder.activity, android.R.id.content);
            parentLayout.addView(builder.view, createLayoutParams());
            // 设置触摸监听器
            builder.view.setOnTouchListener(this);
        } catch (Throwable e) {
            // 日志记录异常信息
            LogUtil.logErrorWithThrowable(TAG, "initView: ", e);
        }
    }

    /**
     * Adds the raw-coordinate delta since the last event to the view's current left and top, then
     * clamps the box horizontally to 0..screenWidth and vertically to minTop..maxBottom. The
     * locals left and top hold the view's width and height, right and bottom the new left and top
     * edges, and moveX and moveY the new right and bottom edges. Example: width 100, screenWidth
     * 1080, getLeft 1000 and deltaX 30 give 1030, whose right edge 1130 is clamped so the box
     * spans 980..1080. layout() leaves the LayoutParams unchanged, so snapToSide commits the
     * position into margins.
     */
    public final void moveView(int rawX, int rawY) {
        // 计算偏移量
        int deltaX = rawX - lastX;
        int deltaY = rawY - lastY;

        // 计算新的布局参数
        int left = getView().getWidth();
        int top = getView().getHeight();
        int right = getView().getLeft() + deltaX;
        if (right < 0) {
            right = 0;
        }
        int moveX = right + left;
        if(moveX > screenWidth){
            right = screenWidth - left;
            moveX = screenWidth;
        }

        int bottom = getView().getTop() + deltaY;

        // 限制垂直边界
        if (bottom < minTop) {
            bottom = minTop;
        }
        // Example: minTop 200, maxBottom 1800, height 150, getTop 1700 and deltaY 20 give 1720,
        // and 1870 exceeds 1800, so the box spans 1650..1800.
        int moveY = bottom + top;
        if (bottom + top > maxBottom) {
            bottom = maxBottom - top;
            moveY = maxBottom;
        }

        // 设置控件的位置
        getView().layout(right, bottom, moveX,moveY);

        // Updated even when clamping held the view still, so finger travel beyond a bound is not
        // carried into later moves.
        lastX = rawX;
        lastY = rawY;
        LogUtil.logDebugFormatted(TAG, true, "move: left: {}, top: {}, right: {}, bottom：{}",
            String.valueOf(right), String.valueOf(bottom), String.valueOf(moveX),String.valueOf(moveY));
    }

    /**
     * Picks the side by the view's centre: on a 1080-pixel screen, getLeft 480 and width 100 give
     * centre 530, which is at most 540, so the view goes left. It then replaces the LayoutParams
     * with that gravity, builder.margin on that side and the current top clamped to
     * minTop..maxBottom minus the height. Finally it notifies onSideChanged and saves the side.
     */
    public final void snapToSide() {
        boolean isLeft = (getView().getLeft() + (getView().getWidth() / 2)) <= screenWidth / 2;

        // 创建新的布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = isLeft ? Gravity.START : Gravity.END;
        if (isLeft) {
            layoutParams.leftMargin = builder.margin;
        } else {
            layoutParams.rightMargin = builder.margin;
        }
        layoutParams.topMargin = getView().getTop();

        // 限制边界
        layoutParams.topMargin = Math.max(minTop, Math.min(layoutParams.topMargin,
            maxBottom - getView().getHeight()));

        // 设置新的布局参数
        parentLayout.updateViewLayout(builder.view, layoutParams);
        parentLayout.requestLayout();

        callback.onSideChanged(isLeft);
        saveSide(isLeft, builder.prefKey);
    }

    /**
     * Writes the format that createLayoutParams parses, for example "r612" for the right side at
     * top 612.
     */
    public void saveSide(boolean isLeft, String prefKey) {
        int top = getView().getTop();
        LogUtil.logInfo(TAG, "onSide, side left: " + isLeft
            + ", top: " + top);
        PrefManager.putStringByKey(getView().getContext(), prefKey, (isLeft ? "l" : "r") + top);
    }

    /**
     * Changes only the margin on the side named by isLeftSide and keeps the rest of the current
     * LayoutParams, rebuilding them from the preference when the view has none. The cast expects
     * the FrameLayout parent that initView attaches to.
     */
    public void setSideMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getView().getLayoutParams();
        layoutParams = layoutParams != null ? layoutParams : createLayoutParams();
        if (isLeftSide) {
            layoutParams.leftMargin = margin;
        } else {
            layoutParams.rightMargin = margin;
        }
        parentLayout.updateViewLayout(getView(), layoutParams);
    }

    /**
     * Always returns true, so the view consumes the whole gesture and taps reach the owner only
     * through onClicked. A move counts as a drag once either raw coordinate is more than 10 pixels
     * from the down point. Until then nothing moves, and because lastX still holds the down point,
     * the first drag move covers the whole distance travelled so far.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 记录初始触摸位置
                lastX = downX = (int) event.getRawX();
                lastY = downY = (int) event.getRawY();
                wasDragged = false;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:

                float currentX = event.getRawX();
                float currentY = event.getRawY();

                if (!dragging) {
                    if (Math.abs(currentX - downX) > 10 || Math.abs(currentY - downY) > 10) {
                        dragging = true;
                        callback.onDragStarted();
                    }
                }

                if (dragging) {
                    moveView((int) currentX, (int) currentY);
                }
                break;
            // On release, a drag snaps when snapping is enabled and a non-drag reports onClicked;
            // onDragEnded follows in both cases. Other actions, including ACTION_CANCEL, are
            // consumed without effect.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    wasDragged = true;
                }
                dragging = false;
                if (wasDragged) {
                    if (builder.snapToSide) {
                        snapToSide();
                    }
                } else {
                    callback.onClicked();
                }
                callback.onDragEnded();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Mutable settings kept by reference and read on every event, so changing a field after the
     * DragView is built affects later behaviour.
     */
    public static class Builder {
        public Activity activity;
        public DragViewCallBack callBack;
        public View view;
        public boolean snapToSide;
        /**
         * Key of the saved position. margin is the pixel offset from the chosen edge and may be
         * negative.
         */
        public String prefKey;
        public int margin;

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

        public Builder setView(@NonNull View view) {
            this.view = view;
            return this;
        }

        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setSnapToSide(boolean snapToSide) {
            this.snapToSide = snapToSide;
            return this;
        }

        public Builder setPrefKey(String prefKey) {
            this.prefKey = prefKey;
            return this;
        }
    }
}
