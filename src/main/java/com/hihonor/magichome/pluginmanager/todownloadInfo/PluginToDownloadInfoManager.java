/*
 * Keeps lists of plugins waiting to be downloaded, one list per source key such as usual or
 * homespace, together with a one-shot flag for showing an app update. The add methods merge
 * entries into a key's list and skip any entry already present by equals. getDownloadPluginInfo
 * and its wrappers return fresh copies, and clear or clearByKey empty the lists in place. The map
 * is a ConcurrentHashMap and each list is a synchronized list. setShowAppUpdateFlag raises the
 * flag and shouldShowAppUpdate consumes it once.
 */
package com.hihonor.magichome.pluginmanager.todownloadInfo;

import android.text.TextUtils;

import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfoPluginParam;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class PluginToDownloadInfoManager {
    private static final String TAG = PluginToDownloadInfoManager.class.getSimpleName();

    // 注意这些值需要和getDownloadPluginInfo入参匹配
    public static final String INFO_MAP_KEY_USUAL = "usual"; // 【通用】
    public static final String INFO_MAP_KEY_HOME_SPACE = "homespace"; // 【首页-微空间】

    /**
     * Starts with both built-in keys mapped to empty synchronized lists (see the constructor). The
     * add methods can create lists for other keys through computeIfAbsent.
     */
    public final ConcurrentHashMap<String, List<DeviceInfoPluginParam>> downloadInfoMap = new ConcurrentHashMap<>();

    // 应用更新flag
    public final AtomicBoolean appUpdateFlag = new AtomicBoolean(false);

    public static final class SingleTonHolder {
        public static final PluginToDownloadInfoManager INSTANCE = new PluginToDownloadInfoManager();

        public static PluginToDownloadInfoManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Pre-creating both lists means the getters and empty checks find a list for each built-in key
     * even before anything has been added.
     */
    public PluginToDownloadInfoManager() {
        downloadInfoMap.put(INFO_MAP_KEY_USUAL, Collections.synchronizedList(new ArrayList<>()));
        downloadInfoMap.put(INFO_MAP_KEY_HOME_SPACE, Collections.synchronizedList(new ArrayList<>()));
    }

    public static PluginToDownloadInfoManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    // 为指定key创建同步列表
    public static List createSyncPluginList(String str) {
        // Each call returns a new, empty synchronized list, so computeIfAbsent gives a new key a
        // list of its own.
        List syncList = Collections.synchronizedList(new ArrayList<>());
        return syncList;
    }

    // 为指定key创建同步列表
    public static List createSyncPluginListFor(String str) {
        List syncList = Collections.synchronizedList(new ArrayList<>());
        return syncList;
    }

    /**
     * 添加【首页-空间】插件下载列表
     */
    public void addHomeSpaceDownloadPluginInfoList(List<DeviceInfoPluginParam> deviceInfoPluginParam) {
        // A null or empty input is logged and ignored without touching the map. Otherwise the
        // entries are merged into the homespace list with duplicates skipped.
        if (!ListUtil.isNotEmpty(deviceInfoPluginParam)) {
            LogUtil.logInfo(TAG, "addHomeSpaceDownloadPluginInfoList, pluginParamList invalid: empty");
            return;
        }

        LogUtil.logInfo(TAG, "addHomeSpaceDownloadPluginInfoList, size="
            + deviceInfoPluginParam.size());
        addPluginInfoListIntoMap(INFO_MAP_KEY_HOME_SPACE, deviceInfoPluginParam);
    }

    // 将插件信息 保存到对应key的Map val列表中
    public final void addDownloadPluginInfoIntoMap(String key, DeviceInfoPluginParam deviceInfoPluginParam) {
        if (TextUtils.isEmpty(key) || deviceInfoPluginParam == null) {
            LogUtil.logWarn(TAG, "addDownloadPluginInfoIntoMap, params invalid: empty");
            return;
        }

        // computeIfAbsent creates the list for an unseen key in one atomic step on the concurrent
        // map. An entry already present by equals is rejected with a warning, so adding A twice
        // leaves the list as [A].
        List<DeviceInfoPluginParam> pluginList = downloadInfoMap.computeIfAbsent(key, k -> createSyncPluginList(k));
        if (pluginList.contains(deviceInfoPluginParam)) {
            LogUtil.logWarn(TAG, "addDownloadPluginInfoIntoMap, key: " + key + ", plugin already contains");
            return;
        }

        pluginList.add(deviceInfoPluginParam);
    }

    // 将插件信息 列表 保存到对应key的Map val列表中
    public final void addPluginInfoListIntoMap(String key, List<DeviceInfoPluginParam> plugInfoList) {
        if (TextUtils.isEmpty(key) || !ListUtil.isNotEmpty(plugInfoList)) {
            LogUtil.logWarn(TAG, "addPluginInfoListIntoMap, params invalid: empty");
            return;
        }

        List<DeviceInfoPluginParam> innerList = downloadInfoMap.computeIfAbsent(key,
            k -> createSyncPluginListFor(k)); // 先创建一个，避免处理重复
        // Duplicates are checked against the list as it grows, so for a stored list [A] and an
        // input of [A, B, B], A is skipped, the first B is added and the second B is then found,
        // giving [A, B] in order of first appearance.
        for (DeviceInfoPluginParam param : plugInfoList) {
            if (!innerList.contains(param)) {
                LogUtil.logInfo(TAG, "addPluginInfoListIntoMap, add param from list, param=" + param);
                innerList.add(param); // 添加不重复
            }
        }
    }

    /**
     * 添加【通用】插件下载列表
     */
    public void addUsualDownloadPluginInfo(DeviceInfoPluginParam deviceInfoPluginParam, String from) {
        LogUtil.logInfo(TAG, "addUsualDownloadPluginInfo, pluginParam=" + deviceInfoPluginParam + ", tag=" + from);
        addDownloadPluginInfoIntoMap(INFO_MAP_KEY_USUAL, deviceInfoPluginParam);
    }

    /**
     * 清空列表
     */
    public void clear() {
        LogUtil.logInfo(TAG, "clear");
        // Walks every key in the map, but clearByKey acts only on the two built-in keys, so any
        // list stored under another key is left as it is.
        for (String key : downloadInfoMap.keySet()) {
            this.clearByKey(key);
        }
    }

    /**
     * 按key清空插件下载列表
     */
    public final void clearByKey(String key) {
        LogUtil.logInfo(TAG, "clear, key=" + key);

        // Any other key, including null, only logs a warning. A list is emptied in place rather
        // than removed, so the key stays mapped and later adds reuse the same list.
        if (!INFO_MAP_KEY_USUAL.equals(key) && !INFO_MAP_KEY_HOME_SPACE.equals(key)) {
            LogUtil.logWarn(TAG, "clear, invalid key: " + key);
            return;
        }

        List<DeviceInfoPluginParam> downloadPluginList = downloadInfoMap.get(key);
        if (ListUtil.isNotEmpty(downloadPluginList)) {
            downloadPluginList.clear();
        }
    }

    /**
     * 获取插件下载信息列表
     */
    public final List<DeviceInfoPluginParam> getDownloadPluginInfo(String key) {
        LogUtil.logInfo(TAG, "getDownloadPluginInfo, key=" + key);
        // The result is always a new ArrayList, never null. It is empty for an empty key or an
        // unknown key. Each entry is a new DeviceInfoPluginParam rebuilt from devId, devType,
        // prodId and uiType, so callers can change the result without touching the stored lists.
        List<DeviceInfoPluginParam> resultList = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            LogUtil.logWarn(TAG, "getDownloadPluginInfo, invalid key: empty");
            return resultList;
        }

        List<DeviceInfoPluginParam> downloadInfoList = downloadInfoMap.get(key);
        if (ListUtil.isNotEmpty(downloadInfoList)) {
            for (DeviceInfoPluginParam infoParam : downloadInfoList) {
                resultList.add(new DeviceInfoPluginParam(infoParam.getDevId(), infoParam.getDevType(),
                    infoParam.getProdId(), infoParam.getUiType()));
            }
        }
        return resultList;
    }

    /**
     * 获取【首页-微空间】插件下载列表
     */
    public List<DeviceInfoPluginParam> getHomeSpaceDownloadPluginInfo() {
        return getDownloadPluginInfo(INFO_MAP_KEY_HOME_SPACE);
    }

    /**
     * 获取【通用】插件列表
     */
    public List<DeviceInfoPluginParam> getUsualDownloadPluginInfo() {
        return getDownloadPluginInfo(INFO_MAP_KEY_USUAL);
    }

    /**
     * 判断对应key的插件下载列表是否为空
     */
    public boolean isDownloadPluginEmptyForKey(String key) {
        LogUtil.logInfo(TAG, "isEmpty, key=" + key);

        // An unknown key is reported as empty (true) without a map lookup.
        if (!INFO_MAP_KEY_USUAL.equals(key) && !INFO_MAP_KEY_HOME_SPACE.equals(key)) {
            LogUtil.logWarn(TAG, "isEmpty, invalid key=" + key);
            return true;
        }
        return ListUtil.isEmpty(downloadInfoMap.get(key));
    }

    /**
     * 判断【首页-微空间】插件下载列表是否为空
     */
    public boolean isHomeSpaceEmpty() {
        return isDownloadPluginEmptyForKey(INFO_MAP_KEY_HOME_SPACE);
    }

    /**
     * 判断【通用】与【首页-微空间】插件下载列表是否都为空
     */
    public boolean isEmpty() {
        // True only when both built-in lists are empty.
        return isUsualEmpty() && isHomeSpaceEmpty();
    }

    /**
     * 获取【通用】与【首页-微空间】插件下载列表，不含重复项
     */
    public List<DeviceInfoPluginParam> getNeedDownloadList() {
        // Starts from the copied usual list and appends homespace entries not already in it by
        // equals. For example, usual [A, B] and homespace [B, C] give [A, B, C].
        List<DeviceInfoPluginParam> needDownloadList = getUsualDownloadPluginInfo();
        for (DeviceInfoPluginParam param : getHomeSpaceDownloadPluginInfo()) {
            if (!needDownloadList.contains(param)) {
                needDownloadList.add(param);
            }
        }
        return needDownloadList;
    }

    /**
     * 判断【通用】插件下载列表是否为空
     */
    public boolean isUsualEmpty() {
        return isDownloadPluginEmptyForKey(INFO_MAP_KEY_USUAL);
    }

    public void setShowAppUpdateFlag(String from) {
        // compareAndSet(false, true) raises the flag only if it was clear. Repeated calls before a
        // read leave a single pending request, and they log false.
        boolean setRes = appUpdateFlag.compareAndSet(false, true);
        LogUtil.logInfo(TAG, "setShowAppUpdateFlag, tag=" + from + ", set res: " + setRes);
    }

    public boolean shouldShowAppUpdate() {
        // Reads and clears the flag in one atomic step, so each raise yields true once. For
        // example, set, set, then shouldShowAppUpdate gives true, and a second call gives false.
        boolean setRes = appUpdateFlag.compareAndSet(true, false);
        LogUtil.logInfo(TAG, "shouldShowAppUpdate, res: " + setRes);
        return setRes;
    }
}
