/*
 * Lays out the list from setYearMonthDays so that entry i sits in cell firstColumn + i. This means
 * the list is expected to hold the month's days in order, starting with day 1. The height is the
 * row count times a fixed cell height, and the width comes from the parent. Taps are mapped back
 * to an entry through the same cell arithmetic. Status and selection are read from each SportsDay
 * at draw time and never changed here, so new values show only after setYearMonthDays or another
 * redraw.
 */
package com.dorbebex.kidswatch.app.business.sports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month of the sports calendar: its days in a Monday-first week grid, a day whose target was
 * reached on a filled circle, a day with steps on a ring, the selected day in bold; tapping a day
 * tells the listener.
 */
public class SportsCalendarView extends View {
    private static final int COLUMNS = 7;
    private static final int COLOR_DONE = Color.rgb(37, 111, 255);
    private static final int COLOR_TEXT = Color.argb(222, 0, 0, 0);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The fixed 44dp row height is used for measuring, drawing and hit-testing alike.
     */
    private final float cellHeight;

    private int year;
    private int month;
    private int firstColumn;
    private List<SportsDay> days = new ArrayList<>();
    private OnItemSelectListener onItemSelectListener;

    /**
     * A tap on a day of the month.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int year, int month, SportsDay day);
    }

    public SportsCalendarView(Context context) {
        this(context, null);
    }

    public SportsCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        cellHeight = 44 * density;
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setStrokeWidth(2 * density);
    }

    /**
     * The month (1-based) and its days to show.
     */
    public void setYearMonthDays(int year, int month, List<SportsDay> days) {
        this.year = year;
        this.month = month;
        this.days = days == null ? new ArrayList<>() : days;
        Calendar calendar = Calendar.getInstance();
        // clear() resets the time fields before day 1 is set, and month - 1 is needed because
        // Calendar months start at 0.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // This is the same Monday-first offset as in SportsUtils: a month that starts on Sunday
        // begins in column 6.
        firstColumn = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // A new month can need a different number of rows, so a new measure is requested as well
        // as a redraw.
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    private int rows() {
        // This is ceiling division over the occupied cells. Example: firstColumn 6 and 31 days
        // give (6+31+6)/7 = 6 rows.
        return (firstColumn + days.size() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height mode is ignored, and the view always asks for exactly the rows it needs.
        setMeasuredDimension(width, (int) (rows() * cellHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) COLUMNS;
        // The circle fills 40% of the smaller side of a cell.
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        for (int i = 0; i < days.size(); i++) {
            SportsDay day = days.get(i);
            int cell = firstColumn + i;
            float cx = (cell % COLUMNS + 0.5f) * cellWidth;
            float cy = (cell / COLUMNS + 0.5f) * cellHeight;
            // The paint is shared by all cells, so its colour is reset for each day before any
            // status changes it.
            textPaint.setColor(COLOR_TEXT);
            // Status 4 draws a filled circle with white text, and status 3 draws a ring. Any other
            // status draws only the number.
            if (day.getStatus() == 4) {
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(COLOR_DONE);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                textPaint.setColor(Color.WHITE);
            } else if (day.getStatus() == 3) {
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(COLOR_DONE);
                canvas.drawCircle(cx, cy, radius, circlePaint);
            }
            textPaint.setFakeBoldText(day.isSelect());
            // ascent is negative, so shifting the baseline by half of ascent + descent centres the
            // digits vertically on cy.
            canvas.drawText(String.valueOf(day.getDay()), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Taking ACTION_DOWN is what makes the view receive the later ACTION_UP.
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        int column = (int) (event.getX() / (getWidth() / (float) COLUMNS));
        int row = (int) (event.getY() / cellHeight);
        // Example: a tap in row 1, column 2 with firstColumn 3 gives 7 + 2 - 3 = 4, the fifth day.
        // Blank leading cells give a negative index, and trailing cells give an index past the
        // list; both are ignored.
        int index = row * COLUMNS + column - firstColumn;
        if (index >= 0 && index < days.size() && onItemSelectListener != null) {
            onItemSelectListener.onItemSelect(year, month, days.get(index));
        }
        // Every UP is consumed, including taps on blank cells.
        return true;
    }
}
