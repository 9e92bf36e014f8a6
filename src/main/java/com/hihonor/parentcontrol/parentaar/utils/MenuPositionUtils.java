/*
 * Builds fixed five-row tables of four ints in six variants that differ only in the constants of
 * their first two columns. Each getLayout method returns null when fewer than five text widths are
 * given; otherwise row i holds two values from DensityUtils2.dipToPx3 of a constant scaled by
 * baseParam, the second also shifted by bias, then textWidths.get(i), then itemHeight plus
 * dipToPx3 of 11, 45, 79, 113 or 147. That last column steps by 34 per row and is identical in all
 * six variants, and widths past the fifth are ignored.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

public class MenuPositionUtils {

    /**
     * Row 0 traced with dipToPx3 assumed to return three times its argument, baseParam 0.5 and
     * bias 4: (int)(432 × 0.5) = 216, (int)(102 × 0.5) + 4 = 55, textWidths.get(0), itemHeight +
     * 33.
     */
    @Nullable
    public static int[][] getLayoutOne(Context context, int itemHeight, List<Integer> textWidths,
            float baseParam, int bias) {
        // Fewer than five widths give null here rather than an IndexOutOfBoundsException from the
        // get calls below.
        if (textWidths.size() < 5) {
            return null;
        } else {
            // The cast comes after the multiplication, so each scaled value is truncated toward
            // zero, and bias is added after truncation so it is never scaled; the third and fourth
            // columns ignore baseParam.
            return new int[][]{
                    {(int) (DensityUtils2.dipToPx3(context, 144) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 34) * baseParam) + bias,
                            textWidths.get(0), itemHeight + DensityUtils2.dipToPx3(context, 11)},
                    {(int) (DensityUtils2.dipToPx3(context, 148) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 46) * baseParam) + bias,
                            textWidths.get(1), itemHeight + DensityUtils2.dipToPx3(context, 45)},
                    {(int) (DensityUtils2.dipToPx3(context, 147) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 60) * baseParam) + bias,
                            textWidths.get(2), itemHeight + DensityUtils2.dipToPx3(context, 79)},
                    {(int) (DensityUtils2.dipToPx3(context, 151) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 77) * baseParam) + bias,
                            textWidths.get(3), itemHeight + DensityUtils2.dipToPx3(context, 113)},
                    {(int) (DensityUtils2.dipToPx3(context, 151) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 117) * baseParam) + bias,
                            textWidths.get(4),
                            itemHeight + DensityUtils2.dipToPx3(context, 147)}
            };
        }
    }

    /**
     * Same shape as getLayoutOne with its own first-two-column constants; with dipToPx3 returning
     * its argument unchanged and baseParam 0.5, row 1's first value is (int)(149 × 0.5) = 74, the
     * .5 being dropped.
     */
    @Nullable
    public static int[][] getLayoutTwo(Context context, int itemHeight, List<Integer> textWidths,
            float baseParam, int bias) {
        if (textWidths.size() < 5) {
            return null;
        } else {
            return new int[][]{
                    {(int) (DensityUtils2.dipToPx3(context, 142) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 34) * baseParam) + bias,
                            textWidths.get(0), itemHeight + DensityUtils2.dipToPx3(context, 11)},
                    {(int) (DensityUtils2.dipToPx3(context, 149) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 48) * baseParam) + bias,
                            textWidths.get(1), itemHeight + DensityUtils2.dipToPx3(context, 45)},
                    {(int) (DensityUtils2.dipToPx3(context, 148) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 59) * baseParam) + bias,
                            textWidths.get(2), itemHeight + DensityUtils2.dipToPx3(context, 79)},
                    {(int) (DensityUtils2.dipToPx3(context, 152) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 77) * baseParam) + bias,
                            textWidths.get(3), itemHeight + DensityUtils2.dipToPx3(context, 113)},
                    {(int) (DensityUtils2.dipToPx3(context, 154) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 117) * baseParam) + bias,
                            textWidths.get(4),
                            itemHeight + DensityUtils2.dipToPx3(context, 147)}
            };
        }
    }

    /**
     * With baseParam 1.0 and bias 0, row 0's first two values are just dipToPx3 of 152 and 25, so
     * any rounding in them comes from dipToPx3 alone.
     */
    @Nullable
    public static int[][] getLayoutThree(Context context, int itemHeight, List<Integer> textWidths,
            float baseParam, int bias) {
        if (textWidths.size() < 5) {
            return null;
        } else {
            return new int[][]{
                    {(int) (DensityUtils2.dipToPx3(context, 152) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 25) * baseParam) + bias,
                            textWidths.get(0), itemHeight + DensityUtils2.dipToPx3(context, 11)},
                    {(int) (DensityUtils2.dipToPx3(context, 154) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 48) * baseParam) + bias,
                            textWidths.get(1), itemHeight + DensityUtils2.dipToPx3(context, 45)},
                    {(int) (DensityUtils2.dipToPx3(context, 139) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 55) * baseParam) + bias,
                            textWidths.get(2), itemHeight + DensityUtils2.dipToPx3(context, 79)},
                    {(int) (DensityUtils2.dipToPx3(context, 152) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 82) * baseParam) + bias,
                            textWidths.get(3), itemHeight + DensityUtils2.dipToPx3(context, 113)},
                    {(int) (DensityUtils2.dipToPx3(context, 146) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 118) * baseParam) + bias,
                            textWidths.get(4),
                            itemHeight + DensityUtils2.dipToPx3(context, 147)}
            };
        }
    }

    /**
     * With baseParam 2 and bias −10, row 0's second value is (int)(dipToPx3(23) × 2) − 10; if
     * dipToPx3 returned 69 for it, that is 138 − 10 = 128, and a bias larger than the scaled part
     * would make the value negative.
     */
    @Nullable
    public static int[][] getLayoutFour(Context context, int itemHeight, List<Integer> textWidths,
            float baseParam, int bias) {
        if (textWidths.size() < 5) {
            return null;
        } else {
            return new int[][]{
                    {(int) (DensityUtils2.dipToPx3(context, 154) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 23) * baseParam) + bias,
                            textWidths.get(0), itemHeight + DensityUtils2.dipToPx3(context, 11)},
                    {(int) (DensityUtils2.dipToPx3(context, 163) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 47) * baseParam) + bias,
                            textWidths.get(1), itemHeight + DensityUtils2.dipToPx3(context, 45)},
                    {(int) (DensityUtils2.dipToPx3(context, 148) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 58) * baseParam) + bias,
                            textWidths.get(2), itemHeight + DensityUtils2.dipToPx3(context, 79)},
                    {(int) (DensityUtils2.dipToPx3(context, 152) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 78) * baseParam) + bias,
                            textWidths.get(3), itemHeight + DensityUtils2.dipToPx3(context, 113)},
                    {(int) (DensityUtils2.dipToPx3(context, 151) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 117) * baseParam) + bias,
                            textWidths.get(4),
                            itemHeight + DensityUtils2.dipToPx3(context, 147)}
            };
        }
    }

    /**
     * With itemHeight 100 and dipToPx3 assumed to return twice its argument, the fourth column of
     * rows 0 to 4 is 122, 190, 258, 326 and 394, rising by 68 each row here as in every variant.
     */
    @Nullable
    public static int[][] getLayoutFive(Context context, int itemHeight, List<Integer> textWidths,
            float baseParam, int bias) {
        if (textWidths.size() < 5) {
            return null;
        } else {
            return new int[][]{
                    {(int) (DensityUtils2.dipToPx3(context, 119) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 48) * baseParam) + bias,
                            textWidths.get(0), itemHeight + DensityUtils2.dipToPx3(context, 11)},
                    {(int) (DensityUtils2.dipToPx3(context, 125) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 64) * baseParam) + bias,
                            textWidths.get(1), itemHeight + DensityUtils2.dipToPx3(context, 45)},
                    {(int) (DensityUtils2.dipToPx3(context, 123) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 75) * baseParam) + bias,
                            textWidths.get(2), itemHeight + DensityUtils2.dipToPx3(context, 79)},
                    {(int) (DensityUtils2.dipToPx3(context, 126) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 90) * baseParam) + bias,
                            textWidths.get(3), itemHeight + DensityUtils2.dipToPx3(context, 113)},
                    {(int) (DensityUtils2.dipToPx3(context, 148) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 122) * baseParam) + bias,
                            textWidths.get(4),
                            itemHeight + DensityUtils2.dipToPx3(context, 147)}
            };
        }
    }

    /**
     * With dipToPx3 returning its argument, baseParam 1.0 and bias 0, the rows' first two columns
     * are (147, 34), (148, 47), (145, 64), (159, 88) and (162, 119).
     */
    @Nullable
    public static int[][] getLayoutSix(Context context, int itemHeight, List<Integer> textWidths,
            float baseParam, int bias) {
        if (textWidths.size() < 5) {
            return null;
        } else {
            return new int[][]{
                    {(int) (DensityUtils2.dipToPx3(context, 147) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 34) * baseParam) + bias,
                            textWidths.get(0), itemHeight + DensityUtils2.dipToPx3(context, 11)},
                    {(int) (DensityUtils2.dipToPx3(context, 148) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 47) * baseParam) + bias,
                            textWidths.get(1), itemHeight + DensityUtils2.dipToPx3(context, 45)},
                    {(int) (DensityUtils2.dipToPx3(context, 145) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 64) * baseParam) + bias,
                            textWidths.get(2), itemHeight + DensityUtils2.dipToPx3(context, 79)},
                    {(int) (DensityUtils2.dipToPx3(context, 159) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 88) * baseParam) + bias,
                            textWidths.get(3), itemHeight + DensityUtils2.dipToPx3(context, 113)},
                    {(int) (DensityUtils2.dipToPx3(context, 162) * baseParam),
                            (int) (DensityUtils2.dipToPx3(context, 119) * baseParam) + bias,
                            textWidths.get(4),
                            itemHeight + DensityUtils2.dipToPx3(context, 147)}
            };
        }
    }
}
