// Stand-in for com.hihonor.uikit.hweventbadge.widget.HwEventBadge of the UI kit SDK (not served by
// any registry): a red badge that shows a dot or a count ("99+" above 99).
package com.hihonor.uikit.hweventbadge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HwEventBadge extends View {
    public static final int MODE_DOT = 0;
    public static final int MODE_COUNT = 1;
    private static final int MAX_COUNT = 99;

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_COUNT;
    private int mCount;

    public HwEventBadge(Context context) {
        this(context, null);
    }

    public HwEventBadge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwEventBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBadgePaint.setColor(0xFFE84026);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String getHonorWidgetName() {
        return HwEventBadge.class.getName();
    }

    public void setMode(int mode) {
        mMode = mode;
        requestLayout();
        invalidate();
    }

    public int getMode() {
        return mMode;
    }

    public void setCount(int count) {
        mCount = Math.max(0, count);
        setVisibility(mMode == MODE_DOT || mCount > 0 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    public void setCount(Integer count) {
        setCount(count == null ? 0 : count.intValue());
    }

    public int getCount() {
        return mCount;
    }

    private String text() {
        return mCount > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(mCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int height = (int) (mMode == MODE_DOT ? 6 * density : 16 * density);
        int width = mMode == MODE_DOT ? height
                : Math.max(height, (int) (mTextPaint.measureText(text()) + 8 * density));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, mBadgePaint);
        if (mMode != MODE_DOT) {
            float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(text(), getWidth() / 2f, y, mTextPaint);
        }
    }
}
