/*
 * Preloads the audio assistant plugin as a background startup step that waits for the account
 * task. Both the startup and the public static entry end in execute. execute does nothing if the
 * plugin is not installed. Otherwise it asks the plugin manager for the plugin's version, whose
 * callback only logs, and then calls the native preloader.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.nativepluginmanager.AudioPluginPreLoader;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.qihoo360.replugin.RePlugin;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

@ServiceImpl
public class AudioPluginPreloadTask implements IInitTask {
    private static final String TAG = "AudioPluginPreloadTask";

    /**
     * Public entry for callers outside the startup graph; it runs the same steps as the startup
     * and needs no instance.
     */
    public static void preloadAudioPlugin(@NonNull Context context) {
        execute(context);
    }

    public static class AudioPluginPreloadStartup extends AndroidStartup<String> {

        @Nullable
        @Override
        public String create(@NonNull Context context) {
            preloadAudioPlugin(context);
            return AudioPluginPreloadTask.AudioPluginPreloadStartup.class.getSimpleName();
        }

        /**
         * Returning false has the startup library run create on a worker thread instead of the
         * main thread.
         */
        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @Override
        public List<String> dependenciesByName() {
            // The name comes from the account init task and depends on the package variant, so
            // this step waits for whichever account startup the current variant registers.
            return Collections.singletonList(InitTask.ACCOUNT.getDependenciesName(PackageUtils.isPackageVariant()));
        }
    }

    private static void execute(Context context) {
        // Without the plugin there is nothing to query or preload, so the step returns with no
        // log.
        if(!RePlugin.isPluginInstalled("com.hihonor.audioassistantplugin")){
            return;
        }
        try {
            PluginApiManager.getInstance().queryPluginVersionByModel("com.hihonor.audioassistantplugin", "com.hihonor.audioassistantplugin", "plugin", (PluginVersionBean bean) -> LogUtil.logInfo(AudioPluginPreloadTask.TAG, "preloadEarphoneData: checkCanUsedPluginVersionByName end"));
        }catch (Throwable e){
            // Any Throwable from the version query, including errors, is caught and logged here,
            // so the preload below still runs.
            LogUtil.logErrorWithThrowable(TAG,"execute: throwable ",e);
        }
        // Reached both when the query succeeded and when it threw.
        AudioPluginPreLoader.INST.preLoad();

    }

    @Nullable
    @Override
    public AndroidStartup<?> getStartup() {
        return new AudioPluginPreloadTask.AudioPluginPreloadStartup();
    }

}
