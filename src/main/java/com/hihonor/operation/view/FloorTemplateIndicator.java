/*
 * Draws a row of dot indicators, one per item, where dots before and after the focused index use
 * the normal color and alpha and the focused dot is drawn larger in the focus color. Sizes,
 * spacing, colors and the starting count and focus come from the FlowIndicator XML attributes.
 * Under an AT_MOST spec, measuring wraps the row tightly: width counts every dot, the gaps and the
 * focused dot's extra diameter. setCount and setFocus store the new value and request a new
 * layout.
 */
package com.hihonor.operation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.operation.R;

/**
 * 流式布局指示器
 */
@Keep
public class FloorTemplateIndicator extends View {
    /**
     * Tag string that nothing in this class reads.
     */
    private static final String TAG = "FloorTemplateIndicator";
    /**
     * Full opacity, used so the focused dot ignores normalAlpha.
     */
    private static final int ALPHA_1 = 255;

    /**
     * Number of dots drawn; 0 draws nothing.
     */
    private int mCount;
    /**
     * Index of the enlarged dot; any value outside 0..mCount-1 leaves every dot at normal size,
     * shifted by the focus expansion as described in onDraw.
     */
    private int mIndexFocus;
    private int mRadius;
    /**
     * Extra radius added to the focused dot; dots after it are pushed right by twice this value to
     * make room.
     */
    private int mFocusExpansion;
    private int mSpacing;
    /**
     * Y coordinate used as the center of every dot.
     */
    private int mBaselineHeight;
    private int normalColor;
    private int focusColor;
    private int normalAlpha;
    private Paint mPaint;

    /**
     * 流式布局指示器
     *
     * @param context     context
     */
    public FloorTemplateIndicator(Context context) {
        // Leaves every attribute at its zero default, so mCount is 0 until setCount is called.
        super(context);
    }

    /**
     * 流式布局指示器
     *
     * @param context     context
     * @param attributeSet attributeSet
     */
    public FloorTemplateIndicator(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FlowIndicator);
        this.mCount = typedArray.getInt(R.styleable.FlowIndicator_count, 0);
        this.mIndexFocus = typedArray.getInt(R.styleable.FlowIndicator_focus, 0);
        this.mRadius = typedArray.getDimensionPixelSize(R.styleable.FlowIndicator_radius, 0);
        this.mFocusExpansion = typedArray.getDimensionPixelSize(R.styleable.FlowIndicator_focus_expansion, 0);
        this.mSpacing = typedArray.getDimensionPixelSize(R.styleable.FlowIndicator_spacing, 0);
        this.mBaselineHeight = typedArray.getDimensionPixelSize(R.styleable.FlowIndicator_baseline_height, 0);
        // These defaults apply only when the attribute is absent from the layout.
        this.normalColor = typedArray.getColor(R.styleable.FlowIndicator_normal_color, 0xfff);
        this.focusColor = typedArray.getColor(R.styleable.FlowIndicator_focus_color, 0xf00);
        this.normalAlpha = typedArray.getDimensionPixelSize(R.styleable.FlowIndicator_normal_alpha, 0);
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        // The TypedArray is recycled only after every value has been copied into fields.
        typedArray.recycle();
    }

    /**
     * Only AT_MOST is narrowed; EXACTLY and UNSPECIFIED return the spec size unchanged.
     */
    private int measureHeight(int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // One dot diameter plus vertical padding; for example radius 4 with no padding gives
            // 8.
            int expectSize = this.mRadius * 2 + getPaddingTop() + getPaddingBottom();
            heightSize = Math.min(heightSize, expectSize);
        }
        return heightSize;
    }

    private int measureWidth(int widthMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // For example radius 4, count 3, spacing 6, expansion 2 and no padding: 4*2*3 + 2*6 +
            // 2*2 = 40.
            int expectSize = this.mRadius * 2 * this.mCount
                    + (this.mCount - 1) * this.mSpacing + getPaddingLeft() + getPaddingRight() + (this.mFocusExpansion * 2);
            widthSize = Math.min(widthSize, expectSize);
        }
        return widthSize;
    }

    public int getCount() {
        return mCount;
    }

    public int getIndexFocus() {
        return mIndexFocus;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int drawLeft;
        int drawRight;
        // Each dot's slot starts at i times (diameter + spacing), so with radius 4 and spacing 6
        // the normal centers are 4, 18, 32 before padding.
        for (int i = 0; i < this.mCount; i++) {
            drawLeft = this.mRadius + i * (this.mRadius * 2 + this.mSpacing);
            drawRight = drawLeft + getPaddingLeft();
            // With the example above and focus 1, dot 0 is centered at 4 and spans 0..8.
            if (i < this.mIndexFocus) {
                this.mPaint.setColor(this.normalColor);
                this.mPaint.setAlpha(this.normalAlpha);
                canvas.drawCircle(drawRight, this.mBaselineHeight, this.mRadius, this.mPaint);
            } else if (i == this.mIndexFocus) {
                this.mPaint.setColor(this.focusColor);
                this.mPaint.setAlpha(ALPHA_1);
                canvas.drawCircle(drawRight + this.mFocusExpansion, this.mBaselineHeight, this.mRadius + this.mFocusExpansion, this.mPaint);
            } else {
                this.mPaint.setColor(this.normalColor);
                this.mPaint.setAlpha(this.normalAlpha);
                canvas.drawCircle(drawRight + (this.mFocusExpansion * 2), this.mBaselineHeight, this.mRadius, this.mPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * requestLayout is needed because the measured width depends on the count.
     */
    public void setCount(int newCount) {
        this.mCount = newCount;
        requestLayout();
    }

    public void setFocus(int indexFocus) {
        this.mIndexFocus = indexFocus;
        requestLayout();
    }
}
