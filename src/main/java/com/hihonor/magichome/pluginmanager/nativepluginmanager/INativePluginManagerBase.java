/*
 * Declares the operations of a native plugin manager built on RePlugin. These cover initialization
 * with a Context, access to the RePlugin config and callbacks, and readiness queries. A version
 * check reports its result to a VersionCheckStatusListener as well as returning a boolean. The
 * contract also covers lookup of plugin info and files, preloading, and starting a plugin class
 * with extras and a force flag. preload and startPlugin require a non-null Context.
 */
package com.hihonor.magichome.pluginmanager.nativepluginmanager;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.pluginmanager.base.IPluginManagerBase;
import com.hihonor.magichome.pluginmanager.listener.VersionCheckStatusListener;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;

public interface INativePluginManagerBase extends IPluginManagerBase {
    public abstract void initPlugins(Context context);

    public abstract PluginInfoEntity getPluginInfo(String pluginName);

    public abstract RePluginConfig getConfig();

    public abstract void init(Context context);

    public abstract RePluginCallbacks getCallbacks();

    public abstract boolean isInited();

    public abstract boolean checkVersion(String pluginName, String version, VersionCheckStatusListener listener);

    public abstract boolean isPluginReady();

    public abstract String[] getPluginFiles(String pluginName);

    public abstract String getPluginName();

    public abstract String getPluginId();

    public abstract void preload(@NonNull Context context);

    public abstract void startPlugin(@NonNull Context context, String pluginName, String className, Bundle extras,
            boolean forceStart);
}
