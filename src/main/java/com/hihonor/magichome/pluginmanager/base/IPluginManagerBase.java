package com.hihonor.magichome.pluginmanager.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;

/**
 * 插件管理基础接口
 */
public interface IPluginManagerBase {
    /**
     * 启动插件功能
     *
     * @param context
     * @param devInfo  设备信息，可以为空，优先使用此对象的productId值
     * @param params   参数，可以为空，可以从此对象中获取productId等值
     * @param callBack 加载完成回调
     */
    void startPlugin(@NonNull Context context, DeviceInfo devInfo, @NonNull StartPluginParam params,
            @NonNull PluginStartStatusCallBack callBack);
}
