/*
 * Draws an HnShadow behind a bottom sheet view. It measures taller than its height spec by twice
 * the shadow size, giving the shadow room above and below. When its size changes, it sizes the
 * shadow to the sheet's measured width plus a side margin and centres it through offsetX, which
 * onDraw applies as a translation. The sheet must be set through setAddBottomSheet before a size
 * change, or the shadow bounds are not set.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hweffect.engine.HnShadow;

/**
 * BottomSheet背景阴影
 */
public class CoverShadowView extends View {
    public int elevation;

    public float offsetX;

    public HnShadow shadow;

    public View addBottomSheet;

    public CoverShadowView(Context context) {
        this(context, null);
    }

    public CoverShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadow = new HnShadow(this, attrs, defStyleAttr, 0, false);
        elevation = (int) getShadowElevation();
    }

    public void setAddBottomSheet(View addBottomSheet) {
        this.addBottomSheet = addBottomSheet;
    }

    public void setUsedInLauncher(boolean usedInLauncher) {
        // no-op
    }

    public void offsetByElevation(int state) {
        // Shifts the view up by the shadow size relative to state; for example, state 100 with
        // elevation 12 gives translationY 88.
        setTranslationY(state - elevation);
    }

    public float getShadowElevation() {
        return shadow.getShadowSize();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        canvas.translate(offsetX, 0);
        shadow.drawShadow(canvas);

        canvas.restore();
    }

    public String getHonorWidgetName() {
        return CoverShadowView.class.getName();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top - elevation, right, bottom - elevation);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec) + elevation * 2;
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are recomputed only when the size really changed and a sheet view is known.
        if (w != oldw || h != oldh) {
            if (addBottomSheet != null) {
                final int sideMargin = (int) (shadow.getShadowSize() + shadow.getOffsetX());
                // Example: width 1080, sheet 1000, shadow size 20 and shadow x offset 4 give
                // sideMargin 24, offsetX 40 - 24 = 16, and a shadow width of 1048.
                offsetX = ((w - addBottomSheet.getMeasuredWidth()) >>> 1) - sideMargin;
                shadow.setShadowBounds(addBottomSheet.getMeasuredWidth() + sideMargin * 2, h);
            }
        }
    }
}
