/*
 * Sizes views on a column grid laid over the window width. getCommonViewWidth removes start and
 * end margins from the display width and splits the rest into equal columns separated by gutters.
 * It returns the width of a run of columns plus a given number of gutters. Each setter picks a
 * grid type, column count and span, writes the result (or MATCH_PARENT) into the view's existing
 * layout params and reassigns them. isFoldScreenExpand stands apart and reports a state from
 * HwColumnSystem and the screen size class.
 */
package com.hihonor.comp.common.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

/**
 * 栅格布局工具类
 */
public class GridLayoutUtil {
    /**
     * Grid types choose margins and gutter in getCommonViewWidth: FOLD uses the default margins
     * with gutter 12, BASE the max margins with gutter 24, and PALACE, like any other value, the
     * max margins with gutter 12.
     */
    public static final int GRID_TYPE_PALACE = 0;
    public static final int GRID_TYPE_BASE = 1;
    public static final int GRID_TYPE_FOLD = 2;
    /**
     * isFoldScreenExpand compares against 4 and 8; the setters pass 4 and 8 as literals rather
     * than these constants.
     */
    public static final int GRID_COLUMN_NUM_SMALL = 4;
    public static final int GRID_COLUMN_GUTTER = 12;
    public static final int GRID_COLUMN_GUTTER_LARGE = 24;
    public static final int GRID_COLUMN_NUM_LARGE = 12;
    public static final int GRID_COLUMN_NUM_MIDDLE = 8;
    private static final String TAG = "GridLayoutUtil";

    /**
     * Returns columnWidth * viewNum + gap * gutter, where columnWidth = (usable width - (gridNum -
     * 1) * gutter) / gridNum with integer division. Example: a 1080 px display, 48 px margins on
     * each side and a 36 px gutter leave 984 px; with gridNum 4 a column is (984 - 108) / 4 = 219,
     * so viewNum 2 and gap 1 give 438 + 36 = 474. gridNum 0 throws ArithmeticException.
     */
    public static int getCommonViewWidth(Activity activity, int type, int gridNum, int viewNum,
                                         int gap) {
        DisplayMetrics dm = new DisplayMetrics();
        // The width comes from the default display's metrics, not from any parent view's measured
        // width.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int paddingStart = 0;
        int paddingEnd = 0;
        int columnGutter;
        if (type == GRID_TYPE_FOLD) {
            paddingStart = activity.getResources()
                    .getDimensionPixelSize(R.dimen.magic_dimens_default_start);
            paddingEnd =
                    activity.getResources().getDimensionPixelSize(R.dimen.magic_dimens_default_end);
            columnGutter = CommonLibUtil.parseResolutionToPixel(activity, GRID_COLUMN_GUTTER);
        } else {
            paddingStart =
                    activity.getResources().getDimensionPixelSize(R.dimen.magic_dimens_max_start);
            paddingEnd =
                    activity.getResources().getDimensionPixelSize(R.dimen.magic_dimens_max_end);
            if (type == GRID_TYPE_BASE) {
                columnGutter =
                        CommonLibUtil.parseResolutionToPixel(activity, GRID_COLUMN_GUTTER_LARGE);
            } else {
                columnGutter = CommonLibUtil.parseResolutionToPixel(activity, GRID_COLUMN_GUTTER);
            }
        }
        screenWidth = screenWidth - paddingStart - paddingEnd;
        int columnWidth = (screenWidth - (gridNum - 1) * columnGutter) / gridNum;
        int commonViewWidth = columnWidth * viewNum;
        commonViewWidth = commonViewWidth + gap * columnGutter;
        return commonViewWidth;
    }

    /**
     * Builds a new HwColumnSystem on every call and returns true when its t() value is 8, or when
     * it is 4 and the size class is exactly LARGE; XLARGE or any other t() value gives false.
     */
    public static boolean isFoldScreenExpand(Context ctx) {
        HwColumnSystem columnSystem = new HwColumnSystem(ctx);
        int foldCol = columnSystem.t();
        int screenSizeType = ctx.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isLargeScreen = screenSizeType == Configuration.SCREENLAYOUT_SIZE_LARGE;
        LogUtil.info(TAG, "judge fold screen column == "
                + foldCol + " isBigScreen == " + isLargeScreen);
        if ((foldCol == GRID_COLUMN_NUM_MIDDLE)
                || (isLargeScreen && foldCol == GRID_COLUMN_NUM_SMALL)) {
            return true;
        }
        return false;
    }

    /**
     * Passes viewNum - 1 as gap, so the span covers viewNum columns and the gutters between them.
     * A null view or a view without layout params is left untouched.
     */
    public static void setCommonViewWidth(Activity activity, View view, int type, int gridNum,
                                          int viewNum) {
        if (view == null) {
            return;
        }
        LayoutParams lp;
        lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = getCommonViewWidth(activity, type, gridNum, viewNum, viewNum - 1);
        view.setLayoutParams(lp);
    }

    /**
     * Only LinearLayout and RelativeLayout params get the new start and end margins; any other
     * params type is left unchanged.
     */
    public static void setCompnentMargin(View msgLayout, int startDp, int endDp) {
        if (msgLayout == null) {
            return;
        }
        LayoutParams lp;
        lp = msgLayout.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
            params.setMarginStart(startDp);
            params.setMarginEnd(endDp);
            msgLayout.setLayoutParams(params);
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
            params.setMarginStart(startDp);
            params.setMarginEnd(endDp);
            msgLayout.setLayoutParams(params);
        }
    }

    /**
     * Fold grid: 6 of 8 columns plus the 5 gutters inside that span.
     */
    public static void setFoldBigButtonWidth(Activity activity, View view) {
        if (view == null) {
            return;
        }
        LayoutParams lp;
        lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = getCommonViewWidth(activity, GRID_TYPE_FOLD, 8, 6, 5);
        LogUtil.info(TAG, "set fold big btn width ", lp.width);
        view.setLayoutParams(lp);
    }

    /**
     * 3 of 8 columns plus 2 gutters; two of these with one gutter between them equal the big fold
     * button's 6 columns and 5 gutters.
     */
    public static void setFoldButtonWidth(Activity activity, View view) {
        if (view == null) {
            return;
        }
        LayoutParams lp;
        lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = getCommonViewWidth(activity, GRID_TYPE_FOLD, 8, 3, 2);
        view.setLayoutParams(lp);
    }

    /**
     * Adds margins back on both sides of the 6-of-8 fold span; isExpand picks default or max
     * margins for that, but the span itself is always computed with the default margins of
     * GRID_TYPE_FOLD.
     */
    public static void setFoldLayoutWidth(Activity activity, View view, boolean isExpand) {
        if (view == null) {
            return;
        }
        LayoutParams lp;
        lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        int paddingStart = 0;
        int paddingEnd = 0;
        if (isExpand) {
            paddingStart = activity.getResources()
                    .getDimensionPixelSize(R.dimen.magic_dimens_default_start);
            paddingEnd =
                    activity.getResources().getDimensionPixelSize(R.dimen.magic_dimens_default_end);
        } else {
            paddingStart =
                    activity.getResources().getDimensionPixelSize(R.dimen.magic_dimens_max_start);
            paddingEnd =
                    activity.getResources().getDimensionPixelSize(R.dimen.magic_dimens_max_end);
        }
        lp.width = paddingStart
                + getCommonViewWidth(activity, GRID_TYPE_FOLD, 8, 6, 5) + paddingEnd;
        view.setLayoutParams(lp);
    }

    /**
     * Spans all 4 phone columns with 3 gutters, which fills the width between the max margins,
     * short only of integer-division remainder.
     */
    public static void setPhoneBigButtonWidth(Activity activity, View view) {
        if (view == null) {
            return;
        }
        LayoutParams lp;
        lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = getCommonViewWidth(activity, GRID_TYPE_PALACE, 4, 4, 3);
        LogUtil.info(TAG, "set phone big btn width ", lp.width);
        view.setLayoutParams(lp);
    }

    /**
     * 2 of 4 columns plus 1 gutter; two such buttons with one gutter between them match the big
     * phone button.
     */
    public static void setPhoneButtonWidth(Activity activity, View view) {
        if (view == null) {
            return;
        }
        LayoutParams lp;
        lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = getCommonViewWidth(activity, GRID_TYPE_PALACE, 4, 2, 1);
        view.setLayoutParams(lp);
    }

    /**
     * Fills the parent, so no Activity or measurement is needed.
     */
    public static void setPhoneLayoutWidth(View view) {
        if (view == null) {
            return;
        }
        LayoutParams lp;
        lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = LayoutParams.MATCH_PARENT;
        view.setLayoutParams(lp);
    }
}
