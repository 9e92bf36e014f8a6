/*
 * Draws a bottom sheet handle as a thick chevron, built from a path plus two end dots, bent in
 * proportion to how far the sheet's offset lies from its anchor. setOffset stores the offset and
 * posts a redraw. drawIndicator turns offset and anchor into a bend factor and a fold, half or
 * full accessibility label, and drawArrow builds the shape. Sizes are multiples of display
 * density, and nothing is drawn for a user indicator or an anchor of exactly 0 or 1.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwbottomsheet.R;

/**
 * BottomSheet指示器
 */
public class IndicateView extends ImageView {
    public Paint paint;

    public float offset;

    public float anchor = 0.5f;

    public float arrowWidth;

    public float arrowHeight;

    public float dotSize;

    public float curveOffset;

    public Path path;

    /**
     * Used only when initialize receives a null context.
     */
    public float density = 3;

    public String halfText;

    public String fullText;

    public String foldText;

    public boolean userIndicator = false;

    public HwBottomSheet bottomSheet;

    public IndicateView(Context context) {
        this(context, null);
    }

    public IndicateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        path = new Path();
        initialize(context);
    }

    public boolean isUserIndicator() {
        return userIndicator;
    }

    public float getAnchor() {
        return anchor;
    }

    public void setAnchor(float anchor) {
        // Values at or beyond 0 or 1 fall back to 0.5, which keeps both divisors in drawIndicator
        // nonzero.
        if (Float.compare(anchor, 1) < 0 && Float.compare(anchor, 0) > 0) {
            this.anchor = anchor;
        } else {
            this.anchor = 0.5f;
        }
    }

    public String getHonorWidgetName() {
        return IndicateView.class.getName();
    }

    public void setBottomSheet(HwBottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    public void setOffset(float offset) {
        this.offset = offset;
        postInvalidate();
    }

    public void setUserIndicator(boolean userIndicator) {
        this.userIndicator = userIndicator;
    }

    public final void initialize(Context context) {
        paint.setColor(getResources().getColor(R.color.bottom_sheet_indicate_view_color));
        paint.setStyle(Paint.Style.FILL);
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
        dotSize = 4 * density;
        arrowWidth = 14 * density;
        arrowHeight = 6 * density;
        curveOffset = dotSize;

        foldText = getResources().getString(R.string.hwbottomsheet_indicatearrow_fold);
        halfText = getResources().getString(R.string.hwbottomsheet_indicatearrow_half);
        fullText = getResources().getString(R.string.hwbottomsheet_indicatearrow_full);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isUserIndicator()) {
            return;
        }
        // An anchor of exactly 0 or 1 would make a divisor in drawIndicator zero.
        if (Float.compare(anchor, 1) == 0 || Float.compare(anchor, 0) == 0) {
            return;
        }
        drawIndicator(canvas);
    }

    public void setColor(@ColorInt int color) {
        if (paint != null) {
            paint.setColor(color);
        }
    }

    public final void drawIndicator(Canvas canvas) {
        float cX = getWidth() / 2f;
        float cY = getHeight() / 2f;
        float x = 0.0f;
        String value = "";
        // In the anchored state the bend stays 0, which draws a flat bar.
        if (bottomSheet != null && bottomSheet.getSheetState() == HwBottomSheet.SheetState.ANCHORED) {
            value = halfText;
        } else {
            // Example with anchor 0.5: offset 0.25 gives k = 0.5 with the fold label, and offset
            // 0.75 gives k = -0.5 with the full label. Offsets 0 and 1 give 1 and -1.
            if (Float.compare(anchor, offset) > 0) {
                x = (anchor - offset) / anchor;
                value = foldText;
            } else {
                x = (anchor - offset) / (1 - anchor);
                value = fullText;
            }
        }

        drawArrow(canvas, x, cX, cY);
        setIndicateViewContentDescription(value);
    }

    private void setIndicateViewContentDescription(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        setContentDescription(value);
    }

    public final void drawArrow(Canvas canvas, float k, float cX, float cY) {
        // Each arm is tilted so its outer end moves k times arrowHeight vertically across
        // arrowWidth. With 14 and 6 density units, |sinA| stays at most 6/14 for |k| up to 1, so
        // the square root stays real.
        float dk = k * arrowHeight;
        float sinA = dk / arrowWidth;
        float cosA = (float) Math.sqrt(1 - sinA * sinA);
        float rW = arrowWidth * cosA;
        float rH = dotSize / (2 * cosA);
        float top = cY - rH;
        float bottom = cY + rH;
        float half = dotSize * sinA;
        float left = cX - rW + half / 2;
        // y and extBottom are the two edge points of an arm's end, dotSize*cosA apart, so each arm
        // is dotSize thick; at k = 0 they sit at cY plus and minus dotSize/2.
        float y = cY + dk + (dotSize * cosA) / 2;
        float gap = dotSize * sinA;
        float extLeft = left - gap;
        float extBottom = y - dotSize * cosA;
        float extCur = cX - curveOffset * Math.abs(sinA);
        float extTop = top + curveOffset * cosA;
        float extCurRight = cX + curveOffset * Math.abs(sinA);
        float extBottomCur = bottom - curveOffset * cosA;

        canvas.save();
        float distance = (extBottom + y) / 2;
        // Shifts the shape up by half the gap between the arm ends' midline and cY, so a bent
        // arrow stays roughly centred vertically.
        canvas.translate(0, -(float) (distance - cY) / 2);

        path.reset();
        // For k > 0 the outer ends lie below the centre and the tip is at bottom, with the inner
        // curve above it. Otherwise the ends lie at or above the centre and the tip is at top.
        if (k > 0) {
            path.moveTo(extCur, extBottomCur);
            path.lineTo(extLeft, extBottom);
            path.lineTo(left, y);
            path.lineTo(cX, bottom);
            path.lineTo(getWidth() - left, y);
            path.lineTo(getWidth() - extLeft, extBottom);
            path.lineTo(extCurRight, extBottomCur);
            path.quadTo(cX, bottom - curveOffset, extCur, extBottomCur);
        } else {
            path.moveTo(extCur, extTop);
            path.lineTo(left, y);
            path.lineTo(extLeft, extBottom);
            path.lineTo(cX, top);
            path.lineTo(getWidth() - extLeft, extBottom);
            path.lineTo(getWidth() - left, y);
            path.lineTo(extCurRight, extTop);
            path.quadTo(cX, top + curveOffset, extCur, extTop);
        }
        canvas.drawPath(path, paint);

        canvas.save();
        // Clipping out the path leaves only the parts of the two end dots that stick out past the
        // arm ends, which gives the arms round caps.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        float dotX = (extLeft + left) / 2;
        float dotY = (extBottom + y) / 2;
        canvas.drawCircle(dotX, dotY, dotSize / 2, paint);
        canvas.drawCircle(getWidth() - dotX, dotY, dotSize / 2, paint);
        canvas.restore();
        canvas.restore();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports itself to accessibility services as a plain View rather than an ImageView.
        return View.class.getName();
    }
}
