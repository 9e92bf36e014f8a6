package com.hihonor.hwddmp.connection.bluetooth.auth;

import android.content.Context;

/**
 * 鉴权服务接口
 */
public abstract class MbbAuthService {

    /**
     * Token鉴权
     */
    public static final int AUTH_TYPE_TOKEN = 1;

    /**
     * 基于Hichain的双向认证
     */
    public static final int AUTH_TYPE_HI_CHAIN = 2;

    /**
     * 创建鉴权处理实例
     *
     * @param context 上下文
     * @param info 包含鉴权类型的相关信息
     * @return 当前鉴权服务类
     * @throws IllegalArgumentException 参数不合法时抛出
     */
    public static MbbAuthService createAuthService(Context context, MbbAuthInfo info)
        throws IllegalArgumentException {
        // Token auth uses only randomA and the version. HiChain uses only sessionId and
        // peerAuthId. A null info throws NullPointerException, not IllegalArgumentException.
        if (info.getAuthType() == MbbAuthService.AUTH_TYPE_TOKEN) {
            return new MbbTokenAuthManager(context, info.getRandomA(), info.getAuthVersion());
        } else if (info.getAuthType() == MbbAuthService.AUTH_TYPE_HI_CHAIN) {
            return new MbbHiChainAuthManager(context, info.getSessionId(),info.getPeerAuthId());
        } else {
            // Any other type, including the default 0, ends up here.
            throw new IllegalArgumentException("illegal auth type");
        }
    }

    /***
     * 处理对端发送过来的消息数据
     * @param mac 对端的设备码
     * @param data 消息内容
     */
    public abstract void handleMessage(String mac, byte[] data);

    /***
     * bluetooth鉴权
     * @param mac 鉴权对方的设备码
     * @param authCb 传过来的回调实例
     */
    public abstract void authDevice(String mac, MbbAuthCallback authCb);
}
