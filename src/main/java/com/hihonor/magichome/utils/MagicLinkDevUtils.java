/*
 * Caches which product ids and partner ids the current account has enabled, and answers device
 * eligibility questions. requestAccountIdLists fetches both lists on the io scheduler.
 * handleIdListResponse stores each list in preferences as a comma-wrapped string, and
 * isProductIdEnabled and isPartnerIdEnabled test membership against those strings. Once
 * registerAccountChangeListener has been called, each login triggers a new fetch. The remaining
 * methods classify devices by their dev type code through DeviceManager, AppProxyUtil, DeviceUtil
 * and BluetoothUtil.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MagicLinkDevUtils {
    public Context context = HonorApplicationUtil.getContext();
    public final String tag = MagicLinkDevUtils.class.getSimpleName();
    public static MagicLinkDevUtils instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MagicLinkDevUtils getInstance() {
        if (instance == null) {
            instance = new MagicLinkDevUtils();
        }
        return instance;
    }

    /**
     * 根据缓存的产品型号判断是否使用该设备
     *
     * @param productId    产品id
     * @return 是否使用该设备
     */
    public boolean isProductIdEnabled(String productId) {
        LogUtil.logWarn(tag, "getProductId got METHOD: " + productId);
        // A null or empty id returns false without reading preferences.
        if (TextUtils.isEmpty(productId)) {
            return false;
        }
        String currentProductIds = PrefManager.getStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_CURRENT_PRODUCT_IDS);
        LogUtil.logWarn(tag, "getProductIdList got from SharedPreferences: " + currentProductIds);
        // The cache is stored as ",a,b,", so wrapping the query in commas matches whole entries
        // only. With ",123,456," stored, "12" searches for ",12," and fails, while "456" matches.
        if (currentProductIds != null && currentProductIds.contains("," + productId + ",")) {
            LogUtil.logInfo(tag, "EnableAccountUseDevice got result: true");
            return true;
        }
        LogUtil.logInfo(tag, "EnableAccountUseDevice got result: false");
        return false;
    }

    /**
     * 根据缓存的厂商id判断是否使用该设备
     *
     * @param partnerId    厂商id
     * @return 是否使用该设备
     */
    public boolean isPartnerIdEnabled(String partnerId) {
        // At info level only the masked form is logged. The full value goes to debug.
        LogUtil.logInfo(tag, "getPartnerId got METHOD: " + SecurityUtil.maskContact(partnerId));
        LogUtil.logDebug(tag, "getPartnerId got METHOD: " + partnerId);
        if (TextUtils.isEmpty(partnerId)) {
            return false;
        }
        String currentPartnerIds = PrefManager.getStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_CURRENT_PARTNER_IDS);
        LogUtil.logDebug(tag, "getPartnerIdList got from SharedPreferences: " + currentPartnerIds);
        // Uses the same comma-wrapped whole-entry match as isProductIdEnabled.
        if (currentPartnerIds != null && currentPartnerIds.contains("," + partnerId + ",")) {
            LogUtil.logInfo(tag, "EnableAccountUsePartner got result: true");
            return true;
        }
        LogUtil.logInfo(tag, "EnableAccountUsePartner got result: false");
        return false;
    }

    /**
     * 获取开通的产品id和厂商id列表（mfrIdList和partnerIdList）并缓存
     *
     */
    public void requestAccountIdLists() {
        // Fetches only on the test channel. Otherwise the preferences are left as they are, and
        // the checks read whatever was stored earlier.
        if (!BuildConfigUtil.getInstance().isTestChannel()) {
            return;
        }
        // Both the request and its handlers run on io scheduler threads. The disposable is used
        // here only for logging.
        Disposable disposable = AppProxyUtil.getInstance().getAccountIdList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                this::handleIdListResponse,
                this::handleIdListError
            );
        LogUtil.logDebug(tag, "getProductIdList disposable " + disposable);
    }

    /**
     * Expects getData to be a Map holding "mfrIdList" and "partnerIdList". Each list is cached
     * independently, so one may be updated while the other is cleared.
     */
    public final void handleIdListResponse(ResponseEntity responseEntity) throws Throwable {
        LogUtil.logInfo(tag, "getProductIdList got response:" + responseEntity.getErrorCode());
        Map<String, Object> resultHashMap = (Map<String, Object>)responseEntity.getData();
        // 获取mfrId 并缓存
        List<String> mfrIdList = (List<String>)resultHashMap.get("mfrIdList");
        if (mfrIdList != null && mfrIdList.size() > 0) {
            // mfrIdList is stored under the product-id key. For example, ["A","B"] becomes
            // ",A,B,", the format isProductIdEnabled searches.
            String resultMerge = "," + mfrIdList.stream().collect(Collectors.joining(",")) + ",";
            PrefManager.putSecureStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_CURRENT_PRODUCT_IDS, resultMerge);
            LogUtil.logInfo(tag, "getProductIdList got response:", resultMerge);
        } else {
            LogUtil.logWarn(tag, "getProductIdList got response empty");
            // A missing or empty list stores "", so every later product lookup returns false
            // rather than matching ids from an earlier response.
            PrefManager.putSecureStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_CURRENT_PRODUCT_IDS, "");
        }
        // 获取partnerId 并缓存
        List<String> partnerIdList = (List<String>)resultHashMap.get("partnerIdList");
        if (partnerIdList != null && partnerIdList.size() > 0) {
            String resultMerge = "," + partnerIdList.stream().collect(Collectors.joining(",")) + ",";
            PrefManager.putSecureStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_CURRENT_PARTNER_IDS, resultMerge);
            LogUtil.logDebug(tag, "getPartnerIdList got response:", resultMerge);
        } else {
            LogUtil.logWarn(tag, "getPartnerIdList got response empty");
            // As with products, a missing or empty partner list clears the cache so every partner
            // lookup returns false.
            PrefManager.putSecureStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_CURRENT_PARTNER_IDS, "");
        }
    }

    /**
     * A failed fetch is only logged. Both cached strings keep their previous values.
     */
    public final void handleIdListError(Throwable error) throws Throwable {
        LogUtil.logErrorWithThrowable(tag, "getProductIdList and getPartnerIdList fail:", error);
    }

    /**
     * 注册账号切换的监听
     */
    public void registerAccountChangeListener() {
        // Must be called for account logins to refresh the cached id lists.
        AppProxyUtil.getInstance().addAccountChangeListener(accountChangeListener);
    }

    public final HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {
        @Override
        public void onAccountChanged(HonorAccountInfo honorAccountInfo, boolean isLogin) {
            // Only logins start a refresh. Logouts leave the cached lists untouched.
            if (isLogin) {
                // The fetch is started from an io thread rather than the thread that delivered the
                // account event.
                Schedulers.io().scheduleDirect(this::refreshIdLists);
            }
        }

        private void refreshIdLists() {
            requestAccountIdLists();
        }
    };

    /**
     * Returns false for an empty id and for dev types "001" and "09C", or any type matched by
     * DeviceUtil.matchesDeviceCodePrefix. Every other dev type returns true.
     */
    public boolean isSupportedDevType(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return false;
        }
        String currentDevType = DeviceManager.getInstance().getDevTypeByProdId(productId);
        if ("001".equals(currentDevType) || "09C".equals(currentDevType)
            || DeviceUtil.matchesDeviceCodePrefix(currentDevType)) {
            return false;
        }
        return true;
    }

    /**
     * True exactly when BluetoothUtil finds a product for the given old product id.
     */
    public boolean hasBluetoothDevice(String productId) {
        if (BluetoothUtil.getProductByOldProdId(productId) != null) {
            return true;
        }
        return false;
    }

    public boolean isLimitDevType(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return false;
        }
        // The argument is tested as a dev type code. A 10Q code is limited only while AppProxyUtil
        // reports child watch functions disabled.
        if (DeviceUtil.isDeviceCode10Q(productId) && !AppProxyUtil.getInstance().enableChildWatchFunc()) {
            LogUtil.logInfo(tag, "isLimitDevType got result: true");
            return true;
        }
        return false;
    }

    public boolean isLimitProduct(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return false;
        }
        // Maps the product id to its dev type before delegating, because isLimitDevType checks dev
        // type codes.
        productId = AppProxyUtil.getInstance().getDevTypeByProdId(productId);
        if (isLimitDevType(productId)) {
            LogUtil.logInfo(tag, "isLimitProduct got result: true");
            return true;
        }
        return false;
    }
}
