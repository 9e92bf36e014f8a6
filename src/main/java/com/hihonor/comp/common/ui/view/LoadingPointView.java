/*
 * Draws a row of ten faint dots and, while loading, a five-dot band of stronger alpha that sweeps
 * across them in one direction. A handler ticks every 80 ms, moves mCurrentIndex one step and
 * requests a redraw; onDraw turns that index into the band. The index runs three steps past the
 * row before wrapping, which leaves a short blank pause between sweeps. Detaching removes the
 * pending tick and drops the handler, which startPoint re-creates when it is missing.
 */
package com.hihonor.comp.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.comp.common.lib.handler.StaticHandler;
import com.hihonor.comp.common.lib.utils.DensityUtils;

public class LoadingPointView extends View {

    // 默认颜色
    private static final int COLOR_OF_NORMAL = Color.parseColor("#000000");

    // 深色模式颜色
    private static final int COLOR_OF_DARK = Color.parseColor("#FFFFFF");

    // 小点的个数
    private static final int CIRCLE_SIZE = 10;

    // view的宽度基数
    private static final int VIEW_WIDTH_BASE_VALUE = 10;

    // 刷新频率
    private static final int REFRESH_TIME = 80;

    // 小圆点的半径
    private static final int CIRCLES_RADIUS = 3;

    // 内部设置位移padding常量
    private static final int CIRCLE_PADDING_CONSTANCE = 7;

    // 圆点整体的起始偏移
    private static final int CIRCLE_PADDING = 6;

    // 最深的渐变点透明度
    private static final int ALPHA_ONE = 153;

    // 次深的渐变点透明度，约为上面的67%
    private static final int ALPHA_TWO = 102;

    // 较浅的渐变点透明度，约30%
    private static final int ALPHA_THREE = 76;

    // 未选中圆点的透明度，约10%
    private static final int ALPHA_FOUR = 25;

    // 判断点控制
    private static final int MIN_NUMBER = -1;

    private static final int TO_RIGHT_FLAG = 1;

    private static final int TO_LEFT_FLAG = -1;

    private static final int CIRCLE_ONE = 1;

    private static final int CIRCLE_TWO = 2;

    private static final int CIRCLE_THREE = 3;

    private static final int CIRCLE_FOUR = 4;

    private static final int MESSAGE_ID = 0;

    private static final int WAITING_NUM = 3;

    private static final int NUMBER_TWO = 2;

    // default Paint
    private Paint mDefaultCirclesPaint;

    // 逻辑点Paint
    private Paint mSelectedCirclesPaint;

    private boolean mIsLoading;

    private int mCurrentIndex;

    private int mCircleRadius;

    private int mWidth;

    private int mHeight;

    private boolean mIsDarkMode;

    private DirectionType mCurrentDirection = DirectionType.TO_RIGHT;

    private Context mContext;

    private Handler mLoadingHandler;

    public LoadingPointView(@Nullable Context context) {
        this(context, null);
        this.mContext = context;
    }

    public LoadingPointView(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    /**
     * The other constructors reach initPaint only through this one. mContext is set before
     * initPaint because the radius conversion there reads it.
     */
    public LoadingPointView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPaint();
    }

    /**
     * Dot i sits at x = 2r*i + 7*i + centerY + padding, so dots are 2r+7 px apart. The row is
     * shifted right by half the view height plus 6 dp, since centerY serves as both the vertical
     * centre and part of the horizontal offset.
     */
    private void drawAllCircles(Canvas canvas) {
        // 这是大循环，相同透明度渲染
        if (mIsDarkMode) {
            mDefaultCirclesPaint.setColor(COLOR_OF_DARK);
        } else {
            mDefaultCirclesPaint.setColor(COLOR_OF_NORMAL);
        }
        mDefaultCirclesPaint.setAlpha(ALPHA_FOUR);
        int centerY = mHeight / NUMBER_TWO;
        int centerPadding = DensityUtils.dipToPx(mContext, CIRCLE_PADDING);
        for (int index = 0; index < CIRCLE_SIZE; index++) {
            canvas.drawCircle(
                mCircleRadius * NUMBER_TWO * index + centerY + CIRCLE_PADDING_CONSTANCE * index
                    + centerPadding, centerY, mCircleRadius, mDefaultCirclesPaint);
        }
    }

    /**
     * Draws the band from mCurrentIndex four steps toward flag, with alphas 76, 102, 153, 102, 76.
     * Dots outside 0..9 are dropped, e.g. index 8 moving right shows only dots 8 and 9. An index
     * of -1 or less, or 10 or more, draws nothing, which gives the pause between sweeps.
     */
    private void drawLoadingCircles(Canvas canvas, boolean isLeft) {

        if (mCurrentIndex <= MIN_NUMBER || mCurrentIndex >= CIRCLE_SIZE) {
            return;
        }
        // 绘制动态的渐变色
        int flag = isLeft ? TO_LEFT_FLAG : TO_RIGHT_FLAG;
        if (mIsDarkMode) {
            mSelectedCirclesPaint.setColor(COLOR_OF_DARK);
        } else {
            mSelectedCirclesPaint.setColor(COLOR_OF_NORMAL);
        }
        int centerPadding = DensityUtils.dipToPx(mContext, CIRCLE_PADDING);
        mSelectedCirclesPaint.setAlpha(ALPHA_THREE);
        int centerY = mHeight / NUMBER_TWO;
        canvas.drawCircle(
            mCircleRadius * NUMBER_TWO * mCurrentIndex + centerY + CIRCLE_PADDING_CONSTANCE
                * mCurrentIndex + centerPadding, centerY, mCircleRadius, mSelectedCirclesPaint);
        if (mCurrentIndex + flag * CIRCLE_ONE < CIRCLE_SIZE
            && mCurrentIndex + flag * CIRCLE_ONE > MIN_NUMBER) {
            mSelectedCirclesPaint.setAlpha(ALPHA_TWO);
            canvas.drawCircle(
                mCircleRadius * NUMBER_TWO * (mCurrentIndex + flag * CIRCLE_ONE) + centerY
                    + CIRCLE_PADDING_CONSTANCE * (mCurrentIndex + flag * CIRCLE_ONE) + centerPadding,
                centerY, mCircleRadius, mSelectedCirclesPaint);
        }
        if (mCurrentIndex + flag * CIRCLE_TWO < CIRCLE_SIZE
            && mCurrentIndex + flag * CIRCLE_TWO > MIN_NUMBER) {
            mSelectedCirclesPaint.setAlpha(ALPHA_ONE);
            canvas.drawCircle(
                mCircleRadius * NUMBER_TWO * (mCurrentIndex + flag * CIRCLE_TWO) + centerY
                    + CIRCLE_PADDING_CONSTANCE * (mCurrentIndex + flag * CIRCLE_TWO) + centerPadding,
                centerY, mCircleRadius, mSelectedCirclesPaint);
        }
        if (mCurrentIndex + flag * CIRCLE_THREE < CIRCLE_SIZE
            && mCurrentIndex + flag * CIRCLE_THREE > MIN_NUMBER) {
            mSelectedCirclesPaint.setAlpha(ALPHA_TWO);
            canvas.drawCircle(
                mCircleRadius * NUMBER_TWO * (mCurrentIndex + flag * CIRCLE_THREE) + centerY
                    + CIRCLE_PADDING_CONSTANCE * (mCurrentIndex + flag * CIRCLE_THREE)
                    + centerPadding, centerY, mCircleRadius, mSelectedCirclesPaint);
        }
        if (mCurrentIndex + flag * CIRCLE_FOUR < CIRCLE_SIZE
            && mCurrentIndex + flag * CIRCLE_FOUR > MIN_NUMBER) {
            mSelectedCirclesPaint.setAlpha(ALPHA_THREE);
            canvas.drawCircle(
                mCircleRadius * NUMBER_TWO * (mCurrentIndex + flag * CIRCLE_FOUR) + centerY
                    + CIRCLE_PADDING_CONSTANCE * (mCurrentIndex + flag * CIRCLE_FOUR)
                    + centerPadding, centerY, mCircleRadius, mSelectedCirclesPaint);
        }
    }

    /**
     * Schedules the first tick at once, so the handler cycles from construction on, even before
     * startPoint. The alphas set here are replaced on every draw.
     */
    private void initPaint() {
        this.mLoadingHandler = new LoadingPointViewHandler(this);
        mDefaultCirclesPaint = new Paint();
        mDefaultCirclesPaint.setAntiAlias(true);
        mDefaultCirclesPaint.setStyle(Paint.Style.FILL);
        mDefaultCirclesPaint.setColor(COLOR_OF_NORMAL);
        mDefaultCirclesPaint.setAlpha(ALPHA_THREE);

        mSelectedCirclesPaint = new Paint();
        mSelectedCirclesPaint.setAntiAlias(true);
        mSelectedCirclesPaint.setStyle(Paint.Style.FILL);
        mSelectedCirclesPaint.setColor(COLOR_OF_NORMAL);
        mSelectedCirclesPaint.setAlpha(ALPHA_TWO);

        // 圆半径
        mCircleRadius = DensityUtils.dipToPx(mContext, CIRCLES_RADIUS);
        // 当前模式
        mCurrentDirection = DirectionType.TO_RIGHT;
        // 要移动的圆点
        mCurrentIndex = 0;
        // 初始不处于加载状态
        mIsLoading = false;
        // 启动个自定义的message
        mLoadingHandler.sendEmptyMessageDelayed(MESSAGE_ID, REFRESH_TIME);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 关闭下handler消息
        mLoadingHandler.removeMessages(MESSAGE_ID);
        // Clearing it lets startPoint see that the handler is gone and build a fresh one.
        mLoadingHandler = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制小圆点
        drawAllCircles(canvas);
        // The faint row is always drawn; the band only while loading.
        if (!mIsLoading) {
            return;
        }
        // 动画绘制逻辑，看当前是到右边还是左边
        if (mCurrentDirection == DirectionType.TO_RIGHT) {
            drawLoadingCircles(canvas, false);
        } else {
            drawLoadingCircles(canvas, true);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: width is ten times 10 dp, height 10 dp. onSizeChanged then
        // stores the laid-out size used for drawing.
        mWidth = DensityUtils.dipToPx(mContext, VIEW_WIDTH_BASE_VALUE) * CIRCLE_SIZE;
        mHeight = DensityUtils.dipToPx(mContext, VIEW_WIDTH_BASE_VALUE);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;
    }

    /**
     * Moves the index to that direction's start edge: 0 for right, 9 for left. No redraw is
     * requested.
     */
    public void setDirection(DirectionType directionType) {
        this.mCurrentDirection = directionType;
        if (mCurrentDirection == DirectionType.TO_RIGHT) {
            mCurrentIndex = 0;
        } else {
            mCurrentIndex = CIRCLE_SIZE - 1;
        }
    }

    /**
     * Takes effect on the next draw; no redraw is requested.
     */
    public void setIsDarkMode(boolean isDarkMode) {
        this.mIsDarkMode = isDarkMode;
    }

    /**
     * Does nothing while already loading. A new handler is made only if detaching cleared the old
     * one; otherwise the handler ticking since construction drives the band.
     */
    public void startPoint() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        if (mCurrentDirection == DirectionType.TO_RIGHT) {
            mCurrentIndex = 0;
        } else {
            mCurrentIndex = CIRCLE_SIZE - 1;
        }
        if (mLoadingHandler == null) {
            mLoadingHandler = new LoadingPointViewHandler(this);
            mLoadingHandler.sendEmptyMessageDelayed(MESSAGE_ID, REFRESH_TIME);
        }
        invalidate();
    }

    /**
     * The handler keeps ticking after this but leaves the index alone until loading resumes.
     */
    public void stopPoint() {
        if (!mIsLoading) {
            return;
        }
        if (mCurrentDirection == DirectionType.TO_RIGHT) {
            mCurrentIndex = 0;
        } else {
            mCurrentIndex = CIRCLE_SIZE - 1;
        }
        mIsLoading = false;
        invalidate();
    }

    public enum DirectionType {
        TO_RIGHT,
        TO_LEFT
    }

    public static class LoadingPointViewHandler extends StaticHandler<LoadingPointView> {
        public LoadingPointViewHandler(LoadingPointView view) {
            super(view);
        }

        @Override
        public void handleMessage(LoadingPointView mView, Message msg) {
            // With no view it returns before rescheduling, which ends the tick loop.
            if (mView == null) {
                return;
            }
            // Rescheduled before the loading check, so ticks go on while idle and the band can
            // resume at once.
            sendEmptyMessageDelayed(MESSAGE_ID, REFRESH_TIME);
            if (!mView.mIsLoading) {
                return;
            }
            // Moving right, the index goes 0 to 12. Values 10 to 12 draw nothing, giving three
            // blank ticks (240 ms).
            if (mView.mCurrentDirection == DirectionType.TO_RIGHT) {
                mView.mCurrentIndex++;
                // 13 is CIRCLE_SIZE + WAITING_NUM( WAITING_NUM is control animator)
                if (mView.mCurrentIndex == CIRCLE_SIZE + WAITING_NUM) {
                    mView.mCurrentIndex = 0;
                }
            } else {
                // Moving left, the index goes 9 down to -3, with -1 to -3 blank, and on reaching
                // -4 it returns to 9.
                mView.mCurrentIndex--;
                if (mView.mCurrentIndex == MIN_NUMBER - WAITING_NUM) {
                    mView.mCurrentIndex = CIRCLE_SIZE - 1;
                }
            }
            mView.postInvalidate();
        }
    }
}
