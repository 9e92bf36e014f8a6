package com.hihonor.devicemanager.control.protocol;

/**
 * 外设的设备控制是通过传输协议来对外设的服务属性进行控制，
 * 这个接口是后续针对各种协议做不同操作的 统一入口
 */
public interface Protocol {
    /**
     * 用来标识这个 Protocol，{@link #parse(byte[])} 据此判断数据是否属于该协议
     *
     * @return 一般情况下填 method 就行
     */
    String obtainIdentifier();

    /**
     * 该类型外设的解析入口，传入字节流解析出对应的协议
     *
     * @param data 外设返回的字节流
     * @return 解析成功返回对应的 {@link Protocol}，否则返回 {@code null}
     */
    Protocol parse(byte[] data);

    /**
     * 获取当前外设的产品 id
     *
     * @return 获取当前的产品类型
     */
    String getProductId();

    /**
     * 设置当前外设的产品 id
     *
     * @param prodId 设置的产品类型
     */
    void setProductId(String prodId);
}
