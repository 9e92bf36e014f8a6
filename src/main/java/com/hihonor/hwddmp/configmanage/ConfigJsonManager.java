/*
 * Keeps a process-wide, in-memory index of product and resource configuration keyed by product id,
 * and answers typed lookups against it. updateConfig and updateConfigWithoutAccount check
 * day-based timestamps in shared preferences, download fresh JSON through the request helpers when
 * due, then call parseJsonFile, which rebuilds both maps from ConfigResourceManager's local, cloud
 * or content-platform JSON in an order set by the load strategy, later sources overwriting earlier
 * ones. Most lookups take the read lock, while updateConfig holds the write lock across its whole
 * check, download and parse sequence. getMatterModel and getActionConvertInfo are separate HTTPS
 * queries that never touch the maps, and getMatterModel retries once after an account refresh when
 * the response carries a particular error code.
 */
package com.hihonor.hwddmp.configmanage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.configmanage.adv.AdvMatchInfo;
import com.hihonor.hwddmp.discover.CommonAdvData;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.resourcehttp.HttpsApi;
import com.hihonor.hwddmp.resourcehttp.HttpsCodeHandler;
import com.hihonor.hwddmp.resourcehttp.HttpsConfig;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.NetUtils;
import com.hihonor.hwddmp.utils.PrinterNetworkControlUtil;
import com.hihonor.hwddmp.utils.SharedPrefUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per process, reached only through getInstance; productInfoMap and resourceInfoMap
 * are swapped for new maps on every parseJsonFile, so callers should read values through the
 * getters rather than keep references to internal state.
 */
public class ConfigJsonManager {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, well inside int range. It is compared with the absolute
     * difference between now and a stored timestamp, so a clock set back by more than a day also
     * counts as stale.
     */
    private static final int ONE_DAY_MS = 24 * 60 * 60 * 1000;

    private static final String TAG = "ConfigJsonManager";

    /**
     * Path passed to HttpsApi.getResponse for the product query; the request body posted to it is
     * a JSON object holding only vid and pid.
     */
    private static final String MATTER_MODEL_QUERY = "/device/mgmt/v1/matter/dcl/product";

    // 进程内单例
    private static volatile ConfigJsonManager instance;

    // 读写锁
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * Shared by the getters: any number of readers may hold it at once, but none can while
     * updateConfig holds the write lock.
     */
    private final Lock rLock = rwLock.readLock();
    /**
     * Held by updateConfig for its whole run, so readers block until the new maps are fully built
     * instead of seeing a half-filled index.
     */
    private final Lock wLock = rwLock.writeLock();

    // 配置文件管理器
    private final ConfigResourceManager mConfigResourceManager;

    // APK上下文
    private final Context context;

    // 是否云端配置文件已解析过
    private boolean isCloudFileParsed;

    // 产品配置项索引，key == productId
    private Map<String, ProductInfo> productInfoMap = new HashMap<>();

    // 资源配置项索引，key == productId
    private Map<String, ResourceInfo> resourceInfoMap = new HashMap<>();

    // 资源环境配置
    private final ResourceEnvConfig resourceEnvConfig = ResourceEnvConfig.getInstance();

    // 是否进行过升级检查
    private final AtomicBoolean isUpdateChecked = new AtomicBoolean(false);

    // 当前采用的环境
    private int currentEnv = 1;

    /**
     * Private so that getInstance is the only way to construct; the ConfigResourceManager obtained
     * here is the source of every JSON string parseJsonFile reads.
     */
    private ConfigJsonManager(Context context) {
        // The singleton lives as long as the process, so it keeps the application context rather
        // than whatever shorter-lived context the first caller passed.
        this.context = context.getApplicationContext();
        // 获取资源配置管理器
        mConfigResourceManager = ConfigResourceManager.getInstance(context);
    }

    /**
     * Content-platform download path: only load strategy 4 may fetch, every other strategy returns
     * false without any network call. Its success stamp is the one updateConfigWithoutAccount
     * reads to decide staleness.
     */
    private boolean downloadConfigWithoutAccount()
    {
        LogUtil.i(TAG, new String[]{"downloadConfigWithoutAccount"});

        // 仅加载策略4允许下载内容平台配置
        if (resourceEnvConfig.getLoadStrategy() != 4) {
            LogUtil.i(TAG, new String[]{"loadStrategy is not allowed download"});
            return false;
        }

        // Blocking call into the request helper; its boolean is the only signal of success, and
        // nothing here inspects what was written.
        boolean isGetContentInfo = ContentPlatformConfigRequest.requestNewConfig(context);

        // Stamped only on success, so a failed download leaves the old timestamp and the next
        // updateConfigWithoutAccount call tries again instead of waiting a day.
        if (isGetContentInfo) {
            // 下载结束需要更新下载配置的时间戳
            SharedPrefUtils.setCpCfgUpdateTimeStamp(context, System.currentTimeMillis());
        }
        return isGetContentInfo;
    }

    /**
     * 获取下载标识
     * @return true: 下载文件成功， false: 下载文件失败或无需下载文件
     */
    private boolean downloadNewFile() {
        // 加载策略0和4不从云端下载
        if (resourceEnvConfig.getLoadStrategy() == 0
                || resourceEnvConfig.getLoadStrategy() == 4) {
            // Strategies 0 and 4 never fetch cloud JSON, yet the protocol timestamp is still reset
            // so that updateConfig's one-day rule does not request a refresh again until a day has
            // passed.
            LogUtil.i(TAG, new String[]{"cloud strategy no need download"});
            // 重置更新时间戳
            SharedPrefUtils.setProtocolShelfTimeStamp(context, System.currentTimeMillis());
            // Returning false here makes updateConfig return false for strategies 0 and 4 even
            // when its parse succeeds, because the two results are combined with &.
            return false;
        }

        // 尝试下载文件
        boolean isGetServerInfo = CloudConfigRequest.requestNewJson(context);

        // As with the content-platform path, the timestamp moves only after a successful fetch, so
        // failures are retried on the next updateConfig call.
        if (isGetServerInfo) {
            // 下载结束需要更新下载配置的时间戳
            SharedPrefUtils.setProtocolShelfTimeStamp(context, System.currentTimeMillis());
        }
        return isGetServerInfo;
    }

    /**
     * 获取单例
     * @param context apk上下文
     * @return 单例
     */
    public static ConfigJsonManager getInstance(Context context) {
        // Double-checked locking on the volatile field: the unlocked read keeps the common path
        // cheap and the second check inside the monitor stops two threads from both constructing.
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (ConfigJsonManager.class) {
                if (instance == null) {
                    // The volatile write publishes a fully constructed object, so other threads
                    // that see a non-null instance also see its final fields initialised.
                    instance = new ConfigJsonManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds and sends the product query and returns the parsed reply. Null means no HTTPS
     * service, no network, or no body from HttpsCodeHandler; IO and JSON failures are thrown to
     * getMatterModel, which catches both.
     */
    private JSONObject getMatterModelRespJson(String vid, String pid,
                                              HttpsConfig httpsCfg)
            throws JSONException, IOException {
        // init runs before getHttpsService on every call, including the retry that getMatterModel
        // makes after an account refresh.
        httpsCfg.init();
        HttpsApi httpsApi = httpsCfg.getHttpsService();
        if (httpsApi == null) {
            LogUtil.e(TAG, "HttpsApi is null");
            return null;
        }
        // Checked after the service is obtained, so an offline device still pays for init on each
        // call.
        if (!NetUtils.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "network not available");
            return null;
        }
        // For vid "1" and pid "2" the posted body is a JSON object with exactly those two string
        // fields.
        JSONObject reqJson = new JSONObject();
        reqJson.put("vid", vid);
        reqJson.put("pid", pid);

        String reqJsonStr = reqJson.toString();
        // The full request, vid and pid included, goes to the info log.
        LogUtil.i(TAG, new String[]{"request: " + reqJsonStr});
        // The charset in the media type makes OkHttp encode the string as UTF-8, matching what the
        // header declares.
        RequestBody reqBody =
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                        reqJsonStr);
        // execute() runs the call synchronously on the calling thread, so this method must not run
        // on Android's main thread; handleResponse turns the response into a body, or null when it
        // judges the call failed.
        ResponseBody body = HttpsCodeHandler.handleResponse(
                httpsApi.getResponse(MATTER_MODEL_QUERY, reqBody).execute());
        if (body == null) {
            LogUtil.e(TAG, "body is null");
            return null;
        }
        // string() reads the whole body into memory; a reply that is not a JSON object throws
        // JSONException up the chain.
        return new JSONObject(body.string());
    }

    /**
     * 判断所需配置文件是否已解析
     * @return 是否已完成文件解析
     */
    private boolean isNeededJsonFileParsed() {
        // Despite its name the flag means the index is already populated: true tells updateConfig
        // no re-parse is required on that account.
        boolean isFileParseNeeded = false;

        int loadStrategy = resourceEnvConfig.getLoadStrategy();

        // Strategy 0 reads only local JSON, so both maps being non-empty is enough. A product with
        // no resource entry at all still leaves resourceInfoMap empty and keeps this false.
        if (loadStrategy == 0) {
            if (!productInfoMap.isEmpty() && !resourceInfoMap.isEmpty()) {
                isFileParseNeeded = true;
            }
        } else {
            // Every other strategy also needs at least one cloud-origin entry. For example,
            // strategy 2 with an empty cloud file but a full local file yields false, so each
            // updateConfig call re-downloads and re-parses.
            if (isCloudFileParsed && !productInfoMap.isEmpty() && !resourceInfoMap.isEmpty()) {
                isFileParseNeeded = true;
            }
        }
        return  isFileParseNeeded;
    }

    /**
     * parseConfigJsonInfo
     * @param configInfoMap configInfoMap
     * @param isFromCloud isFromCloud
     */
    private void parseConfigJsonInfo(final Map<String, DeviceCloudResp.ConfigInfo> configInfoMap,
                                     final boolean isFromCloud) {
        // Merges one source into the current maps: put replaces any entry with the same product
        // id, so the order in which parseJsonFile calls this decides which source wins.
        // getIndexAll must return non-null, since setIsFromCloud is called on it for every entry.
        LogUtil.i(TAG, new String[]{"parseConfigJsonInfo ,is from cloud:" + isFromCloud});
        for (Map.Entry<String, DeviceCloudResp.ConfigInfo> entry : configInfoMap.entrySet()) {
            String productId = entry.getKey();
            DeviceCloudResp.ConfigInfo configInfo = entry.getValue();
            ProductInfo productInfo = configInfo.getIndexAll();
            ResourceInfo resourceInfo = configInfo.getResource();

            // Marks the origin on the object itself; getBoolean with IS_FROM_CLOUD later returns
            // exactly this flag.
            productInfo.setIsFromCloud(isFromCloud);
            // The map key is the id from the parsed map, not ProductInfo.getProductId, and the
            // all-products getters key their results by the latter.
            productInfoMap.put(productId, productInfo);
            // When the new source has no resource section, the previous source's resource entry
            // for that id stays, so a product can pair newer product info with an older resource
            // entry.
            if (resourceInfo != null) {
                resourceInfoMap.put(productId, resourceInfo);
            }

            // Set only when a cloud source yields at least one entry; parseJsonFile does not clear
            // it, so once true it stays true for the rest of the process.
            if (isFromCloud) {
                isCloudFileParsed = true;
            }
        }
    }

    /**
     * 解析配置信息
     */
    private boolean parseJsonFile() {
        // New maps instead of clear(), so products present in an earlier parse but absent from
        // every current source disappear from the index.
        productInfoMap = new HashMap<>();
        resourceInfoMap = new HashMap<>();
        // Read once, so every branch below sees the same strategy even if the setting changes
        // mid-parse.
        int loadStrategy = resourceEnvConfig.getLoadStrategy();
        LogUtil.i(TAG, new String[]{"loadStrategy is:" + loadStrategy});
        // Order inside each case sets precedence for a shared product id: the later call
        // overwrites. Strategy 0 is local only, 2 lets local override cloud, 3 lets cloud override
        // local, 4 lets content-platform override local, and 1 keeps cloud where its version is
        // newer. Any other value leaves both maps empty.
        switch (loadStrategy) {
            case 0:
                parseConfigJsonInfo(ConfigJsonParser.parseProtocolContentMap(
                        mConfigResourceManager.getLocalConfigJson()), false);
                break;
            // Cloud first, then a local pass that skips products whose cloud resource version is
            // greater.
            case 1:
                parseConfigJsonInfo(ConfigJsonParser.parseProtocolContentMap(
                        mConfigResourceManager.getCloudConfigJson()), true);
                // 本地缓存信息做版本比较再使用
                parseLocalJsonInfoWithCompareVersion();
                break;
            // Local is applied last here, so for the same product id local entries replace cloud
            // ones.
            case 2:
                parseConfigJsonInfo(ConfigJsonParser.parseProtocolContentMap(
                        mConfigResourceManager.getCloudConfigJson()), true);
                parseConfigJsonInfo(ConfigJsonParser.parseProtocolContentMap(
                        mConfigResourceManager.getLocalConfigJson()), false);
                break;
            // Reverse of case 2: cloud is applied last and wins for shared ids.
            case 3:
                parseConfigJsonInfo(ConfigJsonParser.parseProtocolContentMap(
                        mConfigResourceManager.getLocalConfigJson()), false);
                parseConfigJsonInfo(ConfigJsonParser.parseProtocolContentMap(
                        mConfigResourceManager.getCloudConfigJson()), true);
                break;
            // Content-platform JSON is tagged as cloud origin, which is what lets
            // isNeededJsonFileParsed report true under this strategy.
            case 4:
                parseConfigJsonInfo(ConfigJsonParser.parseProtocolContentMap(
                        mConfigResourceManager.getLocalConfigJson()), false);
                parseConfigJsonInfo(ConfigJsonParser.parseProtocolContentMap(
                        mConfigResourceManager.getContentPlatformConfigJson()), true);
                break;

            // An unknown strategy parses nothing and leaves both maps empty, so the lookups then
            // fail for every product id.
            default:
                break;
        }
        // Always true, whatever was parsed; callers only learn of an empty result through later
        // lookups.
        return true;
    }

    /**
     * 解析本地配置文件，不覆盖云端配置中的新资源
     */
    private void parseLocalJsonInfoWithCompareVersion() {
        // A local entry is skipped only when both sides have a resource and the cloud versionId
        // sorts after the local one; in every other case local overwrites, so equal versions go to
        // local.
        LogUtil.i(TAG, new String[]{"parse local json info with comparing version."});
        // 获取本地配置，进行解析
        Map<String, DeviceCloudResp.ConfigInfo> configInfoMap = ConfigJsonParser
                .parseProtocolContentMap(mConfigResourceManager.getLocalConfigJson());

        // 解析后进行版本比较，更新产品配置管理器内容
        for (Map.Entry<String, DeviceCloudResp.ConfigInfo> entry : configInfoMap.entrySet()) {
            String productId = entry.getKey();
            DeviceCloudResp.ConfigInfo configInfo = entry.getValue();
            ProductInfo productInfo = configInfo.getIndexAll();
            ResourceInfo resourceInfo = configInfo.getResource();

            // Products without a resource in the local file, or without a cloud resource, take the
            // local entry with no comparison at all.
            if (resourceInfo != null && resourceInfoMap.containsKey(productId)) {
                String cloudVersionId = resourceInfoMap.get(productId).getVersionId();
                String localVersionId = resourceInfo.getVersionId(); // 注意，这是字符串！

                // String.compareTo orders lexicographically by character: cloud "9" against local
                // "10" gives '9' > '1', a positive result, so the cloud entry is kept. The cloud
                // versionId must be non-null because compareTo is called on it.
                if (cloudVersionId.compareTo(localVersionId) > 0) {
                    LogUtil.i(TAG, new String[]{"cloud config info is newer. keep cloud info."});
                    continue;
                }
            }
            // isFromCloud直接设为false
            productInfo.setIsFromCloud(false);
            // Overwrites the cloud product info for this id and marks it local.
            productInfoMap.put(productId, productInfo);
            // A null local resource leaves any cloud resource for the id in place, alongside local
            // product info.
            if (resourceInfo != null) {
                resourceInfoMap.put(productId, resourceInfo);
            }
        }
    }

    /**
     * 获取协议配置信息
     *
     * @param productIdContent productIdContent
     * @param productId productId
     * @return 产品配置内容
     */
    private String parseResponseInfo(Map<String, DeviceCloudResp.ProtocolInfo> productIdContent,
                                     String productId) {
        // The map itself must be non-null, since containsKey is called on it directly; an id
        // present but mapped to null is treated as not found.
        if (!productIdContent.containsKey(productId) || productIdContent.get(productId) == null) {
            LogUtil.e(TAG, "no productId match.");
            return null;
        }

        // Returns only the protocol content string of the matched entry; all other fields of the
        // entry are dropped.
        return productIdContent.get(productId).getProtocolContent();
    }

    /**
     * requestRefreshAt
     * @return boolean
     * @throws JSONException
     */
    private boolean requestRefreshAt() throws JSONException {
        // Builds an error payload with this code and description and hands it to the refresh
        // callback, then reports whether block on the account object returned true within 1000 ms.
        String stateCode = "100022";
        String errorDesc = "Authorize expire Failed";
        JSONObject resultOb = new JSONObject();
        resultOb.put("errorCode", stateCode);
        resultOb.put("errorDesc", errorDesc);
        // Logs at debug level only; the payload itself is not logged.
        LogUtil.d(TAG, "refresh account.");
        // 传入授权过期的错误信息以触发账号刷新
        ResourceEnvConfig.getInstance().getRefreshAccount()
                .refresh(resultOb.toString());
        // Waits at most 1000 ms on the calling thread, and getMatterModel returns null right away
        // when this is false.
        return ResourceEnvConfig.getInstance().getAccountInfoCv()
                .block(1000L);
    }

    /**
     * Only the stored config goes through ConfigResourceManager's clear; the in-memory maps stay
     * unchanged, so the getters keep answering from them until the next parseJsonFile.
     */
    public void clear() {
        // 清空配置
        ConfigResourceManager.getInstance(context).clear();
    }


    /**
     * Presence in productInfoMap only; a product that has no resource entry still counts as
     * existing.
     */
    public boolean exists(String productId) {
        rLock.lock();
        try {
            return productInfoMap.containsKey(productId);
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getActionConvertInfo
     *
     * @param productId productId
     * @return String
     */
    public String getActionConvertInfo(String productId) {
        // A live request on every call with no caching. It touches neither map, so it takes no
        // lock.
        HttpsConfig httpsCfg = HttpsConfig.getInstance(context);
        if (httpsCfg == null) {
            LogUtil.e(TAG, "httpsCfg is null");
            return null;
        }

        // Same init-then-service order as getMatterModelRespJson; a null service or no network
        // returns null before anything is sent.
        httpsCfg.init();
        HttpsApi httpsApi = httpsCfg.getHttpsService();
        if (httpsApi == null) {
            LogUtil.e(TAG, "HttpsApi is null");
            return null;
        }
        if (!NetUtils.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "network not available");
            return null;
        }
        // Requests the protocol set for the single type "matter"; one response covers many product
        // ids, and parseResponseInfo picks out the one asked for.
        DeviceCloudRequestBody requestBody =
                new DeviceCloudRequestBody(Collections.singletonList("matter"));
        Map<String, DeviceCloudResp.ProtocolInfo> protocolInfoMap =
                DeviceCloudProtocolInfoRequest.requestDeviceCloudProtocolInfo(context, httpsApi,
                        requestBody);
        // Null when the response has no entry for productId or the entry itself is null.
        return parseResponseInfo(protocolInfoMap, productId);
    }

    /**
     * getBoolean
     *
     * @param configKeyType configKeyType
     * @return responseInfo
     */
    public boolean getBoolean(ConfigKeyType configKeyType, String productId) {
        // Only IS_FROM_CLOUD is answered; any other key gives false, so false cannot tell apart an
        // unknown product, an unsupported key and a stored false.
        if (!productInfoMap.containsKey(productId)) {
            LogUtil.e(TAG, "no prdId:" + productId);
            return false;
        }
        switch (configKeyType) {
            case IS_FROM_CLOUD:
                ProductInfo productInfo = productInfoMap.get(productId);
                if (productInfo == null) {
                    LogUtil.e(TAG, "no prdId:" + productId);
                    return false;
                }
                return productInfo.isFromCloud();
            default:
                return false;
        }
    }

    /**
     * getBooleanList
     *
     * @param configKeyType configKeyType
     * @return responseInfo
     */
    public List<Boolean> getBooleanList(ConfigKeyType configKeyType, String productId) {
        // Returns null for every key, and callers must handle that.
        LogUtil.i(TAG, new String[] {"Not implemented yet, there is no such type"});
        return null;
    }

    /**
     * getCommunication
     *
     * @param discoveryType discoveryType
     * @param productId productId
     * @return communication info
     */
    public Communication getCommunication(String productId, int discoveryType) {
        // Returns the first communication whose discovery type matches, in list order; null for an
        // unknown product, a null list, or no match.
        Communication communication = null;
        rLock.lock();
        try {
            if (!productInfoMap.containsKey(productId)) {
                LogUtil.e(TAG, "invalid prdId:" + productId);
                return null;
            }
            ProductInfo productInfo = productInfoMap.get(productId);
            List<Communication> communications = productInfo.getCommunications();
            if (communications == null) {
                return null;
            }
            for (Communication communication1 : communications) {
                if (communication1.getDiscoveryType() == discoveryType) {
                    return communication1;
                }
            }
        } finally {
            rLock.unlock();
        }
        // Reached only when the loop finishes without a match, so the value here is always null.
        return communication;
    }

    /**
     * getCommunicationList
     *
     * @param productId productId
     * @return communications
     */
    public List<Communication> getCommunicationList(String productId) {
        // Passes through whatever ProductInfo holds, which may be null.
        rLock.lock();
        try {
            if (!productInfoMap.containsKey(productId)) {
                LogUtil.e(TAG, "invalid prdId:" + productId);
                return null;
            }
            ProductInfo productInfo = productInfoMap.get(productId);
            return productInfo.getCommunications();
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getInteger
     *
     * @param configKeyType configKeyType
     * @param productId productId
     * @return responseInfo
     */
    public int getInteger(ConfigKeyType configKeyType, String productId) {
        // -1 serves as the sentinel for an unknown product, a missing resource entry and an
        // unsupported key, so a stored value of -1 cannot be told apart from a miss.
        rLock.lock();
        try {
            if (!productInfoMap.containsKey(productId)) {
                LogUtil.e(TAG, "invalid prdId:" + productId);
                return -1;
            }
            switch (configKeyType) {
                case ALL_BUSINESS_TYPE:
                    return productInfoMap.get(productId).getBusinessType();
                case ALL_CLOUD_REGISTER_TYPE:
                    return productInfoMap.get(productId).getRegisterType();
                // Resource-backed keys need a separate resourceInfoMap check, since
                // parseConfigJsonInfo indexes a product even when its resource section is null.
                case RESOURCE_PUBLISH_MODE:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return -1;
                    }
                    return resourceInfoMap.get(productId).getPublishMode();
                case RESOURCE_SIZE:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return -1;
                    }
                    return resourceInfoMap.get(productId).getResourceSize();
                case RESOURCE_PROTOCOL_TYPE:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return -1;
                    }
                    return resourceInfoMap.get(productId).getProtocolType();
                // These four keys read ProductInfo but are still gated on a resource entry
                // existing, so a product with no resource returns -1 for them.
                case DEVICE_RSSI_REFERENCE:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return -1;
                    }
                    return productInfoMap.get(productId).getRssiReference();
                case DEVICE_CONFIRM_RSSI_DIFF:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return -1;
                    }
                    return productInfoMap.get(productId).getDeviceConfirmRssiDiff();
                case DEVICE_CONFIRM_SCAN_MODE:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return -1;
                    }
                    return productInfoMap.get(productId).getNearConfirmScanMode();
                case DEVICE_CONFIRM_SCAN_SAMPLING_NUM:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return -1;
                    }
                    return productInfoMap.get(productId).getNearConfirmScanSamplingNum();
                // Every key not listed, including discovery-type keys handled by the
                // three-argument overload, ends here.
                default:
                    LogUtil.e(TAG, "invalid type");
                    return -1;
            }
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getIntegerList
     *
     * @param configKeyType configKeyType
     * @return responseInfo
     */
    public List<Integer> getIntegerList(ConfigKeyType configKeyType, String productId) {
        // For ALL_DISCOVERY_TYPE a new list is built in communication order with duplicates kept:
        // types 1, 2, 1 give [1, 2, 1].
        rLock.lock();
        try {
            if (!productInfoMap.containsKey(productId)) {
                LogUtil.e(TAG, "invalid prdId:" + productId);
                return null;
            }
            switch (configKeyType) {
                case ALL_DISCOVERY_TYPE:
                    ProductInfo productInfo = productInfoMap.get(productId);
                    if (productInfo == null) {
                        return null;
                    }
                    List<Communication> communicationList = productInfo.getCommunications();
                    if (communicationList == null) {
                        return null;
                    }
                    List<Integer> discoveryList = new ArrayList<>();
                    for (Communication elem : communicationList) {
                        discoveryList.add(elem.getDiscoveryType());
                    }
                    return discoveryList;
                default:
                    LogUtil.e(TAG, "invalid type");
                    return null;
            }
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getString
     *
     * @param configKeyType configKeyType
     * @return responseInfo
     */
    public String getString(ConfigKeyType configKeyType, String productId) {
        // Same sentinel scheme as getInteger, with null in place of -1; resource keys are also
        // null when the product has no resource entry.
        rLock.lock();
        try {
            if (!productInfoMap.containsKey(productId)) {
                LogUtil.e(TAG, "invalid prdId:" + productId);
                return null;
            }
            switch (configKeyType) {
                case ALL_PROTOCOL_SHELF_TYPE:
                    return productInfoMap.get(productId).getShelfType();
                case ALL_PARTNER_ID:
                    return productInfoMap.get(productId).getPartnerId();
                // From here on the values come from ResourceInfo, so each case checks for that
                // entry first.
                case RESOURCE_ID:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getResourceId();
                case RESOURCE_VERSION_ID:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getVersionId();
                case RESOURCE_VERSION:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getVersion();
                case RESOURCE_DIGEST:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getDigest();
                case RESOURCE_ENTRY_CLASS:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getEntryClass();
                case RESOURCE_NAME:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getResourceName();
                // ALL_MATCH_RULE is not handled here; it needs a discovery type and only the
                // three-argument overload supports it.
                default:
                    LogUtil.e(TAG, "invalid type");
                    return null;
            }
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getStringList
     *
     * @param configKeyType configKeyType
     * @return responseInfo
     */
    public List<String> getStringList(ConfigKeyType configKeyType, String productId) {
        // Returns null for every key.
        LogUtil.i(TAG, new String[] {"Not implemented yet, there is no such type"});
        return null;
    }

    /**
     * updateConfig
     *
     * @return boolean
     */
    public boolean updateConfig() {
        // Passing false means a refresh happens only when the index is not populated or the
        // protocol timestamp is more than a day old.
        return updateConfig(false);
    }

    // 对外提供的接口

    /**
     * updateConfig
     *
     * @param shouldCheckVersion boolean
     * @return boolean
     */
    public boolean updateConfig(boolean shouldCheckVersion) {
        // The lock is held across the network download too, so every getter that takes the read
        // lock waits for the whole fetch and parse to finish.
        wLock.lock();
        try {
            // 本次解析使用的环境
            int newEnv = ResourceEnvConfig.getInstance().getWebEnvValue();
            // This timestamp is written only by downloadNewFile: on success, or for strategies 0
            // and 4 regardless.
            long lastModified = SharedPrefUtils.getProtocolShelfTimeStamp(context);
            // 判断更新条件
            boolean shouldUpdate =
                    (!isNeededJsonFileParsed() || Math.abs(System.currentTimeMillis()
                        - lastModified) > ONE_DAY_MS) || shouldCheckVersion;
            // Returns true without touching the maps. Example: parsed and stamped 2 hours ago is
            // 7,200,000 ms, below 86,400,000, so nothing happens unless shouldCheckVersion is
            // true.
            if (!shouldUpdate) {
                LogUtil.i(TAG, new String[]{"no need update"});
                return true;
            }

                // Logs the environment before and after; currentEnv is only recorded here and does
                // not change what is parsed.
                LogUtil.i(TAG, new String[]{"update json files, waiting: "
                        + "curEnv:" + currentEnv + ", newEnv:" + newEnv});

                // 再更新currentEnv
                currentEnv = newEnv;

            // Download runs first so parseJsonFile reads the freshly stored cloud JSON; reversing
            // these two calls would index the previous file.
            boolean isGetServerInfo = downloadNewFile();

            // parseJsonFile runs even when the download failed, rebuilding the index from whatever
            // JSON is already stored.
            boolean isPraseSuccess = parseJsonFile();

            // Both calls have already run, so & only merges their results: any failed or skipped
            // download makes this false even though the maps were rebuilt.
            return isGetServerInfo & isPraseSuccess;
        } finally {
            wLock.unlock();
        }
    }

     /**
      * Content-platform counterpart of updateConfig, driven by its own timestamp; it does not take
      * wLock around its parse.
      */
     public boolean updateConfigWithoutAccount() {
            long lastModified = SharedPrefUtils.getCpCfgUpdateTimeStamp(context);
            // Example: last stamp 30 hours ago is 108,000,000 ms, above 86,400,000, so a download
            // is attempted.
            boolean shouldUpdate = Math.abs(System.currentTimeMillis() - lastModified) >
                    ONE_DAY_MS;
            if (!shouldUpdate) {
                // While the timestamp is fresh, a re-parse happens only when
                // isNeededJsonFileParsed returns true; either way the method returns true.
                if (isNeededJsonFileParsed()) {
                    parseJsonFile();
                }

                LogUtil.i(TAG, new String[]{"no need update cp config"});
                return true;
            }

            // The flag is sampled once, so control is restored only if it was on before this call.
            boolean enabled = PrinterNetworkControlUtil.isEnable();
            if (enabled) {
                // 下载前先解除网络管控，下载后再恢复
                PrinterNetworkControlUtil.disableControl(context);
            }
            // Non-4 strategies return false here without any network access, yet parseJsonFile
            // still runs next.
            boolean isGetServerInfo = downloadConfigWithoutAccount();
            boolean isPraseSuccess = parseJsonFile();
            // False when either step fails, with the same non-short-circuit merge as updateConfig.
            boolean ret = isGetServerInfo & isPraseSuccess;
            // Restored after the parse too, so the control stays lifted for both the download and
            // the parse.
            if (enabled) {
                PrinterNetworkControlUtil.enableControl(context);
            }

            return ret;
     }

    /**
     * Always a new empty map, never null.
     */
    public Map<String, List<Boolean>> getBooleanList(ConfigKeyType configKeyType) {
        LogUtil.i(TAG, new String[]{"Not implemented yet, there is no such type"});
        return new HashMap<>();
    }

    /**
     * getStringList
     *
     * @param configKeyType configKeyType
     * @param discoveryType discoveryType
     * @return result
     */
    public List<String> getStringList(ConfigKeyType configKeyType, String productId,
                                      int discoveryType) {
        // For ALL_MATCH_PATTERN, returns the pattern list of the first communication with the
        // given discovery type; every other key returns null.
        rLock.lock();
        try {
            if (!productInfoMap.containsKey(productId)) {
                LogUtil.e(TAG, "invalid prdId:" + productId);
                return null;
            }
            switch (configKeyType) {
                case ALL_MATCH_PATTERN:
                    ProductInfo productInfo = productInfoMap.get(productId);
                    List<Communication> communications = productInfo.getCommunications();
                    if (communications == null) {
                        return null;
                    }
                    for (Communication communication1 : communications) {
                        if (communication1.getDiscoveryType() == discoveryType) {
                            return communication1.getMatchPattern();
                        }
                    }
                    // Logged as an invalid type even though the key was valid and only no
                    // communication matched.
                    LogUtil.e(TAG, "invalid type");
                    return null;
                default:
                    LogUtil.e(TAG, "invalid type");
                    return null;
            }
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getBoolean
     *
     * @param configKeyType configKeyType
     * @param discoveryType discoveryType
     * @return result
     */
    public boolean getBoolean(ConfigKeyType configKeyType, String productId, int discoveryType) {
        // For ALL_CONFIG_NETWORK, returns needConfigNetwork of the first matching communication;
        // false also stands for unknown product, no list, no match or another key.
        rLock.lock();
        try {
            if (!productInfoMap.containsKey(productId)) {
                LogUtil.e(TAG, "invalid prdId:" + productId);
                return false;
            }
            switch (configKeyType) {
                case ALL_CONFIG_NETWORK:
                    ProductInfo productInfo = productInfoMap.get(productId);
                    List<Communication> communications = productInfo.getCommunications();
                    if (communications == null) {
                        return false;
                    }
                    for (Communication communication1 : communications) {
                        if (communication1.getDiscoveryType() == discoveryType) {
                            return communication1.needConfigNetwork();
                        }
                    }
                    LogUtil.e(TAG, "invalid type");
                    return false;
                default:
                    LogUtil.e(TAG, "invalid type");
                    return false;
            }
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getCommunicationList
     *
     * @return productIdToCommunication
     */
    public Map<String, List<Communication>> getCommunicationList() {
        // A new map on each call, keyed by ProductInfo.getProductId rather than by the key it is
        // stored under; values may be null lists. Two products reporting the same id collapse to
        // whichever HashMap iteration reaches last.
        rLock.lock();
        try {
            Map<String, List<Communication>> productIdToCommunication = new HashMap<>();
            for (ProductInfo productInfo : productInfoMap.values()) {
                productIdToCommunication.put(productInfo.getProductId(),
                        productInfo.getCommunications());
            }
            return productIdToCommunication;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getCommunication
     *
     * @param discoveryType discoveryType
     * @return communication info
     */
    public Map<String, Communication> getCommunication(int discoveryType) {
        // Products with no matching communication are left out. If one product has several
        // communications of this type, put replaces the earlier one, so the last in list order
        // wins.
        rLock.lock();
        try {
            Map<String, Communication> productIdToCommunication = new HashMap<>();
            for (ProductInfo productInfo : productInfoMap.values()) {
                List<Communication> communications = productInfo.getCommunications();
                if (communications == null) {
                    continue;
                }
                for (Communication communication : communications) {
                    if (communication.getDiscoveryType() == discoveryType) {
                        productIdToCommunication.put(productInfo.getProductId(), communication);
                    }
                }
            }
            return productIdToCommunication;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getIntegerList
     *
     * @param configKeyType configKeyType
     * @return responseInfo
     */
    public Map<String, List<Integer>> getIntegerList(ConfigKeyType configKeyType) {
        // Returns a new empty map for every key.
        LogUtil.i(TAG, new String[] {"Not implemented yet, there is no such type"});
        return new HashMap<>();
    }

    /**
     * getStringList
     *
     * @param configKeyType configKeyType
     * @return responseInfo
     */
    public Map<String, List<String>> getStringList(ConfigKeyType configKeyType) {
        // Returns a new empty map for every key.
        LogUtil.i(TAG, new String[] {"Not implemented yet, there is no such type"});
        return new HashMap<>();
    }

    /**
     * getStringList
     *
     * @param configKeyType configKeyType
     * @param discoveryType discoveryType
     * @return responseInfo
     */
    public Map<String, List<String>> getStringList(ConfigKeyType configKeyType,
                                                   int discoveryType) {
        // A new map per call; an unsupported key gives an empty map rather than null, and within a
        // product the last matching communication's patterns win.
        rLock.lock();
        try {
            Map<String, List<String>> productIdToStringList = new HashMap<>();
            switch (configKeyType) {
                case ALL_MATCH_PATTERN:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        List<Communication> communications = productInfo.getCommunications();
                        if (communications == null) {
                            continue;
                        }
                        for (Communication communication : communications) {
                            if (communication.getDiscoveryType() == discoveryType) {
                                productIdToStringList.put(productInfo.getProductId(),
                                        communication.getMatchPattern());
                            }
                        }
                    }
                    break;
                default:
                    LogUtil.e(TAG, "invalid type");
                    break;
            }
            return productIdToStringList;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getBoolean
     *
     * @param configKeyType configKeyType
     * @return responseInfo
     */
    public Map<String, Boolean> getBoolean(ConfigKeyType configKeyType) {
        // Returns a new empty map for every key.
        LogUtil.i(TAG, new String[] {"Not implemented yet, there is no such type"});
        return new HashMap<>();
    }

    /**
     * getBoolean
     *
     * @param configKeyType configKeyType
     * @param discoveryType discoveryType
     * @return responseInfo
     */
    public Map<String, Boolean> getBoolean(ConfigKeyType configKeyType, int discoveryType) {
        // Same last-match-wins rule as the other per-discovery-type map getters; products without
        // a matching communication are absent.
        rLock.lock();
        try {
            Map<String, Boolean> productIdToBoolean = new HashMap<>();
            switch (configKeyType) {
                case ALL_CONFIG_NETWORK:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        List<Communication> communications = productInfo.getCommunications();
                        if (communications == null) {
                            continue;
                        }
                        for (Communication communication : communications) {
                            if (communication.getDiscoveryType() == discoveryType) {
                                productIdToBoolean.put(productInfo.getProductId(),
                                        communication.needConfigNetwork());
                            }
                        }
                    }
                    break;
                default:
                    LogUtil.e(TAG, "invalid type");
                    break;
            }
            return productIdToBoolean;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getString
     *
     * @param configKeyType configKeyType
     * @param discoveryType discoveryType
     * @return result
     */
    public String getString(ConfigKeyType configKeyType, String productId, int discoveryType) {
        // discoveryType matters only for ALL_MATCH_RULE; every other key behaves exactly like the
        // two-argument getString.
        rLock.lock();
        try {
            if (!productInfoMap.containsKey(productId)) {
                LogUtil.e(TAG, "invalid prdId:" + productId);
                return null;
            }
            ProductInfo productInfo;
            List<Communication> communications;
            switch (configKeyType) {
                case ALL_PROTOCOL_SHELF_TYPE:
                    return productInfoMap.get(productId).getShelfType();
                case ALL_PARTNER_ID:
                    return productInfoMap.get(productId).getPartnerId();
                case RESOURCE_ID:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getResourceId();
                case RESOURCE_VERSION_ID:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getVersionId();
                case RESOURCE_VERSION:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getVersion();
                case RESOURCE_DIGEST:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getDigest();
                case RESOURCE_ENTRY_CLASS:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getEntryClass();
                case RESOURCE_NAME:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getResourceName();
                // Returns the first matching communication's rule. When none matches, it falls
                // back to the product's resource id, or null if there is no resource entry.
                case ALL_MATCH_RULE:
                    productInfo = productInfoMap.get(productId);
                    communications = productInfo.getCommunications();
                    // A null list returns null at once, without the resource-id fallback used when
                    // the list exists but has no match.
                    if (communications == null) {
                        return null;
                    }
                    for (Communication communication1 : communications) {
                        if (communication1.getDiscoveryType() == discoveryType) {
                            return communication1.getMatchRule();
                        }
                    }
                    // 未找到对应发现类型时，返回资源id
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return null;
                    }
                    return resourceInfoMap.get(productId).getResourceId();
                default:
                    LogUtil.e(TAG, "invalid type");

                    return null;
            }
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getInteger
     *
     * @param configKeyType configKeyType
     * @param discoveryType discoveryType
     * @return result
     */
    public int getInteger(ConfigKeyType configKeyType, String productId, int discoveryType) {
        // Keys are told apart by their ordinal, their position in ConfigKeyType's declaration, so
        // adding, removing or reordering enum constants changes which branch a key reaches.
        rLock.lock();
        try {
            if (!productInfoMap.containsKey(productId)) {
                LogUtil.e(TAG, "invalid prdId:" + productId);
                return -1;
            }
            List<Communication> communications;
            // 按配置项枚举序号区分
            switch (configKeyType.ordinal()) {
                // The first five branches mirror the two-argument getInteger; the rest search the
                // product's communications for the first one with the given discovery type.
                case 4:
                    return productInfoMap.get(productId).getBusinessType();
                case 13:
                    return productInfoMap.get(productId).getRegisterType();
                case 20:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return -1;
                    }
                    return resourceInfoMap.get(productId).getPublishMode();
                case 23:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return -1;
                    }
                    return resourceInfoMap.get(productId).getResourceSize();
                case 24:
                    if (!resourceInfoMap.containsKey(productId)) {
                        LogUtil.e(TAG, "no prdId:" + productId);
                        return -1;
                    }
                    return resourceInfoMap.get(productId).getProtocolType();
                // Per-communication values return -1 for a null list or no matching type, the same
                // value as an unknown product.
                case 7:
                    communications = productInfoMap.get(productId).getCommunications();
                    if (communications == null) {
                        return -1;
                    }
                    for (Communication communication1 : communications) {
                        if (communication1.getDiscoveryType() == discoveryType) {
                            return communication1.getMatchType();
                        }
                    }
                    return -1;
                case 11:
                    communications = productInfoMap.get(productId).getCommunications();
                    if (communications == null) {
                        return -1;
                    }
                    for (Communication communication1 : communications) {
                        if (communication1.getDiscoveryType() == discoveryType) {
                            return communication1.getBindType();
                        }
                    }
                    return -1;
                case 6:
                    communications = productInfoMap.get(productId).getCommunications();
                    if (communications == null) {
                        return -1;
                    }
                    for (Communication communication1 : communications) {
                        if (communication1.getDiscoveryType() == discoveryType) {
                            return communication1.getDataMtu();
                        }
                    }
                    return -1;
                case 15:
                    communications = productInfoMap.get(productId).getCommunications();
                    if (communications == null) {
                        return -1;
                    }
                    for (Communication communication1 : communications) {
                        if (communication1.getDiscoveryType() == discoveryType) {
                            return communication1.getDeviceMode();
                        }
                    }
                    return -1;
                case 10:
                    communications = productInfoMap.get(productId).getCommunications();
                    if (communications == null) {
                        return -1;
                    }
                    for (Communication communication1 : communications) {
                        if (communication1.getDiscoveryType() == discoveryType) {
                            return communication1.getPairType();
                        }
                    }
                    return -1;
                // Any ordinal not listed, including the RSSI and scan keys the two-argument
                // overload supports, returns -1.
                default:
                    LogUtil.e(TAG, "invalid type");
                    return -1;
            }
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getString
     *
     * @param configKeyType configKeyType
     * @return responseInfo
     */
    public Map<String, String> getString(ConfigKeyType configKeyType) {
        // Resource keys iterate resourceInfoMap, so products without a resource entry are absent
        // from the result; product keys include every indexed product.
        rLock.lock();
        try {
            Map<String, String> productIdToString = new HashMap<>();
            switch (configKeyType) {
                case ALL_PROTOCOL_SHELF_TYPE:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        productIdToString.put(productInfo.getProductId(),
                                productInfo.getShelfType());
                    }
                    break;
                case ALL_PARTNER_ID:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        productIdToString.put(productInfo.getProductId(),
                                productInfo.getPartnerId());
                    }
                    break;
                // Keyed by ResourceInfo.getProductId, which is not necessarily the same as the map
                // key used by parseConfigJsonInfo.
                case RESOURCE_ID:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToString.put(resourceInfo.getProductId(),
                                resourceInfo.getResourceId());
                    }
                    break;
                case RESOURCE_VERSION_ID:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToString.put(resourceInfo.getProductId(),
                                resourceInfo.getVersionId());
                    }
                    break;
                case RESOURCE_VERSION:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToString.put(resourceInfo.getProductId(),
                                resourceInfo.getVersion());
                    }
                    break;
                case RESOURCE_DIGEST:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToString.put(resourceInfo.getProductId(),
                                resourceInfo.getDigest());
                    }
                    break;
                case RESOURCE_ENTRY_CLASS:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToString.put(resourceInfo.getProductId(),
                                resourceInfo.getEntryClass());
                    }
                    break;
                case RESOURCE_NAME:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToString.put(resourceInfo.getProductId(),
                                resourceInfo.getResourceName());
                    }
                    break;
                default:
                    LogUtil.e(TAG, "invalid type");
                    break;
            }
            return productIdToString;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getInteger
     *
     * @param configKeyType configKeyType
     * @return result
     */
    public Map<String, Integer> getInteger(ConfigKeyType configKeyType) {
        // A new map per call; unsupported keys log and return an empty map.
        rLock.lock();
        try {
            Map<String, Integer> productIdToInteger = new HashMap<>();
            switch (configKeyType) {
                case ALL_BUSINESS_TYPE:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        productIdToInteger.put(productInfo.getProductId(),
                                productInfo.getBusinessType());
                    }
                    break;
                case ALL_CLOUD_REGISTER_TYPE:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        productIdToInteger.put(productInfo.getProductId(),
                                productInfo.getRegisterType());
                    }
                    break;
                case RESOURCE_PUBLISH_MODE:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToInteger.put(resourceInfo.getProductId(),
                                resourceInfo.getPublishMode());
                    }
                    break;
                case RESOURCE_SIZE:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToInteger.put(resourceInfo.getProductId(),
                                resourceInfo.getResourceSize());
                    }
                    break;
                case RESOURCE_PROTOCOL_TYPE:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToInteger.put(resourceInfo.getProductId(),
                                resourceInfo.getProtocolType());
                    }
                    break;
                default:
                    LogUtil.e(TAG, "invalid type");
                    break;
            }
            return productIdToInteger;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getString
     *
     * @param configKeyType configKeyType
     * @param discoveryType discoveryType
     * @return result
     */
    public Map<String, String> getString(ConfigKeyType configKeyType, int discoveryType) {
        // Matches getString for the product and resource keys and adds ALL_MATCH_RULE, which
        // keeps, per product, the rule of the last communication with the given discovery type.
        rLock.lock();
        try {
            Map<String, String> productIdToString = new HashMap<>();
            switch (configKeyType) {
                case ALL_PROTOCOL_SHELF_TYPE:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        productIdToString.put(productInfo.getProductId(),
                                productInfo.getShelfType());
                    }
                    break;
                case ALL_PARTNER_ID:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        productIdToString.put(productInfo.getProductId(),
                                productInfo.getPartnerId());
                    }
                    break;
                case RESOURCE_ID:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToString.put(resourceInfo.getProductId(),
                                resourceInfo.getResourceId());
                    }
                    break;
                case RESOURCE_VERSION_ID:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToString.put(resourceInfo.getProductId(),
                                resourceInfo.getVersionId());
                    }
                    break;
                case RESOURCE_VERSION:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToString.put(resourceInfo.getProductId(),
                                resourceInfo.getVersion());
                    }
                    break;
                case RESOURCE_DIGEST:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToString.put(resourceInfo.getProductId(),
                                resourceInfo.getDigest());
                    }
                    break;
                case RESOURCE_ENTRY_CLASS:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToString.put(resourceInfo.getProductId(),
                                resourceInfo.getEntryClass());
                    }
                    break;
                case RESOURCE_NAME:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToString.put(resourceInfo.getProductId(),
                                resourceInfo.getResourceName());
                    }
                    break;
                case ALL_MATCH_RULE:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        List<Communication> communications = productInfo.getCommunications();
                        if (communications == null) {
                            continue;
                        }
                        for (Communication communication : communications) {
                            if (communication.getDiscoveryType() == discoveryType) {
                                productIdToString.put(productInfo.getProductId(),
                                        communication.getMatchRule());
                            }
                        }
                    }
                    break;
                default:
                    LogUtil.e(TAG, "invalid type");
                    break;
            }
            return productIdToString;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getInteger
     *
     * @param configKeyType configKeyType
     * @param discoveryType discoveryType
     * @return result
     */
    public Map<String, Integer> getInteger(ConfigKeyType configKeyType, int discoveryType) {
        // Ordinal-based like the three-argument getInteger, so reordering the enum changes the
        // mapping; ordinals not listed give an empty map.
        rLock.lock();
        try {
            Map<String, Integer> productIdToInteger = new HashMap<>();
            // 按配置项枚举序号区分
            switch (configKeyType.ordinal()) {
                case 4:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        productIdToInteger.put(productInfo.getProductId(),
                                productInfo.getBusinessType());
                    }
                    break;
                case 13:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        productIdToInteger.put(productInfo.getProductId(),
                                productInfo.getRegisterType());
                    }
                    break;
                case 20:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToInteger.put(resourceInfo.getProductId(),
                                resourceInfo.getPublishMode());
                    }
                    break;
                case 23:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToInteger.put(resourceInfo.getProductId(),
                                resourceInfo.getResourceSize());
                    }
                    break;
                case 24:
                    for (ResourceInfo resourceInfo : resourceInfoMap.values()) {
                        productIdToInteger.put(resourceInfo.getProductId(),
                                resourceInfo.getProtocolType());
                    }
                    break;
                case 7:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        List<Communication> communications = productInfo.getCommunications();
                        if (communications == null) {
                            continue;
                        }
                        for (Communication communication : communications) {
                            if (communication.getDiscoveryType() == discoveryType) {
                                productIdToInteger.put(productInfo.getProductId(),
                                        communication.getMatchType());
                            }
                        }
                    }
                    break;
                case 6:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        List<Communication> communications = productInfo.getCommunications();
                        if (communications == null) {
                            continue;
                        }
                        for (Communication communication : communications) {
                            if (communication.getDiscoveryType() == discoveryType) {
                                productIdToInteger.put(productInfo.getProductId(),
                                        communication.getDataMtu());
                            }
                        }
                    }
                    break;
                case 15:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        List<Communication> communications = productInfo.getCommunications();
                        if (communications == null) {
                            continue;
                        }
                        for (Communication communication : communications) {
                            if (communication.getDiscoveryType() == discoveryType) {
                                productIdToInteger.put(productInfo.getProductId(),
                                        communication.getDeviceMode());
                            }
                        }
                    }
                    break;
                case 10:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        List<Communication> communications = productInfo.getCommunications();
                        if (communications == null) {
                            continue;
                        }
                        for (Communication communication : communications) {
                            if (communication.getDiscoveryType() == discoveryType) {
                                productIdToInteger.put(productInfo.getProductId(),
                                        communication.getPairType());
                            }
                        }
                    }
                    break;
                case 11:
                    for (ProductInfo productInfo : productInfoMap.values()) {
                        List<Communication> communications = productInfo.getCommunications();
                        if (communications == null) {
                            continue;
                        }
                        for (Communication communication : communications) {
                            if (communication.getDiscoveryType() == discoveryType) {
                                productIdToInteger.put(productInfo.getProductId(),
                                        communication.getBindType());
                            }
                        }
                    }
                    break;
                default:
                    LogUtil.e(TAG, "invalid type");
                    break;
            }
            return productIdToInteger;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getJsonFileInfo
     *
     * @param configKeyType configKeyType
     * @return string
     */
    public String getJsonFileInfo(ConfigKeyType configKeyType) {
        // Every key, IS_FROM_CLOUD included, falls through to the null return.
        rLock.lock();
        try {
            switch (configKeyType) {
                case IS_FROM_CLOUD:
                default:
                    LogUtil.e(TAG, "invalid type");
                    return null;
            }
        } finally {
            rLock.unlock();
        }
    }

    /**
     * getMatterModel
     *
     * @param vid vid
     * @param pid pid
     * @return matter product info
     */
    public MatterProductInfo getMatterModel(String vid, String pid) {
        // Query, optional account refresh and one retry, then extraction. Any IO or JSON failure,
        // a missing data section, or a missing product id gives null.
        HttpsConfig httpsCfg = HttpsConfig.getInstance(context);
        if (httpsCfg == null) {
            LogUtil.e(TAG, "httpsCfg is null");
            return null;
        }

        try {
            // A null here means no service, no network or no body; none of these trigger the
            // refresh path.
            JSONObject respJson = getMatterModelRespJson(vid, pid, httpsCfg);
            if (respJson == null) {
                LogUtil.e(TAG, "getMatterModelRespJson failed.");
                return null;
            }
            // optString returns "" when the field is absent, so equals never sees null and an
            // absent code skips the refresh.
            String errorCode = respJson.optString("errorCode");
            if (errorCode.equals("100022")) {
                LogUtil.i(TAG, new String[]{"access token is out of date"});
                // Closed before the refresh starts, so the block in requestRefreshAt waits for
                // this refresh rather than passing on an earlier state.
                ResourceEnvConfig.getInstance().getAccountInfoCv().close();
                boolean ret = requestRefreshAt();
                if (!ret) {
                    LogUtil.e(TAG, "refresh account failed.");
                    return null;
                } else {
                    LogUtil.i(TAG, new String[]{"refresh account success."});
                    // Only one retry: if the second reply carries the same code it is not checked
                    // again and goes straight to the data parsing below.
                    respJson = getMatterModelRespJson(vid, pid, httpsCfg);
                }
            }
            MatterProductInfo productInfo = new MatterProductInfo();
            // Covers the retry returning null; the first call's null was already handled above.
            if (respJson == null) {
                LogUtil.e(TAG, "after refresh account, getMatterModelRespJson failed.");
                return null;
            }
            // The support flag comes from an integer field that defaults to 1 when absent, so a
            // missing field reads as not supported; only 0 sets it to true.
            JSONObject dataJson = respJson.optJSONObject("data");
            if (dataJson == null) {
                LogUtil.e(TAG, "data is null");
                return null;
            }
            // 0代表支持matter
            productInfo.setSupportMatter(dataJson.optInt("isSupportMatter", 1) == 0);
            JSONObject productInfoJson = dataJson.optJSONObject("productInfo");
            JSONObject matterModelJson = dataJson.optJSONObject("matterModel");
            // Both sections are required; the support flag already set is discarded along with the
            // object when either is absent.
            if (productInfoJson == null || matterModelJson == null) {
                LogUtil.e(TAG, "productInfo or matterModel is null");
                return null;
            }
            // The "" default plus TextUtils.isEmpty treats an absent and an empty prdId the same.
            String productId = productInfoJson.optString("prdId", "");
            if (TextUtils.isEmpty(productId)) {
                LogUtil.e(TAG, "prdId is null");
                return null;
            }
            productInfo.setProductId(productId);
            // Stored as serialized JSON text, so callers must parse it again to read fields.
            productInfo.setMatterModelJson(matterModelJson.toString());
            return productInfo;
        } catch (IOException | JSONException e) {
            LogUtil.e(TAG, "Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * getProductIdByName
     *
     * @param discoveryType discoveryType
     * @param name name
     * @return prdId
     */
    public String getProductIdByName(int discoveryType, String name) {
        // Returns the product id whose communication has match type 1, the given discovery type,
        // and a regex matching the whole name. Iteration order of the returned HashMap is
        // unspecified, so when several products match, which one is returned is not fixed.
        if (TextUtils.isEmpty(name)) {
            Log.e(TAG, "getProductIdByName empty name");
            return null;
        }
        // Goes through getInstance rather than this, which gives the same singleton; the read lock
        // is held only inside getCommunicationList, not during the matching below.
        ConfigJsonManager configJsonManager = ConfigJsonManager.getInstance(context);
        Map<String, List<Communication>> communicationInfo =
                configJsonManager.getCommunicationList();
        if (communicationInfo == null) {
            return null;
        }
        for (Map.Entry<String, List<Communication>> entry : communicationInfo.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                continue;
            }
            for (Communication communication : entry.getValue()) {
                if (communication == null) {
                    continue;
                }
                // 仅处理匹配类型为1的配置
                if (communication.getMatchType() != 1
                        || communication.getDiscoveryType() != discoveryType) {
                    continue;
                }
                // String.matches needs the whole name to match: a regex "AB.*" accepts "AB12" but
                // not "xAB12". An invalid pattern throws PatternSyntaxException to the caller.
                for (String regex : communication.getMatchRegex()) {
                    if (name.matches(regex)) {
                        return entry.getKey();
                    }
                }
            }
        }
        return null;
    }

    /**
     * getProductIdMapByName
     *
     * @param discoveryType discoveryType
     * @param name name
     * @param nameEx nameEx
     * @return nameMap
     */
    public Map<String, NetworkProductInfo> getProductIdMapByName(
            int discoveryType, String name, String nameEx) {
        // Same filter as getProductIdByName, but collects instead of returning early. Null for an
        // empty name, an empty map when nothing matches.
        if (TextUtils.isEmpty(name)) {
            Log.e(TAG, "getProductIdByName empty name");
            return null;
        }
        ConfigJsonManager configJsonManager = ConfigJsonManager.getInstance(context);
        Map<String, List<Communication>> communicationInfo =
                configJsonManager.getCommunicationList();
        if (communicationInfo == null) {
            return null;
        }
        // Keyed by the scanned name, so the result holds at most one entry however many products
        // match.
        Map<String, NetworkProductInfo> nameMap = new HashMap<>();
        for (Map.Entry<String, List<Communication>> entry : communicationInfo.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                continue;
            }
            for (Communication communication : entry.getValue()) {
                if (communication == null) {
                    continue;
                }
                // 仅处理匹配类型为1的配置
                if (communication.getMatchType() != 1
                        || communication.getDiscoveryType() != discoveryType) {
                    continue;
                }
                for (String regex : communication.getMatchRegex()) {
                    if (name.matches(regex)) {
                        // Each later match overwrites the entry, so the product id kept is the
                        // last match in iteration order; nameEx is stored unchanged with it.
                        nameMap.put(name, new NetworkProductInfo(entry.getKey(), nameEx));
                    }
                }
            }
        }
        return nameMap;
    }

    /**
     * getShelfVersion
     *
     * @param configKeyType configKeyType
     * @return -1
     */
    public int getShelfVersion(ConfigKeyType configKeyType) {
        // Every key falls through to -1.
        rLock.lock();
        try {
            switch (configKeyType) {
                case ALL_PROTOCOL_SHELF_TYPE:
                default:
                    LogUtil.e(TAG, "invalid type");
                    return -1;
            }
        } finally {
            rLock.unlock();
        }
    }

    /**
     * isAdvMatch
     * 判断扫描到的广播内容是否与指定产品的配置匹配。
     *
     * @param productId 设备对象id
     * @param advData   设备广播的广播或扫描内容
     * @return 判断结果
     */
    public boolean isAdvMatch(String productId, CommonAdvData advData) {
        // A null advData is rejected before the lock is taken. A product with no match rules
        // counts as matching, and otherwise any single rule matching is enough.
        LogUtil.i(TAG, new String[] {"isAdvMatch, productId：" + productId});
        if (advData == null) {
            LogUtil.e(TAG, "isAdvMatch adv data is null");
            return false;
        }
        rLock.lock();
        try {
            if (!productInfoMap.containsKey(productId)) {
                LogUtil.e(TAG, "invalid prdId:" + productId);
                return false;
            }
            ProductInfo productInfo = productInfoMap.get(productId);
            if (productInfo == null) {
                LogUtil.e(TAG, "invalid prd info:" + productId);
                return false;
            }

            List<AdvMatchInfo> advMatchInfoList = productInfo.getAdvMatchInfoList();
            // 未配置广播匹配信息时，直接视为匹配
            if (advMatchInfoList == null || advMatchInfoList.isEmpty()) {
                // An empty or absent rule list returns true, so such a product accepts every
                // advertisement.
                return true;
            }

            for (AdvMatchInfo advMatchInfo : advMatchInfoList) {
                // Null rules are skipped, so a list holding only nulls yields false rather than
                // the true given for an empty list.
                if (advMatchInfo == null) {
                    continue;
                }
                // 只要匹配一次，就OK
                if (advMatchInfo.match(advData)) {
                    LogUtil.i(TAG, new String[] {"info matched,prdId:" + productId});
                    return true;
                }
            }

            // Reached only when rules exist and none of them matched.
            return false;
        } finally {
            rLock.unlock();
        }
    }

}
