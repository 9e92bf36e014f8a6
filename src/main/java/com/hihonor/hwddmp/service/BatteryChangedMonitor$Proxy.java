package com.hihonor.hwddmp.service;

import android.content.Context;

import com.hihonor.hwddmp.RObject;
import com.hihonor.hwddmp.sessionservice.Session;

/**
 * 提供电池状态监听器代理，以方便服务端设置监听器
 */
public class BatteryChangedMonitor$Proxy extends RObject {
    /**
     * 提供电池状态监听器代理，以方便服务端设置监听器
     *
     * @param context 上下文
     * @param session 会话
     * @param handle 句柄
     */
    public BatteryChangedMonitor$Proxy(Context context, Session session, long handle) {
        super(context, session, "SPE", handle);
    }

    /**
     * 提供电池状态监听器代理，以方便服务端设置监听器
     *
     * @param context 上下文
     * @param target 目的地址
     * @param hostDevId 本地设备ID
     */
    public BatteryChangedMonitor$Proxy(Context context, String target, String hostDevId) {
        super(context, target, hostDevId, "SPE", BatteryChangedMonitor.class.getName(),
            new Class[] {}, new Object[] {});
    }

    /**
     * 服务端设置电池状态监听器
     *
     * @param listener 电池状态监听器
     * @return 是否注册成功
     */
    public boolean addCallback(BatteryStateListener listener) {
        // Runs BatteryChangedMonitor.addCallback on the other end through invokeStatic. Any result
        // that is not a Boolean, including null, becomes false, so false covers both a refusal and
        // a failed call.
        Object es = invokeStatic(BatteryChangedMonitor.class.getName(), "addCallback",
            new Class<?>[] {BatteryStateListener.class}, new Object[] {listener});
        if (es instanceof Boolean) {
            return (boolean) es;
        }
        return false;
    }

    /**
     * 服务端取消设置电池状态监听器
     *
     * @param listener 电池状态监听器
     * @return 是否取消成功
     */
    public boolean removeCallback(BatteryStateListener listener) {
        // Same mapping as addCallback: only a Boolean true from the other end counts as success.
        Object es = invokeStatic(BatteryChangedMonitor.class.getName(), "removeCallback",
            new Class<?>[] {BatteryStateListener.class}, new Object[] {listener});
        if (es instanceof Boolean) {
            return (boolean) es;
        }
        return false;
    }
}
