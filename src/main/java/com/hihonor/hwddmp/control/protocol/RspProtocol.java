/*
 * Response protocols that, like reports, serialize themselves back to raw bytes.
 */
package com.hihonor.hwddmp.control.protocol;

public interface RspProtocol extends Protocol {
    /**
     * 将自身转化为从设备返回到主设备DMP的原始字节数据格式
     * @return 从设备返回到主设备DMP的原始字节数据
     */
    byte[] translateToBytes();
}
