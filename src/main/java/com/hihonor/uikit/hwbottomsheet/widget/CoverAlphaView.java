/*
 * Paints the dimming layer around a bottom sheet. drawCover tints this view with the cover colour
 * scaled by an alpha, cuts the sheet's current shape out of the canvas, and draws itself, so only
 * the area outside the sheet is shaded. The cut-out follows the given scroll view's left, right,
 * bottom and translated top, with rounded top corners and square bottom ones. The linked
 * HwBottomSheet, when set, decides between curvature rounding and a plain round rect.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hwbottomsheet.R;

/**
 * BottomSheet以外区域的蒙层
 */
public class CoverAlphaView extends View {
    public final Path clipPath = new Path();

    public HwBottomSheet bottomSheet;

    public boolean coverAlphaClip = true;

    public boolean nightBlur = false;

    public int cornerRadius;

    public int coverColor;

    public RectF bounds = new RectF();

    public RectF clipBounds = new RectF();

    public CoverAlphaView(Context context) {
        this(context, null);
    }

    public CoverAlphaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverAlphaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadResources();
    }

    /**
     * Scales only the alpha byte of color by alpha and keeps RGB; an alpha outside 0..1 returns
     * color unchanged. For example, alpha 0.5 applied to 0x66RRGGBB gives 0x33RRGGBB.
     */
    public final int withAlpha(float alpha, int color) {
        if (Float.compare(alpha, 0) < 0 || Float.compare(alpha, 1) > 0) {
            return color;
        }
        return (int) ((color & 0xFF000000) * alpha) & 0xFF000000 | (color & 0x00FFFFFF);
    }

    public final void loadResources() {
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.hwbottomsheet_drag_view_radius);
        coverColor = getResources().getColor(R.color.magic_mask_thin);
    }

    public void drawCover(Canvas canvas, float alpha, View scrollView) {
        if (getVisibility() == View.GONE) {
            return;
        }

        // The cover is set as this view's background, so draw(canvas) below renders it through the
        // clip built here, and restore drops that clip afterwards.
        setBackgroundColor(withAlpha(alpha, coverColor));
        canvas.save();
        clipPath.reset();

        float radius = cornerRadius;
        // Path radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top two corners are rounded.
        float[] radii = { radius, radius, radius, radius, 0, 0, 0, 0 };
        // Curvature rounding applies when there is no sheet, or when the sheet enables it and is
        // not dragging with rounding-while-dragging turned off; otherwise a plain round rect is
        // clipped.
        boolean isRound =
            !(bottomSheet != null
                && (!bottomSheet.isCurvatureRoundEnabled()
                    || !bottomSheet.isCurvatureRoundWhileDragging()
                        && bottomSheet.getSheetState() == HwBottomSheet.SheetState.DRAGGING));
        int nightSpace = 0;
        // With clipping off and night blur on, the top edge of the cut-out moves down by two
        // pixels.
        if (!coverAlphaClip && nightBlur) {
            nightSpace = 2;
        }
        if (isRound) {
            bounds.set(scrollView.getLeft(), scrollView.getTop() + scrollView.getTranslationY() + nightSpace,
                scrollView.getRight(), scrollView.getBottom() + scrollView.getTranslationY());
            // Op.DIFFERENCE leaves everything except the sheet's shape drawable, so the cover
            // never paints over the sheet.
            HnCurvatureRoundUtils.clipCanvasRadiiOp(getContext(), canvas, clipPath,
                HnCurvatureRoundUtils.getWidgetsRoundType(this), bounds, radii, Region.Op.DIFFERENCE);
        } else {
            clipPath.addRoundRect(scrollView.getLeft(), scrollView.getTop() + scrollView.getTranslationY() + nightSpace,
                scrollView.getRight(), scrollView.getBottom() + scrollView.getTranslationY(), radii,
                Path.Direction.CW);
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        }
        // The strip between the rounded corners above the lowered top edge is also excluded, so
        // only the corner parts of that two-pixel strip receive the cover.
        if (!coverAlphaClip && nightBlur) {
            clipBounds.set(scrollView.getLeft() + cornerRadius, scrollView.getTop() + scrollView.getTranslationY(),
                scrollView.getRight() - cornerRadius,
                scrollView.getTop() + scrollView.getTranslationY() + nightSpace);
            canvas.clipRect(clipBounds, Region.Op.DIFFERENCE);
        }
        draw(canvas);
        canvas.restore();
    }

    public String getHonorWidgetName() {
        return CoverAlphaView.class.getName();
    }

    public void setBottomSheet(HwBottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    public void setCoverAlphaClip(boolean coverAlphaClip) {
        this.coverAlphaClip = coverAlphaClip;
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }

    public void setNightBlur(boolean nightBlur) {
        this.nightBlur = nightBlur;
    }
}
