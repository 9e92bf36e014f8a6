/*
 * FrameLayout that clips everything its children draw to its own measured bounds, with rounded top
 * corners and square bottom corners. It picks up its HwBottomSheet from the parent on attach. At
 * each dispatchDraw it asks that sheet whether to use curvature rounding or a plain round rect,
 * following the same rule CoverAlphaView uses for the cut-out around the sheet.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hwbottomsheet.R;

// DragOuterLayout 圆角设置
public class DragOuterLayoutView extends FrameLayout {
    public final Path clipPath = new Path();

    public int cornerRadius;

    public HwBottomSheet bottomSheet;

    public RectF rect = new RectF();

    public DragOuterLayoutView(Context context) {
        this(context, null);
    }

    public DragOuterLayoutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragOuterLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDimensions();
    }

    public String getHonorWidgetName() {
        return DragOuterLayoutView.class.getName();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a direct HwBottomSheet parent is picked up; while no sheet is known, dispatchDraw
        // takes the curvature branch.
        if (getParent() instanceof HwBottomSheet) {
            bottomSheet = (HwBottomSheet) getParent();
        }
    }

    public final void loadDimensions() {
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.hwbottomsheet_drag_view_radius);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        clipPath.reset();

        float radius = cornerRadius;
        // Path radii come in x/y pairs starting top-left and going clockwise, so only the top
        // corners are rounded.
        float[] radii = { radius, radius, radius, radius, 0, 0, 0, 0 };
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // A plain clip is used when the sheet disables curvature rounding, or when it is dragging
        // and rounding while dragging is off.
        if (bottomSheet != null
            && (!bottomSheet.isCurvatureRoundEnabled()
                || !bottomSheet.isCurvatureRoundWhileDragging()
                    && bottomSheet.getSheetState() == HwBottomSheet.SheetState.DRAGGING)) {
            clipPath.addRoundRect(0, 0, width, height, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        } else {
            rect.set(0, 0, width, height);
            HnCurvatureRoundUtils.clipCanvasRadii(getContext(), canvas, clipPath,
                HnCurvatureRoundUtils.getWidgetsRoundType(this), rect, radii);
        }
        // Children are drawn inside the saved clip, which restore then removes.
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
