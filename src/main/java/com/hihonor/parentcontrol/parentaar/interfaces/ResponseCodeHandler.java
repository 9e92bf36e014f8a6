package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * 单个通用回调
 */
public interface ResponseCodeHandler {
    /**
     * 单个通用回调
     *
     * @param result 结果错误码
     * @return 是否成功
     */
    boolean onResponse(int result);
}
