package com.hihonor.devicemanager.control.protocol;

import java.util.Map;

/**
 * 外设的服务管理是通过传输协议来对外设的服务属性进行操作,这个接口是通过实现类对不同的传输协议做操作的，这个类主要用来发送请求的
 */
public interface ReqProtocol extends Protocol {
    /**
     * 将对应的请求操作转化成字节流进行外设传输
     *
     * @return {@code byte[]} 为字节流数据
     */
    byte[] translateToBytes();

    /**
     * 获取请求ID
     *
     * @return 请求ID
     */
    int obtainRequestId();

    /**
     * 根据传入的 Map 数据，将转换好的请求体返回
     *
     * @param map 请求的 Map 数据
     * @return 转换完的请求体
     */
    ReqProtocol parseRequest(Map<String, Object> map);
}
