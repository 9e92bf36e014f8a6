/*
 * Startup that initializes the config manager after the data store startup and then switches the
 * screenshot feedback option off. It runs on a background thread while the main thread waits. The
 * data store is therefore ready before init, and the config manager is ready before the main
 * thread continues.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.configManager.ConfigManager;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.Startup;

import java.util.ArrayList;
import java.util.List;

@ServiceImpl
public class ConfigManagerTask implements IInitTask {

    @Override
    public AndroidStartup<?> getStartup() {
        return new ConfigManagerStartup();
    }

    public class ConfigManagerStartup extends AndroidStartup<String> {

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runTask(ConfigManagerTask.this, context);
            return ConfigManagerStartup.class.getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Nullable
        @Override
        public List<Class<? extends Startup<?>>> dependencies() {
            // DataStoreStartup is listed so that ConfigManager.init runs only after LocalDataStore
            // has been initialized.
            List<Class<? extends Startup<?>>> classes = new ArrayList<>();
            classes.add(DataStoreTask.DataStoreStartup.class);
            return classes;
        }

        @Override
        public boolean waitOnMainThread() {
            return true;
        }
    }

    public static void runTask(ConfigManagerTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        // The feedback flag is set right after init, on the initialized instance, and is set to
        // false at every start.
        ConfigManager.getInstance().init(context);
        //关闭截屏反馈功能
        ConfigManager.getInstance().setScreenshotFeedbackIsOpen(false);
    }
}
