/*
 * Draws a filled circle with a white check-mark stroke and animates a success sequence.
 * startSuccessAnim clears the hook paths and progress. It then runs a circle animator that scales
 * the radius through keyframes overshooting to 1.2 before settling at 1. When that animator ends,
 * a second animator grows mSuccessValue from 0 to 1. Every frame calls invalidate, and onDraw
 * draws the circle at its current scale, then the share of the hook path given by mSuccessValue.
 * The radius follows the view size from onMeasure and onSizeChanged, while initPaint builds the
 * paints, paths and circle animator during construction.
 */
package com.hihonor.routerplugin.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.hihonor.routerplugin.R;

/**
 * 自定义钩子view
 *
 */
public class CustomHookView extends View {

    private static final float FLOAT_DOUBLE = 2.0f;

    private static final float MIN_RADIUS = 100f;

    private static final int DOUBLE = 2;

    private static final float RADIUS_PERCENT = 0.8f;

    private static final float STROKE_WIDTH_PERCENT_IN_RADIUS = 0.15f;

    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#5ECC49");

    private static final int CIRCLE_ANIM_DURATION = 700;

    private static final int HOOK_ANIM_DURATION = 500;

    /**
     * Starts at MIN_RADIUS so initPaint can derive a stroke width before any measurement; once
     * sized it becomes 80% of half the shorter side.
     */
    private float mCircleRadius = MIN_RADIUS;

    private int mWidth;

    private int mHeight;

    private Path mPathHookDst;

    private Paint mCirclePaint;

    private Path mHookPath;

    private PathMeasure mPathMeasure;

    /**
     * Starts at 1, so the full circle is drawn before any animation runs; the circle animator then
     * moves it from 0 up to 1.2 and back to 1.
     */
    private float mCurrentCircleDrawProgress = 1f;

    /**
     * Fraction, from 0 to 1, of the hook length to draw; at 0 getSegment yields nothing, so the
     * hook stays hidden until the hook animator runs.
     */
    private float mSuccessValue;

    private Context mContext;

    private Paint mHookPaint;

    private ValueAnimator mCircleAnimator;

    /**
     * 只包含context的构造方法
     *
     * @param context context
     */
    public CustomHookView(@Nullable Context context) {
        super(context);
        this.mContext = context;
        initPaint();
    }

    /**
     * 包含属性参数的构造方法
     *
     * @param context     context
     * @param attributeSet attributeSet
     */
    public CustomHookView(@Nullable Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initPaint();
    }

    /**
     * 包含属性参数和风格的构造方法
     *
     * @param context      context
     * @param attributeSet attributeSet
     * @param defStyleAttr defStyleAttr
     */
    public CustomHookView(@Nullable Context context, @Nullable AttributeSet attributeSet,
                          int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mContext = context;
        initPaint();
    }

    private void drawCircle(Canvas canvas) {
        // The radius scales with the animated progress, so an 80 px radius draws as 96 px at the
        // 1.2 keyframe.
        canvas.drawCircle(mWidth / FLOAT_DOUBLE, mWidth / FLOAT_DOUBLE,
                mCircleRadius * mCurrentCircleDrawProgress, mCirclePaint);
    }

    private void drawHook(Canvas canvas) {
        // Hook points are fractions of the current width; for a width of 120 they are (36, 60),
        // (54.5, 80) and (87.3, 48), a short stroke down then a longer one up.
        float width = getWidth() / 10f;
        mHookPath.moveTo(3 * width, 5 * width);
        mHookPath.lineTo(getWidth() / 11f * 5f, getWidth() / 12f * 8f);
        mHookPath.lineTo(getWidth() / 11f * 8f, getWidth() / 5f * 2f);
        mPathMeasure.nextContour();
        // forceClosed is false, so the measured length covers only the two open strokes and not a
        // closing edge.
        mPathMeasure.setPath(mHookPath, false);

        // Copies the first mSuccessValue share of the length into mPathHookDst, starting with a
        // move; at 0.5 about half of the combined stroke length is drawn.
        mPathMeasure.getSegment(0f, mSuccessValue * mPathMeasure.getLength(),
                mPathHookDst, true);
        canvas.drawPath(mPathHookDst, mHookPaint);
    }

    private void initAnimation() {
        // The keyframes overshoot to 1.2 and bounce back at 1.1 so the circle pops; each step gets
        // an equal share of the 700 ms.
        mCircleAnimator =
                ValueAnimator.ofFloat(0f, 0.3f, 0.5f, 0.8f, 1f, 1.2f, 1f, 1.1f, 1f);
        mCircleAnimator.setDuration(CIRCLE_ANIM_DURATION);
        mCircleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mCircleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (valueAnimator != null) {
                    mCurrentCircleDrawProgress = (float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            }
        });

        mCircleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Chains the hook animation after the circle finishes; ValueAnimator also calls
                // onAnimationEnd after a cancel, so a cancelled circle still starts the hook.
                super.onAnimationEnd(animator);
                startHookAnim();
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
            }
        });
    }

    private void initPaint() {
        mPathHookDst = new Path();
        mPathMeasure = new PathMeasure();
        mHookPath = new Path();

        // 绘制背景的圆
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Uses the router_hook_view_bg color resource when a context with resources exists,
        // otherwise DEFAULT_BACKGROUND_COLOR.
        if (mContext != null && mContext.getResources() != null) {
            mCirclePaint.setColor(mContext.getResources().getColor(R.color.router_hook_view_bg));
        } else {
            mCirclePaint.setColor(DEFAULT_BACKGROUND_COLOR);
        }

        // 钩子画笔
        mHookPaint = new Paint();
        mHookPaint.setColor(Color.WHITE);
        mHookPaint.setStyle(Paint.Style.STROKE);
        // Evaluated once, while mCircleRadius is still MIN_RADIUS, so the stroke is 15 px whatever
        // radius is measured later.
        mHookPaint.setStrokeWidth(mCircleRadius * STROKE_WIDTH_PERCENT_IN_RADIUS);
        mHookPaint.setDither(true);
        mHookPaint.setAntiAlias(true);
        mHookPaint.setStrokeCap(Paint.Cap.ROUND);

        // Creates mCircleAnimator, which startSuccessAnim starts; without this call that method
        // would find it null.
        initAnimation();
    }

    private void startHookAnim() {
        // A new animator is built on each run and is not kept in a field; each frame writes its
        // value into mSuccessValue.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (valueAnimator == null) {
                    return;
                }
                mSuccessValue = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(HOOK_ANIM_DURATION);
        valueAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
        drawHook(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The circle spans 80% of the shorter side: a 200 by 300 spec gives 0.8 * 200 / 2 = 80.
        mCircleRadius = RADIUS_PERCENT * Math.min(mWidth, mHeight) / DOUBLE;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        mWidth = width;
        mHeight = height;

        // Recomputed here as well, so a size change reported without a new measure pass still
        // updates the radius.
        mCircleRadius = RADIUS_PERCENT * Math.min(mWidth, mHeight) / DOUBLE;

    }

    /**
     * 开始成功动画
     */
    public void startSuccessAnim() {
        // Clears both paths and the hook progress so the check mark disappears, then restarts the
        // circle; the hook only reappears once the circle animator ends.
        mPathHookDst.reset();
        mHookPath.reset();
        mSuccessValue = 0f;
        mCircleAnimator.start();
    }
}
