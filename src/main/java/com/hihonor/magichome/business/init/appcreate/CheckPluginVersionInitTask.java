/*
 * Registers a background startup that initializes the plugin version check cache manager after the
 * home manager startup has finished. create runs off the main thread, and the main thread does not
 * wait for it. The dependencies list makes the framework run it after HomeManagerStartup.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import com.hihonor.magichome.business.init.privacyagreed.HomeManagerTask;
import com.hihonor.magichome.pluginmanager.CheckPluginVersionManager;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.Startup;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ServiceImpl
public class CheckPluginVersionInitTask implements IInitTask {

    private static final String TAG = "CheckPluginVersionInitTask";

    @Override
    public AndroidStartup<?> getStartup() {
        return new CheckPluginVersionStartup();
    }

    /**
     * Static nested, unlike the inner startups in the sibling tasks, so it has no enclosing
     * instance and calls the manager directly.
     */
    public static class CheckPluginVersionStartup extends AndroidStartup<String> {

        @Override
        @Nullable
        public String create(@NotNull Context context) {
            LogUtil.info(TAG, "create: CheckPluginVersionStartup");
            CheckPluginVersionManager.getInstance().initCacheManager(context);
            return CheckPluginVersionStartup.class.getSimpleName();
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Nullable
        @Override
        public List<Class<? extends Startup<?>>> dependencies() {

            // A new list is built on each call. With this single entry, this startup begins only
            // after HomeManagerStartup completes.
            List<Class<? extends Startup<?>>> classes = new ArrayList<>();
            classes.add(HomeManagerTask.HomeManagerStartup.class);
            return classes;
        }
    }
}
