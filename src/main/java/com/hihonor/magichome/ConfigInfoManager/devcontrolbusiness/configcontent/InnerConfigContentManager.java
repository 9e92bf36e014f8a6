/*
 * Serves configuration strings by key and answers device-policy questions built on them.
 * getContentByKey is the hub: it takes the value from readContentSync and, when that is empty,
 * from OldConfigContentManager, and every predicate here reads through it. The asynchronous path
 * runs getConfigContentSync, readBatchContentAsync, getConfigContentSync2 and
 * getConfigContentSyncIfNeed before a Callback fires, and getContentByKeyNew can block a worker
 * thread on that path. Parsed results are cached lazily in hideCategoryConfigs, noShowProdIds,
 * customizedUniversalBindingDevices and changeProductConfigs; applyConfig starts a forced sync but
 * clears none of them.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent;

import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.base.BaseDevCloudControlManager;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent.bean.HideCategoryConfig;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.configcontent.OldConfigContentManager;
import com.hihonor.magichome.api.DevCloudConfigConstant;
import com.hihonor.magichome.api.bean.base.BaseVersionControlBean;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InnerConfigContentManager extends BaseDevCloudControlManager implements iConfigContentApi {
    private static final String CONTENT_KEY_APPLE_MATCH_RULES = "appleMatchRules";
    private static final String CONTENT_KEY_CUSTOMIZED_UNIVERSAL_BINDING_DEVICE_LIST =
            "customizedUniversalBindingDeviceList";
    private static final String CONTENT_KEY_DEVICE_NAME_MATCH_RULES = "deviceNameMatchRules";
    private static final String CONTENT_KEY_HIDE_UNBOUND_CARD_DEVICES = "hideUnboundCardDevices";
    /**
     * This key holds a JSON list of HideCategoryConfig objects, while the next key holds a
     * comma-separated prod id string.
     */
    private static final String HIDE_DEVICES_FROM_CATEGORY_PAGE_PROD_IDS = "hideInCategoryPageByProdIds";
    private static final String NO_SHOW_PROD_IDS_IN_CATEGORY_PAGE = "noShowProdIdsInCategoryPage";
    private static final String TAG = "ConfigContentManager";
    /**
     * 定制化需要通用绑定的设备
     */
    public String[] customizedUniversalBindingDevices;
    /**
     * Filled by loadHideCategoryConfigs only while empty, so after a non-empty load it keeps that
     * content for the life of the instance. The next field follows the same rule with
     * loadNoShowProdIds.
     */
    public final List<HideCategoryConfig> hideCategoryConfigs = new ArrayList<>();
    public final List<String> noShowProdIds = new ArrayList<>();
    /**
     * 切换产品型号的配置
     */
    public List<ChangeProductConfig> changeProductConfigs;

    public InnerConfigContentManager() {}

    public static InnerConfigContentManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Both result values are ignored: the latch only signals that the async read finished, and
     * getContentByKeyNew rereads the value itself afterwards.
     */
    public static void countDownOnResult(CountDownLatch countDownLatch, boolean isSuccess, String resultValue) {
        countDownLatch.countDown();
    }

    /**
     * Filter step for hideManualAddDevicesFromLocal; a null config throws there and is caught by
     * that method's Throwable handler.
     */
    public static boolean matchesPrdId(String prdId, HideCategoryConfig config) {
        return config.hasMatchingPrdId(prdId);
    }

    /**
     * synchronized keeps two threads from both seeing an empty list and adding the configs twice.
     * If the key is empty or parses to nothing, the list stays empty and the next call reads the
     * key again.
     */
    public final synchronized void loadHideCategoryConfigs() {
        if (hideCategoryConfigs.isEmpty()) {
            List<HideCategoryConfig> categoryConfigs = GsonUtil.parseList(
                    getContentByKey(HIDE_DEVICES_FROM_CATEGORY_PAGE_PROD_IDS), HideCategoryConfig.class);
            if (ListUtil.isNotEmpty(categoryConfigs)) {
                hideCategoryConfigs.addAll(categoryConfigs);
            }
        }
    }

    /**
     * The value is split on commas with no trimming, and String.split drops trailing empty parts.
     * So "a,b," gives [a, b], while "a, b" gives [a, " b"], and prdId "b" would not match the
     * second.
     */
    public final synchronized void loadNoShowProdIds() {
        if (noShowProdIds.isEmpty()) {
            String noShowProdIdStr = getContentByKey(NO_SHOW_PROD_IDS_IN_CATEGORY_PAGE);
            if (StringUtil.isNotEmpty(noShowProdIdStr)) {
                String[] noShowProdIds = noShowProdIdStr.split(",");
                this.noShowProdIds.addAll(Arrays.asList(noShowProdIds));
            }
        }
    }

    /**
     * getContentByKey already falls back to OldConfigContentManager, so the first branch runs when
     * either source has a value. Only when both are empty is the old manager asked to sync, and it
     * then answers callback directly; devCloudResult is not called in that case.
     */
    public final void getConfigContentSyncIfNeed(String contentKey, Callback callback, Consumer<Boolean> devCloudResult) {
        if (!TextUtils.isEmpty(getContentByKey(contentKey))) {
            LogUtil.logInfoFormatted(TAG, true,
                    "getConfigContentSyncFromContentPlatformIfNeed, key is {}, data from dev cloud control platform",
                    contentKey);
            devCloudResult.accept(true);
        } else {
            LogUtil.logInfoFormatted(TAG, true,
                    "getConfigContentSyncFromContentPlatformIfNeed, key is {}, data from content platform",
                    contentKey);
            OldConfigContentManager.getInstance().getConfigContentSync(contentKey, callback);
        }
    }

    /**
     * content is what readContentSync returned. If it is empty, the old manager's value is
     * returned instead. reportBackstopLogic records that fallback only when the old value is
     * non-empty and the build is not a package variant.
     */
    public final String getContentByKeyIfNeed(String key, String content) {
        if (!TextUtils.isEmpty(content)) {
            LogUtil.logInfoFormatted(TAG, true,
                    "getContentByKeyFromContentPlatformIfNeed, key is {}, data from dev cloud control platform", key);
            return content;
        } else {
            LogUtil.logInfoFormatted(TAG, true,
                    "getContentByKeyFromContentPlatformIfNeed, key is {}, data from content platform", key);
            String oldContent = OldConfigContentManager.getInstance().getContentByKey(key);
            if (!TextUtils.isEmpty(oldContent) && !PackageUtils.isPackageVariant()) {
                reportBackstopLogic(TAG, key);
            }
            return oldContent;
        }
    }

    /**
     * Success rereads the value through getContentByKey instead of carrying it along; a null or
     * false flag only logs.
     */
    public final void onConfigContentSyncResult(Callback callback, String contentKey, Boolean isSuccess) {
        if (isSuccess != null && isSuccess) {
            notifyResult(callback, true, getContentByKey(contentKey));
        } else {
            LogUtil.logInfo(TAG, "getConfigContentSync, data from content platform");
        }
    }

    public final void getConfigContentSync2(String contentKey, Callback callback) {
        getConfigContentSyncIfNeed(contentKey, callback,
                isSuccess -> onConfigContentSyncResult(callback, contentKey, isSuccess));
    }

    public final void notifyResult(Callback callback, boolean isSuccess, String resultValue) {
        if (callback == null) {
            LogUtil.logInfo(TAG, "notifyResult, callback is null");
        } else {
            callback.onResult(isSuccess, resultValue);
        }
    }

    /**
     * The full value is logged only at debug level; the info log states just whether any data
     * exists.
     */
    @Override
    public String getContentByKey(String key) {
        String value = getContentByKeyIfNeed(key, readContentSync(key));
        LogUtil.logDebugFormatted(TAG, true, "getContentByKey, key is {}, value is {}", key, value);
        LogUtil.logInfoFormatted(TAG, true, "getContentByKey, key is {}, value is {}",
                key, TextUtils.isEmpty(value) ? "null" : "has data");
        return value;
    }

    @Override
    public boolean isChangeProductConfigsByModelId(String modelId) {
        LogUtil.logInfo(TAG, "isChangeProductConfigsByModelId modelId = " + modelId);
        if (StringUtil.isNullOrEmpty(modelId)) {
            LogUtil.logWarn(TAG, "isChangeProductConfigsByModelId modelId is null!");
            return false;
        }
        if (ArrayUtils.isEmptyCollection(changeProductConfigs)) {
            String config = getContentByKey("changeProductConfigs");
            if (StringUtil.isNullOrEmpty(config)) {
                LogUtil.logWarn(TAG, "isChangeProductConfigsByModelId changeProductConfigs is null!");
                return false;
            }
            changeProductConfigs = GsonUtil.fromJsonType(config, new GsonUtil.MyTypeToken<ArrayList<ChangeProductConfig>>() {
            }.getType());
        }
        if (ArrayUtils.isEmptyCollection(changeProductConfigs)) {
            LogUtil.logWarn(TAG, "isChangeProductConfigsByModelId changeProductBeans is null!");
            return false;
        }

        LogUtil.logInfo(TAG,
                "isChangeProductConfigsByModelId changeProductBeans size = " + ArrayUtils.sizeOf(changeProductConfigs));
        for (ChangeProductConfig config : changeProductConfigs) {
            if (config == null) {
                continue;
            }
            if (StringUtil.isSameString(config.getNewModelId(), modelId)) {
                LogUtil.logInfo(TAG, "isChangeProductConfigsByModelId Successfully assembled!");
                return true;
            }
        }
        LogUtil.logInfo(TAG, "isChangeProductConfigsByModelId end!");
        return false;
    }

    /**
     * Returns code 0 with a value found at once. Otherwise, on a thread other than the main one,
     * it starts getConfigContentSync, waits on a one-count latch for up to 10 seconds, then
     * rereads the key. The reread happens even after a timeout or interruption, so value can still
     * be empty. That result, or the empty value on the main thread where no wait is made, goes out
     * with code 2.
     */
    @Override
    public void getContentByKeyNew(String key, ConfigInfoCallback<String> callback) {
        String value = getContentByKey(key);
        if (!TextUtils.isEmpty(value)) {
            if (callback != null) {
                callback.onSuccess(0, value);
            }
            return;
        }
        if (TextUtils.isEmpty(value) && !SysUtil.isMainThread()) {
            LogUtil.logInfo(TAG, "getContentByKeyNew, local data not loaded");
            CountDownLatch countDownLatch = new CountDownLatch(1);
            getConfigContentSync(key, (isSuccess, resultValue) -> countDownOnResult(countDownLatch, isSuccess, resultValue));
            try {
                LogUtil.logInfoFormatted(TAG, true, "getContentByKeyNew, await is {}",
                        String.valueOf(countDownLatch.await(10L, TimeUnit.SECONDS)));
            } catch (InterruptedException e) {
                LogUtil.logError(TAG, "getContentByKeyNew, countDownLatch.await exception");
            }
            LogUtil.logInfo(TAG, "getContentByKeyNew, complete");
            value = getContentByKey(key);
        }
        if (callback != null) {
            callback.onSuccess(2, value);
        }
    }

    @Override
    public void getConfigContentSync(String contentKey, Callback callback) {
        LogUtil.logInfo(TAG, "do getConfigContentSync");
        readBatchContentAsync(() -> getConfigContentSync2(contentKey, callback));
    }

    @Override
    public boolean isWhitelistDevicesByDeviceName(String deviceName) {
        LogUtil.logDebug(TAG, "isWhitelistDevicesByDeviceName deviceName = " + SecurityUtil.maskContact(deviceName));
        boolean result = false;
        if (StringUtil.isNullOrEmpty(deviceName)) {
            LogUtil.logWarn(TAG, "isWhitelistDevicesByDeviceName deviceName is null!");
            return false;
        }
        String deviceNameMatchRules = getContentByKey(CONTENT_KEY_DEVICE_NAME_MATCH_RULES);
        if (StringUtil.isNullOrEmpty(deviceNameMatchRules)) {
            LogUtil.logWarn(TAG, "isWhitelistDevicesByDeviceName deviceNameMatchRules is null!");
            return false;
        }
        try {
            Pattern pattern = Pattern.compile(deviceNameMatchRules);
            Matcher matcher = pattern.matcher(deviceName);
            result = matcher.find();
        } catch (IllegalArgumentException e) {
            LogUtil.logInfo(TAG, "Invalid group reference in regex: " + e.getMessage());
        }
        LogUtil.logInfo(TAG, "isWhitelistDevicesByDeviceName matcher find = " + result);
        return result;
    }

    @Override
    public boolean shouldHideUnboundCard(String prdId) {
        String[] unboundCardDevices;
        boolean shouldHideUnboundCard = false;
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.logWarn(TAG, "shouldHideUnboundCard, invalid prdId.");
            return false;
        }
        String unboundCards = getContentByKey(CONTENT_KEY_HIDE_UNBOUND_CARD_DEVICES);
        if (unboundCards == null) {
            unboundCardDevices = null;
        } else {
            unboundCardDevices = unboundCards.split(",");
        }
        if (unboundCardDevices != null && Arrays.asList(unboundCardDevices).contains(prdId)) {
            shouldHideUnboundCard = true;
        }
        return shouldHideUnboundCard;
    }

    @Override
    public boolean isCustomizedUniversalBindingDevice(String prodId) {
        LogUtil.logInfo(TAG, "isCustomizedUniversalBindingDevice prodId = " + prodId);
        boolean result = false;
        if (StringUtil.isNullOrEmpty(prodId)) {
            LogUtil.logWarn(TAG, "isCustomizedUniversalBindingDevice prodId is null!");
            return false;
        }
        if (customizedUniversalBindingDevices != null) {
            return Arrays.asList(customizedUniversalBindingDevices).contains(prodId);
        }
        String customized = getContentByKey(CONTENT_KEY_CUSTOMIZED_UNIVERSAL_BINDING_DEVICE_LIST);
        customizedUniversalBindingDevices =
                (customized == null) ? null : customized.split(",");
        if (customizedUniversalBindingDevices != null && Arrays.asList(customizedUniversalBindingDevices).contains(prodId)) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean isAppleDeviceByDeviceName(String deviceName) {
        LogUtil.logDebug(TAG, "isAppleDeviceByDeviceName deviceName = " + SecurityUtil.maskContact(deviceName));
        boolean result = false;
        if (StringUtil.isNullOrEmpty(deviceName)) {
            LogUtil.logWarn(TAG, "isAppleDeviceByDeviceName deviceName is null!");
            return false;
        }
        String deviceNameMatchRules = getContentByKey(CONTENT_KEY_APPLE_MATCH_RULES);
        if (StringUtil.isNullOrEmpty(deviceNameMatchRules)) {
            LogUtil.logWarn(TAG, "isAppleDeviceByDeviceName deviceNameMatchRules is null!");
            return false;
        }
        try {
            Pattern pattern = Pattern.compile(deviceNameMatchRules);
            Matcher matcher = pattern.matcher(deviceName);
            result = matcher.find();
        } catch (IllegalArgumentException e) {
            LogUtil.logInfo(TAG, "Invalid group reference in regex: " + e.getMessage());
        }
        LogUtil.logInfo(TAG, "isAppleDeviceByDeviceName matcher find = " + result);
        return result;
    }

    @Override
    public boolean isVersionInRange(BaseVersionControlBean customInfoBean) {
        if (customInfoBean == null) {
            return true;
        }
        boolean isDeviceVersionInCustomizedRange = false;
        long packageVersionCode = SysUtil.getPackageVersionCode(HonorApplicationUtil.getContext().getPackageName());
        int lowVersion = customInfoBean.getLowVersion();
        int maxVersion = customInfoBean.getMaxVersion();
        if (maxVersion <= 0) {
            if (packageVersionCode >= lowVersion) {
                isDeviceVersionInCustomizedRange = true;
            }
        } else {
            isDeviceVersionInCustomizedRange = packageVersionCode >= lowVersion && packageVersionCode <= maxVersion;
        }
        return isDeviceVersionInCustomizedRange;
    }

    @Override
    public boolean hideManualAddDevicesFromLocal(String prdId) {
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.logWarn(TAG, "hideManualAddDevicesFromLocal, invalid prdId.");
            return false;
        }

        loadHideCategoryConfigs();
        if (ListUtil.isNotEmpty(hideCategoryConfigs)) {
            try {
                HideCategoryConfig config = hideCategoryConfigs.stream().filter(item -> matchesPrdId(prdId, item)).findFirst().orElse(null);
                LogUtil.logInfo(TAG, "hideManualAddDevicesFromLocal config:" + config);
                if (config != null) {
                    boolean hasMatchingConfig = config.hasMatchingConfig(prdId,
                            NumberUtils.parseLong(ApkUtil.getVersionCodeString(HonorApplicationUtil.getContext()), 0L));
                    LogUtil.logInfo(TAG, "hideManualAddDevicesFromLocal has matching:" + hasMatchingConfig);
                    if (hasMatchingConfig) {
                        return true;
                    }
                }
            } catch (Throwable tr) {
                LogUtil.logWarn(TAG, "hideManualAddDevicesFromLocal has throwable:" + tr.getMessage());
            }
        }

        loadNoShowProdIds();
        return noShowProdIds.contains(prdId);
    }

    @Override
    public List<String> getContentCodes() {
        return DevCloudConfigConstant.CONFIG_KEYS;
    }

    @Override
    public void applyConfig(Map<String, String> contentMap) {
        LogUtil.logInfo(TAG, "initContent");
        ConfigInfoApiManager.getInstance().getSyncConfigFileApi().startForceUpdate();
    }

    /**
     * Same holder idiom as the guide manager: INSTANCE is created once when this class is
     * initialized.
     */
    public static final class SingleTonHolder {
        public static final InnerConfigContentManager INSTANCE = new InnerConfigContentManager();

        public static InnerConfigContentManager getInstance() {
            return INSTANCE;
        }
    }
}
