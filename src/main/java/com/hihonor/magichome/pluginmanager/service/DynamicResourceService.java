/*
 * Tracks whether the resource plugin's native library directory has been added to this class
 * loader's native library path, and offers two membership checks. When the plugin with that
 * package name starts, onPluginStarted calls loadNativeLibs, which asks RePlugin for the plugin's
 * info, checks that its native library directory exists and installs that path. A volatile flag
 * records success so later calls return at once; one shared instance comes from the nested holder
 * class.
 */
package com.hihonor.magichome.pluginmanager.service;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace_api.FamilySpaceConstant;
import com.hihonor.magichome.utils.LoadLibrary;
import com.hihonor.magichome.utils.LogUtil;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 动态资源服务类
 *
*/
public class DynamicResourceService {
    /**
     * Only "10Q" is in this set, so isSupportedModel is true for that exact, case-sensitive string
     * alone.
     */
    public static final Set<String> supportedModels = new HashSet<>(Collections.singletonList("10Q"));
    private static final String TAG = "DynamicResourceService";
    /**
     * Set only after a successful install and never cleared; volatile so a thread reading true
     * sees it without locking.
     */
    public volatile boolean nativeLibLoaded;

    public DynamicResourceService() {
    }

    public static DynamicResourceService getInstance() {
        return DynamicResourceServiceCreator.getInstance();
    }

    /**
     * 校验设备version
     *
     * @param ver 版本信息
    */
    public boolean isSupportedModel(String ver) {
        return supportedModels.contains(ver);
    }

    public boolean isFamilySpacePackage(String packageName) {
        return FamilySpaceConstant.pluginIdSet.contains(packageName);
    }

    /**
     * 插件启动回调
     *
     * @param name 插件名称
    */
    public void onPluginStarted(String name) {
        // TextUtils.equals accepts a null name, which fails the match and returns without loading.
        if (!TextUtils.equals(name, "com.hihonor.magichomeresourceplugin")) {
            return;
        }
        loadNativeLibs();
    }

    /**
     * 加载C lib
    */
    public boolean loadNativeLibs() {
        if (nativeLibLoaded) {
            return true;
        }
        // Null when RePlugin has no plugin by this name; the method then reports false and leaves
        // the flag unset.
        PluginInfo libPluginInfo = RePlugin.getPluginInfo("com.hihonor.magichomeresourceplugin");
        if (libPluginInfo == null) {
            return false;
        }
        File dir = libPluginInfo.getNativeLibsDir();
        LogUtil.logDebug(TAG, "loadNativeLib: path " + dir.getAbsolutePath());
        if (!dir.exists()) {
            LogUtil.logInfo(TAG, "loadNativeLib: file no exist");
            return false;
        }
        // Any Throwable from the install, Errors included, is logged and turned into false with
        // the flag still unset, so a later call tries again.
        try {
            LoadLibrary.installNativeLibraryPath(this.getClass().getClassLoader(), dir);
            nativeLibLoaded = true;
            LogUtil.logInfo(TAG, "loadNativeLibraryPath: success");
            return true;
        } catch (Throwable tr) {
            LogUtil.logErrorWithThrowable(TAG, "loadNativeLib: Throwable ", tr);
        }
        return false;
    }

    /**
     * DynamicResourceServiceCreator为创建类
    */
    public static class DynamicResourceServiceCreator {
        public static final DynamicResourceService INSTANCE = new DynamicResourceService();

        public static DynamicResourceService getInstance() {
            return INSTANCE;
        }
    }
}
