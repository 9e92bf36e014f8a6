/*
 * Initializes the home manager on a worker thread once HAStartup has finished.
 * DeviceManagerStartup lists this startup as its dependency, so this step sits between those two
 * in the chain. The inner startup class reaches the private execute of the owning task through the
 * static startHomeManager.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.homemanager.HomeManager;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.Startup;

import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class HomeManagerTask implements IInitTask {
    @Nullable
    @Override
    public AndroidStartup<?> getStartup() {
        return new HomeManagerStartup();
    }

    private void execute(Context context) {
        HomeManager.getInstance().init(context);
    }

    /**
     * Static bridge to the private execute; task must not be null.
     */
    public static void startHomeManager(HomeManagerTask task, Context context) {
        task.execute(context);
    }

    /**
     * Inner class bound to the outer task instance, which create passes to startHomeManager.
     */
    public class HomeManagerStartup extends AndroidStartup<String> {

        @Nullable
        @Override
        public String create(@NonNull Context context) {
            startHomeManager(HomeManagerTask.this, context);
            return HomeManagerTask.HomeManagerStartup.class.getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @Nullable
        @Override
        public List<Class<? extends Startup<?>>> dependencies() {
            //保证HA初始化后 再初始化主页管理
            return Arrays.asList(new Class[]{HATask.HAStartup.class});
        }
    }
}
