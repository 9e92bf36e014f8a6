// Stand-in for the plug-in framework's record of an installed plug-in (com.qihoo360.replugin), which
// no registry serves: package name, version and where its APK and native libraries lie.
package com.qihoo360.replugin.model;

import java.io.File;

public class PluginInfo {
    private final String packageName;
    private final int version;
    private final String versionName;
    private final String path;

    public PluginInfo(String packageName, int version, String versionName, String path) {
        this.packageName = packageName;
        this.version = version;
        this.versionName = versionName;
        this.path = path;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }

    /**
     * The version name the plug-in's APK declares.
     */
    public String getVersionValue() {
        return versionName;
    }

    public String getPath() {
        return path;
    }

    /**
     * The folder that holds the plug-in's native libraries, beside its APK.
     */
    public File getNativeLibsDir() {
        return new File(new File(path).getParentFile(), packageName + "-libs");
    }

    @Override
    public String toString() {
        return "PluginInfo{" + packageName + ", version=" + version + '}';
    }
}
