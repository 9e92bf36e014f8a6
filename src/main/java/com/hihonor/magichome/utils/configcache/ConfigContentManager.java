/*
 * Keeps one in-memory list of key/content config entries. The list is parsed from a JSON array
 * that is either cached as config_content.txt in the app cache directory or downloaded from the
 * dev-platform content base URL. getConfigContentSync answers a key from memory, then the local
 * file, then the network, and reports through a Callback. syncConfigContentList refreshes in the
 * background and sets fileExists after a successful download parse, after which it does nothing.
 * Each load replaces contentList whole, and a failed download falls back to the local file.
 */
package com.hihonor.magichome.utils.configcache;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent.ConfigContentBean;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.restful.FileDownloadStatusListener;
import com.hihonor.magichome.restful.FileRequestHandler;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigContentManager {
    public static final String TAG = "ConfigContentManager";
    /**
     * Null until a read succeeds; replaced whole by each parse, never merged.
     */
    public List<ConfigContentBean> contentList;
    /**
     * Set only after a downloaded file parses in syncConfigContentList; the network lookup path
     * never sets it.
     */
    public boolean fileExists;

    public static ConfigContentManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    private ConfigContentManager() {
        this.fileExists = false;
    }

    /**
     * A null callback is only logged, so callers may pass null when they just want the cache
     * filled.
     */
    public final void notifyResult(Callback callback, boolean isSuccess, String content) {
        if (callback == null) {
            LogUtil.c(TAG, "notifyResult, callback is null");
        } else {
            callback.onResult(isSuccess, content);
        }
    }

    /**
     * Returns the content of the first entry whose key equals key by TextUtils.equals, skipping
     * null entries. Null means no match, or that DataUtil.a reported true for the list. Example:
     * entries (k1,a),(k1,b) give a for k1.
     */
    public String getConfigContent(String key) {
        if (DataUtil.a(this.contentList)) {
            return null;
        }
        for (ConfigContentBean configContentBean : this.contentList) {
            if (configContentBean != null && TextUtils.equals(key, configContentBean.getKey())) {
                return configContentBean.getContent();
            }
        }
        return null;
    }

    public void syncConfigContentList() {
        if (this.fileExists) {
            LogUtil.c(TAG, "syncConfigContentList, file exist.");
        } else {
            // Everything below runs on a ThreadPoolManager thread, so the caller returns at once
            // and contentList changes later.
            ThreadPoolManager.getInstance().execute(() -> {
                LogUtil.c(ConfigContentManager.TAG, "syncConfigContentList");
                String dirPath = FileUtil.getCachedPath(HonorApplication.getAppContext(), null) + File.separator + "config_content";
                // A new directory can hold no cached file, so only an existing one is loaded,
                // giving lookups data while the download runs.
                if (!new File(dirPath).exists()) {
                    FileUtil.createDirectory(dirPath);
                } else {
                    ConfigContentManager.this.loadConfigContentFromLocal();
                }
                String url = ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat() + "/config_content/config_content.txt";
                FileRequestHandler handler = FileRequestHandler.getInstance();
                handler.downloadFileSync(url, dirPath, "config_content.txt", new FileDownloadStatusListener() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    // onStart is handled as the success branch; an empty file returns without
                    // setting fileExists, so a later sync retries.
                    @Override
                    public void onStart(String filePath) {
                        LogUtil.c(ConfigContentManager.TAG, "syncConfigContentList, download file success");
                        String configContentBeanStr = FileUtil.readTextFile(filePath);
                        if (TextUtils.isEmpty(configContentBeanStr)) {
                            LogUtil.c(ConfigContentManager.TAG, "syncConfigContentList, configContentBeanStr is empty");
                            return;
                        }
                        ConfigContentManager.this.contentList = (List) GsonUtil.fromJson(configContentBeanStr, new TypeToken<ArrayList<ConfigContentBean>>() {
                        }.getType());
                        ConfigContentManager.this.fileExists = true;
                    }

                    // onFinished is the failure branch: the local copy is reloaded and fileExists
                    // is left unset.
                    @Override
                    public void onFinished(String filePath, String errorMsg, boolean isFailUrlOverflow) {
                        LogUtil.c(ConfigContentManager.TAG, "syncConfigContentList, download file fail");
                        ConfigContentManager.this.loadConfigContentFromLocal();
                    }
                }, 3);
            });
        }
    }

    /**
     * Memory and local hits notify before returning; a network attempt notifies from the download
     * listener. Synchronized guards only this method, not the background sync.
     */
    public synchronized void getConfigContentSync(String key, Callback callback) {
        LogUtil.c(TAG, "do getConfigContentSync");
        String configContent = getConfigContent(key);
        if (configContent != null) {
            LogUtil.c(TAG, "getConfigContentSync, read success From memory");
            notifyResult(callback, true, configContent);
        } else if (!getConfigContentFromLocal(key, callback)) {
            getConfigContentFromNetWork(key, callback);
        } else {
            LogUtil.c(TAG, "getConfigContentSync, read success From local");
        }
    }

    /**
     * Rereads the local file into contentList before the lookup. On a miss it returns false
     * without notifying, leaving that to the caller's next tier.
     */
    public final boolean getConfigContentFromLocal(String key, Callback callback) {
        loadConfigContentFromLocal();
        String configContent = getConfigContent(key);
        if (configContent != null) {
            notifyResult(callback, true, configContent);
            return true;
        }
        LogUtil.c(TAG, "getConfigContentFromLocal, not data");
        return false;
    }

    /**
     * Each listener branch ends in notifyResult: true with content on a hit, false with null for
     * an empty file, a missing key or a failed download.
     */
    public final void getConfigContentFromNetWork(String key, Callback callback) {
        LogUtil.c(TAG, "do getConfigContentFromNetWork");
        String dirPath = FileUtil.getCachedPath(HonorApplication.getAppContext(), null) + File.separator + "config_content";
        String url = ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat() + "/config_content/config_content.txt";
        FileRequestHandler handler = FileRequestHandler.getInstance();
        handler.downloadFileSync(url, dirPath, "config_content.txt", new FileDownloadStatusListener() {
            @Override
            public void onStart(String filePath) {
                LogUtil.c(ConfigContentManager.TAG, "getConfigContentFromNetWork, download file success");
                String configContentBeanStr = FileUtil.readTextFile(filePath);
                if (TextUtils.isEmpty(configContentBeanStr)) {
                    LogUtil.c(ConfigContentManager.TAG, "getConfigContentFromNetWork, configContentBeanStr is empty");
                    ConfigContentManager.this.notifyResult(callback, false, null);
                    return;
                }
                // contentList is replaced even when key proves absent, so other keys from the new
                // file become visible.
                ConfigContentManager.this.contentList = (List) GsonUtil.fromJson(configContentBeanStr, new TypeToken<ArrayList<ConfigContentBean>>() {
                }.getType());
                String configContent = ConfigContentManager.this.getConfigContent(key);
                if (configContent != null) {
                    LogUtil.c(ConfigContentManager.TAG, "getConfigContentFromNetWork, success");
                    ConfigContentManager.this.notifyResult(callback, true, configContent);
                    return;
                }
                LogUtil.c(ConfigContentManager.TAG, "getConfigContentFromNetWork, not data");
                ConfigContentManager.this.notifyResult(callback, false, null);
            }

            @Override
            public void onFinished(String filePath, String errorMsg, boolean isFailUrlOverflow) {
                LogUtil.c(ConfigContentManager.TAG, "getConfigContentFromNetWork, download file fail");
                ConfigContentManager.this.loadConfigContentFromLocal();
                ConfigContentManager.this.notifyResult(callback, false, null);
            }

            @Override
            public void onProgress(int progress) {
            }
        }, 3);
    }

    /**
     * Creates the cache directory if needed; a missing or empty file leaves contentList unchanged,
     * so earlier data is kept.
     */
    public final void loadConfigContentFromLocal() {
        LogUtil.c(TAG, "do loadConfigContentFromLocal");
        String dirPath = FileUtil.getCachedPath(HonorApplication.getAppContext(), null) + File.separator + "config_content";
        if (!new File(dirPath).exists()) {
            FileUtil.createDirectory(dirPath);
        }
        String filePath = dirPath + File.separator + "config_content.txt";
        if (!new File(filePath).exists()) {
            LogUtil.c(TAG, "loadConfigContentFromLocal, file not exist");
            return;
        }
        String configContentBeanStr = FileUtil.readTextFile(filePath);
        if (TextUtils.isEmpty(configContentBeanStr)) {
            LogUtil.c(TAG, "loadConfigContentFromLocal, configContentBeanStr is empty");
        } else {
            this.contentList = (List) GsonUtil.fromJson(configContentBeanStr, new TypeToken<ArrayList<ConfigContentBean>>() {
            }.getType());
        }
    }

    /**
     * Splits the content under hideUnboundCardDevices on commas and checks for an exact element.
     * Example: "A1,B2" gives true for B2 and false for B; items are not trimmed, so "A1, B2"
     * misses B2. An empty prdId or no entry gives false.
     */
    public boolean shouldHideUnboundCard(String prdId) {
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.d(TAG, "shouldHideUnboundCard, invalid prdId.");
            return false;
        }
        String configContent = getConfigContent("hideUnboundCardDevices");
        String[] prdIds = configContent != null ? configContent.split(",") : null;
        return prdIds != null && Arrays.asList(prdIds).contains(prdId);
    }

    /**
     * The static field is built when this holder class is first loaded, giving one lazily created
     * manager.
     */
    public static final class SingleTonHolder {
        public static final ConfigContentManager instance = new ConfigContentManager();

        public static ConfigContentManager getInstance() {
            return instance;
        }
    }
}
