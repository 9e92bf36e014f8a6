package com.hihonor.comp.common.ui.utils;

import android.content.Context;

import com.hihonor.comp.common.lib.log.LogUtil;

/**
 * 作用：尺寸单位转换类
 */
public class DimenUtils {
    private static final String TAG = DimenUtils.class.getSimpleName();

    /** 浮点比较精度 */
    private static final double DOUBLE_SMALL_VALUE = 1.0e-6;

    /** 浮点比较精度 */
    private static final float FLOAT_SMALL_VALUE = 1.0e-6f;

    /** 四舍五入偏移 */
    private static final float SIZE = 0.5f;

    private DimenUtils() {
    }

    /**
     * 作用：dip转px
     *
     * @param context 上下文
     * @param dip 尺寸
     * @return 结果
     */
    public static int dipToPx(Context context, int dip) {
        // A null context returns dip unchanged, as if density were 1.
        int value = dip;
        if (context == null) {
            LogUtil.debug(TAG, "dipToPx context is null");
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive results to the nearest pixel. E.g.
            // 10dp at density 2.75 is 27.5 + 0.5, which gives 28. Negative results truncate toward
            // zero.
            value = (int) (dip * density + SIZE);
        }
        return value;
    }

    /**
     * 作用：dip转px
     *
     * @param context 上下文
     * @param dip 尺寸
     * @return 结果
     */
    public static int dipToPx(Context context, float dip) {
        float value = dip;
        if (context == null) {
            LogUtil.debug(TAG, "dipToPx context is null");
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            value = dip * density + SIZE;
        }
        // With a null context no 0.5 is added, so 2.7 becomes 2.
        return (int) value;
    }

    /**
     * 作用：是否相等
     *
     * @param source1 值1
     * @param source2 值2
     * @return 结果
     */
    public static boolean isEqualDouble(double source1, double source2) {
        // Absolute tolerance, not relative to the size of the values.
        return Math.abs(source1 - source2) < DOUBLE_SMALL_VALUE;
    }

    /**
     * 作用：是否相等
     *
     * @param source1 值1
     * @param source2 值2
     * @return 结果
     */
    public static boolean isEqualFloat(float source1, float source2) {
        return Math.abs(source1 - source2) < FLOAT_SMALL_VALUE;
    }

    /**
     * 作用：px转dip
     *
     * @param context 上下文
     * @param pxValue 值
     * @return 结果
     */
    public static int pxToDip(Context context, float pxValue) {
        float value = pxValue;
        if (context == null) {
            LogUtil.debug(TAG, "pxToDip context is null");
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // A zero density is treated as 1. Dividing by zero would give Infinity, and the cast
            // would give Integer.MAX_VALUE.
            density = isEqualFloat(density, 0) ? 1 : density;
            value = pxValue / density + SIZE;
        }
        return (int) value;
    }

    /**
     * 作用：SP转px
     *
     * @param context 上下文
     * @param spValue 值
     * @return 结果
     */
    public static int spToPx(Context context, float spValue) {
        float value;
        if (context == null) {
            LogUtil.debug(TAG, "spToPx context=null");
            value = spValue;
        } else {
            // scaledDensity includes the user's font scale, so the result follows the system font
            // size.
            float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
            value = spValue * fontScale + SIZE;
        }
        return (int) value;
    }
}
