/*
 * Loads, caches and refreshes each product's display configuration JSON, and answers lookups of UI
 * type, plugin name, product icon and quick menu from it. All methods share the static
 * displayConfigCache map keyed by product id. Files live under the app files directory in
 * config/<prdId>/ and are named "<epoch millis>-display_config.json"; each successful download
 * deletes the other files in that directory. getDisplayConfig serves one product from the cache,
 * then from a file younger than 24 hours, and otherwise downloads it. loadLocalConfigs fills the
 * cache for a list of products from disk and batches the stale or missing ones into
 * downloadDisplayConfig, which posts a PRODUCT_INFO event when any product's content changed.
 */
package com.hihonor.magichome.devicemanager.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.DisplayConfigInfo;
import com.hihonor.magichome.devicemanager.data.DisplayTypeInfo;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.profile.QuickMenuInfo;
import com.hihonor.magichome.restful.FileDownloadStatusListener;
import com.hihonor.magichome.restful.FileRequestHandler;
import com.hihonor.magichome.task.base.MultiTasks;
import com.hihonor.magichome.task.tasks.DownloadDisplayConfigTask;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used through an eagerly built singleton, but several methods are static and use the same static
 * cache, so instance and static calls see the same data.
 */
public class DisplayConfigManager {
    private static final String TAG = "DisplayConfigManager";
    private static final DisplayConfigManager instance = new DisplayConfigManager();
    /**
     * Maps product id to its parsed config. Entries are added or replaced and never removed here,
     * and a parse that yields null leaves the existing entry in place.
     */
    private static final Map<String, DisplayConfigInfo> displayConfigCache = new HashMap<>();

    public static DisplayConfigManager getInstance() {
        return instance;
    }

    /**
     * Resolves one product's config by trying the cache, then a local file under 24 hours old, and
     * otherwise starting a download whose success handler fills the cache. The return value is the
     * cache entry read at the end, so it is whatever the cache holds when downloadFile returns: a
     * stale file's config, a freshly downloaded one if the listener has already run, or null.
     */
    private static DisplayConfigInfo getDisplayConfig(final String prdId) {
        String url = ConfigManager.getInstance().getContentBaseUrl(prdId);
        LogUtil.i(TAG, "getDisplayConfig, prdId:" + prdId + ", url:" + SecurityUtil.mask(url));
        // The URL check comes before the cache lookup, so an empty base URL returns null even when
        // a config for this product is cached.
        if (StringUtil.isEmpty(url)) {
            LogUtil.e(TAG, "getDisplayConfig, URL is empty!!!!!");
            return null;
        }

        // A cached entry is returned whatever its age, so later calls for this product neither
        // re-check the file nor download again.
        DisplayConfigInfo displayConfigInfo = displayConfigCache.get(prdId);
        if (displayConfigInfo != null) {
            return displayConfigInfo;
        }

        Context context = HonorApplication.getContext();
        long currentTimeMillis = System.currentTimeMillis();
        String path = FileUtil.getFilesPath(context, null) + "/config/";
        LogUtil.i(TAG, String.format("getDisplayConfig, baseUrl:%s", SecurityUtil.mask(url)));
        path = path + prdId;
        LogUtil.i(TAG, "getDisplayConfig,create path:" + path);
        // The name is fixed before the download starts. At millis 5000 it is
        // "5000-display_config.json", and the part before the first '-' is later read back as the
        // save time.
        String fileName = currentTimeMillis + "-display_config.json";
        LogUtil.i(TAG, "getDisplayConfig the file curFileName " + fileName);
        File file = new File(path);
        try {
            if (file.exists()) {
                LogUtil.i(TAG, "getDisplayConfig, file exist:" + SecurityUtil.mask(file.getCanonicalPath()));
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    // Only the first listed entry is examined. The download success handler
                    // deletes every sibling of the new file, which normally leaves a single file
                    // here.
                    File childFile = files[0];
                    if (childFile != null) {
                        String name = childFile.getName();
                        LogUtil.i(TAG, "getDisplayConfig the file name is " + name);
                        if (StringUtil.isNotEmpty(name) && name.contains("-")) {
                            String[] split = name.split("-");
                            if (split.length > 0) {
                                String lastTime = split[0];
                                LogUtil.i(TAG, "getDisplayConfig the file lastTime " + lastTime);
                                try {
                                    // Worked example: file "5000-display_config.json" read at
                                    // 86405000 gives elapseTime 86400000. That is not below
                                    // 86400000 (24 h), so the file is treated as overdue. A
                                    // timestamp in the future yields a negative value and counts
                                    // as fresh.
                                    long elapseTime = currentTimeMillis - Long.parseLong(lastTime);
                                    LogUtil.i(TAG, "getDisplayConfig elapse_time " + elapseTime);
                                    // 24 hours
                                    if (elapseTime < 86400000L) {
                                        // For a fresh file, the parsed config is cached and
                                        // returned directly with no download. If parsing yields
                                        // null, null is returned and no download is attempted.
                                        File fileConfig = new File(path, name);
                                        LogUtil.d(TAG, "getDisplayConfig fileConfig.getCanonicalPath()  " + fileConfig.getCanonicalPath());
                                        if (fileConfig.exists()) {
                                            LogUtil.i(TAG, "getDisplayConfig read from file");
                                            String txt = FileUtil.readTextFile(fileConfig.getCanonicalPath());
                                            LogUtil.d(TAG, "getDisplayConfig, txt:" + txt);
                                            DisplayConfigInfo config = JsonUtil.parseObjectOfType(txt, DisplayConfigInfo.class);
                                            if (null != config) {
                                                displayConfigCache.put(prdId, config);
                                            }
                                            return config;
                                        }
                                    } else {
                                        // For an overdue file, its content is still cached so
                                        // callers get the old config, and execution falls through
                                        // to the download below.
                                        File fileConfig = new File(path, name);
                                        LogUtil.d(TAG, "getDisplayConfig be overdue fileConfig.getCanonicalPath()  " + fileConfig.getCanonicalPath());
                                        if (fileConfig.exists()) {
                                            LogUtil.i(TAG, "getDisplayConfig be overdue read from file");
                                            String txt = FileUtil.readTextFile(fileConfig.getCanonicalPath());
                                            LogUtil.d(TAG, "getDisplayConfig be overdue, txt:" + txt);
                                            DisplayConfigInfo config = JsonUtil.parseObjectOfType(txt, DisplayConfigInfo.class);
                                            if (null != config) {
                                                displayConfigCache.put(prdId, config);
                                            }
                                        }
                                        LogUtil.i(TAG, "getDisplayConfig the save period is more than 24 hours");
                                    }
                                } catch (NumberFormatException e) {
                                    // A non-numeric prefix, such as a name starting with '-', is
                                    // only logged, and control continues to the download.
                                    LogUtil.e(TAG, "getDisplayConfig parseLong err " + e.getMessage());
                                }
                            } else {
                                // Reached only when the name splits into no parts, for example a
                                // name made only of '-' characters.
                                LogUtil.i(TAG, "getDisplayConfig the file name is bad");
                            }
                        }
                    } else {
                        LogUtil.i(TAG, "getDisplayConfig the file not exist");
                    }
                } else {
                    LogUtil.i(TAG, "getDisplayConfig The dir is empty");
                }
            } else {
                // A missing directory is created so the download has somewhere to write, and the
                // method then goes on to download.
                FileUtil.createDir(path);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "getDisplayConfig err " + e.getMessage());
        }
        // Builds baseUrl/prdId/display_config.json. The local file name differs from the remote
        // one only by its timestamp prefix.
        String url_download = url + File.separator + prdId + File.separator + "display_config.json";
        String path_write = path;
        LogUtil.d(TAG, "getDisplayConfig, url_download:" + url_download + ", path_write:" + path_write);
        FileRequestHandler.getInstance().downloadFile(url_download, path_write, fileName, new FileDownloadStatusListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onDownloadFailed(String url, String error) {
                LogUtil.e(TAG, String.format("getDisplayConfig, download failed, url:%s, error:%s", url, error));
            }

            @Override
            public void onDownloadSuccess(final String file) {
                LogUtil.i(TAG, "getDisplayConfig, download success, file:" + file);
                // The cache entry is replaced only when the downloaded text parses. A failed parse
                // keeps any stale entry read from disk.
                String txt = FileUtil.readTextFile(file);
                LogUtil.d(TAG, "getDisplayConfig, txt:" + txt);
                DisplayConfigInfo config = JsonUtil.parseObjectOfType(txt, DisplayConfigInfo.class);
                if (null != config) {
                    displayConfigCache.put(prdId, config);
                }
                LogUtil.i(TAG, "displayConfigInfo ---- > " + config);
                try {
                    // Deletes every other file in the product directory so that the next files[0]
                    // check sees only this download. The match compares against canonical path
                    // strings.
                    File parentFile = new File(file).getParentFile();
                    LogUtil.d(TAG, "getDisplayConfig, download success, parentFile:" + parentFile);
                    if (parentFile.exists() && parentFile.isDirectory()) {
                        File[] files = parentFile.listFiles();
                        if (files != null && files.length > 0) {
                            LogUtil.i(TAG, "getDisplayConfig, download success, files.length:" + files.length);
                            for (File fileChild : files) {
                                LogUtil.d(TAG, "getDisplayConfig, download success, fileChild:" + fileChild.getCanonicalPath());
                                if (TextUtils.equals(file, fileChild.getCanonicalPath())) {
                                    LogUtil.d(TAG, "getDisplayConfig, download success, fileChild:continue");
                                    continue;
                                }
                                FileUtil.deleteFile(fileChild.getCanonicalPath());
                            }
                        } else {
                            LogUtil.i(TAG, "getDisplayConfig, download success, files.length:null.");
                        }
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, "getDisplayConfig onDownloadSuccess err " + e.getMessage());
                }
            }
        }, 3);
        return displayConfigCache.get(prdId);
    }


    /**
     * Public entry point to getDisplayConfig, with the same side effects: directory creation,
     * downloads and cache writes.
     */
    public static DisplayConfigInfo loadDisplayConfig(String prdId) {
        return getDisplayConfig(prdId);
    }

    /**
     * Reads only the cache, so it returns null until some load has filled this product's entry.
     * The first entry whose id is "pluginName" and whose value is non-empty wins; entries with
     * empty values are skipped.
     */
    public static String getPluginName(String prdId) {
        DisplayConfigInfo configInfo = displayConfigCache.get(prdId);
        if (configInfo != null) {
            List<DisplayTypeInfo> pluginNameList = configInfo.getDisplayConfig();
            LogUtil.i(TAG, "getPluginName");
            if (!ArrayUtils.isEmptyCollection(pluginNameList)) {
                for (DisplayTypeInfo hnDisplayType : pluginNameList) {
                    if (hnDisplayType != null && StringUtil.isEqual(Config.PLUGIN_NAME.getType(), hnDisplayType.getId())
                            && !StringUtil.isEmpty(hnDisplayType.getValue())) {
                        LogUtil.i(TAG, "getPluginName pluginName from config--->" + hnDisplayType.getValue());
                        return hnDisplayType.getValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 从缓存中获取UI类型
     */
    public String getUiType(String prodId) {
        // Unlike getPluginName, this returns the first "uiType" entry's value even when it is
        // empty or null. "" means there is no cached config or no such entry. Nothing is loaded
        // here.
        DisplayConfigInfo configInfo = displayConfigCache.get(prodId);
        if (configInfo != null) {
            List<DisplayTypeInfo> pluginNameList = configInfo.getDisplayConfig();
            if (!ArrayUtils.isEmptyCollection(pluginNameList)) {
                for (DisplayTypeInfo hnDisplayType : pluginNameList) {
                    if (hnDisplayType != null && StringUtil.isEqual(Config.UI_TYPE.getType(), hnDisplayType.getId())) {
                        String uiType = hnDisplayType.getValue();
                        LogUtil.i(TAG, "getUIType = " + uiType);
                        return uiType;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Uses the same layout getDisplayConfig builds inline, <files dir>/config/<prodId>, and serves
     * as the target directory for downloadDisplayConfig.
     */
    private String getConfigPath(String prodId) {
        Context context = HonorApplication.getContext();
        String path = FileUtil.getFilesPath(context, null);
        String folderName = "/config/";
        return path + folderName + prodId;
    }

    /**
     * At millis 5000 this returns "5000-display_config.json", matching the name the local loaders
     * parse to get the file's age.
     */
    private String createFileName() {
        long currentTimeMillis = System.currentTimeMillis();
        String nameFormat = "-";
        String TAIL = "display_config.json";
        return currentTimeMillis + nameFormat + TAIL;
    }

    /**
     * With "/" as separator, base "b" and id "p" give "b/p/display_config.json".
     */
    private String composeDownloadUrl(String url, String prodId) {
        //get url and download url path is: baseUrl/displayId/display_config.json
        String pathSep = File.separator;
        String TAIL = "display_config.json";
        return url + pathSep + prodId + pathSep + TAIL;
    }

    /**
     * Each constant's type string is compared with the DisplayTypeInfo ids in a config's
     * displayConfig list to pick the matching entry.
     */
    public enum Config {
        UI_TYPE("uiType"),
        PLUGIN_NAME("pluginName"),
        PRD_ICON("prdIcon");

        private String type;

        Config(String type) {
            this.type = type;
        }

        public String getType() {
            return this.type;
        }
    }

    /**
     * Goes through loadDisplayConfig, so it may create the directory and start a download. It
     * returns the first "prdIcon" value, which may itself be null or empty, or null when nothing
     * matches.
     */
    public String getPrdIcon(String prdId) {
        DisplayConfigInfo configInfo = loadDisplayConfig(prdId);
        if (configInfo != null) {
            List<DisplayTypeInfo> prdIconList = configInfo.getDisplayConfig();
            LogUtil.i(TAG, "getPrdIcon");
            if (!ArrayUtils.isEmptyCollection(prdIconList)) {
                for (DisplayTypeInfo hnDisplayType : prdIconList) {
                    if (hnDisplayType != null && StringUtil.isEqual(Config.PRD_ICON.getType(), hnDisplayType.getId())) {
                        return hnDisplayType.getValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * load display config from local storage
     *
     * @param prodId product id list
     */
    private void loadDisplayConfigFromLocal(List<String> prodId) {
        // A null list returns without downloading anything. An empty list reaches
        // downloadDisplayConfig, which returns early.
        if (prodId == null) {
            LogUtil.i(TAG, "getDisplayConfigFromLocal, prodIdList is null.");
            return;
        }
        // Collects the ids that need a network refresh. All of them go into one batch download
        // after the loop.
        List<String> prodList = new ArrayList<>();
        for (int i = 0; i < prodId.size(); i++) {
            String prdId = prodId.get(i);
            LogUtil.i(TAG, "getDisplayConfigFromLocal, prdId:" + prdId);
            // Empty ids and ids already cached are skipped entirely, so a cached product is never
            // refreshed here whatever its file age.
            if (TextUtils.isEmpty(prdId)) {
                continue;
            }
            DisplayConfigInfo displayConfigInfo = displayConfigCache.get(prdId);
            if (displayConfigInfo != null) {
                LogUtil.i(TAG, "getDisplayConfigFromLocal, data from cache.");
                continue;
            }
            Context context = HonorApplication.getContext();
            String path = FileUtil.getFilesPath(context, null) + "/config/";
            path = path + prdId;
            LogUtil.i(TAG, "getDisplayConfigFromLocal,read path:" + path);
            File file = new File(path);
            try {
                if (file.exists()) {
                    LogUtil.i(TAG, "getDisplayConfigFromLocal, file exist:" + SecurityUtil.mask(file.getCanonicalPath()));
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        File childFile = files[0];
                        if (childFile != null) {
                            String name = childFile.getName();
                            LogUtil.i(TAG, "getDisplayConfigFromLocal the file name is " + name);
                            File fileConfig = new File(path, name);
                            LogUtil.d(TAG, "getDisplayConfigFromLocal fileConfig.getCanonicalPath()  " + fileConfig.getCanonicalPath());
                            if (fileConfig.exists()) {
                                LogUtil.i(TAG, "getDisplayConfigFromLocal read from file");
                                // Unlike getDisplayConfig, this loads the file into the cache
                                // whatever its age, before the age check decides whether to
                                // refresh it.
                                String txt = FileUtil.readTextFile(fileConfig.getCanonicalPath());
                                LogUtil.d(TAG, "getDisplayConfigFromLocal, txt:" + txt);
                                DisplayConfigInfo config = JsonUtil.parseObjectOfType(txt, DisplayConfigInfo.class);
                                if (config != null) {
                                    displayConfigCache.put(prdId, config);
                                }
                                // A name without '-' or with a non-numeric prefix leaves the
                                // product out of prodList. So does a recent file whose parse
                                // yields null.
                                if (StringUtil.isNotEmpty(name) && name.contains("-")) {
                                    String[] split = name.split("-");
                                    if (split.length > 0) {
                                        String lastTime = split[0];
                                        LogUtil.i(TAG, "getDisplayConfigFromLocal the file lastTime " + lastTime);
                                        try {
                                            long elapseTime = System.currentTimeMillis() - Long.parseLong(lastTime);
                                            LogUtil.i(TAG, "getDisplayConfigFromLocal elapse_time " + elapseTime);
                                            // 24 hours
                                            if (elapseTime > 86400000L) {
                                                prodList.add(prdId);
                                            }
                                        } catch (NumberFormatException e) {
                                            LogUtil.e(TAG, "getDisplayConfigFromLocal parseLong err " + e.getMessage());
                                        }
                                    }
                                }
                            } else {
                                // Every way of not finding a readable file queues the product for
                                // download: a missing file, a null entry, an empty or absent
                                // directory, or an I/O error.
                                prodList.add(prdId);
                            }
                        } else {
                            prodList.add(prdId);
                            LogUtil.i(TAG, "getDisplayConfigFromLocal the file not exist");
                        }
                    } else {
                        prodList.add(prdId);
                        LogUtil.i(TAG, "getDisplayConfigFromLocal The dir is empty");
                    }
                } else {
                    prodList.add(prdId);
                    LogUtil.i(TAG, "getDisplayConfig The dir is not exist.");
                }
            } catch (IOException e) {
                prodList.add(prdId);
                LogUtil.e(TAG, "getDisplayConfig err " + e.getMessage());
            }
        }
        // Duplicate ids that are neither cached nor on disk are queued once per occurrence, giving
        // one download task each.
        downloadDisplayConfig(prodList);
    }

    /**
     * 从本地文件中加载配置到缓存，并检查config文件下缓存过期的配置进行更新
     */
    public void loadLocalConfigs(final List<String> prdIdList) {
        // Disk reads and cache fills happen on the calling thread before the batch download is
        // started.
        loadDisplayConfigFromLocal(prdIdList);
    }

    /**
     * obtain display type
     */
    public void getUiTypeAsync(final String prdId, final DeviceCallback<String> callback) {
        // The lookup runs on an RxJava io thread, including any download started by
        // loadDisplayConfig, and callback is invoked on that thread. The emitted value is always
        // true and has no consumer, so the result reaches the caller only through callback.
        LogUtil.i(TAG, "getUIType, prdId:" + prdId);
        Single.create(emitter -> {
            DisplayConfigInfo configInfo = loadDisplayConfig(prdId);
            if (configInfo != null) {
                List<DisplayTypeInfo> pluginNameList = configInfo.getDisplayConfig();
                LogUtil.i(TAG, "getUIType");
                if (!ArrayUtils.isEmptyCollection(pluginNameList)) {
                    for (DisplayTypeInfo hnDisplayType : pluginNameList) {
                        if (hnDisplayType != null && StringUtil.isEqual(Config.UI_TYPE.getType(), hnDisplayType.getId())) {
                            callback.onSuccess(hnDisplayType.getValue());
                            emitter.onSuccess(true);
                            return;
                        }
                    }
                }
            }
            // Reached when there is no config or no "uiType" entry, with prdId as the first
            // argument. An entry whose value is null still goes to onSuccess.
            callback.onFailure(prdId, "getPluginName fail, prodId " + prdId);
            emitter.onSuccess(true);
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * get quick menu
     */
    public List<QuickMenuInfo> getQuickMenu(String prdId) {
        // May start a download through loadDisplayConfig. It returns null when no config is
        // available, otherwise the config's quick menu list as stored, which may itself be null.
        DisplayConfigInfo displayConfigInfo = loadDisplayConfig(prdId);
        if (displayConfigInfo != null) {
            List<QuickMenuInfo> list = displayConfigInfo.getQuickmenu();
            LogUtil.d(TAG, "getQuickMenu --->" + ArrayUtils.sizeOf(list) + " prdId " + prdId);
            return list;
        }
        return null;
    }

    /**
     * get menu from local
     */
    public List<QuickMenuInfo> getQuickMenuFromLocal(String prdId) {
        List<QuickMenuInfo> list = null;
        if (displayConfigCache == null) {
            LogUtil.i(TAG, "getQuickMenuFromLocal but cache is null.");
            return null;
        }
        // Cache-only counterpart of getQuickMenu: nothing is loaded or downloaded, so this returns
        // null until the product is cached.
        DisplayConfigInfo displayConfigSync = displayConfigCache.get(prdId);
        if (displayConfigSync != null) {
            list = displayConfigSync.getQuickmenu();
            LogUtil.d(TAG, "getQuickMenuFromLocal --->" + ArrayUtils.sizeOf(list) + " prdId " + prdId);
        } else {
            LogUtil.i(TAG, "getQuickMenuFromLocal but displayConfigSync is null.");
        }
        return list;
    }

    /**
     * Builds one DownloadDisplayConfigTask per id and runs them as a MultiTasks batch. A task's
     * result is set to its id when the downloaded content differs from the cached config.
     */
    private void downloadDisplayConfig(final List<String> prodId) {
        if (prodId == null) {
            LogUtil.i(TAG, "downloadDisplayConfig, prodIdList is null.");
            return;
        }
        LogUtil.i(TAG, "downloadDisplayConfig, prodIdList size is " + prodId.size());
        if (prodId.size() == 0) {
            return;
        }
        List<DownloadDisplayConfigTask> tasks = new ArrayList<>();
        for (String id : prodId) {
            String url_config = id;
            tasks.add(new DownloadDisplayConfigTask(url_config) {
                @Override
                public void execute() {
                    // The base URL is resolved when the task runs, not when it is built. An empty
                    // URL ends the task without a download and without a result.
                    String url = ConfigManager.getInstance().getContentBaseUrl(id);
                    LogUtil.i(TAG, "downloadDisplayConfig, prdId:" + id + ", url:" + SecurityUtil.mask(url));
                    if (StringUtil.isEmpty(url)) {
                        LogUtil.e(TAG, "downloadDisplayConfig, URL is empty!!!!!");
                        return;
                    }
                    LogUtil.i(TAG, String.format("downloadDisplayConfig, baseUrl:%s", SecurityUtil.mask(url)));
                    // File name, URL and directory come from the helper methods, giving the same
                    // layout and naming that getDisplayConfig uses.
                    String fileName = createFileName();
                    String url_download = composeDownloadUrl(url, id);
                    String path_write = getConfigPath(id);
                    LogUtil.d(TAG, "downloadDisplayConfig, url_download:" + url_download + ", path_write:" + path_write);
                    FileRequestHandler.getInstance().downloadFile(url_download, path_write, fileName, new FileDownloadStatusListener() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onDownloadFailed(String url, String errorCode) {
                            LogUtil.e(TAG, String.format("downloadDisplayConfig, download failed, url:%s, error:%s", url, errorCode));
                        }

                        @Override
                        public void onDownloadSuccess(final String file) {
                            LogUtil.i(TAG, "downloadDisplayConfig, download success, file:" + file);
                            String txt = FileUtil.readTextFile(file);
                            LogUtil.d(TAG, "downloadDisplayConfig, txt:" + txt);
                            DisplayConfigInfo config = JsonUtil.parseObjectOfType(txt, DisplayConfigInfo.class);
                            // Change detection compares the raw downloaded text with the cached
                            // object re-serialised by fastjson, so differences in formatting or
                            // key order also count as a change.
                            if (displayConfigCache.containsKey(id)
                                    && StringUtil.isEqual(txt, JSON.toJSONString(displayConfigCache.get(id)))) {
                                LogUtil.i(TAG, "downloadDisplayConfig, success and the same data:" + id);
                            } else {
                                // result is set whenever the content counts as changed, even if
                                // parsing returned null and the cache was left as it was.
                                if (null != config) {
                                    displayConfigCache.put(id, config);
                                }
                                // mark this product as updated
                                result = id;
                            }
                            LogUtil.i(TAG, "downloadDisplayConfig ---- > " + config);
                            try {
                                // Same pruning as in getDisplayConfig: only the newly written file
                                // remains in the product directory.
                                File parentFile = new File(file).getParentFile();
                                LogUtil.d(TAG, "downloadDisplayConfig, download success, parentFile:" + parentFile);
                                if (parentFile.exists() && parentFile.isDirectory()) {
                                    File[] files = parentFile.listFiles();
                                    if (files != null && files.length > 0) {
                                        LogUtil.i(TAG, "downloadDisplayConfig, download success, files.length:" + files.length);
                                        for (File fileChild : files) {
                                            LogUtil.d(TAG, "downloadDisplayConfig, download success, fileChild:" + fileChild.getCanonicalPath());
                                            if (TextUtils.equals(file, fileChild.getCanonicalPath())) {
                                                LogUtil.d(TAG, "downloadDisplayConfig, download success, fileChild:continue");
                                                continue;
                                            }
                                            FileUtil.deleteFile(fileChild.getCanonicalPath());
                                        }
                                    } else {
                                        LogUtil.i(TAG, "downloadDisplayConfig, download success, files.length:null.");
                                    }
                                }
                            } catch (IOException e) {
                                LogUtil.e(TAG, "downloadDisplayConfig onDownloadSuccess err " + e.getMessage());
                            }
                        }
                    }, 3);
                }
            });
        }

        // The completion callback reads each task's result as it stands at that moment. Ids of
        // unchanged, failed or skipped downloads stay out of successList.
        MultiTasks multiTasks = new MultiTasks(tasks, new DeviceCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                List<String> successList = new ArrayList<>();
                for (DownloadDisplayConfigTask task : tasks) {
                    String json = task.result;
                    if (!TextUtils.isEmpty(json)) {
                        successList.add(json);
                    }
                }
                LogUtil.i(TAG, "downloadDisplayConfig, download success, MultiTasks length:" + successList.size());
                if (successList.size() > 0) {
                    // A single PRODUCT_INFO event is posted for the whole batch when at least one
                    // product changed, without saying which ones.
                    FlowableFactory.post(new String[]{"PRODUCT_INFO"});
                }
            }

            @Override
            public void onFailure(String prodId, String errorInfo) {
                // Only logs. No event is posted, and cached entries keep whatever earlier
                // downloads stored.
                LogUtil.e(TAG, String.format("downloadDisplayConfig, download failed, errorCode:%s, errorInfo:%s", prodId, errorInfo));
            }
        });
        multiTasks.start();
    }
}
