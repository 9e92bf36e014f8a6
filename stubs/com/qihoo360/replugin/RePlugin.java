// Stand-in for the plug-in framework's entry point (com.qihoo360.replugin), which no registry
// serves. It keeps a real registry of installed plug-in APKs (copied into the host's files folder
// and read with PackageManager), but loads no plug-in code: plug-in activities cannot start, and
// a plug-in never runs.
package com.qihoo360.replugin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RePlugin {
    private static final Map<String, PluginInfo> INSTALLED = new ConcurrentHashMap<>();

    private static volatile Context hostContext;

    private static volatile RePluginConfig hostConfig;

    private RePlugin() {
    }

    public static Context hostContextForIpc() {
        return hostContext;
    }

    private static File pluginDir() {
        return hostContext == null ? null : new File(hostContext.getFilesDir(), "replugin");
    }

    private static PluginInfo readApk(File apk) {
        if (hostContext == null || !apk.isFile()) {
            return null;
        }
        PackageInfo info = hostContext.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (info == null || info.packageName == null) {
            return null;
        }
        return new PluginInfo(info.packageName, (int) info.getLongVersionCode(), info.versionName,
                apk.getAbsolutePath());
    }

    /**
     * Reads the plug-ins installed earlier from the plug-in folder.
     */
    static void loadInstalled() {
        File dir = pluginDir();
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".apk"));
        if (files == null) {
            return;
        }
        for (File apk : files) {
            PluginInfo info = readApk(apk);
            if (info != null) {
                INSTALLED.put(info.getPackageName(), info);
            }
        }
    }

    /**
     * Installs the plug-in APK at path: reads its package, copies it into the plug-in folder and
     * reports the result to the event callbacks.
     *
     * @return the installed plug-in, or null when the file is no readable APK or cannot be copied
     */
    public static PluginInfo install(String path) {
        RePluginEventCallbacks events = hostConfig == null ? null : hostConfig.getEventCallbacks();
        PluginInfo read = path == null ? null : readApk(new File(path));
        if (read == null) {
            if (events != null) {
                events.onInstallPluginFailed(path, RePluginEventCallbacks.InstallResult.READ_PKG_INFO_FAIL);
            }
            return null;
        }
        File target = new File(pluginDir(), read.getPackageName() + ".apk");
        try (InputStream in = new FileInputStream(path)) {
            if (!new File(path).getCanonicalPath().equals(target.getCanonicalPath())) {
                com.qihoo360.replugin.utils.FileUtils.g(in, target);
            }
        } catch (IOException e) {
            if (events != null) {
                events.onInstallPluginFailed(path, RePluginEventCallbacks.InstallResult.COPY_APK_FAIL);
            }
            return null;
        }
        PluginInfo info = new PluginInfo(read.getPackageName(), read.getVersion(), read.getVersionValue(),
                target.getAbsolutePath());
        INSTALLED.put(info.getPackageName(), info);
        if (events != null) {
            events.onInstallPluginSucceed(info);
        }
        return info;
    }

    /**
     * Removes an installed plug-in and its APK.
     *
     * @return true when the plug-in was installed
     */
    public static boolean uninstall(String pluginName) {
        PluginInfo info = pluginName == null ? null : INSTALLED.remove(pluginName);
        if (info == null) {
            return false;
        }
        com.qihoo360.replugin.utils.FileUtils.j(new File(info.getPath()));
        return true;
    }

    public static PluginInfo getPluginInfo(String pluginName) {
        return pluginName == null ? null : INSTALLED.get(pluginName);
    }

    public static boolean isPluginInstalled(String pluginName) {
        return getPluginInfo(pluginName) != null;
    }

    /**
     * @return the installed version, or -1 when the plug-in is not installed
     */
    public static int getPluginVersion(String pluginName) {
        PluginInfo info = getPluginInfo(pluginName);
        return info == null ? -1 : info.getVersion();
    }

    public static Intent createIntent(String pluginName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pluginName, className));
        return intent;
    }

    /**
     * Plug-in code is not loaded here, so no plug-in activity starts. A missing plug-in is first
     * reported to the host's callbacks, as the framework does.
     *
     * @return false
     */
    public static boolean startActivity(Context context, Intent intent) {
        ComponentName component = intent == null ? null : intent.getComponent();
        String plugin = component == null ? null : component.getPackageName();
        RePluginCallbacks callbacks = hostConfig == null ? null : hostConfig.getCallbacks();
        if (plugin != null && !isPluginInstalled(plugin) && callbacks != null) {
            callbacks.onPluginNotExistsForActivity(context, plugin, intent, 0);
        }
        RePluginEventCallbacks events = hostConfig == null ? null : hostConfig.getEventCallbacks();
        if (events != null && component != null) {
            events.onStartActivityCompleted(plugin, component.getClassName(), false);
        }
        return false;
    }

    /**
     * Nothing is loaded ahead; answers whether the plug-in is there to load.
     */
    public static boolean preload(String pluginName) {
        return isPluginInstalled(pluginName);
    }

    /**
     * Plug-ins never run here.
     */
    public static boolean isPluginRunning(String pluginName) {
        return false;
    }

    /**
     * Plug-ins never run here, so none is in use.
     */
    public static boolean isPluginUsed(String pluginName) {
        return false;
    }

    /**
     * No plug-in code is loaded, so there is no plug-in context.
     */
    public static Context fetchContext(String pluginName) {
        return null;
    }

    /**
     * The framework's hooks into the host Application, under the names the host calls them by:
     * a = attach, b = configuration changed, c = create, d = low memory, e = trim memory.
     */
    public static final class App {
        private App() {
        }

        public static void a(Application application, RePluginConfig config) {
            hostContext = application;
            hostConfig = config;
        }

        public static void b(Configuration newConfig) {
        }

        public static void c() {
            loadInstalled();
        }

        public static void d() {
        }

        public static void e(int level) {
        }
    }
}
