package com.hihonor.hwddmp.health.callback;

/**
 * 控制命令回调.
 *
 */
public interface ControlCmdCallback {
    /**
     * 控制命令操作成功回调.
     *
     * @param cmdId 控制命令id
     * @param result 控制命令操作结果描述
     */
    void onSuccess(String cmdId, String result);

    /**
     * 过程回调.
     *
     * @param progress 进度
     * @param processId 过程id
     * @param result 过程描述
     */
    void onProcess(int progress, String processId, String result);

    /**
     * 控制命令操作失败回调
     *
     * @param errorCode 错误码
     * @param cmdId 控制命令id
     * @param errorMsg 错误信息
     */
    void onFailed(int errorCode, String cmdId, String errorMsg);
}
