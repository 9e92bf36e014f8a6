package com.hihonor.devicemanager.control.protocol;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVPacket;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * TLV (Tag-Length-Value) 格式的报文
 */
public interface TLVProtocol extends Protocol {
    /**
     * 获取当前协议的服务ID
     *
     * @return 服务ID
     */
    byte getSID();

    /**
     * 设置当前协议的服务ID
     *
     * @param sid 需要设置的服务ID
     */
    void setSID(byte sid);

    /**
     * 获取当前协议的命令ID
     *
     * @return 命令ID
     */
    byte getCID();

    /**
     * 设置当前协议的命令ID
     *
     * @param cid 需要设置的命令ID
     */
    void setCID(byte cid);

    /**
     * 获取当前协议的 request id 用于上下关联
     *
     * @return 请求ID
     */
    int getRequestId();

    /**
     * 设置当前协议的 request id 用于上下关联
     *
     * @param requestId 需要设置的请求ID
     */
    void setRequestId(int requestId);

    /**
     * 获取当前协议返回的错误码
     *
     * @return 错误码
     */
    ErrorCode getErrorCode();

    /**
     * 设置当前协议返回的错误码
     *
     * @param errorCode 需要设置的错误码
     */
    void setErrorCode(ErrorCode errorCode);

    /**
     * 获取当前协议的数据
     *
     * @return 协议的数据内容，可以是任意类型的对象
     */
    Object getData();

    /**
     * 设置当前协议的数据
     *
     * @param data 需要设置的数据内容，可以是任意类型的对象
     */
    void setData(Object data);

    /**
     * 解析协议数据
     *
     * @param rawData 原始数据字节数组
     * @return 解析后的 TLVPacket 对象
     */
    TLVPacket parseData(byte[] rawData);

    /**
     * 构建协议数据
     *
     * @param packet 报文对象
     * @return 构建后的协议数据字节数组
     */
    byte[] parseData(TLVPacket packet);

    /**
     * 原子性id生成
     */
    AtomicInteger requestIdGenerator = new AtomicInteger(0);
}
