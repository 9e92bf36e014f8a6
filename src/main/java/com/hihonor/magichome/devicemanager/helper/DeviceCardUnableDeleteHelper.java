/*
 * Shows a dialog telling the user a device cannot be deleted, and names the partner app that owns
 * it when that name is known. showDeleteErrorDialogForDevice is the entry point.
 * getPartnerBeanFromCache looks up the device's partner id first in the static in-memory LRU list,
 * then in the JSON list stored in MMKV under "devicesimpleInfo", and ignores stored entries 7 or
 * more days old. On a miss it queries the repository by device id, and the callback
 * onDeviceListLoaded or onLoadError shows the dialog. The success path first stamps and merges the
 * fetched beans into both caches through refreshSpCache, mergeBean and mergeListJson. The memory
 * cache is static, so every instance shares it.
 */
package com.hihonor.magichome.devicemanager.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.google.gson.Gson;
import com.hihonor.comp.common.lib.utils.StringUtils;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeviceCardUnableDeleteHelper {
    private static final String TAG = "DeviceCardUnableDeleteHelper";

    /**
     * Shared by all instances and holds up to 20 keys, though only "devicesimpleInfo" is used
     * here; refreshSpCache mutates the list stored under it in place and then puts it back.
     */
    public static final LruCache<String, List<DeviceListBean>> deviceListCache = new LruCache<>(20);

    public final Context context;

    public DeviceCardUnableDeleteHelper(Context context) {
        this.context = context;
    }

    /**
     * A stored entry is usable only when its updateTime is present and less than 7 whole days from
     * now, as counted by daysSinceUpdate.
     */
    public final boolean isUpdateTimeValid(DeviceListBean deviceListBean) {
        String updateTime = deviceListBean.getUpdateTime();
        if (StringUtil.isNullOrEmpty(updateTime)) {
            LogUtil.logInfo(TAG, "checkPartnerNameSpEffective updateTime is empty");
            return false;
        }
        long pastDay = daysSinceUpdate(updateTime);
        // Whole days are compared, so 6 days 23 hours gives 6 and passes, while exactly 7 days
        // gives 7 and fails.
        if (pastDay >= 7) {
            LogUtil.logInfo(TAG, "checkPartnerNameSpEffective updateTime is Invalid");
            return false;
        }
        return true;
    }

    /**
     * Treats updateTime as epoch milliseconds, takes the absolute gap to now and integer-divides
     * it by 86,400,000; a gap of 200,000,000 ms gives 2, and a time in the future counts by its
     * distance the same way.
     */
    public final long daysSinceUpdate(String updateTime) {
        long updateTimeLong = StringUtils.toLong(updateTime);
        return Math.abs(System.currentTimeMillis() - updateTimeLong) / (24 * 60 * 60 * 1000);
    }

    /**
     * 从sp中获取到的partner列表和新的列表合并
     *
     * @param cacheJson      sp中的缓存
     * @param deviceInfoList 新获取到的partner列表
     * @return 合并后的列表json字符串
     */
    public final String mergeListJson(String cacheJson, List<DeviceListBean> deviceInfoList) {
        Type type = new GsonUtil.MyTypeToken<List<DeviceListBean>>() {}.getType();
        LogUtil.logDebug(TAG, "getNewListJson cache " + cacheJson);

        // Gson yields null for a null or empty JSON string, and the else branch then starts a new
        // list.
        List<DeviceListBean> partnerList = new Gson().fromJson(cacheJson, type);
        if (ListUtil.isNotEmpty(partnerList)) {
            // With cached entries, each fetched bean either refreshes the updateTime of the cached
            // bean with the same partner id or is appended when its id is new.
            for (DeviceListBean deviceListBean : deviceInfoList) {
                mergeBean(partnerList, deviceListBean);
            }
        } else {
            if (partnerList == null) {
                partnerList = new ArrayList<>();
            }
            partnerList.addAll(deviceInfoList);
        }

        String partnerListJson = new Gson().toJson(partnerList);
        LogUtil.logDebug(TAG, "getNewListJson partnerListJson " + partnerListJson);
        return partnerListJson;
    }

    /**
     * 从缓存中获取partner信息
     *
     * @param partnerId 需要获取的partnerId
     * @return partner信息
     */
    public final DeviceListBean getPartnerBeanFromCache(String partnerId) {
        // 1. List缓存获取
        List<DeviceListBean> deviceListBeans = deviceListCache.get("devicesimpleInfo");
        // Memory hits are returned without any age check; only entries read back from MMKV go
        // through isUpdateTimeValid.
        if (ListUtil.isNotEmpty(deviceListBeans)) {
            for (DeviceListBean deviceListBean : deviceListBeans) {
                if (TextUtils.equals(deviceListBean.getPartnerId(), partnerId)) {
                    return deviceListBean;
                }
            }
        }

        // 2. 从mmkv中获取缓存
        String nameCache = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .getString("devicesimpleInfo", null);
        LogUtil.logDebug(TAG, "getPartnerNameFromCache sp nameCache " + nameCache);

        if (StringUtil.isNullOrEmpty(nameCache)) {
            return null;
        }

        DeviceListBean deviceListBeanSp = findBeanInJson(nameCache, partnerId);
        if (deviceListBeanSp == null) {
            LogUtil.logWarn(TAG, "getPartnerNameFromCache deviceListBeanSp is null");
            return null;
        }

        // A stale stored entry counts as a miss, so the caller queries the server and refreshes
        // the caches.
        if (!isUpdateTimeValid(deviceListBeanSp)) {
            return null;
        }
        // 3. 更新List缓存
        Type type = new GsonUtil.MyTypeToken<List<DeviceListBean>>() {}.getType();
        // Parses the whole stored list again to fill the memory cache, so later lookups for any
        // partner in it are answered without reading MMKV.
        List<DeviceListBean> deviceInfoList = new Gson().fromJson(nameCache, type);
        deviceListCache.put("devicesimpleInfo", deviceInfoList);

        return deviceListBeanSp;
    }

    /**
     * True only when the agreement language is one of the five Chinese-region codes checked below;
     * showUnableDeleteDialog uses the result to pick the Chinese or English partner app name.
     */
    public final boolean isChinaLanguage() {
        String localLanguage = ApkUtil.getLegacyAgreementLanguage(HonorApplication.getAppContext());
        LogUtil.logInfo(TAG, "isChina localLanguage " + localLanguage);
        if (StringUtil.isSameString(localLanguage, "zh_cn")) {
            return true;
        }
        if (StringUtil.isSameString(localLanguage, "zh_tw")) {
            return true;
        }
        if (StringUtil.isSameString(localLanguage, "zh_hk")) {
            return true;
        }
        if (StringUtil.isSameString(localLanguage, "bo_cn")) {
            return true;
        }
        return StringUtil.isSameString(localLanguage, "ug_cn");
    }

    /**
     * Success callback of the repository query; it receives only the beans returned for the one
     * device id. Empty data, or no bean with the device's partner id, shows the default text and
     * leaves both caches untouched. A match first updates the caches with the whole returned list
     * and then shows the named dialog.
     */
    public final void onDeviceListLoaded(DeviceInfo deviceInfo, ResponseEntity<List<DeviceListBean>> responseBody) throws Throwable {
        List<DeviceListBean> deviceListBeans = responseBody.getData();
        if (deviceListBeans == null || deviceListBeans.isEmpty()) {
            LogUtil.logWarn(TAG, "showThirdPartyDeviceDeleteErrorDialog partnerName is null");
            showUnableDeleteDialog(null);
            return;
        }
        // 缓存到sp中
        DeviceListBean deviceListBean = null;
        for (DeviceListBean deviceListBean1 : deviceListBeans) {
            if (TextUtils.equals(deviceListBean1.getPartnerId(), deviceInfo.getPartnerId())) {
                deviceListBean = deviceListBean1;
                break;
            }
        }
        if (deviceListBean == null) {
            LogUtil.logWarn(TAG, "showThirdPartyDeviceDeleteErrorDialog deviceListBean is null");
            showUnableDeleteDialog(null);
        } else {
            refreshSpCache(deviceListBeans);
            // 弹窗
            showUnableDeleteDialog(deviceListBean);
        }
    }

    /**
     * Any query failure falls back to the default dialog text and does not touch the caches.
     */
    public final void onLoadError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "showThirdPartyDeviceDeleteErrorDialog throwable ", throwable.getMessage());
        showUnableDeleteDialog(null);
    }

    /**
     * Returns the first bean in the JSON list whose partner id equals partnerId, or null when the
     * list is null or empty or has no match.
     */
    public final DeviceListBean findBeanInJson(String cacheJson, String partnerId) {
        Type type = new GsonUtil.MyTypeToken<List<DeviceListBean>>() {}.getType();
        LogUtil.logDebug(TAG, "getPartnerNameFromCache cache nameCache " + cacheJson);
        List<DeviceListBean> deviceInfoList = new Gson().fromJson(cacheJson, type);
        if (!ListUtil.isNotEmpty(deviceInfoList)) {
            LogUtil.logWarn(TAG, "getPartnerNameFromCache infoList is Empty");
            return null;
        }
        for (DeviceListBean deviceListBean : deviceInfoList) {
            if (TextUtils.equals(deviceListBean.getPartnerId(), partnerId)) {
                return deviceListBean;
            }
        }
        return null;
    }

    /**
     * 更新sp中缓存的partner列表,刷新内存和SP缓存
     *
     * @param deviceListBeans 设备信息列表
     */
    public final void refreshSpCache(List<DeviceListBean> deviceListBeans) {
        // Every fetched bean gets the current time, so entries added by the merges below start
        // with a fresh age.
        for (int i = 0; i < deviceListBeans.size(); i++) {
            deviceListBeans.get(i).setUpdateTime(String.valueOf(System.currentTimeMillis()));
        }
        // 1. 刷新内存缓存
        List<DeviceListBean> cacheInfoList = deviceListCache.get("devicesimpleInfo");
        // The memory list and the MMKV list are merged separately because they can differ, for
        // example when the memory cache is empty after a process restart.
        if (ListUtil.isNotEmpty(cacheInfoList)) {
            LogUtil.logInfo(TAG, "refreshSp sp cacheInfoList is not empty");
            LogUtil.logDebug(TAG, "refreshSp sp cacheInfoList " + new Gson().toJson(cacheInfoList));
            for (DeviceListBean deviceListBean : deviceListBeans) {
                mergeBean(cacheInfoList, deviceListBean);
            }
        } else {
            LogUtil.logInfo(TAG, "refreshSp sp cacheInfoList is empty");
            if (cacheInfoList == null) {
                cacheInfoList = new ArrayList<>();
            }
            cacheInfoList.addAll(deviceListBeans);
        }
        LogUtil.logInfo(TAG, "refreshSp save to cache");
        // Putting the list back also stores a newly created list and marks the key as recently
        // used.
        deviceListCache.put("devicesimpleInfo", cacheInfoList);

        // 2. 刷新SP缓存
        String spCacheStr = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .getString("devicesimpleInfo", null);
        LogUtil.logDebug(TAG, "refreshSp sp spCacheStr " + spCacheStr);
        // The stored JSON is merged with the same fetched beans and written back whole, so
        // partners stored earlier are kept.
        String partnerNameJson = mergeListJson(spCacheStr, deviceListBeans); // 合并列表
        LogUtil.logInfo(TAG, "refreshSp save to sp");
        // commit writes synchronously and reports success; a failure is only logged, and the
        // memory cache keeps the new data.
        boolean replaceResult = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .putString("devicesimpleInfo", partnerNameJson).commit();
        if (!replaceResult) {
            LogUtil.logWarn(TAG, "refreshSp save partnerNameJson failed");
        }
    }

    /**
     * For an id already present, only the updateTime of every bean with that id is refreshed, and
     * its other fields, such as the app names, stay as before; an unknown id is appended. With
     * cached ids [p1, p2], merging p2 restamps p2 and merging p3 makes [p1, p2, p3].
     */
    public final void mergeBean(List<DeviceListBean> partnerList, DeviceListBean deviceListBean) {
        List<String> partnerIdList = new ArrayList<>();
        for (DeviceListBean bean : partnerList) {
            partnerIdList.add(bean.getPartnerId());
        }
        if (partnerIdList.contains(deviceListBean.getPartnerId())) {
            for (DeviceListBean bean : partnerList) {
                if (TextUtils.equals(bean.getPartnerId(), deviceListBean.getPartnerId())) {
                    bean.setUpdateTime(String.valueOf(System.currentTimeMillis()));
                }
            }
        } else {
            partnerList.add(deviceListBean);
        }
    }

    /**
     * 弹窗，提示用户无法删除
     *
     * @param deviceListBean 设备信息
     */
    public final void showUnableDeleteDialog(DeviceListBean deviceListBean) {
        String contentText;
        // A null bean, or an empty name in the chosen language, gives the generic text; otherwise
        // the name is formatted into the device_option_delete_unable string.
        if (deviceListBean == null) {
            contentText = context.getResources().getString(R.string.device_option_delete_unable_default);
        } else {
            String partnerAppNameCn = deviceListBean.getPartnerAppNameCn();
            String partnerAppNameEn = deviceListBean.getPartnerAppNameEn();
            LogUtil.logInfo(TAG, "showDialog appName = " + partnerAppNameCn + ", " + partnerAppNameEn);

            String partnerAppName = isChinaLanguage() ? partnerAppNameCn : partnerAppNameEn;
            contentText = StringUtil.isNullOrEmpty(partnerAppName) ?
                    context.getResources().getString(R.string.device_option_delete_unable_default)
                    : String.format(context.getResources().getString(R.string.device_option_delete_unable), partnerAppName);
        }

        String knowText = context.getResources().getString(R.string.known);
        // The dialog has no title and a single acknowledge button.
        DialogUtil.createTextDialog(context, null, contentText, knowText);
    }


    /**
     * 显示第三方设备删除错误弹窗
     *
     * @param deviceInfo 设备信息
     */
    public void showDeleteErrorDialogForDevice(DeviceInfo deviceInfo) {
        // Both guards return without showing any dialog.
        if (context == null) {
            LogUtil.logWarn(TAG, "showThirdPartyDeviceDeleteErrorDialog mContext is null");
            return;
        }
        if (deviceInfo == null) {
            LogUtil.logWarn(TAG, "showThirdPartyDeviceDeleteErrorDialog deviceInfo is null");
            return;
        }
        // 1 先根据设备的partnerid获取到partnername，然后弹窗
        DeviceListBean nameFromCache = getPartnerBeanFromCache(deviceInfo.getPartnerId());
        if (nameFromCache == null) {
            LogUtil.logInfo(TAG, "showThirdPartyDeviceDeleteErrorDialog nameFromCache is null");
            // 2 如果未命中，则先查询partner名称，然后弹窗提示。同时，更新缓存
            List<String> ids = new ArrayList<>();
            // The query is made by device id, not partner id; its result arrives later in
            // onDeviceListLoaded or onLoadError, which show the dialog.
            ids.add(deviceInfo.getDevId());
            HomeDataRepository.getInstance().queryDeviceListByIds(ids, responseBody -> {
                        onDeviceListLoaded(deviceInfo, responseBody);
                    },
                    throwable -> {
                        onLoadError(throwable);
                    });
        } else {
            LogUtil.logInfo(TAG, "showThirdPartyDeviceDeleteErrorDialog nameFromCache is not null");
            // 名称字段为空，也弹出，兜底
            showUnableDeleteDialog(nameFromCache);
        }
    }

}
