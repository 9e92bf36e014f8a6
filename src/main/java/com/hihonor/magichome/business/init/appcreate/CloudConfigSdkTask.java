/*
 * Startup that sets up the network side of the cloud config after three other startups finish: the
 * cloud config cache manager, the config manager and the account init. It runs off the main
 * thread, and nothing waits on it.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.account.AccountInitTask;
import com.hihonor.magichome.configManager.CloudConfigSdkManager;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.Startup;

import java.util.ArrayList;
import java.util.List;

@ServiceImpl
public class CloudConfigSdkTask implements IInitTask {

    @Override
    public AndroidStartup<?> getStartup() {
        return new ConfigManagerStartup();
    }

    /**
     * Its name matches the startups in two other tasks, which is why each dependency below is
     * qualified with its outer class.
     */
    public class ConfigManagerStartup extends AndroidStartup<String> {

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            CloudConfigSdkManager.getInstance().initNetwork(context);
            return ConfigManagerStartup.class.getSimpleName();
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
            // Built fresh on each call. Removing an entry would let initNetwork start before that
            // startup has completed.
            List<Class<? extends Startup<?>>> classes = new ArrayList<>();
            classes.add(CloudConfigCacheManagerTask.ConfigManagerStartup.class);
            classes.add(ConfigManagerTask.ConfigManagerStartup.class);
            classes.add(AccountInitTask.AccountStartup.class);
            return classes;
        }
    }
}
