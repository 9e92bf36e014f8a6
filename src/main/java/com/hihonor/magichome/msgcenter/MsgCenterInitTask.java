/*
 * Registers, as a service implementation, a startup task that starts the DispatchCenter on a
 * background thread once the account initialization task has run.
 */
package com.hihonor.magichome.msgcenter;

import android.content.Context;

import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ServiceImpl
public class MsgCenterInitTask implements IInitTask {
    private static final String TAG = "MsgCenterInitTask";

    @Override
    public AndroidStartup<?> getStartup() {
        return new MsgCenterAndroidStartup();
    }

    public static class MsgCenterAndroidStartup extends AndroidStartup<String> {
        @Nullable
        @Override
        public String create(@NotNull Context context) {
            LogUtil.logInfo(TAG, "create: MsgCenterAndroidStartup");
            // Starting here subscribes the receivers and every registered supplier, so no messages
            // are dispatched before this task runs.
            DispatchCenter.getInstance().start();
            return MsgCenterAndroidStartup.class.getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            // Returning false runs create off the main thread.
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            // The main thread does not wait for this task to finish.
            return false;
        }

        /**
         * Depends on other tasks. Execute them before this task is executed.
         */
        @Nullable
        @Override
        public List<String> dependenciesByName() {
            // The dependency name is chosen by PackageUtils.isPackageVariant(), so each package
            // variant waits on its own account task.
            return Collections.singletonList(InitTask.ACCOUNT.getDependenciesName(PackageUtils.isPackageVariant()));
        }
    }
}
