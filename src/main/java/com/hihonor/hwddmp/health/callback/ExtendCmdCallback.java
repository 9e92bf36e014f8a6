package com.hihonor.hwddmp.health.callback;

/**
 * 扩展命令回调.
 *
 */
public interface ExtendCmdCallback {
    /**
     * 扩展命令响应回调.
     *
     * @param resultCode 结果码
     * @param cmdId 扩展命令id
     * @param params 扩展命令参数
     */
    void onResponse(int resultCode, String cmdId, String params);
}
