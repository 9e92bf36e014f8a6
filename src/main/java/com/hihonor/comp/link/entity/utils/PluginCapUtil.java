/*
 * Answers questions about plugin support through a lazily created singleton. Two of the queries
 * read flags from a capability model that getCapacity finds: first from the cached device info,
 * then from the bound device capability. Either query returns false when neither source gives a
 * model. The other two queries always return false.
 */
package com.hihonor.comp.link.entity.utils;

import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;

public class PluginCapUtil {
    private static final Object LOCK = new Object();

    private static volatile PluginCapUtil sUtil;

    /**
     * 获取实例化对象
     *
     * @return 工具类
     */
    public static PluginCapUtil getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second null check inside the lock stops two threads from both creating
        // one.
        if (sUtil == null) {
            synchronized (LOCK) {
                if (sUtil == null) {
                    sUtil = new PluginCapUtil();
                }
            }
        }
        return sUtil;
    }

    /**
     * 是否支持使用新的插件机制
     *
     * @return true:仅使用新机制插件
     */
    public boolean isOnlySupportNewPlugin() {
        // Constant false, so callers always take the path that does not depend on only the new
        // plugin mechanism.
        return false;
    }

    /**
     * 是否支持H5机制插件
     *
     * @return true:支持
     */
    public boolean isSupportOpeneePlugin() {
        GlobalModuleSwitchIoEntityModel cap = getCapacity();
        if (cap == null) {
            return false;
        }
        return cap.isSupportPlugin();
    }

    /**
     * 是否支持小插件机制
     *
     * @return true:支持
     */
    public boolean isSupportSmallPlugin() {
        GlobalModuleSwitchIoEntityModel cap = getCapacity();
        if (cap == null) {
            return false;
        }
        return cap.isSupportSmallPlugin();
    }

    /**
     * 是否支持无页面插件,仅展示场景
     */
    public boolean isSupportShowPlugin() {
        // Constant false, whatever capability data is present.
        return false;
    }

    private GlobalModuleSwitchIoEntityModel getCapacity() {
        DeviceInfoEntityModel model = CommonUtil.getCacheDeviceInfoModel();
        // Falls back to the bound device capability when there is no cached model or the model
        // carries no capability.
        GlobalModuleSwitchIoEntityModel cap = model != null ? model.getCapFromDevice() : null;
        if (cap == null) {
            cap = CommonUtil.getBindDeviceCapability();
        }
        return cap;
    }
}
