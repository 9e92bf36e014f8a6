package com.hihonor.comp.link.entity.base;

/**
 * 结果类型
 *
 */
public enum ResultType {
    /**
     * 请求消息体解析为java bean对象
     */
    OBJ,

    /**
     * 请求消息体解析为java bean列表
     */
    ARRAY,

    /**
     * 请求消息体仅为字符串
     */
    STR
}
