/*
 * Marks protocols that can turn themselves back into outgoing raw bytes.
 */
package com.hihonor.hwddmp.control.protocol;

public interface ReportProtocol extends Protocol {
    /**
     * 将自身转化为从设备返回到主设备DMP的原始字节数据格式
     * @return 从设备返回到主设备DMP的原始字节数据
     */
    byte[] translateToBytes();
}
