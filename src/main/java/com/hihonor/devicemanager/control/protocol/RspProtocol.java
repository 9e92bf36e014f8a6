package com.hihonor.devicemanager.control.protocol;

/**
 * 响应协议的统一接口
 */
public interface RspProtocol extends Protocol {
    /**
     * 获取 请求ID 用于绑定当前的请求和返回
     *
     * @return 请求id
     */
    int obtainRequestId();

    /**
     * 返回字节流给到设备控制
     *
     * @return 拼装完毕返回的字节流
     */
    byte[] parse();
}
