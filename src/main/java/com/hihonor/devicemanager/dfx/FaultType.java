/*
 * Enumerates fault categories. Each pairs a fixed integer code with a message string equal to the
 * constant's own name, and both are read through getFaultCode and getFaultMsg.
 */
package com.hihonor.devicemanager.dfx;

/**
 * 故障类型的枚举值
 *
 */

public enum FaultType
{

    /**
     * 网络故障
     */
    HTTPS_FAULT(0, "HTTPS_FAULT"),

    /**
     * 数据库故障
     */
    DATABASE_FAULT(1, "DATABASE_FAULT"),

    /**
     * 云端故障
     */
    MAGICLINK_SERVER_FAULT(2, "MAGICLINK_SERVER_FAULT"),

    /**
     * 账号故障
     */
    ACCOUNT_FAULT(3, "ACCOUNT_FAULT"),

    /**
     * 线程异常
     */
    THREAD_FAULT(4, "THREAD_FAULT"),

    /**
     * 内部故障
     */
    INNER_FAULT(5, "INNER_FAULT"),

    /**
     * 运行中故障
     */
    RUNTIME_FAULT(6, "RUNTIME_FAULT"),
    /**
     * This lone semicolon ends the constant list so that the fields and the constructor can
     * follow.
     */
    ;

    /**
     * 故障码
     */
    private final int faultCode;

    /**
     * 故障描述
     */
    private final String faultMsg;

    /**
     * The codes 0 to 6 are assigned once per constant here and never change afterwards.
     */
    FaultType (int faultCode, String faultMsg) {
        this.faultCode = faultCode;
        this.faultMsg = faultMsg;
    }

    /**
     * Get FaultCode
     *
     * @return int
     */
    public int getFaultCode() {
        return faultCode;
    }

    /**
     * Get FaultMsg
     *
     * @return String
     */
    public String getFaultMsg() {
        return faultMsg;
    }
}
