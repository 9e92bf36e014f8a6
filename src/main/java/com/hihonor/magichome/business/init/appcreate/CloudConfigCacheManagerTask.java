/*
 * Startup that initializes the cloud config cache manager on a background thread, without making
 * the main thread wait. CloudConfigSdkTask lists this startup's class as a dependency, so the
 * network setup there begins only after this cache setup completes.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.configManager.CloudConfigSdkManager;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

@ServiceImpl
public class CloudConfigCacheManagerTask implements IInitTask {

    @Override
    public AndroidStartup<?> getStartup() {
        return new ConfigManagerStartup();
    }

    /**
     * Shares its simple name with the startups in ConfigManagerTask and CloudConfigSdkTask, so
     * references must qualify it with CloudConfigCacheManagerTask to select this one.
     */
    public class ConfigManagerStartup extends AndroidStartup<String> {

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runTask(CloudConfigCacheManagerTask.this, context);
            return ConfigManagerStartup.class.getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }
    }

    public static void runTask(CloudConfigCacheManagerTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        CloudConfigSdkManager.getInstance().initCacheManager(context);
    }
}
