/*
 * Holds a single string key for fitness data reports; the private constructor prevents
 * instantiation.
 */
package com.hihonor.hwddmp.fitness.common;

public class FitnessClientConstants {

    /**
     * 定义健身数据上报键值常量
     */
    public static final String KEY_MESSAGE_FITNESS_DATA = "com.hihonor.hwddmp.fitness.KEY_MESSAGE_FITNESS_DATA";

    private FitnessClientConstants() {
        //utility class
    }
}
