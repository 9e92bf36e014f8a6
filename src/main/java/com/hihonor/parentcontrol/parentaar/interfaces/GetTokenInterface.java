package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * On failure, openID and accessToken hold an error code instead of real values.
 */
public interface GetTokenInterface {
    /**
     * 入参
     *
     * @param result      true获取token成功，false获取token失败
     * @param openID      成功：openID，失败：错误码
     * @param accessToken 成功：accessToken，失败：错误码
     */
    void callBackToken(boolean result, String openID, String accessToken);
}
