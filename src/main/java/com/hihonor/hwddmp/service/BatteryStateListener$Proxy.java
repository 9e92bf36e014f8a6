package com.hihonor.hwddmp.service;

import android.content.Context;

import com.hihonor.hwddmp.RObject;
import com.hihonor.hwddmp.sessionservice.Session;

/**
 * 电池状态监听器代理
 */
public class BatteryStateListener$Proxy extends RObject implements BatteryStateListener {
    /**
     * 构造函数
     *
     * @param context 上下文
     * @param session 链接会话
     * @param handle 本地句柄
     */
    public BatteryStateListener$Proxy(Context context, Session session, long handle) {
        super(context, session, "SPE", handle);
    }

    /**
     * 电池状态变化回调
     *
     * @param deviceId 目的地址deviceId
     * @param level int类型，表示电池电量百分比
     * @param isCharging boolean类型，表示是否充电 充电状态true，不充电false
     * @return 是否回调成功
     */
    @Override
    public boolean onStateChanged(String deviceId, int level, boolean isCharging) {
        // The type array mirrors the interface signature, with int and boolean as primitives. Any
        // result that is not a Boolean, such as null, becomes false. So false means either the
        // listener declined or no Boolean came back.
        Object es = invoke("onStateChanged", new Class<?>[] {String.class, int.class, boolean.class},
            new Object[] {deviceId, level, isCharging});
        if (es instanceof Boolean) {
            return (boolean) es;
        }
        return false;
    }

    /**
     * 亮灭屏状态变化回调
     *
     * @param deviceId 目的地址deviceId
     * @param isScreenOn boolean类型，表示是否亮灭屏 灭屏false，亮屏true
     * @return 是否回调成功
     */
    @Override
    public boolean onScreenChanged(String deviceId, boolean isScreenOn) {
        // Same Boolean-or-false mapping as onStateChanged.
        Object es = invoke("onScreenChanged", new Class<?>[] {String.class, boolean.class},
            new Object[] {deviceId, isScreenOn});
        if (es instanceof Boolean) {
            return (boolean) es;
        }
        return false;
    }

    /**
     * 设备名变化回调
     *
     * @param deviceId 目的地址deviceId
     * @param newName 新的设备名
     * @return 是否回调成功
     */
    @Override
    public boolean onNameChanged(String deviceId, String newName) {
        Object es = invoke("onNameChanged", new Class<?>[] {String.class, String.class},
            new Object[] {deviceId, newName});
        if (es instanceof Boolean) {
            return (boolean) es;
        }
        return false;
    }

    /**
     * 远端设备请求断开指定链路的连接
     *
     * @param srcDevId 源deviceId
     * @param targetDevId 目的deviceId
     * @param linkType 链路类型
     */
    @Override
    public void onTriggerQuitNetworking(String srcDevId, String targetDevId, int linkType) {
        // The result of invoke is discarded, so callers get no sign of success or failure.
        invoke("onTriggerQuitNetworking", new Class<?>[] {String.class, String.class, int.class},
            new Object[] {srcDevId, targetDevId, linkType});
    }
}
