/*
 * Runs after the account startup step and initializes TingYunManager with the given context, then
 * starts it. Both calls happen on a background thread, and the main thread does not wait for them.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.TingYunManager;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

@ServiceImpl
public class TingYunManagerTask implements IInitTask {

    /**
     * This is an inner class so that create can call the enclosing task's private instance
     * execute.
     */
    public class TingYunManagerStartup extends AndroidStartup<String> {
        @Nullable
        @Override
        public String create(@NonNull Context context) {
            TingYunManagerTask.this.execute(context);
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
            // The dependency name comes from InitTask.ACCOUNT and changes with isPackageVariant.
            return Collections.singletonList(InitTask.ACCOUNT.getDependenciesName(PackageUtils.isPackageVariant()));
        }
    }

    @Override
    public AndroidStartup<?> getStartup() {
        return new TingYunManagerStartup();
    }

    private void execute(Context context) {
        // init, called with the flag true, always runs before start on the same thread.
        TingYunManager.init(context, true);
        TingYunManager.start();
    }
}
