// Stand-in for com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem of the UI kit SDK (not served
// by any registry): the responsive column grid. A window is split into a number of columns (4 below
// 600dp, 8 below 840dp, 12 above) with a margin on both sides and a gutter between columns; the
// widths are in pixels. A spec such as "c2m16g12-c8m16g12-c12m16g12" overrides, per width class,
// the column count (c), the margin (m, dp) and the gutter (g, dp).
package com.hihonor.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class HwColumnSystem {
    private static final int SMALL_MAX_DP = 600;
    private static final int MEDIUM_MAX_DP = 840;

    private final int[][] mSpec = {{4, 24, 12}, {8, 32, 16}, {12, 32, 16}};
    private int mColumnType = -1;
    private int mWidthPixels;
    private float mDensity = 1f;
    private int mTotalColumns;
    private int mMargin;
    private int mGutter;
    private float mSingleColumnWidth;

    public HwColumnSystem(Context context) {
        w(context);
    }

    public HwColumnSystem(Context context, String spec) {
        parseSpec(spec);
        w(context);
    }

    private void parseSpec(String spec) {
        if (spec == null) {
            return;
        }
        String[] parts = spec.split("-");
        for (int i = 0; i < parts.length && i < mSpec.length; i++) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("c(\\d+)m(\\d+)g(\\d+)").matcher(parts[i]);
            if (m.matches()) {
                mSpec[i][0] = Integer.parseInt(m.group(1));
                mSpec[i][1] = Integer.parseInt(m.group(2));
                mSpec[i][2] = Integer.parseInt(m.group(3));
            }
        }
    }

    /** Recomputes the grid for the window of this context. */
    public void w(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        x(context, metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    /** Recomputes the grid for a window of the given size in pixels and density. */
    public void x(Context context, int widthPixels, int heightPixels, float density) {
        mWidthPixels = widthPixels;
        mDensity = density > 0 ? density : 1f;
        float widthDp = widthPixels / mDensity;
        int[] spec = widthDp < SMALL_MAX_DP ? mSpec[0] : (widthDp < MEDIUM_MAX_DP ? mSpec[1] : mSpec[2]);
        mTotalColumns = Math.max(1, spec[0]);
        mMargin = Math.round(spec[1] * mDensity);
        mGutter = Math.round(spec[2] * mDensity);
        int content = mWidthPixels - 2 * mMargin - (mTotalColumns - 1) * mGutter;
        mSingleColumnWidth = Math.max(0f, content / (float) mTotalColumns);
    }

    /** Sets the column type, which decides how many columns the suggested width spans. */
    public void v(int columnType) {
        mColumnType = columnType;
    }

    public void c(int columnType) {
        v(columnType);
    }

    public int getColumnType() {
        return mColumnType;
    }

    /** The number of columns of the window. */
    public int t() {
        return mTotalColumns;
    }

    public int getTotalColumnCount() {
        return t();
    }

    /** The gutter between two columns. */
    public int n() {
        return mGutter;
    }

    public int d() {
        return n();
    }

    public int getGutter() {
        return n();
    }

    /** The margin on each side of the grid. */
    public int o() {
        return mMargin;
    }

    public int e() {
        return o();
    }

    public int getMargin() {
        return o();
    }

    /** The width of one column. */
    public float r() {
        return mSingleColumnWidth;
    }

    public float h() {
        return r();
    }

    public float getSingleColumnWidth() {
        return r();
    }

    /** The width of the given number of columns with the gutters between them. */
    public float l(int columns) {
        if (columns <= 0) {
            return 0f;
        }
        int count = Math.min(columns, mTotalColumns);
        return mSingleColumnWidth * count + mGutter * (count - 1);
    }

    /** The number of columns that the current column type spans: the whole grid for every type. */
    public int getColumnCount() {
        return mTotalColumns;
    }

    /** The suggested width of a view of the current column type. */
    public float q() {
        return l(getColumnCount());
    }

    public int s() {
        return Math.round(q());
    }

    public int g() {
        return s();
    }

    public int getColumnWidth() {
        return s();
    }

    public int getContentWidth() {
        return Math.max(0, mWidthPixels - 2 * mMargin);
    }
}
