/*
 * Frame layout used as the top container of the blur pattern. It installs a default background
 * when none was inflated and consumes touches. At draw time it clips its children to a rounded
 * shape built from topCornerRadius. setTopCornerRadius only stores the value and does not trigger
 * a redraw, so the new radius shows on the next draw. getTopPattern finds the first child that
 * implements the top pattern interface.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurTopPatternInterface;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlogger.widget.HnLogger;

public class HnBlurTopContainer extends FrameLayout {
    public int mode = 0;
    private static final String TAG = "HnBlurTopContainer";
    /**
     * Reused on every draw instead of being reallocated. The outline provider reads this same path
     * through getClipPath.
     */
    public Path clipPath = new Path();

    public float topCornerRadius;

    public RectF clipRect = new RectF();

    public Drawable backgroundDrawable;
    public Drawable fallbackBackground;

    public HnBlurTopContainer(Context context) {
        this(context, null);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When no background came from XML or the style, a solid color from the card view color
        // resource is set, so the container starts opaque.
        fallbackBackground = new ColorDrawable(Color.TRANSPARENT);
        backgroundDrawable = getBackground();
        if (backgroundDrawable == null) {
            backgroundDrawable = new ColorDrawable(getResources().getColor(R.color.magic_color_bg_cardview));
            setBackground(backgroundDrawable);
        }
        // Clickable so that touches landing on the container are consumed rather than passed to
        // views underneath it.
        setClickable(true);
    }

    public static Path getClipPath(HnBlurTopContainer bScene) {
        return bScene.clipPath;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void dispatchDraw(Canvas canvas) {
        // The save/restore pair limits the clip to this dispatch, so drawing done after it is not
        // clipped.
        canvas.save();
        clipPath.reset();

        // With a radius of exactly 0f the path stays empty, and this pass sets no clip and no
        // outline.
        if (Float.compare(topCornerRadius, 0f) != 0) {
            float clipRadius = topCornerRadius;
            // Only the bottom corners are rounded.
            float[] arr = new float[]{
                0, 0,
                0, 0,
                clipRadius, clipRadius,
                clipRadius, clipRadius
            };
            // Uses the size from the last measure pass, so the clip matches the measured bounds.
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();
            clipRect.set(0, 0, viewWidth, viewHeight);
            HnCurvatureRoundUtils.clipCanvasRadii(getContext(), canvas, clipPath,
                    HnCurvatureRoundUtils.getWidgetsRoundType(this), clipRect, arr);

            // The provider reads clipPath when the outline is queried, so it sees whatever the
            // curvature helper left in the shared path. setClipToOutline then clips the rendered
            // view to that outline as well.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setPath(getClipPath(HnBlurTopContainer.this));
                }
            });
            setClipToOutline(true);
        }
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public String getHonorWidgetName() {
        return HnBlurTopContainer.class.getName();
    }

    /**
     * Returns the first child that is a top pattern, or null if there is none.
     *
     * @return HnBlurTopPatternInterface
     */
    public HnBlurTopPatternInterface getTopPattern() {
        // Children are searched in index order. The logged error is the only sign of failure apart
        // from the null return.
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof HnBlurTopPatternInterface) {
                return (HnBlurTopPatternInterface) child;
            }
        }
        HnLogger.error(TAG, "getTopPattern is null!");
        return null;
    }

    /**
     * Only stores the value. It takes effect in the next dispatchDraw.
     */
    public void setTopCornerRadius(float radius) {
        topCornerRadius = radius;
    }
}
