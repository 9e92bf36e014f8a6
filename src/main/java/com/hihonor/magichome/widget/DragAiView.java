/*
 * Makes a view draggable inside the activity's content FrameLayout and, when snapping is on, docks
 * it to the nearer horizontal edge and saves that edge and its top offset in preferences. The
 * constructor adds the view with layout parameters rebuilt from the saved position, then sets the
 * limits that moves are clamped to. onTouch drives everything: the first move fires the drag-start
 * callback, each move shifts the view by the raw-coordinate delta inside those limits, and release
 * either snaps or reports a click. Events go through the inner callBack, which logs them, forwards
 * them to the Builder's listener and saves the side.
 */
package com.hihonor.magichome.widget;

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

public class DragAiView implements View.OnTouchListener {
    private static final String TAG = "DragAiView";

    /**
     * 回调接口
     */
    public final DragAiViewCallBack callBack = new DragAiViewCallBack() {

        /**
         * 拖拽开始
         */
        @Override
        public void onDragStarted() {
            LogUtil.logInfo(TAG,"onDragStarted");
            if (builder.callBack != null) {
                builder.callBack.onDragStarted();
            }
        }

        /**
         * 拖拽结束
         */
        @Override
        public void onDragEnded() {
            LogUtil.logInfo(TAG,"onDragEnd");
            if (builder.callBack != null) {
                builder.callBack.onDragEnded();
            }
        }

        /**
         * 点击监听
         */
        @Override
        public void onPerformClicked() {
            LogUtil.logInfo(TAG,"performClicked");
            if (builder.callBack != null) {
                builder.callBack.onPerformClicked();
            }
        }

        @Override
        public void onSideChanged(boolean isLeft) {
            LogUtil.logInfo(TAG,"onSide: "+isLeft);
            if (builder.callBack != null) {
                builder.callBack.onSideChanged(isLeft);
            }
            // On the onTouch path snapToSide is only reached when snapEnabled is set, so every
            // snap from a drag writes the side and current top here.
            if (builder.snapEnabled) {
                saveSide(isLeft);
            }
        }
    };

    public final Builder builder;
    public FrameLayout parentLayout;
    /**
     * Raw screen coordinates of the previous touch event; moveView measures each step from here
     * and then overwrites them.
     */
    public int lastTouchX;
    public int lastTouchY;
    /**
     * Raw coordinates of ACTION_DOWN, compared on release against the 5-pixel click threshold.
     */
    public int downTouchX;
    public int downTouchY;

    /**
     * Clamping limits for moveView; minTop and maxBottom are 10% and 90% of the height, so a
     * height of 2000 gives 200 and 1800.
     */
    public int screenWidth;
    public int minTop;
    public int maxBottom;

    public boolean isDragging;
    public boolean hasMoved;
    /**
     * Side read back from preferences by createLayoutParams; updateMargin uses it to pick which
     * margin to replace, and snapToSide does not update it.
     */
    public boolean isLeftSide;
    public DragAiView(@NonNull Builder builder) {
        this.builder = builder;
        // initView runs first, so the view is attached and the tablet resize is posted before the
        // screen-based limits below are set; the posted updateScreenSize runs later and overrides
        // them on tablets.
        initView();
        Context context = builder.activity.getApplicationContext();
        screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        minTop = (int) (screenHeight * 0.1f);
        maxBottom = (int) (screenHeight * 0.9f);
        LogUtil.logInfo(TAG,"DragView screenWidth1:" + screenWidth);
    }

    public final View getView() {
        return builder.view;
    }
    /**
     * Builds wrap-content parameters from the saved string, whose first character is the side and
     * the rest the top margin: "l240" gives topMargin 240, START gravity and the Builder margin on
     * the left. An empty or malformed value throws inside the try, so the fallback puts the view
     * at 35% of SysUtil.getScreenDimension(context, false) on the END side with no side margin,
     * leaving isLeftSide unchanged.
     */
    public final FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        String side = PrefManager.getStringByKey(getView().getContext(),"Ai_AiAgent_location","");
        try {
            lp.topMargin = Integer.parseInt(side.substring(1));
            isLeftSide = StringUtil.isSameString(side.substring(0,1),"l");
            if (isLeftSide) {
                lp.leftMargin = builder.margin;
                lp.gravity = Gravity.START;
            } else {
                lp.rightMargin = builder.margin;
                lp.gravity = Gravity.END;
            }
        } catch (Throwable t) {
            lp.topMargin = (int) (SysUtil.getScreenDimension(getView().getContext(),false)*0.35f);
            lp.gravity = Gravity.END;
        }
        return lp;
    }
    /**
     * Attaches the view to the activity's android.R.id.content layout and registers this object as
     * its touch listener; any failure is logged and swallowed, which leaves the view unattached.
     */
    public final void initView() {
        try {
            ServiceImplManager.inst().getServices("beta_club_service");
            parentLayout = (FrameLayout) ViewUtils.findActivityView(builder.activity, android.R.id.content);
            parentLayout.addView(builder.view, createLayoutParams());
            // Posted rather than called directly, so the parent's size is read later instead of
            // during construction, when its width may still be 0.
            parentLayout.post(DragAiView.this::updateScreenSize);
            builder.view.setOnTouchListener(this);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(TAG,"initView: ",e);
        }
    }

    /**
     * On tablets only, replaces the screen-based limits with the parent layout's size, using the
     * same 10% and 90% vertical band; phones keep the constructor's values.
     */
    public final void updateScreenSize() {
        if (SysUtil.isTablet(builder.activity)) {
            screenWidth = parentLayout.getWidth();
            int screenHeight = parentLayout.getHeight();
            minTop = (int) (screenHeight * 0.1f);
            maxBottom = (int) (screenHeight * 0.9f);
            LogUtil.logInfo(TAG, "DragView screenWidth2:" + screenWidth);
        }
    }

    /**
     * Moves the view by the delta since the previous touch and clamps left to [0, screenWidth -
     * width] and top to [minTop, maxBottom - height]. Example: screenWidth 1080, width 200, left
     * 950 and dx 20 give 970, whose right edge 1170 passes 1080, so left becomes 880. layout()
     * changes the bounds directly without touching the LayoutParams.
     */
    public final void moveView(int x, int y) {
        int dx = x - lastTouchX;
        int dy = y - lastTouchY;
        int width = getView().getWidth();
        int height = getView().getHeight();
        int left = getView().getLeft() + dx;
        if (left < 0) {
            left = 0;
        }
        int right = left + width;
        if (right > screenWidth) {
            left = screenWidth - width;
            right = screenWidth;
        }
        int top = getView().getTop() + dy;
        if (top < minTop) {
            top = minTop;
        }
        int bottom = top + height;
        if (bottom > maxBottom) {
            top = maxBottom - height;
            bottom = maxBottom;
        }
        getView().layout(left, top, right, bottom);
        // Updating the last point only after the layout keeps the next delta relative to this
        // event.
        lastTouchX = x;
        lastTouchY = y;
        LogUtil.logDebugFormatted(TAG,true,"move: left: {}, top: {}, right: {}, bottom：{}",String.valueOf(left),String.valueOf(top),String.valueOf(right),String.valueOf(bottom));
    }

    /**
     * Picks the side by comparing the view's horizontal centre with half the screen width: screen
     * 1080, left 300 and width 200 give centre 400, which is at most 540, so left. The new
     * parameters keep the dragged top as topMargin, but their side margins are 0, so the Builder
     * margin is not applied here.
     */
    public final void snapToSide() {
        int viewLeft = getView().getLeft() + getView().getWidth() / 2;
        int targetX = viewLeft <= screenWidth / 2 ? 0 : screenWidth - getView().getWidth();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        boolean isLeft = targetX == 0;
        lp.gravity = isLeft ? Gravity.START : Gravity.END;
        lp.topMargin = getView().getTop();
        parentLayout.updateViewLayout(builder.view, lp);
        // Routed through callBack so the listener hears the new side and, with snapping on, the
        // side and top are saved.
        callBack.onSideChanged(isLeft);
    }

    /**
     * Does nothing if initView never set parentLayout.
     */
    public void removeView() {
        if (parentLayout != null && getView() != null) {
            parentLayout.removeView(getView());
        }
    }
    /**
     * Stores the side letter followed by the current top in the format createLayoutParams parses,
     * so the right side with top 640 gives "r640".
     */
    public void saveSide(boolean isLeft) {
        int top = getView().getTop();
        LogUtil.logInfo(TAG,"onSide, side left: "+isLeft+", top: "+top);
        PrefManager.putStringByKey(getView().getContext(), "Ai_AiAgent_location",(isLeft?"l":"r")+top);
    }

    /**
     * Rebuilds parameters from the saved preference, not from where the view now sits, then
     * replaces only the margin on the saved side; on the fallback path isLeftSide keeps its
     * earlier value.
     */
    public void updateMargin(int mar) {
        FrameLayout.LayoutParams lp = createLayoutParams();
        if (isLeftSide) {
            lp.leftMargin = mar;
        } else {
            lp.rightMargin = mar;
        }
        parentLayout.updateViewLayout(getView(), lp);
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = downTouchX = (int) event.getRawX();
                lastTouchY = downTouchY = (int) event.getRawY();
                // Reset at each ACTION_DOWN so each release is judged only on the current gesture.
                hasMoved = false;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move of a gesture starts the drag, even if it is under the click
                // threshold.
                if (!isDragging) {
                    isDragging = true;
                    callBack.onDragStarted();
                }
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                moveView(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
                float diffX = event.getRawX();
                float diffY = event.getRawY();
                if (isDragging) {
                    // A release within 5 pixels of the down point on both axes still counts as a
                    // click, although moveView may already have shifted the view by those pixels.
                    if (Math.abs(diffX - downTouchX) > 5 || Math.abs(diffY - downTouchY) > 5) {
                        hasMoved = true;
                    }
                }
                isDragging = false;
                if (hasMoved) {
                    if (builder.snapEnabled) {
                        snapToSide();
                    }
                } else {
                    callBack.onPerformClicked();
                }
                // Sent on every release, after the click or snap handling.
                callBack.onDragEnded();
                break;
        }
        return true;
    }

    /**
     * Settings read by DragAiView; activity and view must be set before the DragAiView
     * constructor, which uses both.
     */
    public static class Builder {
        public Activity activity;
        public View view;
        /**
         * Side margin applied by createLayoutParams on the saved side.
         */
        public int margin;
        /**
         * Turns on snapping at release and saving of the side.
         */
        public boolean snapEnabled;
        public DragAiViewCallBack callBack;

        public static Builder create() {
            return new Builder();
        }

        public Builder setActivity(@NonNull Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setCallBack(DragAiViewCallBack callBack) {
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
        public Builder setSnapEnabled(boolean enabled) {
            this.snapEnabled = enabled;
            return this;
        }
    }

    /**
     * 自定义回调接口
     */
    public interface DragAiViewCallBack {
        /**
         * 拖拽开始
         */
        void onDragStarted();

        /**
         * Called on release when the gesture did not count as a drag.
         */
        void onPerformClicked();

        /**
         * Called after a snap, with true for the left edge.
         */
        void onSideChanged(boolean isLeft);

        /**
         * 拖拽结束
         */
        void onDragEnded();
    }
}
