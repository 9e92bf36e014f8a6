/*
 * Finds the native library folder for the first matching ABI under a plugin's
 * attachment_android/libs path and adds it to this class's class loader. After one call succeeds,
 * later calls on the same instance return early. Callers usually reach the shared instance through
 * getInstance, which the nested holder class creates. The version check is separate and accepts
 * only strings in supportedVersions.
 */
package com.hihonor.magichome.pluginmanager.service;

import android.text.TextUtils;

import com.hihonor.kitassistant.AccessMarker;
import com.hihonor.magichome.utils.LoadLibrary;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.libshelper.RnPluginNativeLibsHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RnDynamicResourceService {
    private static final String TAG = "RnDynamicResourceService";
    /**
     * Holds a single entry, so only that exact string passes isSupportedVersion.
     */
    public static final Set<String> supportedVersions = new HashSet<>(Collections.singletonList("10Q"));
    /**
     * Volatile so that a successful load recorded by one thread is seen by other threads, which
     * then skip loading.
     */
    public volatile boolean nativeLibsLoaded;
    public static final String libsSubPath = "attachment_android" + File.separator + "libs";

    public RnDynamicResourceService() {
    }

    // Used by the holder class to create the shared instance
    public RnDynamicResourceService(AccessMarker marker) {
        this();
    }

    public static class RnDynamicResourceServiceCreator {
        /**
         * Built when the holder class is first initialized, which the JVM does once, so
         * getInstance needs no locking.
         */
        public static final RnDynamicResourceService INSTANCE = new RnDynamicResourceService(null);

        public static RnDynamicResourceService getInstance() {
            return INSTANCE;
        }
    }

    public static RnDynamicResourceService getInstance() {
        return RnDynamicResourceServiceCreator.getInstance();
    }

    /**
     * Tries each ABI in the helper's order and returns the first existing parentDir/abi entry, so
     * earlier ABIs win. Returns null when none exists, which includes an empty ABI array. Example:
     * with abis [arm64-v8a, armeabi-v7a] and only armeabi-v7a present, the second entry is
     * returned.
     */
    public File getSupportedLibsDir(String parentDir) {
        String[] abis = RnPluginNativeLibsHelper.getNativeLibAbis();
        LogUtil.logInfo(TAG, "getSupportedLibsDir, supportedAbis: " + Arrays.toString(abis));
        File pluginRealPathFile = null;
        for (String abi : abis) {
            pluginRealPathFile = new File(parentDir + File.separator + abi);
            if (pluginRealPathFile.exists()) {
                LogUtil.logInfo(TAG, "getSupportedLibsDir with abi: " + abi);
                return pluginRealPathFile;
            }
        }
        return null;
    }

    public boolean isSupportedVersion(String version) {
        return supportedVersions.contains(version);
    }

    public boolean loadNativeLibraryPath(String pluginRealPath) {
        // Once a load has succeeded, every later call returns true without looking at the path.
        if (this.nativeLibsLoaded) {
            LogUtil.logInfo(TAG, "loadNativeLibraryPath, mLoadNativeLibraryPathFinish is true, do not need load again.");
            return true;
        } else if (TextUtils.isEmpty(pluginRealPath)) {
            LogUtil.logError(TAG, "loadNativeLibraryPath, rnPackageRealPath is empty!");
            return false;
        } else {
            // The folders searched are pluginRealPath/attachment_android/libs/<abi>.
            File libPath = getSupportedLibsDir(pluginRealPath + File.separator + libsSubPath);
            LogUtil.logDebug(TAG, "loadNativeLibPath: " + (libPath == null ? "null" : libPath.getAbsolutePath()));
            if (libPath == null || !libPath.exists()) {
                LogUtil.logInfo(TAG, "loadNativeLib: file no exist");
                return false;
            }
            try {
                // Any Throwable, including linkage errors, is logged and reported as false. The
                // flag stays unset, so a later call tries again.
                LoadLibrary.installNativeLibraryPath(getClass().getClassLoader(), libPath);
                this.nativeLibsLoaded = true;
                LogUtil.logInfo(TAG, "loadNativeLibraryPath: success");
                return true;
            } catch (Throwable throwable) {
                LogUtil.logErrorWithThrowable(TAG, "loadNativeLib: Throwable ", throwable);
                return false;
            }
        }
    }
}
