package com.hihonor.magichome.pluginmanager.commonpluginfunc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.listener.PluginUpdateStatusListener;
import com.hihonor.magichome.pluginmanager.listener.VersionCheckStatusListener;
import com.hihonor.magichome.pluginmanager.service.HostDeviceEntity;

import java.util.List;
import java.util.function.Consumer;

/**
 * Contract for host-side plugin handling: listing, version lookup, download, update, launch and
 * status queries. Most results arrive through Consumer or listener callbacks rather than return
 * values.
 */
public interface ICommonPluginFunc {
    /**
     * 初始化插件管理器上下文
     *
     * @param context Android上下文对象
     */
    void init(Context context);

    /**
     * 加载/刷新插件列表
     *
     * @param success 加载成功回调，参数为插件实体列表
     */
    void loadPluginList(Consumer<List<PluginInfoEntity>> success);

    /**
     * 按插件编号精准删除插件
     *
     * @param pluginNOList 待删除插件编号列表
     */
    void removePlugins(List<String> pluginNOList);

    /**
     * 刷新插件列表（强制重新加载插件信息）
     */
    void refreshPlugins();

    /**
     * 检查插件版本
     */
    boolean checkPluginVersion(Context context, String pluginNo, String pluginVersionName, String reportModelNo, String currentModelNo, VersionCheckStatusListener listener);

    /**
     * 检测所有插件版本
     * @param context  Android上下文对象
     * @param listener 版本检查状态监听器
     */
    boolean checkAllVersions(Context context, VersionCheckStatusListener listener);

    /**
     * 获取当前设备型号编号
     *
     * @param device 设备信息
     * @return 设备型号编号
     */
    String getDeviceModel(DeviceInfo device);

    /**
     * 获取插件版本号
     *
     * @param pluginNo          插件编号
     * @param pluginVersionName 插件当前版本号
     * @return 插件版本号
     */
    String getPluginVersionName(String pluginNo, String pluginVersionName);

    /**
     * 是否加载了对应版本的插件
     *
     * @param pluginNo          插件编号
     * @param pluginVersionName 插件当前版本
     * @return true-已加载，false-未加载
     */
    boolean isPluginLoaded(String pluginNo, String pluginVersionName);

    /**
     * 获取最新插件信息，通过回调返回目标插件最新版本信息
     *
     * @param pluginNo          插件编号
     * @param pluginVersionName 插件当前版本
     * @param reportModelNo     设备型号编号
     * @param callback          回调函数
     */
    void fetchPluginVersion(String pluginNo, String pluginVersionName, String reportModelNo, Consumer<PluginVersionBean> callback);

    /**
     * 是否加载了对应版本的插件
     * @param pluginNo          插件编号
     * @param pluginVersionName 插件版本号
     * @return true-已加载，false-未加载
     */
    boolean isPluginRegistered(String pluginNo, String pluginVersionName);

    /**
     * 查询插件指定版本信息
     *
     * @param pluginNo 插件编号
     * @param targetVersionName 插件目标版本号
     * @param callback 回调函数
     */
    void queryPluginVersion(String pluginNo, String targetVersionName, Consumer<PluginVersionBean> callback);

    /**
     * 下载插件资源（异步操作）
     *
     * @param pluginUrl 插件下载地址
     * @param onSuccess 下载成功回调，参数为下载结果信息
     * @param onError   下载失败回调，参数为错误信息
     */
    void downloadPlugin(String pluginUrl, Consumer<String> onSuccess, Consumer<String> onError);

    /**
     * 下载插件资源（异步操作，带进度回调）
     *
     * @param pluginNo        插件编号
     * @param pluginVersionName 插件当前版本号
     * @param pluginUrl       插件下载地址
     * @param onProgress      下载进度回调
     * @param onError         下载失败回调，参数为错误信息
     */
    void downloadPluginWithProgress(String pluginNo, String pluginVersionName, String pluginUrl, Consumer<Integer> onProgress, Consumer<String> onError);

    /**
     * 获取 HostDevice
     *
     * @param context           Context
     * @param deviceType        设备型号编号
     * @param deviceInfo        DeviceInfo
     * @return HostDeviceEntity
     */
    HostDeviceEntity getHostDevice(@NonNull Context context, String deviceType, @NonNull DeviceInfo deviceInfo);

    /**
     * 获取插件允许的默认超时时间
     * @param pluginNo 插件编号
     * @param pluginVersionName 插件版本号
     * @return 插件允许的默认超时时间
     */
    long getPluginDefaultTimeout(String pluginNo, String pluginVersionName);

    /**
     * 加载状态监听器
     *
     * @return 加载状态监听器
     */
    LiveData<Boolean> getLoadingStatus();

    /**
     * Looks up version info with a device model number as an extra key and delivers it to callback
     * instead of returning it.
     */
    void queryPluginVersionByModel(String pluginNo, String pluginVersionName, String reportModelNo, Consumer<PluginVersionBean> callback);

    /**
     * Decides from an already fetched version bean alone; no plugin number or context is passed.
     */
    boolean shouldUpdatePlugin(PluginVersionBean versionBean);

    /**
     * Takes the same inputs as updatePlugin plus an onFinish Runnable, which receives no result.
     */
    boolean updatePluginWithCallback(Context context, String pluginNo, String pluginVersionName, String reportModelNo, boolean isForce,
            String targetVersionName, String pluginUrl, PluginUpdateStatusListener listener, Runnable onFinish);

    /**
     * Returns a boolean directly and also reports a CheckPluginResult through callback for the
     * same version bean.
     */
    boolean checkPlugin(PluginVersionBean versionBean, Consumer<CheckPluginResult> callback);

    String getPluginName(String pluginNo);

    /**
     * Returns an array, where getDeviceModel returns a single String for the same DeviceInfo.
     */
    String[] getDeviceModels(DeviceInfo device);

    boolean isPluginExist(String pluginNo);

    boolean updatePlugin(Context context, String pluginNo, String pluginVersionName, String reportModelNo, boolean isForce,
            String targetVersionName, String pluginUrl, PluginUpdateStatusListener listener);

    boolean launchPlugin(Context context, String pluginNo);

    boolean isDeviceSupported(DeviceInfo device);

    /**
     * Models are looked up per plugin version, not per plugin number alone.
     */
    String[] getPluginModels(String pluginNo, String pluginVersionName);

    boolean isPluginDownloaded(String pluginNo);

    /**
     * Needs a version name, while isPluginDownloaded takes only the plugin number.
     */
    boolean isPluginInstalled(String pluginNo, String pluginVersionName);

    boolean isPluginVersionReady(PluginVersionBean versionBean);

    String getPluginPackageName(String pluginNo);

    boolean isPluginRunning(String pluginNo);

    /**
     * The status is a raw int whose values are set by the implementation.
     */
    int getPluginStatus(String pluginNo, String pluginVersionName);
}
