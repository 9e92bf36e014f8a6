package com.hihonor.parentcontrol.parentaar.view;

/**
 * 单设备绑定界面视图接口
 *
 * <p>定义单设备绑定界面UI更新和交互回调方法</p>
 */
public interface BindingView extends AccountAutoCheckView{
    /** 更新倒计时显示 */
    void updateCountdown(long seconds);

    /**
     * 显示绑定的账号
     *
     * @param bindAccount 绑定账号
     */
    void showBindAccount(String bindAccount);

    /**
     * 处理绑定响应结果
     *
     * @param result 响应结果
     * @param deviceId 发送命令的设备ID
     */
    void onBindResponse(int result, long deviceId);

    /** 处理绑定超时 */
    void onBindTimeout();

    /**
     * Implementations decide whether a reply command carrying this account and device pair is
     * valid.
     */
    boolean isReplyCmdValid(String account, String parentDeviceId, String studentDeviceId);


}
