package com.hihonor.comp.link.entity.base;

/**
 * 请求类型
 *
 */
public enum ReqType {
    /**
     * GET请求
     */
    GET,

    /**
     * POST请求
     */
    POST
}
