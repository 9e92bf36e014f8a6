/*
 * Initializes the health sport wear device manager as a background startup step that waits for the
 * account task of the current package variant. The startup is an inner class that holds the outer
 * task instance. It reaches the private execute through the static startHealthDevManager.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.sport.HealthSportWearDeviceManager;
import com.hihonor.magichome.utils.PackageUtils;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

@ServiceImpl
public class HealthDevManagerTask implements IInitTask {

    @Nullable
    @Override
    public AndroidStartup<?> getStartup() {
        return new HealthDevManagerStartup();
    }

    private void execute(Context context) {
        HealthSportWearDeviceManager.getInstance().init(context);
    }

    /**
     * Static bridge to the private execute; task must not be null.
     */
    public static void startHealthDevManager(HealthDevManagerTask task, Context context) {
        task.execute(context);
    }

    /**
     * Non-static inner class, so it can only be built from a HealthDevManagerTask instance, as
     * getStartup does.
     */
    public class HealthDevManagerStartup extends AndroidStartup<String> {

        @Nullable
        @Override
        public String create(@NonNull Context context) {
            startHealthDevManager(HealthDevManagerTask.this, context);
            return HealthDevManagerTask.HealthDevManagerStartup.class.getSimpleName();
        }

        /**
         * create runs on a worker thread, and the main thread does not block waiting for it.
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
            return Collections.singletonList(InitTask.ACCOUNT.getDependenciesName(PackageUtils.isPackageVariant()));
        }
    }
}
