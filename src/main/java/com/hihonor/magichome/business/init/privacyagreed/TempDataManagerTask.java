/*
 * Runs after the account startup step, off the main thread and without the main thread waiting. It
 * asks KitManagerLoader for the TempDataManager service and logs whether the result is null. The
 * loaded manager is not stored anywhere, so the only effects of this step are the lookup itself
 * and the log line.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.capability.export.KitManagerLoader;
import com.hihonor.capability.temperature.TempDataManager;
import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

@ServiceImpl
public class TempDataManagerTask implements IInitTask {
    private static final String TAG = "TempDataManagerTask";
    public static class TempDataManagerTaskStartup extends AndroidStartup<String> {
        @Nullable
        @Override
        public String create(@NonNull Context context) {
            // create calls the static execute directly, with no task instance involved, and
            // returns the startup's simple class name as its result.
            TempDataManagerTask.execute(context);
            return this.getClass().getSimpleName();
        }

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
            // The account dependency name depends on isPackageVariant, as it does in the push
            // token and TingYun tasks.
            return Collections.singletonList(InitTask.ACCOUNT.getDependenciesName(PackageUtils.isPackageVariant()));
        }
    }

    @Override
    public AndroidStartup<?> getStartup() {
        return new TempDataManagerTaskStartup();
    }

    private static void execute(Context context) {
        TempDataManager tempDataManager = KitManagerLoader.getServiceManager(context, TempDataManager.class);
        // The logged value is the null check itself: "true" means the lookup returned nothing, and
        // "false" means it returned an instance.
        LogUtil.info(TAG, "execute: tempDataManager " + (tempDataManager == null));
    }
}
