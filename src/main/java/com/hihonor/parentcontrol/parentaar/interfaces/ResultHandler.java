package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * @description 结果处理器
 */
public interface ResultHandler {
    /**
     * 结果返回
     *
     * @param result 服务端返回结果
     * @param errorMessage  电话号码
     * @param code   绑定码
     * @param errorCode 错误码
     * @return 是返回否
     */
    boolean onResultWithDetails(int result, String errorMessage, String code, String errorCode);
}
