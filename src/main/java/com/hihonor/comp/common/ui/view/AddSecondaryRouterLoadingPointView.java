/*
 * Shows three small accent-coloured dots whose alpha levels shift every 250 ms, so one bright dot
 * moves along the row. startPoint() sets the start index from the direction and posts the first
 * tick to a LoadingPointViewHandler. Each tick queues the next one, moves mCurrentIndex through 0,
 * 1, 2 and redraws. onDraw maps that index to an alpha for each dot. stopPoint() and
 * onDetachedFromWindow() remove the queued ticks, and detaching also drops the handler.
 */
package com.hihonor.comp.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.comp.common.lib.handler.StaticHandler;
import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.routerplugin.R;

/**
 * 添加二级路由器加载点View
 *
 */
public class AddSecondaryRouterLoadingPointView extends View {
    private static final int MSG_REFRESH_LOADING_POINT = 0;

    /**
     * Delay in milliseconds between ticks; each handled message re-posts itself with this delay,
     * so the index steps four times a second.
     */
    private static final int REFRESH_TIME = 250;

    private static final int CIRCLE_INDEX_MIN_NUMBER = 0;

    private static final int CIRCLE_INDEX_MAX_NUMBER = 2;

    private static final int ALPHA_ONE_INDEX = 0;

    private static final int ALPHA_TWO_INDEX = 1;

    private static final int ALPHA_THREE_INDEX = 2;

    private static final int CIRCLE_SIZE = 3;

    private static final int CIRCLES_DIAMETER = 6;

    private static final int CIRCLES_RADIUS = 2;

    private static final int CIRCLE_PADDING = 5;

    /**
     * Three alpha levels, indexed 0 to 2 by drawLoadingCircles; every index it computes must stay
     * inside this range.
     */
    private static final int[] ALPHA_ARRAY = new int[]{51, 153, 255};

    private int mViewWidth;

    private int mViewHeight;

    /**
     * Starts true here, but init() sets it to false, so the first startPoint() call is not skipped
     * by its guard.
     */
    private boolean mIsLoading = true;

    private LoadingPointView.DirectionType mCurrentDirection;

    /**
     * Which step of the animation is shown, kept in 0..2; drawLoadingCircles draws nothing for any
     * other value.
     */
    private int mCurrentIndex;

    private Paint mCirclesPaint;

    private Handler mLoadingHandler;

    private Context mContext;

    /**
     * @param context 上下文
     */
    public AddSecondaryRouterLoadingPointView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * @param context 上下文
     * @param attrs   属性
     */
    public AddSecondaryRouterLoadingPointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 风格
     */
    public AddSecondaryRouterLoadingPointView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        init();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After the handler is set to null, startPoint's null check keeps it from posting any
        // further ticks.
        mLoadingHandler.removeMessages(MSG_REFRESH_LOADING_POINT);
        mLoadingHandler = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the view is always 6 * 2 + 16 = 28 dp wide and 6 dp high,
        // which leaves room for the third dot, whose centre is at 2 + 2 * 11 = 24 dp and whose
        // radius is 2 dp.
        mViewWidth = DensityUtils.dipToPx(mContext, (CIRCLES_DIAMETER * 2 + 16));
        mViewHeight = DensityUtils.dipToPx(mContext, 6);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Any direction other than TO_RIGHT, including null, takes the other index mapping.
        drawLoadingCircles(canvas, mCurrentDirection == LoadingPointView.DirectionType.TO_RIGHT);
    }

    /**
     * 设置方向
     */
    public void setDirection(LoadingPointView.DirectionType direction) {
        mCurrentDirection = direction;
    }

    /**
     * 开始
     */
    public void startPoint() {
        // Without this guard, a second call would start another chain of delayed messages on the
        // same handler.
        if (mIsLoading) {
            return;
        }

        mIsLoading = true;
        // Left to right starts at index 0 and right to left at index 2; the handler then counts up
        // from there in both cases.
        if (mCurrentDirection == LoadingPointView.DirectionType.TO_RIGHT) {
            mCurrentIndex = CIRCLE_INDEX_MIN_NUMBER;
        } else {
            mCurrentIndex = CIRCLE_INDEX_MAX_NUMBER;
        }

        if (mLoadingHandler != null) {
            mLoadingHandler.sendEmptyMessageDelayed(MSG_REFRESH_LOADING_POINT, REFRESH_TIME);
        }

        invalidate();
    }

    /**
     * 停止
     */
    public void stopPoint() {
        if (!mIsLoading) {
            return;
        }

        // Messages are removed before the flag is cleared, so no queued tick runs after the view
        // has stopped.
        mLoadingHandler.removeMessages(MSG_REFRESH_LOADING_POINT);
        mIsLoading = false;
        invalidate();
    }

    private void init() {
        mLoadingHandler = new LoadingPointViewHandler(this);
        mCirclesPaint = new Paint();
        mCirclesPaint.setAntiAlias(true);
        mCirclesPaint.setStyle(Paint.Style.FILL);
        mCirclesPaint.setColor(getResources().getColor(R.color.magic_accent));
        mCurrentDirection = LoadingPointView.DirectionType.TO_RIGHT;
        mCurrentIndex = 0;
        mIsLoading = false;
    }

    private void drawLoadingCircles(Canvas canvas, boolean isToRight) {
        //对mCurrentIndex进行检查
        if (mCurrentIndex < CIRCLE_INDEX_MIN_NUMBER || mCurrentIndex > CIRCLE_INDEX_MAX_NUMBER) {
            return;
        }

        if (canvas == null) {
            return;
        }

        float circleCenterX = DensityUtils.dipToPx(mContext, CIRCLES_RADIUS);

        float circleCenterY = DensityUtils.dipToPx(mContext, CIRCLES_RADIUS);
        float circleRadius = DensityUtils.dipToPx(mContext, CIRCLES_RADIUS);

        // Centre-to-centre spacing is 6 + 5 = 11 dp, converted to pixels for the current density.
        int distance = DensityUtils.dipToPx(mContext, CIRCLES_DIAMETER + CIRCLE_PADDING);

        int index1 = 0;
        int index2 = 0;
        int index3 = 0;

        // Traced for TO_RIGHT: index 0 gives alpha slots (2,0,0) = 255,51,51; index 1 gives
        // (1,2,0) = 153,255,51; index 2 gives (0,1,2) = 51,153,255.
        if (isToRight) {
            index1 = CIRCLE_SIZE - 1 - mCurrentIndex;

            index2 = (CIRCLE_SIZE - mCurrentIndex) > CIRCLE_SIZE - 1 ? 0 : CIRCLE_SIZE - mCurrentIndex;

            index3 = (CIRCLE_SIZE + 1 - mCurrentIndex)
                    > CIRCLE_SIZE - 1 ? 0 : CIRCLE_SIZE + 1 - mCurrentIndex;
        } else {
            // Traced for the other direction: index 2 gives slots (0,1,0), index 0 gives (0,0,2)
            // and index 1 gives (1,0,1).
            index3 = CIRCLE_SIZE - 1 - mCurrentIndex;
            index2 = (CIRCLE_SIZE + 1 - mCurrentIndex)
                    > CIRCLE_SIZE - 1 ? 0 : CIRCLE_SIZE - mCurrentIndex;
            index1 = (CIRCLE_SIZE - mCurrentIndex)
                    > CIRCLE_SIZE - 1 ? 0 : CIRCLE_SIZE - 1 - mCurrentIndex;
        }

        mCirclesPaint.setAlpha(ALPHA_ARRAY[index1]);
        canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, mCirclesPaint);

        mCirclesPaint.setAlpha(ALPHA_ARRAY[index2]);
        canvas.drawCircle(circleCenterX + distance, circleCenterY, circleRadius, mCirclesPaint);

        mCirclesPaint.setAlpha(ALPHA_ARRAY[index3]);
        canvas.drawCircle(circleCenterX + distance * 2, circleCenterY, circleRadius, mCirclesPaint);
    }

    public static class LoadingPointViewHandler
            extends StaticHandler<AddSecondaryRouterLoadingPointView> {
        private LoadingPointViewHandler(AddSecondaryRouterLoadingPointView instance) {
            super(instance);
        }

        @Override
        public void handleMessage(AddSecondaryRouterLoadingPointView weakInstance, Message msg) {
            if (weakInstance == null) {
                return;
            }

            // The next tick is queued before the loading check, so only removeMessages in
            // stopPoint or onDetachedFromWindow ends the chain.
            this.sendEmptyMessageDelayed(MSG_REFRESH_LOADING_POINT, REFRESH_TIME);

            if (!weakInstance.mIsLoading) {
                return;
            }

            // Wraps from 2 back to 0, keeping the index inside the range drawLoadingCircles
            // accepts.
            weakInstance.mCurrentIndex += 1;
            if (weakInstance.mCurrentIndex == 3) {
                weakInstance.mCurrentIndex = 0;
            }

            weakInstance.postInvalidate();
        }
    }
}
