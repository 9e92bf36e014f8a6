/*
 * Base Application that records the current process name. Except in processes listed in
 * pluginSkipProcesses, it sets up RePlugin in attachBaseContext and forwards onCreate, low-memory,
 * trim-memory and configuration callbacks to it. In every process, onCreate first initializes
 * SoLoader and the React Native entry point and loads the appmodules library. Subclasses can
 * supply a config and callbacks through createPluginConfig and createPluginCallbacks.
 */
package com.hihonor.magichome;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;

import java.io.File;
import java.util.HashSet;

public class PluginApplication extends Application {

    private static final String TAG = PluginApplication.class.getSimpleName();

    /**
     * Names of processes for which isPluginProcess is false. The set is static and mutable, and
     * onCreate adds the :communication process name at runtime.
     */
    public static HashSet<String> pluginSkipProcesses = new HashSet<>();
    public String processName;

    static {
        pluginSkipProcesses.add("com.hihonor.magichome_privacy");
        pluginSkipProcesses.add("com.hihonor.magichome:widget");
    }

    public RePluginConfig createPluginConfig() {
        return new RePluginConfig();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // processName has to be set here, before the first isPluginProcess check, because every
        // process check reads it.
        processName = SysUtil.getProcessName();
        if (!isPluginProcess()) {
            return;
        }
        // Make sure the plugin storage directory and its marker file exist
        try {
            File dir = base.getDir("p_a", 0);
            File file = new File(dir, "p.l");
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "\"\u7eafAPK\"\u63d2\u4ef6\u5b58\u653e\u76ee\u5f55 get error :  " + e.getMessage());
        }
        RePluginConfig config = createPluginConfig();
        // An override may return null. In that case a default config is used, and null callbacks
        // are simply not attached.
        if (config == null) {
            config = new RePluginConfig();
        }
        RePluginCallbacks callbacks = createPluginCallbacks();
        if (null != callbacks) {
            config.k(callbacks);
        }
        RePlugin.App.a(this, config);
    }

    public RePluginCallbacks createPluginCallbacks() {
        return null;
    }

    public final void initSoLoader() {
        // Failures are logged and swallowed so startup continues. This method catches Exception
        // only, while loadNativeLibrary catches only UnsatisfiedLinkError.
        try {
            SoLoader.init(this, OpenSourceMergedSoMapping.INSTANCE);
            DefaultNewArchitectureEntryPoint.load(true, true, false);
        } catch (Exception e) {
            LogUtil.logError(TAG, "initSoLoader error");
        }
    }

    public boolean isMainProcess() {
        // A null processName makes this false.
        return getPackageName().equals(processName);
    }

    public boolean isRnProcess() {
        return TextUtils.equals(processName, getPackageName() + ":rn");
    }

    public boolean isPluginProcess() {
        // Any name not in the set counts as a plugin process, including a null processName.
        return !pluginSkipProcesses.contains(processName);
    }

    public boolean isWidgetProcess() {
        return TextUtils.equals(processName, getPackageName() + ":widget");
    }

    public final void loadNativeLibrary() {
        try {
            System.loadLibrary("appmodules");
            LogUtil.logDebug(TAG, "Library loaded successfully.");
        } catch (UnsatisfiedLinkError e) {
            LogUtil.logError(TAG, "Failed to load library: " + e.getMessage());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isPluginProcess()) {
            return;
        }
        RePlugin.App.b(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSoLoader();
        loadNativeLibrary();
        // From here on, the :communication process is skipped, so in that process this method and
        // the later callbacks do not reach RePlugin. attachBaseContext had already run before this
        // name was added.
        pluginSkipProcesses.add(getPackageName() + ":communication");
        LogUtil.logDebug(TAG, "onCreate, current process name: " + Application.getProcessName());
        if (!isPluginProcess()) {
            return;
        }
        RePlugin.App.c();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (!isPluginProcess()) {
            return;
        }
        RePlugin.App.d();
    }

    @Override
    public void onTrimMemory(int level) {
        // An IllegalStateException from the framework's onTrimMemory is logged, and the level is
        // still forwarded to RePlugin.
        try {
            super.onTrimMemory(level);
        } catch (IllegalStateException e) {
            LogUtil.logError(TAG, "IllegalStateException : " + e.getMessage());
        }
        if (!isPluginProcess()) {
            return;
        }
        RePlugin.App.e(level);
    }
}
