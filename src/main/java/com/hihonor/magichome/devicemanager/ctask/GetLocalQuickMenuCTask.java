/*
 * Decides, for one product id, whether the locally stored quick-menu display config must be
 * downloaded again, and caches any config it reads along the way. getTask hands out
 * verifyNeedDownload, which returns normally when a download is needed and throws
 * IllegalStateException otherwise. onTaskResult appends an id to menuIds. displayConfigCache and
 * menuIds are public fields that start as null and are not set by the constructor, so both must be
 * assigned before these methods run.
 */
package com.hihonor.magichome.devicemanager.ctask;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.bean.DisplayConfigInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ctask.CTaskCenter;
import com.hihonor.magichome.utils.ctask.ICTask;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 从本地获取快捷菜单配置
 */
public class GetLocalQuickMenuCTask extends CTaskCenter<String> {
    private static final String TAG = "GetLocalQuickMenuCTask";
    /**
     * Keyed by product id; needsDownload both reads it and adds the configs it parses.
     */
    public Map<String, DisplayConfigInfo> displayConfigCache;
    public List<String> menuIds;

    /**
     * 构造函数
     */
    protected GetLocalQuickMenuCTask() {
        super(null, null);
    }

    @NonNull
    @Override
    public ICTask<String> getTask() {
        // 判断是否需要下载最新的快捷菜单文件
        return this::verifyNeedDownload;
    }

    @Override
    public void onTaskResult(String id) {
        menuIds.add(id);
    }

    /**
     * Returns false for an empty id or a cache hit. Returns true when the id's directory is
     * missing, empty or unlistable, when the listed file no longer exists, when reading throws
     * IOException, or when the file is more than a day old.
     */
    public final boolean needsDownload(String id) {
        LogUtil.i(TAG, "getDisplayConfigFromLocal, prdId:" + id + " " + Thread.currentThread().getName());
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // cache
        DisplayConfigInfo info = displayConfigCache.get(id);
        if (info != null) {
            LogUtil.i(TAG, "getDisplayConfigFromLocal, data from cache.");
            return false;
        }
        // The layout read is <files dir>/config/<id>/, holding a file whose name may start with a
        // millisecond timestamp followed by a dash.
        String configDirPath = FileUtil.getFilesDirPath(HonorApplication.getAppContext(), null) + "/config/" + id;
        LogUtil.d(TAG, "getDisplayConfigFromLocal,read path:" + configDirPath);
        // read file
        File file = new File(configDirPath);
        try {
            boolean exist = file.exists();
            if (!exist) {
                LogUtil.i(TAG, "getDisplayConfig The dir is not exist.");
                return true;
            }
            LogUtil.i(TAG, "getDisplayConfigFromLocal, file exist:" + SecurityUtil.maskLeadingSixtyPercent(file.getCanonicalPath()));
            File[] fileArr = file.listFiles();
            if (fileArr == null || fileArr.length <= 0) {
                LogUtil.i(TAG, "getDisplayConfigFromLocal The dir is empty");
                return true;
            }

            // Only the first entry listFiles returns is read; any other files in the directory are
            // ignored.
            File fileConfig = fileArr[0];
            if (fileConfig == null) {
                LogUtil.i(TAG, "getDisplayConfigFromLocal the file not exist");
                return true;
            }
            String simpleFileName = fileConfig.getName();
            LogUtil.i(TAG, "getDisplayConfigFromLocal the file name is " + simpleFileName);
            fileConfig = new File(configDirPath, simpleFileName);
            LogUtil.d(TAG, "getDisplayConfigFromLocal fileConfig.getCanonicalPath()  " + fileConfig.getCanonicalPath());
            boolean existFile = fileConfig.exists();
            if (!existFile) {
                return true;
            }
            LogUtil.i(TAG, "getDisplayConfigFromLocal read from file");
            String txt = FileUtil.readTextFile(fileConfig.getCanonicalPath());
            LogUtil.d(TAG, "getDisplayConfigFromLocal, txt:" + txt);
            // The parsed config is cached before the age check, so a later call for the same id
            // stops at the cache and returns false. A null parse result is not cached.
            info = JsonUtil.parseObjectOfType(txt, DisplayConfigInfo.class);
            if (info != null) {
                displayConfigCache.put(id, info);
            }
            // Example: a prefix equal to now minus 90,000,000 ms gives elapse_time 90,000,000,
            // which is above 86,400,000 (one day), so true is returned. A name without a dash, or
            // one whose prefix is not a number, falls through to false.
            if (StringUtil.isNotEmpty(simpleFileName) && simpleFileName.contains("-")) {
                String[] strTimeArr = simpleFileName.split("-");

                if (strTimeArr.length > 0) {
                    String lastTimeStr = strTimeArr[0];
                    LogUtil.i(TAG, "getDisplayConfigFromLocal the file lastTime " + lastTimeStr);
                    try {
                        long elapse_time = System.currentTimeMillis() - Long.parseLong(lastTimeStr);
                        LogUtil.i(TAG, "getDisplayConfigFromLocal elapse_time " + elapse_time);
                        if (elapse_time > 24 * 60 * 60 * 1000) {
                            return true;
                        }
                    } catch (NumberFormatException e) {
                        LogUtil.e(TAG, "getDisplayConfigFromLocal parseLong err " + e.getMessage());
                    }
                }
            }
            return false;
        } catch (IOException e) {
            LogUtil.e(TAG, "getDisplayConfig err " + e.getMessage());
        }
        return true;
    }

    /**
     * Turns needsDownload into control flow: a normal return means download, and the exception
     * covers every false case, including an empty id.
     */
    public final void verifyNeedDownload(String id) {
        if (needsDownload(id)) {
            return;
        }
        throw new IllegalStateException("no_need_download");
    }
}
