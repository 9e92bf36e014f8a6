/*
 * Arranges children in a grid of `column` columns and draws optional vertical divider lines
 * between the cells. onMeasure measures the children and derives the row count and the view
 * height, using the first child's height for every row. onLayout then centres each child in its
 * cell. The last row is not left-aligned by default, so its children are spread evenly over the
 * full width. onDraw uses the same row count, column width and line count to draw dividers, which
 * is why measure and layout must run before a draw.
 */
package com.hihonor.comp.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.routerplugin.R;

/**
 * 自适应View
 *
 */
public class CustomViewGroup extends ViewGroup {
    /**
     * Divided by CHILD_VIEW_COUNT this gives 0.5, the half-cell offset used to centre a child in
     * its slot.
     */
    private static final float HALF_OF_VIEW_WIDTH = 2.0F;

    private static final int CHILD_VIEW_COUNT = 4;

    private static final float DIP_TO_PX_NUM = 0.5F;

    private static final int PAINT_COLOR = 0x1A000000;

    /**
     * Inset, in raw pixels rather than dp, from the top and bottom of a row to the ends of each
     * divider.
     */
    private static final int EXTERNAL_NUM_PIX = 9;

    /**
     * CustomViewGroup's width
     */
    private int width;

    /**
     * CustomViewGroup's height
     */
    private int height;

    /**
     * Measured height of the first childView
     */
    private int childHeight;

    /**
     * The children number of CustomViewGroup
     */
    private int childCount;

    /**
     * Number of columns
     */
    private int column;

    /**
     * Number of boundary lines
     */
    private int totalLineNum;

    /**
     * The average width of each column
     */
    private float widthScale;

    /**
     * Number of rows
     */
    private int row;

    /**
     * Spacing between childView and CustomViewGroup at the top
     */
    private float childViewMarginTop;

    /**
     * The spacing between ChildView and CustomViewGroup bottom
     */
    private float childViewMarginBottom;

    /**
     * The spacing between ChildViews
     */
    private float childViewMarginEachOther;

    /**
     * View alignment，whether to align left
     */
    private boolean isAlignLeft = false;

    /**
     * Paint that draws the boundary line
     */
    private Paint linePaint;

    /**
     * StrokeWidth of boundary line Paint
     */
    private float linePaintStrokeWidth;

    /**
     * Whether boundary lines are displayed
     */
    private boolean isBoundaryLineVisible;

    /**
     * @param context 上下文
     */
    public CustomViewGroup(Context context) {
        this(context, null);
    }

    /**
     * @param context 上下文
     * @param attrs   属性
     */
    public CustomViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context       上下文
     * @param attrs         属性
     * @param defStyleAttrs defStyleAttrs
     */
    public CustomViewGroup(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CustomViewGroup, defStyleAttrs, 0);

        linePaintStrokeWidth = typedArray.getDimension(
                R.styleable.CustomViewGroup_linePaintStrokeWidth,
                DensityUtils.dipToPx(getContext(), DIP_TO_PX_NUM));

        column = typedArray.getInteger(
                R.styleable.CustomViewGroup_column, CHILD_VIEW_COUNT);

        childViewMarginTop = typedArray.getDimension(
                R.styleable.CustomViewGroup_childViewMarginTop,
                DensityUtils.dipToPx(getContext(), 0.0F));

        childViewMarginBottom = typedArray.getDimension(
                R.styleable.CustomViewGroup_childViewMarginBottom,
                DensityUtils.dipToPx(getContext(), 0.0F));

        childViewMarginEachOther = typedArray.getDimension(
                R.styleable.CustomViewGroup_childViewMarginEachOther,
                DensityUtils.dipToPx(getContext(), 0.0F));

        //在构造函数中将TypedArray对象recycle掉
        typedArray.recycle();

        // ViewGroup skips onDraw unless this is cleared, and onDraw is where the dividers are
        // drawn.
        setWillNotDraw(false);

        //初始化一些内部使用的资源
        initResource();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isBoundaryLineVisible) {
            drawBoundaryLine(canvas);
        }
    }

    private void drawBoundaryLine(Canvas canvas) {
        for (int dropRow = 1; dropRow <= row; dropRow++) {
            startDrawLine(canvas, dropRow);
        }
    }

    /**
     * Initialize some internally used resources
     */
    private void initResource() {
        linePaint = new Paint();

        linePaint.setStrokeWidth(linePaintStrokeWidth);
        linePaint.setColor(PAINT_COLOR);
    }

    @Override
    public void onLayout(boolean isChanged, int left, int top, int right, int bottom) {

        //Calculate the total number of boundary lines
        totalLineNum = (row - 1) * (column - 1) + childCount - (row - 1) * column - 1;

        //The average width of each column
        widthScale = column != 0
                ? width * 1.0F / column
                : width;

        for (int i = 1; i <= row; i++) {
            measureAllChildView(i);
        }
    }

    private void measureAllChildView(int dropRow) {
        for (int i = 1; i <= column; i++) {
            //Index of the child view, counting from zero
            int counterNum = column * (dropRow - 1) + i - 1;
            if (counterNum >= childCount) {
                continue;
            }
            View childAt = getChildAt(counterNum);
            int childWidth = childAt.getMeasuredWidth();
            int left;
            // For the last row this is the number of children in that row.
            int backupCount = childCount - column * (dropRow - 1);
            if (dropRow == row && !isAlignLeft && backupCount != 0) {
                // Cell i is centred at (i - 0.5) times the slot width. With 2 children left in a
                // 400 px last row, the slots are 200 px and the centres are 100 and 300; padding
                // is not applied.
                left = (int) ((i - HALF_OF_VIEW_WIDTH / CHILD_VIEW_COUNT)
                        * (width * 1.0F / backupCount) - childWidth / HALF_OF_VIEW_WIDTH);
            } else {
                left = (int) ((i - HALF_OF_VIEW_WIDTH / CHILD_VIEW_COUNT)
                        * widthScale - childWidth / HALF_OF_VIEW_WIDTH);
            }
            int right = left + childWidth;
            // Rows are spaced by the first child's height plus the gap, so taller children in
            // later positions overlap the next row.
            int top = (int) (childViewMarginTop
                    + (dropRow - 1) * (childHeight + childViewMarginEachOther));
            int bottom = top + childHeight;

            childAt.layout(left, top, right, bottom);
        }
    }

    private void startDrawLine(Canvas canvas, int dropRow) {
        for (int i = 1; i <= column - 1; i++) {

            // Line numbers continue across rows; with 4 lines in total, the second row of a
            // 4-column grid draws only its first line (3 + 1), and 3 + 2 is skipped.
            if (((dropRow - 1) * (column - 1) + i) > totalLineNum) {
                continue;
            }

            int startY;
            int stopY;
            int backupCount = childCount - (row - 1) * column;
            int dropSize;
            if (dropRow == row && !isAlignLeft && backupCount != 0) {
                // In the last row the dividers sit between the evenly spread slots, matching the
                // positions used in measureAllChildView.
                dropSize = (int) (width * 1.0F / backupCount * i);
            } else {
                dropSize = (int) (widthScale * i);
            }

            int top = (int) (childViewMarginTop
                    + (dropRow - 1) * (childHeight + childViewMarginEachOther));
            int bottom = top + childHeight;

            startY = top + EXTERNAL_NUM_PIX;
            stopY = bottom - EXTERNAL_NUM_PIX;
            canvas.drawLine(dropSize, startY, dropSize, stopY, linePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        // Children are measured against the full width spec, not against a column's width.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        childCount = getChildCount();
        if (childCount > 0) {
            // Rounds up: 6 children in 4 columns gives (6 - 1) / 4 + 1 = 2 rows; zero columns
            // gives a single row.
            row = column != 0 ? (childCount - 1) / column + 1 : 1;
            View firstChild = getChildAt(0);
            childHeight = firstChild.getMeasuredHeight();
        } else {
            row = 1;
            childHeight = 0;
        }
        // Example: 2 rows of 100 px with a 10 px gap and margins of 8 px top and bottom gives 200
        // + 10 + 16 = 226 px.
        height = (int) (childHeight * row + childViewMarginEachOther * (row - 1)
                + childViewMarginTop + childViewMarginBottom);

        setMeasuredDimension(width, height);
    }

    /**
     * Only stores the flag; it takes effect at the next layout and draw, since nothing here
     * requests them.
     */
    public void setAlignLeft(boolean alignLeft) {
        isAlignLeft = alignLeft;
    }

    /**
     * Read at the next measure, layout and draw; zero yields one row with no children placed and
     * no dividers drawn.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Only stores the flag; the dividers appear or disappear at the next onDraw.
     */
    public void setBoundaryLineVisible(boolean boundaryLineVisible) {
        isBoundaryLineVisible = boundaryLineVisible;
    }

    /**
     * Values are in pixels and take effect at the next measure and layout.
     */
    public void setChildViewMarginValues(float childViewMarginTop,
            float childViewMarginBottom, float childViewMarginEachOther) {
        this.childViewMarginTop = childViewMarginTop;
        this.childViewMarginBottom = childViewMarginBottom;
        this.childViewMarginEachOther = childViewMarginEachOther;
    }
}
