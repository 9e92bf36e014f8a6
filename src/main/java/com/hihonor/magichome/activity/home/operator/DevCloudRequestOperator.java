/*
 * Routes a cloud request from a web page to a backend path chosen by the request's integer tag,
 * running the work on a pool thread. Tags 0 or below end at once with result 1, tags 1 to 4 post
 * to fixed paths, and higher tags look up the device, store its partner id, product id and sub
 * type in instance fields, then use a configured path for the tag only if a whitelist entry for
 * that tag matches those fields. Both config lists are fetched with a blocking wait of up to ten
 * seconds and kept in static caches shared by every instance. Cloud replies go to the H5Callback,
 * while onResult receives 0 or 1 when no call is made.
 */
package com.hihonor.magichome.activity.home.operator;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.activity.home.jsBridge.bean.DevCloudOpenUrlInfo;
import com.hihonor.magichome.activity.home.jsBridge.bean.DevCloudOpenUrlWhiteInfo;
import com.hihonor.magichome.activity.home.jsBridge.bean.DevCloudRequestInfo;
import com.hihonor.magichome.activity.home.jsBridge.repo.H5Repository;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * DevCloudRequestOperator
 */
public class DevCloudRequestOperator {

    private static final String TAG = "DevCloudRequestOperator";

    /**
     * Obtained from H5Repository.getInstance(); every cloud call in this class goes through it.
     */
    public final H5Repository h5Repository = H5Repository.getInstance();

    /**
     * partnerId, prodId and productSubType hold the device values of the latest dynamic-tag
     * request on this instance; doRequest sets them and checkMatchRulesLegal reads them, so they
     * must be filled before any whitelist check.
     */
    public String partnerId;

    public String prodId;

    public String productSubType;

    // cached open url list from config
    public static ArrayList<DevCloudOpenUrlInfo> devCloudOpenUrlInfoCache = null;

    // cached open url white list from config
    public static ArrayList<DevCloudOpenUrlWhiteInfo> devCloudOpenUrlWhiteInfoCache = null;

    /**
     * A null entry never matches, so null items in the cached list are passed over by the stream
     * filter in getRequestDynamicInterfaceInfo.
     */
    public static boolean isTagMatch(
        DevCloudRequestInfo reqInfo, DevCloudOpenUrlInfo devCloudOpenUrlInfo) {
        if (devCloudOpenUrlInfo == null) {
            return false;
        }
        return reqInfo.getTag() == devCloudOpenUrlInfo.getTagId();
    }

    /**
     * Decides whether one whitelist entry admits the current device, using the fields set by
     * doRequest. Types 2, 3 and 4 check one id list each, 5, 6 and 7 check two, and 8 checks all
     * three; if a list the type needs is empty, the entry fails. For example, type 6 with partner
     * list ["a"] and product list ["p1"] passes only for partner a with product p1, whatever the
     * sub type.
     */
    public final boolean checkMatchRulesLegal(DevCloudOpenUrlWhiteInfo info) {
        if (info == null) {
            LogUtil.logError(TAG, "checkMatchRulesLegal, info is null");
            return false;
        }

        LogUtil.logInfoFormatted(TAG, true, "checkMatchRulesLegal, info is {}",
            info.toString());

        // valid match types are 1 to 8
        int matchType = info.getMatchType();
        if (matchType < 1
            || matchType > 8) {
            LogUtil.logInfoFormatted(TAG, true, "checkMatchRulesLegal, matchType error, {}",
                info.toString());
            return false;
        }

        if (matchType == 1) {
            // passes only when no id list is configured
            int partnerIdNotEmpty = ListUtil.isNotEmpty(info.getPartnerIdList()) ? 1 : 0;
            int devTypeNotEmpty = ListUtil.isNotEmpty(info.getDevTypeList()) ? 1 : 0;
            int prodIdNotEmpty = ListUtil.isNotEmpty(info.getProdIdList()) ? 1 : 0;
            return (partnerIdNotEmpty | devTypeNotEmpty | prodIdNotEmpty) == 0;
        } else if (matchType == 2) {
            if (ListUtil.isEmpty(info.getPartnerIdList())) {
                LogUtil.logErrorFormatted(TAG, true, "matchType {}, rule error",
                    String.valueOf(matchType));
                return false;
            }
            return info.getPartnerIdList().contains(partnerId);
        } else if (matchType == 3) {
            if (ListUtil.isEmpty(info.getDevTypeList())) {
                LogUtil.logErrorFormatted(TAG, true, "matchType {}, rule error",
                    String.valueOf(matchType));
                return false;
            }
            return info.getDevTypeList().contains(productSubType);
        } else if (matchType == 4) {
            if (ListUtil.isEmpty(info.getProdIdList())) {
                LogUtil.logErrorFormatted(TAG, true, "matchType {}, rule error",
                    String.valueOf(matchType));
                return false;
            }
            return info.getProdIdList().contains(prodId);
        } else if (matchType == 5) {
            if (ListUtil.isEmpty(info.getPartnerIdList())
                || ListUtil.isEmpty(info.getDevTypeList())) {
                LogUtil.logErrorFormatted(TAG, true, "matchType {}, rule error",
                    String.valueOf(matchType));
                return false;
            }
            return info.getPartnerIdList().contains(partnerId)
                && info.getDevTypeList().contains(productSubType);
        } else if (matchType == 6) {
            if (ListUtil.isEmpty(info.getPartnerIdList())
                || ListUtil.isEmpty(info.getProdIdList())) {
                LogUtil.logErrorFormatted(TAG, true, "matchType {}, rule error",
                    String.valueOf(matchType));
                return false;
            }
            return info.getPartnerIdList().contains(partnerId)
                && info.getProdIdList().contains(prodId);
        } else if (matchType == 7) {
            if (ListUtil.isEmpty(info.getDevTypeList())
                || ListUtil.isEmpty(info.getProdIdList())) {
                LogUtil.logErrorFormatted(TAG, true, "matchType {}, rule error",
                    String.valueOf(matchType));
                return false;
            }
            return info.getDevTypeList().contains(productSubType)
                && info.getProdIdList().contains(prodId);
        } else {
            // Only type 8 reaches this branch, because the range check already rejected anything
            // outside 1 to 8.
            if (ListUtil.isEmpty(info.getPartnerIdList())
                || ListUtil.isEmpty(info.getDevTypeList())
                || ListUtil.isEmpty(info.getProdIdList())) {
                LogUtil.logErrorFormatted(TAG, true, "matchType {}, rule error",
                    String.valueOf(matchType));
                return false;
            }
            return info.getPartnerIdList().contains(partnerId)
                && info.getDevTypeList().contains(productSubType)
                && info.getProdIdList().contains(prodId);
        }
    }

    /**
     * Returns the cached list, or else fetches the config entry keyed devCloudOpenUrlList, waits
     * for its callback and parses the JSON into a list. Only a non-empty parsed list is cached, so
     * a missing, empty or unparsable response returns null and is fetched again on the next call.
     * The calling thread is blocked for up to ten seconds; request submits the work to the thread
     * pool, so this wait runs off the caller's thread.
     */
    public final ArrayList<DevCloudOpenUrlInfo> getDevCloudOpenUrlInfoList() {
        if (devCloudOpenUrlInfoCache != null) {
            LogUtil.logInfo(TAG, "getDevCloudOpenUrlInfoList, read cache");
            return devCloudOpenUrlInfoCache;
        }
        // Starts as an empty string, so a timeout with no callback leaves it empty and the method
        // returns null below.
        AtomicReference<String> contentByKeyRef = new AtomicReference<>("");
        // The callback may run on another thread; the atomic reference carries its content back
        // and the latch releases the wait.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ConfigInfoApiManager.getInstance().getConfigContentApi()
            .getConfigContentSync("devCloudOpenUrlList",
                (needUpdate, contentByKey) -> {
                    LogUtil.logInfoFormatted(TAG, true,
                        "getDevCloudOpenUrlInfoList, getContentAndUpdateIfNeed is {}",
                        String.valueOf(needUpdate));
                    contentByKeyRef.set(contentByKey);
                    countDownLatch.countDown();
                });

        // 等待一段时间，或者等到计数器归零
        try {
            // The boolean result of await is not checked; after a timeout, the empty-content test
            // below decides the outcome.
            countDownLatch.await(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtil.logError(TAG, "countDownLatch.await exception");
            // On interrupt, the method returns null and nothing is cached.
            return null;
        }

        if (TextUtils.isEmpty(contentByKeyRef.get())) {
            LogUtil.logInfo(TAG, "getDevCloudOpenUrlInfoList, contentByKey is null");
            return null;
        }

        LogUtil.logInfoFormatted(TAG, true, "getDevCloudOpenUrlInfoList, contentByKey is {}",
            contentByKeyRef.get());
        // The anonymous type token keeps the element type DevCloudOpenUrlInfo so Gson builds typed
        // entries rather than maps.
        ArrayList<DevCloudOpenUrlInfo> list = GsonUtil
            .fromJsonType(contentByKeyRef.get(),
                new GsonUtil.MyTypeToken<ArrayList<DevCloudOpenUrlInfo>>() {
                }.getType());

        if (ListUtil.isEmpty(list)) {
            LogUtil.logInfo(TAG, "getDevCloudOpenUrlInfoList, list is null");
            return null;
        }

        // Concurrent first calls can each fetch, and whichever assigns last becomes the cached
        // list.
        devCloudOpenUrlInfoCache = list;
        return list;
    }

    /**
     * Follows the same fetch, wait, parse and cache steps as getDevCloudOpenUrlInfoList, for the
     * config entry keyed devCloudOpenUrlWhiteList. It returns null on interrupt, timeout, empty
     * content or an empty list.
     */
    public final ArrayList<DevCloudOpenUrlWhiteInfo> getDevCloudOpenUrlWhiteInfoList() {
        if (devCloudOpenUrlWhiteInfoCache != null) {
            LogUtil.logInfo(TAG, "getDevCloudOpenUrlWhiteInfoList, read cache");
            return devCloudOpenUrlWhiteInfoCache;
        }
        AtomicReference<String> contentByKeyRef = new AtomicReference<>("");
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ConfigInfoApiManager.getInstance().getConfigContentApi()
            .getConfigContentSync("devCloudOpenUrlWhiteList",
                (needUpdate, contentByKey) -> {
                    LogUtil.logInfoFormatted(TAG, true,
                        "getDevCloudOpenUrlWhiteInfoList, getConfigContentSync is {}",
                        String.valueOf(needUpdate));
                    contentByKeyRef.set(contentByKey);
                    countDownLatch.countDown();
                });

        // 等待一段时间，或者等到计数器归零
        try {
            countDownLatch.await(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtil.logError(TAG, "countDownLatch.await exception");
            return null;
        }

        if (TextUtils.isEmpty(contentByKeyRef.get())) {
            LogUtil.logInfo(TAG, "getDevCloudOpenUrlWhiteInfoList, contentByKey is null");
            return null;
        }
        LogUtil.logInfoFormatted(TAG, true, "getDevCloudOpenUrlWhiteInfoList, contentByKey is {}",
            contentByKeyRef.get());

        ArrayList<DevCloudOpenUrlWhiteInfo> list = GsonUtil
            .fromJsonType(contentByKeyRef.get(),
                new GsonUtil.MyTypeToken<ArrayList<DevCloudOpenUrlWhiteInfo>>() {
                }.getType());

        if (ListUtil.isEmpty(list)) {
            LogUtil.logInfo(TAG, "getDevCloudOpenUrlWhiteInfoList, list is null");
            return null;
        }

        devCloudOpenUrlWhiteInfoCache = list;
        return list;
    }

    // 获取使用的动态白名单接口信息
    public final DevCloudOpenUrlInfo getRequestDynamicInterfaceInfo(DevCloudRequestInfo reqInfo) {
        // dynamic interfaces start at tag 5
        if (reqInfo.getTag() < 5) {
            // Tags 1 to 4 belong to requestByTag; a null here makes requestDynamicInterface report
            // result 1.
            return null;
        }
        // 获取open url 列表信息
        ArrayList<DevCloudOpenUrlInfo> tempDevCloudOpenUrlInfoList = getDevCloudOpenUrlInfoList();
        // An unfetched or empty config yields null, which the caller also reports as result 1.
        if (ListUtil.isEmpty(tempDevCloudOpenUrlInfoList)) {
            LogUtil.logError(TAG, "getRequestDynamicInterfaceInfo, devCloudOpenUrlInfoList "
                + "is null");
            return null;
        }

        // 在列表中找到tag匹配的open url 信息
        DevCloudOpenUrlInfo devCloudOpenUrlInfo =
            tempDevCloudOpenUrlInfoList.stream()
                .filter(info -> isTagMatch(reqInfo, info))
                .findFirst()
                .orElse(null);
        // findFirst takes the earliest entry with this tag, so a duplicate tag later in the config
        // is never used.
        if (devCloudOpenUrlInfo == null) {
            LogUtil.logError(TAG, "getRequestDynamicInterfaceInfo, devCloudOpenUrlInfo is null");
            return null;
        }

        // 获取open url 白名单列表信息
        ArrayList<DevCloudOpenUrlWhiteInfo> tempWhiteInfoList = getDevCloudOpenUrlWhiteInfoList();
        if (ListUtil.isEmpty(tempWhiteInfoList)) {
            LogUtil.logError(TAG, "getRequestDynamicInterfaceInfo, devCloudOpenUrlWhiteInfoList "
                + "is null");
            return null;
        }
        // Index of the first whitelist entry that both lists the tag and admits the device; it
        // stays -1 when none does.
        int index = -1;
        // Entries are tried in list order. An entry is skipped when it is null, has no tag ids, or
        // lacks the request tag as decimal text (tag 7 must appear as "7"). The first remaining
        // entry that passes checkMatchRulesLegal ends the loop.
        for (int i = 0; i < tempWhiteInfoList.size(); i++) {
            DevCloudOpenUrlWhiteInfo info = tempWhiteInfoList.get(i);
            // 检测tag id是否在白名单中
            if (info == null || ListUtil.isEmpty(info.getTagIdList())
                || !info.getTagIdList().contains(String.valueOf(reqInfo.getTag()))) {
                continue;
            }
            if (checkMatchRulesLegal(info)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            LogUtil.logError(TAG, "getRequestDynamicInterfaceInfo, match fail");
            return null;
        }

        LogUtil.logInfoFormatted(TAG, true, "getRequestDynamicInterfaceInfo, pass, index is {}",
            String.valueOf(index));
        // The whitelist only gates the call; what is returned is the open url entry found above,
        // not the whitelist entry.
        return devCloudOpenUrlInfo;
    }

    /**
     * Runs on a pool thread and picks the route from the tag: 0 or below reports 1 with no call, 1
     * to 4 go to requestByTag, and 5 or more need the device record before
     * requestDynamicInterface.
     */
    public final void doRequest(DevCloudRequestInfo reqInfo,
        Consumer<Integer> onResult, H5Repository.H5Callback callback, String deviceId) {
        try {
            LogUtil.logDebug(TAG, "send request params: " + reqInfo.getJsonParams());
            LogUtil.logInfoFormatted(TAG, true, "request, tagId is {}",
                String.valueOf(reqInfo.getTag()));
            // 0 代表不走云侧接口
            if (reqInfo.getTag() <= 0) {
                onResult.accept(1);
                return;
            }
            // 走静态接口
            if (reqInfo.getTag() >= 1
                && reqInfo.getTag() <= 4) {
                requestByTag(reqInfo, callback, onResult);
                return;
            }
            // getDeviceById may throw DeviceException, which the catch below reports as 0.
            Device device = DeviceProfileManager.getInstance(
                HonorApplicationUtil.getContext()).getDeviceById(deviceId);
            if (device == null) {
                LogUtil.logError(TAG, "request, device is null");
                onResult.accept(0);
                return;
            }

            // These must be assigned before requestDynamicInterface, whose whitelist check reads
            // them.
            partnerId = device.getPartnerId();
            prodId = device.getProdId();
            productSubType = device.getProductSubType();
            LogUtil.logInfoFormatted(TAG, true,
                "request, partnerId is {}, prodId is {}, productSubType is {}", partnerId, prodId,
                productSubType);
            requestDynamicInterface(reqInfo,callback, onResult);
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "request, getDeviceById error,", e.getMessage());
            onResult.accept(0);
        }
    }

    /**
     * request reqInfo.
     *
     * @param reqInfo request detail info
     * @param onResult request callback2 js
     */
    public void request(String deviceId, DevCloudRequestInfo reqInfo, H5Repository.H5Callback callback,
        Consumer<Integer> onResult) {
        // Returns at once; doRequest and its blocking config waits run on the shared pool, and
        // results arrive later through callback or onResult.
        ThreadPoolManager.getInstance().execute(() -> doRequest(reqInfo, onResult, callback,
                deviceId));
    }

    // 通过白名单校验后的动态接口发起请求
    public void requestDynamicInterface(DevCloudRequestInfo reqInfo, H5Repository.H5Callback callback,
        Consumer<Integer> onResult) {
        // 获取请求信息
        DevCloudOpenUrlInfo devCloudOpenUrlInfo =
            getRequestDynamicInterfaceInfo(reqInfo);
        // A missing path, or one not admitted by the whitelist, reports 1, the same code as tag 0.
        if (devCloudOpenUrlInfo == null) {
            onResult.accept(1);
            return;
        }

        LogUtil.logInfoFormatted(TAG, true,
            "requestDynamicInterface, path is {}, type is {}",
            devCloudOpenUrlInfo.getPath(), devCloudOpenUrlInfo.getType());

        String paramJson = reqInfo.getJsonParams();
        String path = devCloudOpenUrlInfo.getPath();
        String type = devCloudOpenUrlInfo.getType();

        // Both path and method must be present, and the method is compared after upper-casing, so
        // "get" also selects GET. For GET, the JSON params are parsed into a flat string map (for
        // example, {"id":"5"} gives one entry, id to 5); POST sends the raw JSON body.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(type)) {
            // 将字符串转换为大写
            if (TextUtils.equals("GET",
                    type.toUpperCase(Locale.getDefault()))) {
                LogUtil.logInfoFormatted(TAG, true,
                    "requestDynamicInterface, do get request");
                HashMap<String, String> params =
                    GsonUtil.fromJsonType(paramJson,
                        new GsonUtil.MyTypeToken<HashMap<String, String>>() {
                        }.getType());
                h5Repository.getDevCloud(path, params, callback);
            } else if (TextUtils.equals("POST",
                    type.toUpperCase(Locale.getDefault()))) {
                LogUtil.logInfoFormatted(TAG, true,
                    "requestDynamicInterface, do post request");
                h5Repository.postDevCloud(path, reqInfo.getJsonParams(), callback);
            } else {
                // Any method other than GET or POST reports 0, and no call is made.
                onResult.accept(0);
            }
        } else {
            onResult.accept(0);
        }
    }

    /**
     * if type 1-4, request by tag.
     * @param reqInfo req info
     * @param callback result callback
     * @param onResult js bridge callback
     */
    public void requestByTag(DevCloudRequestInfo reqInfo, H5Repository.H5Callback callback,
        Consumer<Integer> onResult) {
        int tag = reqInfo.getTag();
        // Each tag maps to one fixed path, always sent as POST with the request JSON. The default
        // reports 0 for other tags, although doRequest calls this method only for 1 to 4.
        switch (tag) {
            case 1:
                // 发送云指令lua查询接口
                h5Repository.postDevCloud("device/open/v1/thirddevice/custom-func-query",
                    reqInfo.getJsonParams(),callback);
                break;
            case 2:
                // 发送云指令lua接口
                h5Repository.postDevCloud("device/open/v1/thirddevice/custom-func",
                    reqInfo.getJsonParams(),callback);
                break;
            case 3:
                // 设置属性规格接口
                h5Repository.postDevCloud("device/mgmt/v1/device/save-custom-property",
                    reqInfo.getJsonParams(),callback);
                break;
            case 4:
                // 获取属性规格接口
                h5Repository.postDevCloud("device/mgmt/v1/device/query-custom-property",
                    reqInfo.getJsonParams(),callback);
                break;
            default:
                onResult.accept(0);
                break;
        }

    }

}
