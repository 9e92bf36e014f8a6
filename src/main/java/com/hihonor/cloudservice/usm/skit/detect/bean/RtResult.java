package com.hihonor.cloudservice.usm.skit.detect.bean;

/**
 * RT检测结果
 */
public class RtResult {

    /**
     * 检测结果，包括三个字节
     */
    public int value;

    /**
     * get value
     *
     * @return value
     */
    public int getValue() {
        return value;
    }

    /**
     * 最低字节检测结果
     *
     * @return true代表检测到风险
     */
    public boolean hasLowFlag() {
        // Bits 0-7. For example, 0x00010200 gives false here.
        return (value & 0xFF) != 0;
    }

    /**
     * 最高字节检测结果
     *
     * @return true代表检测到风险
     */
    public boolean hasHighFlag() {
        // Bits 16-23, with the top byte ignored. For example, 0x00010200 gives true.
        return (value >> 16 & 0xFF) != 0;
    }

    /**
     * 中间字节检测结果
     *
     * @return true代表检测到风险
     */
    public boolean hasMidFlag() {
        // Bits 8-15. For example, 0x00010200 gives true, because the middle byte is 0x02.
        return (value >> 8 & 0xFF) != 0;
    }

    /**
     * set value
     *
     * @param value param
     */
    public void setValue(int value) {
        this.value = value;
    }
}
