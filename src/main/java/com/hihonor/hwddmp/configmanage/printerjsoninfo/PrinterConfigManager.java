/*
 * Answers three questions about printers from JSON configuration: whether a product name may only
 * be handled through the SDK, whether a device may join the ring given a brand/model black list,
 * and whether a device model is supported by a plug-in. The constructor reads the cached cloud
 * black list from app storage, then the bundled asset lists and per-product plug-in model files,
 * and then may start an HTTPS request for a newer black list. That request finishes
 * asynchronously. When the returned list has a greater version string, it replaces the in-memory
 * list and is written back to the cached file that later instances read at startup. A static
 * read/write lock keeps file reads apart from file writes.
 */
package com.hihonor.hwddmp.configmanage.printerjsoninfo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.dexmanage.DexManager;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.resourcehttp.HttpsApi;
import com.hihonor.hwddmp.resourcehttp.HttpsCodeHandler;
import com.hihonor.hwddmp.resourcehttp.HttpsConfig;
import com.hihonor.hwddmp.utils.FileUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.NetUtils;
import com.hihonor.hwddmp.utils.SharedPrefUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * class for printer config
 */
public class PrinterConfigManager {
    public static final List<String> PRINTER_VENDOR_PROD_IDS =
        Arrays.asList();

    // set of products providing models supported by plug-in.
    public static final List<String> GET_SUPPORT_SDK_MODEL_PRO_IDS = Arrays.asList(
        "T002"
    );
    private static final String TAG = "PrinterConfigManager";
    private static final String BLACK_LIST_FILE_NAME = "black_list.json";
    private static final String LOCAL_BLACK_LIST_FILE_NAME = "black_list_local.json";
    private static final String ONLY_SUPPORT_SDK_FILE_NAME = "printer_only_sdk_list.json";
    private static final String SUPPORT_MODEL_FILE_NAME = "supportModels.json";
    /**
     * Minimum gap in milliseconds between two black-list requests from one instance; it applies
     * even when no black list is loaded.
     */
    private static final int MIN_INTERVAL_CFG_REQUEST = 1000;
    /**
     * Once a black list is held, no new request is made until this long after the last versioned
     * cloud response, whose time is kept in shared preferences.
     */
    private static final int INTERVAL_CFG_UPDATE = 24 * 60 * 60 * 1000; // 24h
    /**
     * Static, so every instance in the process shares one lock over the cached black-list file.
     */
    private static final ReentrantReadWriteLock READ_WRITE_LOCK = new ReentrantReadWriteLock();
    private static final Lock READ_LOCK = READ_WRITE_LOCK.readLock();
    private static final Lock WRITE_LOCK = READ_WRITE_LOCK.writeLock();
    private final Context mContext;
    private final Gson mGson;
    /**
     * Black list from the cloud or from its cached file; isSupportJoinRing prefers it over the
     * bundled list.
     */
    private PrinterBlackList mBlackList = null;
    /**
     * Bundled list from assets, consulted only while mBlackList is null.
     */
    private PrinterBlackList mLocalBlackWhiteList = null;
    /**
     * Stays null until the asset parses to a non-null set; isOnlySupportSdk retries parsing while
     * it is null.
     */
    private Set<String> mOnlySupportSdkModels;
    /**
     * Zero at construction, so the first refresh check always passes the minimum-interval gate.
     */
    private long lastRequestTimestamp;
    /**
     * Keyed by product id; an id is added only after its file was read, and its value may be null
     * if the file held JSON null.
     */
    private final Map<String, Set<String>> supportModels = new HashMap<>();

    /**
     * Printerconfigmanager constructor.
     *
     * @param context context
     */
    public PrinterConfigManager(Context context) {
        mContext = context.getApplicationContext();
        mGson = new Gson();
        // Order matters: the cached list must be parsed before refreshBlackListByCloud, whose skip
        // rule depends on mBlackList being non-null.
        init();
    }

    /**
     * Called from the network callback; a list without a version is dropped without touching the
     * stored timestamp.
     */
    private void checkAndRefresh(PrinterBlackList blackList) {
        LogUtil.i(TAG, "blackList: " + blackList);
        if (blackList == null || TextUtils.isEmpty(blackList.getVersion())) {
            return;
        }

        LogUtil.i(TAG, "cloud data blackList is ready");
        // Stored even when the list turns out not to be newer, so any versioned reply restarts the
        // 24h window.
        SharedPrefUtils.setPrinterBacklistUpdateTimeStamp(mContext, System.currentTimeMillis());
        // Versions are compared as strings, character by character, so "2.1" beats "2.0"; with no
        // current list any versioned list is accepted.
        if (mBlackList == null || blackList.getVersion().compareTo(mBlackList.getVersion()) > 0) {
            LogUtil.i(TAG, "need to update local file");
            // Memory is updated before the write, so a failed write still leaves the new list in
            // use for this instance.
            mBlackList = blackList;

            String json = mGson.toJson(blackList);
            String filePath = getBlackListJsonPath();
            if (filePath == null) {
                return;
            }

            refreshJsonToLocal(json, filePath);
        }
    }

    /**
     * Builds canonical files dir + FileUtils.JSON_FILE_PATH + file name; returns null when context
     * is missing or the path cannot be resolved, and callers then skip the file.
     */
    private String getBlackListJsonPath() {
        if (mContext == null) {
            LogUtil.e(TAG, "getBlackListJsonPath:invalid context");
            return null;
        }

        try {
            return mContext.getFilesDir().getCanonicalPath() + FileUtils.JSON_FILE_PATH + BLACK_LIST_FILE_NAME;
        } catch (IOException e) {
            LogUtil.e(TAG, "getBlackListJsonPath IOException:" + e.getMessage());
            return null;
        }
    }

    private void init() {
        LogUtil.i(TAG, "printer config init");

        parseBlackList();
        parseLocalJsonFile();
        refreshBlackListByCloud();
    }

    /**
     * A missing file or any read or parse error leaves mBlackList as it was, so at startup it
     * stays null and the cloud request is not held back by the 24h rule.
     */
    private void parseBlackList() {
        String filePath = getBlackListJsonPath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        // The read lock lets parses run together but keeps them out while refreshJsonToLocal holds
        // the write lock.
        READ_LOCK.lock();
        try (FileInputStream fis = new FileInputStream(file);
             InputStreamReader isr = new InputStreamReader(fis)) {
            mBlackList = mGson.fromJson(isr, PrinterBlackList.class);
            LogUtil.i(TAG, "mBlackList: " + mBlackList);
        } catch (FileNotFoundException | SecurityException e) {
            LogUtil.e(TAG, "parseJsonFile: no json file or no permission:" + e.getMessage());
        } catch (IOException | JsonSyntaxException e) {
            LogUtil.e(TAG, "parseJsonFile:parse fail:" + e.getMessage());
        } finally {
            READ_LOCK.unlock();
        }
    }

    /**
     * Reads from the APK assets, which are never written here, so no lock is taken.
     */
    private void parseLocalBlackListFile() {
        try (InputStream inputStream = mContext.getAssets().open(LOCAL_BLACK_LIST_FILE_NAME);
            InputStreamReader isr = new InputStreamReader(inputStream)) {
            mLocalBlackWhiteList = mGson.fromJson(isr, PrinterBlackList.class);
            LogUtil.i(TAG, "mLocalBlackWhiteList: " + mLocalBlackWhiteList);
        } catch (FileNotFoundException | SecurityException e) {
            LogUtil.e(TAG, "parseJsonFile: no json file or no permission:" + e.getMessage());
        } catch (IOException | JsonSyntaxException e) {
            LogUtil.e(TAG, "parseJsonFile:parse fail:" + e.getMessage());
        }
    }

    private void parseLocalJsonFile() {
        parseOnlySupportSdkList();
        parseSdkSupportModels();
        parseLocalBlackListFile();
    }

    /**
     * Returns whether a set is held afterwards; on an exception the field keeps its earlier value
     * and the result reflects that value.
     */
    private boolean parseOnlySupportSdkList() {
        try (InputStream inputStream = mContext.getAssets().open(ONLY_SUPPORT_SDK_FILE_NAME);
             InputStreamReader isr = new InputStreamReader(inputStream)) {
            Type type = new TypeToken<Set<String>>() {
            }.getType();
            mOnlySupportSdkModels = mGson.fromJson(isr, type);
            LogUtil.i(TAG, "mOnlySupportSdkModels: " + mOnlySupportSdkModels);
            return mOnlySupportSdkModels != null;
        } catch (FileNotFoundException | SecurityException e) {
            LogUtil.e(TAG, "parseJsonFile: no json file or no permission:" + e.getMessage());
        } catch (IOException | JsonSyntaxException e) {
            LogUtil.e(TAG, "parseJsonFile:parse fail:" + e.getMessage());
        }
        return mOnlySupportSdkModels != null;
    }

    /**
     * Ids already in supportModels are skipped, so repeated calls only retry products whose file
     * was absent or failed to parse.
     */
    private void parseSdkSupportModels() {
        DexManager dexManager = DexManager.getInstance(mContext);
        if (dexManager == null) {
            LogUtil.e(TAG, "get dex manager fail");
            return;
        }

        for (String productId : GET_SUPPORT_SDK_MODEL_PRO_IDS) {
            if (supportModels.containsKey(productId)) { // has been parsed
                continue;
            }
            String filePath = dexManager.getDexConfigFilePath(productId, SUPPORT_MODEL_FILE_NAME);
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                continue;
            }

            try (FileInputStream fis = new FileInputStream(file);
                 InputStreamReader isr = new InputStreamReader(fis)) {
                Type type = new TypeToken<Set<String>>() {
                }.getType();
                Set<String> supportSet = mGson.fromJson(isr, type);
                LogUtil.i(TAG, "supportSet: " + supportSet);
                // Stored even when null, so the id counts as parsed and is not read again.
                supportModels.put(productId, supportSet);
            } catch (FileNotFoundException | SecurityException e) {
                LogUtil.e(TAG, "parseJsonFile: no json file or no permission:" + e.getMessage());
            } catch (IOException | JsonSyntaxException e) {
                LogUtil.e(TAG, "parseJsonFile:parse fail:" + e.getMessage());
            }
        }

        LogUtil.i(TAG, "supportModels: " + supportModels);
    }

    /**
     * Example: a list is loaded and the last update was 3h ago, so it returns; no list, but the
     * last request was 500 ms ago, so it also returns. Math.abs measures the gap by size even if
     * the clock moved backwards.
     */
    private void refreshBlackListByCloud() {
        long lastUpdateTimestamp = SharedPrefUtils.getPrinterBacklistUpdateTimeStamp(mContext);
        if ((mBlackList != null && Math.abs(System.currentTimeMillis() - lastUpdateTimestamp) < INTERVAL_CFG_UPDATE)
            || Math.abs(System.currentTimeMillis() - lastRequestTimestamp) < MIN_INTERVAL_CFG_REQUEST) {
            return;
        }

        // Set before requesting, so a request that fails or never leaves the device still
        // throttles the next one.
        lastRequestTimestamp = System.currentTimeMillis();
        requestBlackList();
    }

    /**
     * A failure to create the file is only logged; FileWriter then creates or truncates the file
     * itself, and its own failure is logged too.
     */
    private void refreshJsonToLocal(String blackListJsonContent, String filePath) {
        try {
            FileUtils.createNewFile(filePath);
        } catch (IOException e) {
            LogUtil.e(TAG, "create new file fail");
        }

        // Exclusive lock so parseBlackList never reads a half-written file.
        WRITE_LOCK.lock();
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath))) {
            writer.write(blackListJsonContent);
            writer.flush();
        } catch (IOException e) {
            LogUtil.e(TAG, "refresh file io error");
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    /**
     * Each call re-initialises HttpsConfig with the content-platform URL before taking the
     * service; without network it returns after lastRequestTimestamp was already moved.
     */
    private void requestBlackList() {
        HttpsConfig httpsCfg = HttpsConfig.getInstance(mContext);
        if (httpsCfg == null) {
            LogUtil.e(TAG, "httpsCfg is null");
            return;
        }
        httpsCfg.init(ResourceEnvConfig.getInstance().getContentPlatformUrl());
        HttpsApi addListService = httpsCfg.getHttpsService();
        if (addListService == null) {
            LogUtil.e(TAG, "HttpsApi is null");
            return;
        }
        if (!NetUtils.isNetworkAvailable(mContext)) {
            LogUtil.e(TAG, "network not available");
            return;
        }

        Call<ResponseBody> call = addListService.getPrinterBlackList();
        // The reply arrives later, so the caller that triggered the request still evaluates the
        // list held at that moment.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable throwable) {
                LogUtil.e(TAG, "onFailure:" + throwable.getMessage());
            }

            @Override
            public void onResponse(
                @NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // When HttpsCodeHandler yields no body, the callback ends and no state changes.
                ResponseBody responseBody = HttpsCodeHandler.handleResponse(response);
                if (responseBody == null) {
                    LogUtil.e(TAG, "body null");
                    return;
                }
                try {
                    // Parse errors are logged and leave both the in-memory list and the file
                    // unchanged.
                    PrinterBlackList printerBlackList = mGson.fromJson(responseBody.string(), PrinterBlackList.class);
                    checkAndRefresh(printerBlackList);
                } catch (IOException | JsonSyntaxException e) {
                    LogUtil.e(TAG, "onResponse: Exception:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Checks whether the product is only supported through the SDK.
     *
     * @param productName product name
     * @return isOnlySupportSdk true: only support, false for other
     */
    public boolean isOnlySupportSdk(String productName) {
        // Unlike the other checks, this is an exact, case-sensitive match on the whole name.
        if (TextUtils.isEmpty(productName)) {
            LogUtil.e(TAG, "isOnlySupportSdk: param is invalid");
            return false;
        }

        // Lazy retry: a failed startup parse is attempted again on each call until it succeeds.
        if (mOnlySupportSdkModels == null) {
            if (!parseOnlySupportSdkList()) {
                LogUtil.e(TAG, "load config error");
                return false;
            }
        }

        return mOnlySupportSdkModels.contains(productName);
    }

    /**
     * Checks whether the device may join the ring according to the black list.
     *
     * @param devName device name
     * @return result true for join ring, false for other
     */
    public boolean isSupportJoinRing(String devName) {
        if (TextUtils.isEmpty(devName)) {
            LogUtil.e(TAG, "isSupportJoinRing: param is invalid");
            return false;
        }

        // May start a cloud request, but this call decides with whichever list is held now.
        refreshBlackListByCloud();
        PrinterBlackList usedBlackList = mBlackList == null ? mLocalBlackWhiteList : mBlackList;
        if (usedBlackList == null) { // load config failed
            LogUtil.e(TAG, "load config error");
            return false;
        }
        // A missing or empty map lets every device join.
        if (usedBlackList.getBlackList() == null || usedBlackList.getBlackList().isEmpty()) {
            LogUtil.i(TAG, "black list is empty");
            return true;
        }
        String devNameTemp = devName.toUpperCase(Locale.ROOT);
        LogUtil.i(TAG, "devName: " + devNameTemp);

        // Two-level substring match, ignoring case: a key is a brand fragment, and the device is
        // refused only when a model under that key also occurs. Example: "Abc X1 Pro" with key
        // "abc" and models ["x1"] returns false; with models ["y2"] it returns true.
        Map<String, List<String>> blackListMap = usedBlackList.getBlackList();
        for (Map.Entry<String, List<String>> entry : blackListMap.entrySet()) {
            if (entry == null) {
                continue;
            }

            if (devNameTemp.contains(entry.getKey().toUpperCase(Locale.ROOT))) {
                List<String> blackModels = entry.getValue();
                for (String item : blackModels) {
                    if (devNameTemp.contains(item.toUpperCase(Locale.ROOT))) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Checks whether the device model is supported by the SDK.
     *
     * @param productType product type
     * @param devName     device name
     * @return result true for support, false for other
     */
    public boolean isSupportSdk(int productType, String devName) {
        // An empty name is rejected before any parsing is triggered.
        if (TextUtils.isEmpty(devName)) {
            return false;
        }

        // parse again when some products have no support models yet
        if (supportModels.keySet().size() != GET_SUPPORT_SDK_MODEL_PRO_IDS.size()) {
            parseSdkSupportModels();
        }

        // The product id comes from ConfigJsonManager using the type and name; an id without
        // parsed models yields false.
        String productId = ConfigJsonManager.getInstance(mContext).getProductIdByName(productType, devName);
        LogUtil.i(TAG, "isSupportSdk: productId: " + productId);
        if (!supportModels.containsKey(productId)) {
            return false;
        }

        Set<String> supportModelSet = supportModels.get(productId);
        String devNameTemp = devName.toUpperCase(Locale.ROOT);
        LogUtil.i(TAG, "isSupportSdk: devName: " + devNameTemp);
        if (supportModelSet == null || supportModelSet.isEmpty()) {
            return false;
        }

        // A model counts when it occurs anywhere in the upper-cased name; for example model "x1"
        // matches "ABC X1 PRO", and null entries are skipped.
        for (String model : supportModelSet) {
            if (model == null) {
                continue;
            }

            if (devNameTemp.contains(model.toUpperCase(Locale.ROOT))) {
                return true;
            }
        }

        return false;
    }
}
