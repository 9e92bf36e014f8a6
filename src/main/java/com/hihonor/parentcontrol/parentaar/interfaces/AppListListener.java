package com.hihonor.parentcontrol.parentaar.interfaces;

import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppListResponsePdu;

/**
 * 应用信息注册结果和 服务器 推送的 应用信息接收 接口
 *
 */
public interface AppListListener {
    /**
     * 收到服务器发送来的限制服务列表,服务器推荐限制的一些App.
     *
     * @param userId   userId
     * @param imId     imId
     * @param appsInfo 推荐的App信息
     */
    void onAppList(String userId, String imId, AppListResponsePdu appsInfo);

    /**
     * 关于限制服务推送发生异常时调用
     *
     * @param retCode 错误码
     */
    void onError(int retCode);
}
