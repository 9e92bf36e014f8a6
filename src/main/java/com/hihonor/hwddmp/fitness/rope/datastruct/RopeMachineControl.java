/*
 * Holds the command type codes and control operation codes for the rope machine as int constants;
 * the class adds no fields of its own. Command codes run 1 to 5 and operation codes 0 to 8, two
 * separate number spaces that overlap, so a value only has meaning once you know which set it
 * belongs to.
 */
package com.hihonor.hwddmp.fitness.rope.datastruct;

/**
 * 押绳机的控制信息结构
 */
public class RopeMachineControl extends BaseRopeData {
    /**
     * 命令 命令类型
     */
    public static final int OP_COMMAND_SET_DATE = 1;        // 设置日期时间
    public static final int OP_COMMAND_BATTERY_STATUS = 2;  // 是否查询电量
    public static final int OP_COMMAND_CONTROL = 3;         // 控制操作
    public static final int OP_COMMAND_DEVICE_INFO = 4;     // 查询设备状态
    public static final int OP_COMMAND_HEART_RATE = 5;      // 查询心率开启或关闭

    // 控制操作码
    public static final int OP_CODE_DEFAULT = 0;                    // 默认
    public static final int OP_CODE_START_FREE_ROPE_SKIPPING = 1;   // 开始自由挑绳
    public static final int OP_CODE_START_FIXED_TIME = 2;           // 开始定时挑绳
    public static final int OP_CODE_START_FIXED_NUMBER = 3;         // 开始定量挑绳
    public static final int OP_CODE_PAUSE = 4;                      // 暂停
    public static final int OP_CODE_RESUME = 5;                     // 继续
    public static final int OP_CODE_STOP = 6;                       // 停止
    public static final int OP_CODE_START_SYNC_HISTORY = 7;         // 开始同步历史数据
    public static final int OP_CODE_END_SYNC_DELETE_HISTORY = 8;    // 结束同步并删除

    /**
     * Private, so code outside this class cannot create instances; only the constants are usable
     * from outside.
     */
    private RopeMachineControl(int type) {
        super(type);
    }
}
