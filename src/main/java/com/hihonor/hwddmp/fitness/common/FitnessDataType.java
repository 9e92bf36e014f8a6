/*
 * Gives a fixed int code to each kind of fitness reading, supported range, device-information
 * field and control code, so that a field can be named by number. The codes fall into bands: 1 to
 * 62 for workout metrics and control codes, 10001 for training status, 20001 to 20016 for machine
 * status, heart rate and device-information strings, 30000 to 30014 for supported ranges, 40001 to
 * 40007 for skipping-rope data, 42001 to 42005 for heart-rate sensor readings and 43001 for
 * battery level. The class holds only constants and cannot be instantiated.
 */
package com.hihonor.hwddmp.fitness.common;

/**
 * No two constants share a value, but the numbers are not contiguous: for example 4, 5, 35, 36,
 * 20002, 20003 and 20013 are unused, so a new code must be checked against the whole list rather
 * than taken as the next integer. Heart rate has three separate codes, 18, 20004 and 42003, and a
 * check against one will not match the others. In the 30000 band each quantity takes three
 * consecutive codes in the order minimum, maximum, increment: speed 30000 to 30002, inclination
 * 30003 to 30005, level 30006 to 30008, heart rate 30009 to 30011 and power 30012 to 30014.
 */
public class FitnessDataType {
    /**
     * 距离
     */
    public static final int DISTANCE = 1;
    /**
     * 时间
     */
    public static final int TIME = 2;
    /**
     * 速度
     */
    public static final int SPEED = 3;
    /**
     * 能量
     */
    public static final int ENERGY = 6;
    /**
     * 功率
     */
    public static final int POWER = 7;
    /**
     * 步数
     */
    public static final int STEPS = 8;
    /**
     * 平均速度
     */
    public static final int AVERAGE_SPEED = 9;
    /**
     * 倾斜度
     */
    public static final int INCLINATION = 10;
    /**
     * 坡度角度设置
     */
    public static final int RAMP_ANGLE_SETTING = 11;
    /**
     * 累计爬升高度
     */
    public static final int POSITIVE_ELEVATION_GAIN = 12;
    /**
     * 累计下降高度
     */
    public static final int NEGATIVE_ELEVATION_GAIN = 13;
    /**
     * 即时配速
     */
    public static final int INSTANTANEOUS_PACE = 14;
    /**
     * 平均配速
     */
    public static final int AVERAGE_PACE = 15;
    /**
     * 每小时能量
     */
    public static final int ENERGY_PER_HOUR = 16;
    /**
     * 每分钟能量
     */
    public static final int ENERGY_PER_MINUTE = 17;

    /**
     * 心率（室内设备）
     */
    public static final int HEART_RATE_FROM_INDOOREQUIP = 18;
    /***
     * 剩余时间
     */
    public static final int REMAINING_TIME = 19;
    /**
     * 作用力
     */
    public static final int FORCE_ON_BELT = 20;
    /**
     * 步幅计数
     */
    public static final int STRIDE_COUNT = 23;
    /**
     * 代谢当量
     */
    public static final int METABOLIC_EQUIVALENT = 30;
    /**
     * 平均步幅
     */
    public static final int AVERAGE_STEP = 33;
    /**
     * 每分钟步数
     */
    public static final int STEP_PER_MINUTE = 34;
    /**
     * 体重
     */
    public static final int WEIGHT = 37;
    /**
     * 力量训练模式图型动作组总次数
     */
    public static final int STROKE_COUNT_FOR_STRENGTH_MODEL = 38;
    /**
     * 力量训练模式计次训练动作总组数
     */
    public static final int TOTAL_ACTION_GROUPS = 39;
    /**
     * 力量训练模式计次训练动作每组次数
     */
    public static final int NUMBER_OF_ACTIONS_PER_GROUP = 40;
    /**
     * 力量/柔韧/核心动作频次
     */
    public static final int FREQUENCY_OF_ACTION = 41;
    /**
     * 最小功率
     */
    public static final int MIN_POWER = 30012;
    /**
     * 最大功率
     */
    public static final int MAX_POWER = 30013;
    /**
     * 每次递增功率
     */
    public static final int INCREMENT_POWER = 30014;
    /**
     * 最小心率
     */
    public static final int MIN_HEARTRATE = 30009;
    /**
     * 最大心率
     */
    public static final int MAX_HEARTRATE = 30010;
    /**
     * 每次增加的心率
     */
    public static final int INCREMENT_HEARTRATE = 30011;
    /**
     * 每次递增等级
     */
    public static final int INCREMENT_LEVEL = 30008;

    /**
     * 最大等级
     */
    public static final int MAX_LEVEL = 30007;
    /**
     * 最小等级
     */
    public static final int MIN_LEVEL = 30006;
    /**
     * 每次递增的角度
     */
    public static final int INCRE_INCLINATION = 30005;
    /**
     * 最大倾斜角度
     */
    public static final int MAX_INCLINATION = 30004;
    /**
     * 最小倾斜角度
     */
    public static final int MIN_INCLINATION = 30003;

    /**
     * 最小速度
     */
    public static final int MIN_SPEED = 30000;

    /**
     * 最大速度
     */
    public static final int MAX_SPEED = 30001;

    /**
     * 每次递增速度
     */
    public static final int INCREMENT_SPEED = 30002;

    /**
     * 跳绳个数
     */
    public static final int SKIPPING_NUM = 40001;
    /**
     * 连续跳次
     */
    public static final int CONTINUOUS_SKIPPING_JUMP = 40003;
    /**
     * 绊绳次数
     */
    public static final int STUMBLING_ROPE = 40002;
    /**
     * 跳绳速度
     */
    public static final int SKIPPING_SPEED = 40004;
    /**
     * 电量
     */
    public static final int ROPE_BATTERY_STATE = 40005;
    /**
     * 历史数据
     */
    public static final int ROPE_HISTORY_DATA = 40006;
    /**
     * 是否还有更多的历史数据未上报
     */
    public static final int ROPE_HAS_MORE = 40007;
    /**
     * RR间期（心跳间隔）
     */
    public static final int RR_INTERVAL = 42001;
    /**
     * 身体部位
     */
    public static final int BODY_SENSOR_LOCATION = 42002;
    /**
     * 心率
     */
    public static final int HRP_HEART_RATE = 42003;
    /**
     * 能量消耗
     */
    public static final int HRP_ENERGY_EXPEND = 42004;
    /**
     * 感受器和皮肤的贴合度
     */
    public static final int HRP_SENSOR_CONTACT = 42005;
    /**
     * 器械状态
     */
    public static final int MACHINE_STATUS = 20001;
    /**
     * 心率
     */
    public static final int HEART_RATE = 20004;
    /**
     * 训练状态
     */
    public static final int TRAINING_STATUS = 10001;
    /**
     * 平均功率
     */
    public static final int AVERAGE_POWER = 25;
    /**
     *  平均步频
     */
    public static final int AVERAGE_CADENCE = 32;
    /**
     *  操控码
     */
    public static final int OP_CODE = 20008;
    /**
     *  器械状态特征
     */
    public static final int MACHINE_STATUS_CHARACTERISTIC = 20009;
    /**
     * 平均冲程速率
     */
    public static final int AVERAGE_STROKE_RATE = 28;
    /**
     * 冲程计数
     */
    public static final int STROKE_COUNT = 27;
    /**
     * 步频
     */
    public static final int INSTANTANEOUS_CADENCE = 31;
    /**
     * 冲程速率
     */
    public static final int STROKE_RATE = 26;

    /**
     * 设备类型
     */
    public static final int BLE_DEVICE_TYPE = 20005;
    /**
     *
     * 制造商名称
     */
    public static final int BLE_MANUFACTURER = 20006;
    /**
     *
     * 型号数字
     */
    public static final int BLE_MODEL = 20007;
    /**
     *
     * 序列号字符串
     */
    public static final int BLE_SERIAL_NUMBER = 20010;
    /**
     *
     * 硬件修订字符串
     */
    public static final int BLE_HARDWARE_REVISION = 20011;
    /**
     *
     * 软件修订字符串
     */
    public static final int BLE_SOFTWARE_REVISION = 20012;

    /**
     *
     * 设备名
     */
    public static final int BLE_DEVICE_NAME = 20014;
    /**
     *
     * 固件修订字符串
     */
    public static final int BLE_FIRM_REVISION = 20015;
    /**
     *
     * 系统标识
     */
    public static final int BLE_SYSTEM_ID = 20016;
    /**
     *
     * 电池电量
     */
    public static final int BATTERY_LEVEL = 43001;

    /**
     * 器械特征
     */
    public static final int MACHINE_FEATURE = 50;

    /**
     * 控制码
     */
    public static final int FMCP_REQUEST_CODE = 61;

    /**
     *  响应码
     */
    public static final int FMCP_RESPONSE_CODE = 60;
    /**
     * 执行结果
     */
    public static final int FMCP_RESULT_CODE = 62;

    /**
     *目标设置特征
     */
    public static final int TARGETSETTING_FEATURE = 51;
    /**
     *  移动方向
     */
    public static final int MOVEMENT_DIRECTION = 29;
    /**
     * 即时功率
     */
    public static final int INSTANTANEOUS_POWER = 24;
    /**
     * 阻力等级
     */
    public static final int RESISTANCE_LEVEL = 22;
    /**
     * 健身类型
     */
    public static final int FITNESS_TYPE = 21;
    /**
     * Private and empty, so no instance and no outside subclass can be created; because every
     * field is a compile-time int constant, Java copies the values into the code that uses them,
     * so changing a number needs those callers recompiled too.
     */
    private FitnessDataType() {

    }
}
