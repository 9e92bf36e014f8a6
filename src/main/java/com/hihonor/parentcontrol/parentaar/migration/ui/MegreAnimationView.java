/*
 * Draws a fixed stroked circle and, once startAnimation(true) is called, rings that spread outward
 * from it. Every frame, each ring grows by mSpeed pixels and fades as it nears the view edge. A
 * ring is removed when its radius reaches half the measured width, and a new ring appears once the
 * newest ring has moved mDensity pixels beyond the inner circle. After count rings have reached
 * the edge, the AnimationCompleteInterface callback fires once. Frames are rescheduled every 100
 * ms for as long as sliding is on.
 */
package com.hihonor.parentcontrol.parentaar.migration.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.migration.interfaces.AnimationCompleteInterface;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭合并界面鸿蒙小圈动画
 */
public class MegreAnimationView extends View {
    /**
     * Radius of the fixed inner circle: half of innerCircleDiameter converted to pixels (integer
     * division), plus 1 dp. For example, if dp2px gives 150 for 50 and 3 for 1, the radius is 75 +
     * 3 = 78.
     */
    private float circleRadius;
    /**
     * The expanding rings are drawn, and redraws scheduled, only while this is true.
     */
    private boolean silde = false;

    private Paint mPaint;
    /**
     * Width and height come from onMeasure; half the width is both the ring center and the largest
     * ring radius.
     */
    private int totleWidth;
    private int totleHeight;
    private AnimationCompleteInterface animationCallback = null;
    private int mColor;
    /**
     * Pixels added to each ring's radius per frame (default 2).
     */
    private int mSpeed;
    /**
     * Read as dp and converted to pixels in init. It is the gap beyond circleRadius the newest
     * ring must pass before the next ring is spawned.
     */
    private int mDensity;
    private Circle mCircle;
    private List<Circle> circleList;
    /**
     * Rings still to reach the edge before the callback. The callback fires only when this reaches
     * exactly 0; later rings push it below 0 without firing again.
     */
    private int count;
    private Context mContext;
    private int mInnerCircleDiameter;

    /**
     * The inner circle is drawn on every frame, whether or not rings are animating.
     */
    private void drawCircle(Canvas canvas) {
        canvas.drawCircle(totleWidth / 2, totleWidth / 2, circleRadius, mPaint);
        if (silde) {
            drawInCircle(canvas);
        }
    }

    /**
     * Draws each ring at its current alpha, with its radius reduced by the stroke width, and then
     * either retires the ring or grows it. It also spawns a new ring when the gap allows and
     * schedules the next frame.
     */
    private void drawInCircle(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < circleList.size(); i++) {
            Circle circle = circleList.get(i);
            mPaint.setAlpha(circle.alpha);
            canvas.drawCircle(
                totleWidth / 2,
                totleHeight / 2,
                circle.width - mPaint.getStrokeWidth(),
                mPaint);
            float width = circle.width;
            if (width >= totleWidth / 2.0F) {
                count--;
                if (count == 0 && animationCallback != null) {
                    animationCallback.animationEnd();
                }
                circleList.remove(i);
            } else {
                // 圆环越大越透明
                circle.alpha = (int) (255.0
                    - width * (255.0 / (totleWidth / 2.0)));
                circle.width = width + mSpeed;
            }
        }
        // Once the list is empty no new ring is added here, but frames keep being scheduled below.
        // For example, with circleRadius 78 and mDensity 12, a ring is added once the last one
        // passes 90.
        if (circleList.size() > 0) {
            Circle circleL = circleList.get(circleList.size() - 1);
            if (circleL.width - circleRadius > mDensity) {
                circleList.add(new Circle(circleRadius, 255));
            }
        }
        // Schedules the next frame about 100 ms later, about ten frames per second, while silde
        // stays true.
        postInvalidateDelayed(100);
        canvas.restore();
    }

    /**
     * Sets up a 1 dp anti-aliased stroke paint and the first ring at the inner radius. It must run
     * once, after the attributes are read, because it converts mDensity in place.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(DisplayUtils.dp2px(mContext, 1));
        //Style.FILL：填充内部；
        //Style.FILL_AND_STROKE ：填充内部和描边；
        //Style.STROKE ：仅描边
        mPaint.setStyle(Paint.Style.STROKE);
        //设置线冒样式，共三种
        //Cap.BUTT      无线冒
        //Cap.ROUND     圆形线冒
        //Cap.SQUARE    方形线冒
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //设置抗锯齿
        mPaint.setAntiAlias(true);
        circleRadius = DisplayUtils.dp2px(mContext, mInnerCircleDiameter) / 2
            + DisplayUtils.dp2px(mContext, 1);
        circleList = new ArrayList<>();
        mCircle = new Circle(circleRadius, 255);
        circleList.add(mCircle);
        mDensity = DisplayUtils.dp2px(mContext, mDensity);
        // A background color of 0 makes the background fully transparent.
        setBackgroundColor(0);
    }

    public MegreAnimationView(Context context) {
        super(context);
    }

    /**
     * Reads the styleable attributes with defaults: color blue, speed 2, density 4 dp, ring count
     * 4 and inner diameter 50 dp. It then builds the paint and first ring.
     */
    public MegreAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mMegreCircleLine);
        mColor = typedArray.getColor(R.styleable.mMegreCircleLine_lineColor, Color.BLUE);
        mSpeed = typedArray.getInt(R.styleable.mMegreCircleLine_lineSpeed, 2);
        mDensity = typedArray.getInt(R.styleable.mMegreCircleLine_lineDensity, 4);
        count = typedArray.getInt(R.styleable.mMegreCircleLine_lineCount, 4);
        mInnerCircleDiameter = typedArray.getInt(R.styleable.mMegreCircleLine_innerCircleDiameter,
            50);
        typedArray.recycle();
        mContext = context;
        init();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawCircle(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        totleWidth = getMeasuredWidth();
        totleHeight = getMeasuredHeight();
    }

    public void setAnimationListener(AnimationCompleteInterface animationCallback) {
        this.animationCallback = animationCallback;
    }

    /**
     * True starts the ring animation, which keeps itself going through postInvalidateDelayed.
     * False stops scheduling frames and leaves the ring list as it is.
     */
    public void startAnimation(boolean slide) {
       this.silde = slide;
       invalidate();
    }

    /**
     * 扩散动画中的单个圆环
     */
    public class Circle {
        float width;
        int alpha;

        public Circle(float width, int alpha) {
            this.width = width;
            this.alpha = alpha;
        }
    }
}
