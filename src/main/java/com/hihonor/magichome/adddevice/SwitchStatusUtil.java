/*
 * Answers a switch-status query at once from a cache, then refreshes that cache from the home data
 * repository. querySwitchStatus reports 0 and stops for a null context or a package variant.
 * Otherwise it asks getSwitchStatusFromCache, which tries the static in-memory bean first and then
 * JSON in preferences that is under three hours old. A cached value other than -1 goes to the
 * listener straight away, and the repository callbacks report only when the cache gave -1, so one
 * query never reports twice. A reply with data is stamped and saved through saveSwitchBean for the
 * next query.
 */
package com.hihonor.magichome.adddevice;

import android.content.Context;

import com.google.gson.Gson;
import com.hihonor.comp.common.lib.utils.StringUtils;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.discover.DiscoverSwitchBean;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.StringUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 发现基础开关状态工具类
 */
public class SwitchStatusUtil {

    private static final String TAG = "SwitchStatusUtil";

    /**
     * Keyed store kept apart from cachedSwitchBean; the query path in this class neither reads nor
     * writes it.
     */
    public static HashMap<Integer, DiscoverSwitchBean> switchBeanCache = new HashMap<>();

    /**
     * 内存中缓存的开关对象
     */
    public static DiscoverSwitchBean cachedSwitchBean = new DiscoverSwitchBean();

    /**
     * Set by setOnGetSwitchStatusListener; the static query methods take their listener as an
     * argument instead.
     */
    public OnGetSwitchStatusListener listener;

    /**
     * 查询监听
     */
    public interface OnGetSwitchStatusListener {
        /**
         * 查询获得结果回调
         *
         * @param status 开关状态
         */
        void onStatusResult(int status);
    }

    public SwitchStatusUtil() {
    }

    /**
     * 查询开关状态
     *
     * @param context context
     */
    public static void querySwitchStatus(Context context, OnGetSwitchStatusListener listener) {
        // A null context can reach neither preferences nor the repository, so the listener gets 0
        // as the default status and no query starts.
        if (context == null) {
            LogUtil.logWarn(TAG, "querySwitchStatus context is null");
            if (listener != null) {
                listener.onStatusResult(0);
            }
            return;
        }
        // Package variants skip both the cache and the network query and get 0.
        if (PackageUtils.isPackageVariant()) {
            LogUtil.logWarn(TAG, "querySwitchStatus isOverSeaPackage");
            if (listener != null) {
                listener.onStatusResult(0);
            }
            return;
        }
        // -1 means no usable cache. The value is also passed to both callbacks so they can tell
        // whether the listener was already answered.
        int statusCache = getSwitchStatusFromCache(context);
        if (statusCache != -1 && listener != null) {
            listener.onStatusResult(statusCache);
        }
        LogUtil.logInfo(TAG, "querySwitchStatus start query " + statusCache);
        // The network query runs even after a cache hit, so the cached value is refreshed for
        // later calls.
        HomeDataRepository.getInstance().querySwitchStatus(8,
                responseEntity -> onQuerySuccess(listener, statusCache, context, responseEntity),
                throwable -> onQueryError(listener, statusCache, throwable));
    }

    /**
     * 获取开关缓存状态，先查内存，再查本地存储
     *
     * @param context context
     * @return 缓存的状态值，无有效缓存时为-1
     */
    public static int getSwitchStatusFromCache(Context context) {
        LogUtil.logInfo(TAG, "getSwitchStatusFromCache getSwitchStatus: " + cachedSwitchBean.getSwitchStatus());
        // Once the in-memory bean holds a status other than -1, it is returned without checking
        // its update time, so the three-hour limit applies only to values loaded from preferences.
        if (cachedSwitchBean.getSwitchStatus() != -1) {
            LogUtil.logInfo(TAG, "getSwitchStatusFromCache map status: " + cachedSwitchBean.getSwitchStatus());
            return cachedSwitchBean.getSwitchStatus();
        }
        String statusGson = PrefManager.getStringPref(context, PrefType.PREF_SWITCH_STATUS);
        Type type = new GsonUtil.MyTypeToken<DiscoverSwitchBean>() {}.getType();
        LogUtil.logDebug(TAG, "getSwitchStatusFromCache sp statusGson " + statusGson);
        // Gson gives null for a missing or empty string, which the null check below turns into -1.
        DiscoverSwitchBean switchBean = new Gson().fromJson(statusGson, type);
        if (switchBean == null) {
            LogUtil.logWarn(TAG, "getSwitchStatusFromCache switchBean is null");
            return -1;
        }
        if (!isUpdateTimeValid(switchBean.getUpdateTime())) {
            LogUtil.logWarn(TAG, "getSwitchStatusFromCache effective false " + -1);
            return -1;
        }
        // The loaded bean becomes the in-memory cache, so later calls skip the preference read.
        cachedSwitchBean = switchBean;
        LogUtil.logInfo(TAG, "getSwitchStatusFromCache sp status: " + cachedSwitchBean.getSwitchStatus());
        return cachedSwitchBean.getSwitchStatus();
    }

    /**
     * 校验是否有效
     *
     * @param updateTime 上一次更新时间
     * @return 是否有效
     */
    public static boolean isUpdateTimeValid(String updateTime) {
        if (StringUtil.isNullOrEmpty(updateTime)) {
            LogUtil.logInfo(TAG, "checkEffective updateTime is empty");
            return false;
        }
        // Example: a value saved exactly 3 hours ago gives 10,800,000 ms, which is not below the
        // limit, so it is stale; one millisecond younger, it would still be valid.
        long spaceTime = getTimeSinceUpdate(updateTime);
        // 缓存有效期为 3 小时
        if (spaceTime >= 10800000L) {
            LogUtil.logInfo(TAG, "checkEffective updateTime is Invalid");
            return false;
        }
        return true;
    }

    /**
     * 获取时间有效的时间差
     *
     * @param updateTime 更新时间
     * @return 时间差
     */
    public static long getTimeSinceUpdate(String updateTime) {
        long update = StringUtils.toLong(updateTime);
        long now = System.currentTimeMillis();
        // Math.abs makes a timestamp ahead of the clock age the same way, e.g. an update 5,000 ms
        // in the future yields 5,000.
        return Math.abs(now - update);
    }

    /**
     * 保存开关对象
     *
     * @param context    context
     * @param switchBean switchBean
     */
    public static void saveSwitchBean(Context context, DiscoverSwitchBean switchBean) {
        // The time is stamped before caching and serialising, so the stored JSON carries the value
        // that isUpdateTimeValid checks later. The caller's bean is modified and becomes the
        // in-memory cache itself.
        switchBean.setUpdateTime(String.valueOf(System.currentTimeMillis()));
        cachedSwitchBean = switchBean;
        String jsonObject = new Gson().toJson(switchBean);
        // A failed write only logs; the in-memory cache already holds the new bean, so this
        // process still sees it.
        boolean saveSuccess = PrefManager.putSecureStringPref(context, PrefType.PREF_SWITCH_STATUS, jsonObject);
        if (!saveSuccess) {
            LogUtil.logWarn(TAG, "refreshSp save switchBean failed");
        }
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setOnGetSwitchStatusListener(OnGetSwitchStatusListener listener) {
        this.listener = listener;
    }

    /**
     * statusCache is the value read before the query; -1 means the listener is still waiting for
     * its only answer.
     */
    public static void onQuerySuccess(OnGetSwitchStatusListener onGetSwitchStatusListener, int statusCache,
            Context context, ResponseEntity responseEntity) throws Throwable {
        // A reply without data still answers a waiting listener with 0 and leaves both cache
        // levels as they were.
        DiscoverSwitchBean switchBean = (DiscoverSwitchBean) responseEntity.getData();
        if (switchBean == null) {
            LogUtil.logWarn(TAG, "querySwitchStatus switchBean is null");
            if (onGetSwitchStatusListener != null && statusCache == -1) {
                onGetSwitchStatusListener.onStatusResult(0);
            }
            return;
        }
        LogUtil.logInfo(TAG, "querySwitchStatus status: " + switchBean.getSwitchStatus());
        if (onGetSwitchStatusListener != null && statusCache == -1) {
            LogUtil.logInfo(TAG, "querySwitchStatus update status: " + switchBean.getSwitchStatus()
                    + " ,statusCache: " + statusCache);
            onGetSwitchStatusListener.onStatusResult(switchBean.getSwitchStatus());
        }
        // Saved even when the listener already had the cached value, so the next query's cache
        // reflects the latest reply.
        saveSwitchBean(context, switchBean);
    }

    /**
     * A failed query leaves both cache levels untouched; only a listener still waiting gets 0.
     */
    public static void onQueryError(OnGetSwitchStatusListener listener, int statusCache,
            Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "querySwitchStatus throwable ", throwable.getMessage());
        if (listener != null && statusCache == -1) {
            listener.onStatusResult(0);
        }
    }

    public static DiscoverSwitchBean getCachedSwitchBean(int key) {
        return switchBeanCache.get(key);
    }

    public static void putSwitchBeanCache(int key, DiscoverSwitchBean value) {
        switchBeanCache.put(key, value);
    }
}
