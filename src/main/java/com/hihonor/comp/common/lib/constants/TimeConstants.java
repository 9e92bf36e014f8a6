/*
 * Groups time constants into non-instantiable nested holders by unit. Milli values are in
 * milliseconds and mostly typed short, which fits up to 15000, while TWO_MINUTES is an int because
 * 120000 exceeds the short range. Second holds values in seconds as a byte.
 */
package com.hihonor.comp.common.lib.constants;

/**
 * 定义时间常量
 */
public final class TimeConstants {
    /**
     * Private constructor blocks instantiation of this constant holder.
     */
    private TimeConstants() {
    }

    /**
     * 毫秒（ms）
     */
    public static final class Milli {
        /**
         * 10毫秒
         */
        public static final short TEM_MILL = 10;

        /**
         * 500毫秒
         */
        public static final short HALF_SECOND = 500;

        /**
         * 1000毫秒（1秒）
         */
        public static final short ONE_SECOND = 1000;

        /**
         * 5000毫秒（5秒）
         */
        public static final short FIVE_SECOND = 5000;

        /**
         * 10000毫秒（10秒）
         */
        public static final short TEN_SECOND = 10000;

        /**
         * 15000毫秒（15秒）
         */
        public static final short FIFTEEN_SECOND = 15000;

        /**
         * 两分钟
         */
        public static final int TWO_MINUTES = 120000;

        private Milli() {
        }
    }

    /**
     * 秒
     */
    public static final class Second {
        /**
         * 半分钟
         */
        public static final byte HALF_MINUTE = 30;

        private Second() {
        }
    }
}
