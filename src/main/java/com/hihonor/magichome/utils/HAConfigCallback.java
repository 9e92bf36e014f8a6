package com.hihonor.magichome.utils;

/**
 * 云通用回调
 *
 */
public interface HAConfigCallback {
    /**
     * 设置集成云的状态
     */
    void setHAStatus();

    /**
     * 赋权是否成功
     *
     * @return 是否成功
     */
    boolean getLogged();

    /**
     * 获取operateId（操作号）, 用于追溯用户操作流程
     *
     * @return 操作
     */
    String getOperateId();

    /**
     * 获取当前用户id
     *
     * @return 用户id
     */
    String getUserId();

    /**
     * 是否需要移动端下发指令
     *
     * @return 是否下发
     */
    boolean isHaSwitchOpen();

    /**
     * 通道来源
     *
     * @return 通道来源
     */
    String getSourceChannel();

    /**
     * 获取ha地址
     *
     * @return ha地址
     */
    String getHaUrl();
}
