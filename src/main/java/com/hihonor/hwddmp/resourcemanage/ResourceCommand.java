package com.hihonor.hwddmp.resourcemanage;

/**
 * 定义命令项信息
 *
 */
public class ResourceCommand {
    /**
     * Invalid command value
     */
    @SuppressWarnings("checkstyle:ConstantName")
    public static final int CMD_INVALID = -1;
    /**
     * Command to trigger downloading
     */
    @SuppressWarnings("checkstyle:ConstantName")
    public static final int CMD_DOWNLOAD = 1;

    /**
     * Command to cancel downloading
     */
    @SuppressWarnings("checkstyle:ConstantName")
    public static final int CMD_CANCEL = 2;
}
