/*
 * Draws a row of circular page dots, with the focused index enlarged and fully opaque, and
 * measures itself to fit them. Sizes, colours and the initial count and focus come from layout
 * attributes. setCount and setFocus change the count and focus later and request a new layout.
 */
package com.hihonor.magichome.operation.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

/**
 * 带扩展的指标器
 */
@Keep
public class FloorTemplateIndicator extends View {

    private static final int ALPHA_1 = 255;
    private static final String TAG = FloorTemplateIndicator.class.getSimpleName();
    private Paint mPaint;
    //默认点的个数
    private int mCount;
    //底部距离
    private int mBaselineHeight;
    //focus 索引
    private int mIndexFocus;
    //半径
    private int mRadius;
    //focus 扩大区域
    private int mFocusExpansion;
    //间距
    private int mSpacing;
    //默认颜色
    private int normalColor;
    //focus颜色
    private int focusColor;
    //Noraml透明度
    private int normalAlpha;

    public FloorTemplateIndicator(Context context) {
        super(context);
    }

    public FloorTemplateIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw styleable index, so each index must follow the order of the
        // FlowIndicator declaration.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
        mCount = typedArray.getInt(1, 0);
        mIndexFocus = typedArray.getInt(2, 0);
        mRadius = typedArray.getDimensionPixelSize(7, 0);
        mFocusExpansion = typedArray.getDimensionPixelSize(4, 0);
        mSpacing = typedArray.getDimensionPixelSize(8, 0);
        mBaselineHeight = typedArray.getDimensionPixelSize(0, 0);
        normalColor = typedArray.getColor(6, 0xFFF);
        focusColor = typedArray.getColor(3, 0xF00);
        normalAlpha = typedArray.getDimensionPixelSize(5, 0);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int scaledWidth = measureWidth(widthMeasureSpec);
        int scaledHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(scaledWidth, scaledHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dot centres are spaced one diameter plus mSpacing apart, and dots after the focused one
        // shift right by 2 * mFocusExpansion to make room for the larger focus dot. With radius 4,
        // spacing 6, expansion 2, no padding and focus 1, the centres are 4, 20 (radius 6) and 36,
        // leaving a 6-pixel gap on each side of the focus dot.
        for (int i = 0; i < mCount; i++) {
            int cx = mRadius + (mRadius * 2 + mSpacing) * i + getPaddingLeft();
            if (i < mIndexFocus) {
                // Colour is set before alpha because setColor also replaces the alpha.
                mPaint.setColor(normalColor);
                mPaint.setAlpha(normalAlpha);
                // Every dot is centred at y = mBaselineHeight, whatever the top padding.
                canvas.drawCircle(cx, mBaselineHeight, mRadius, mPaint);
            } else if (i == mIndexFocus) {
                mPaint.setColor(focusColor);
                mPaint.setAlpha(ALPHA_1);
                canvas.drawCircle(cx + mFocusExpansion, mBaselineHeight, mFocusExpansion + mRadius, mPaint);
            } else {
                mPaint.setColor(normalColor);
                mPaint.setAlpha(normalAlpha);
                canvas.drawCircle(cx + mFocusExpansion * 2, mBaselineHeight, mRadius, mPaint);
            }
        }
    }


    /**
     * 最小高度
     */
    private int measureHeight(int measureSpec) {
        int height = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        // Only AT_MOST shrinks the height to the padding plus one diameter; EXACTLY and
        // UNSPECIFIED keep the spec size as given.
        if (mode == MeasureSpec.AT_MOST) {
            height = Math.min(height, getPaddingTop() + getPaddingBottom() + mRadius * 2);
        }
        return height;
    }


    /**
     * 最小宽度
     */
    private int measureWidth(int measureSpec) {
        int width = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            // Content width is every diameter, plus the gaps between dots, plus the focus dot's
            // extra 2 * mFocusExpansion. The example above needs 24 + 12 + 4 = 40 pixels plus
            // padding.
            width = Math.min(width, getPaddingLeft() + getPaddingRight() + mRadius * 2 * mCount + (mCount - 1) * mSpacing + mFocusExpansion * 2);
        }
        return width;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
        // requestLayout lets measureWidth run again for the new dot count.
        requestLayout();
    }

    public int getIndexFocus() {
        return mIndexFocus;
    }

    public void setFocus(int index) {
        // An index at or beyond mCount enlarges no dot and leaves every dot unshifted, while a
        // negative index shifts every dot right.
        mIndexFocus = index;
        requestLayout();
    }
}
