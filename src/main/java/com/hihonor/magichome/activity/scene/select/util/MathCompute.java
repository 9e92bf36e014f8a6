package com.hihonor.magichome.activity.scene.select.util;

/**
 * MathCompute
 */
public class MathCompute {

    /**
     * 求两个int的最大值
     *
     * @param a int
     * @param b int
     * @return int
     */
    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    /**
     * 求两个int的最小值
     *
     * @param a int
     * @param b int
     * @return int
     */
    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    /**
     * 判差double大小
     *
     * @param value 原始值
     * @param min 最小值
     * @param max 最大值
     * @return double
     */
    public static double clampDouble(double value, double min, double max) {
        // Swapped bounds are accepted. For example, clampLong(15, 10, 0) becomes clampLong(15, 0,
        // 10) and returns 10.
        if (min > max) {
            return clampDouble(value, max, min);
        }
        // A NaN value fails both comparisons and is returned unchanged.
        return value >= max ? max : value <= min ? min : value;
    }

    /**
     * 判差float大小
     *
     * @param value 原始值
     * @param min 最小值
     * @param max 最大值
     * @return float
     */
    public static float clampFloat(float value, float min, float max) {
        if (min > max) {
            return clampFloat(value, max, min);
        }
        return value >= max ? max : value <= min ? min : value;
    }

    /**
     * 判差long大小
     *
     * @param value 原始值
     * @param min 最小值
     * @param max 最大值
     * @return long
     */
    public static long clampLong(long value, long min, long max) {
        if (min > max) {
            return clampLong(value, max, min);
        }
        return value >= max ? max : value <= min ? min : value;
    }
}
