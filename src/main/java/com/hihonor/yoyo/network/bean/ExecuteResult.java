package com.hihonor.yoyo.network.bean;

import androidx.annotation.NonNull;

/**
 * 执行结果对象
 *
 */
public class ExecuteResult {
    // 结果码
    private String code;

    // 压缩率
    private String compressRate;

    // 结果消息
    private String message;

    /**
     * 获取响应码
     *
     * @return String
     */
    public String getCode() {
        return code;
    }

    /**
     * Get compression rate
     *
     * @return compressRate
     */
    public String getCompressRate() {
        // The rate is kept as a String and returned exactly as set, with no numeric parsing.
        return compressRate;
    }

    /**
     * 获取消息主体
     *
     * @return String
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置响应码
     *
     * @param code 响应码结果
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Set compression rate
     *
     * @param compressRate Value to be set
     */
    public void setCompressRate(String compressRate) {
        this.compressRate = compressRate;
    }

    /**
     * 设置消息主体
     *
     * @param message 消息主体
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The result can never be null, because string concatenation turns null fields into the text
     * "null".
     */
    @NonNull
    @Override
    public String toString() {
        // Fields print in the order code, message, compressRate, not declaration order. Each value
        // is wrapped in quotes, and a null field prints as 'null'.
        return "ExecuteResult{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", compressRate='" +
                compressRate + '\'' +
                '}';
    }
}
