/*
 * Holds the limits and sentinel values shared by this package's rope data-cleaning code; the
 * constants are package-private and the private constructor blocks instantiation.
 */
package com.hihonor.hwddmp.fitness.rope.dataparser;

/**
 * 跳绳数据清洗的常量定义
 */
public class RopeDataCleanerConstants {
    private RopeDataCleanerConstants(){
        // Components not allowed to be instantiated
    }

    static final int ILLEGAL_DATA_DEFAULT = -1;

    static final int NOT_SUPPORT_DEFAULT = 0xFFFF;

    static final long TIME_STAMP_MILLISECOND_MIN = 1590940800000L;

    static final long SECOND_TO_MILLISECOND = 1000L;

    /**
     * 60 × 1000 × 60 = 3,600,000 ms.
     */
    static final long ONE_HOUR_MILLISECOND = 60 * 1000L * 60;

    static final int TOTAL_SKIP_MIN = 10;

    static final int TOTAL_SKIP_MAX = 60000;

    static final int SWITCH_TIME_UNIT = 60;

    /**
     * 18 × 60 × 60 = 64,800.
     */
    static final int ELAPSED_TIME_MAX = 18 * 60 * SWITCH_TIME_UNIT;

    static final int INSTANTANEOUS_SPEED_MAX = 480;
}
