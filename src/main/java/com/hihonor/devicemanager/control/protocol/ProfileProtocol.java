package com.hihonor.devicemanager.control.protocol;

/**
 * Profile 类协议的公共接口，包含协议版本、方法名和请求ID
 */
public interface ProfileProtocol extends Protocol {
    /**
     * 获取当前协议版本
     *
     * @return 协议版本
     */
    String getVersion();

    /**
     * 设置当前协议版本
     *
     * @param version 协议版本
     */
    void setVersion(String version);

    /**
     * 获取当前协议被调用的方法名
     *
     * @return 调用的方法名
     */
    String getMethod();

    /**
     * 设置当前协议被调用的方法名
     *
     * @param method 需要设置的被调用的方法名
     */
    void setMethod(String method);

    /**
     * 获取当前协议对应操作的请求ID
     *
     * @return 请求ID
     */
    int getRequestId();

    /**
     * 设置当前协议对应操作的请求ID
     *
     * @param requestId 需要设置的请求ID
     */
    void setRequestId(int requestId);

    /**
     * 获取当前协议支持的方法标识
     *
     * @return 方法标识
     */
    String obtainSupportedMethod();
}
