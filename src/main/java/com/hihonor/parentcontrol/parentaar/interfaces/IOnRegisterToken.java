package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * Receives the token registration result code; the returned flag goes back to the caller.
 */
public interface IOnRegisterToken {
    /**
     * 登录后请求服务器注册令牌的回调
     *
     * @param result 是否成功
     * @return result
     */
    boolean onResponse(int result);
}
