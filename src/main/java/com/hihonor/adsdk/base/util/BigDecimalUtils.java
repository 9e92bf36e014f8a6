package com.hihonor.adsdk.base.util;

import java.math.BigDecimal;

/**
 * 加减乘除
 */
public class BigDecimalUtils {

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数。
     * @param v2 加数。
     * @return 两个参数的和。
     */
    public static BigDecimal add2(double v1, double v2) {
        // Going through Double.toString keeps the short decimal form, so 0.1 stays exactly 0.1 and
        // add2(0.1, 0.2) is 0.3. NaN or infinite inputs throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2);
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数。
     * @param v2 减数。
     * @return 两个参数的差。
     */

    public static BigDecimal subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2);
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数。
     * @param v2 乘数。
     * @return 两个参数的积。
     */

    public static BigDecimal multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2);
    }

    /**
     * 提供（相对）精确的除法运算，结果精确到小数点以后2位，以后的数字四舍五入。
     *
     * @param v1 被除数。
     * @param v2 除数。
     * @return 两个参数的商。
     */
    public static BigDecimal divide2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds to 2 places, half up: divide2(1, 3) is 0.33 and divide2(2, 3) is 0.67. A zero
        // divisor throws ArithmeticException.
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP);
    }
}
