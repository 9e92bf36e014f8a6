/*
 * Initializes the kids watch module during app startup, but only when the card feature is enabled.
 * The startup declares three prerequisite startups and runs its create on a worker thread. The
 * main thread waits for it, so the module is ready before main-thread startup continues.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.home.constants.Feature;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.Startup;

import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class KidsWatchModuleTask implements IInitTask {

    @Override
    public AndroidStartup<?> getStartup() {
        return new KidsWatchModuleStartup();
    }

    public class KidsWatchModuleStartup extends AndroidStartup<String> {
        @Override
        public boolean waitOnMainThread() {
            return true;
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }


        @Override
        @Nullable
        public List<Class<? extends Startup<?>>> dependencies() {
            // The framework calls create only after the data store, database and small
            // app-onCreate startups have completed. Editing this list changes that order.
            return Arrays.asList(DataStoreTask.DataStoreStartup.class, DatabaseTask.DatabaseStartup.class,
                    AppOnCreateSmallTask.AppOnCreateSmallStartup.class);
        }

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runExecute(KidsWatchModuleTask.this, context);
            return KidsWatchModuleStartup.class.getSimpleName();
        }

    }

    public static void runExecute(KidsWatchModuleTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        // When the feature flag is off, nothing runs, but create still returns its name as a
        // normal result.
        if (Feature.isCardEnabled()) {
            // The cast relies on the application context being the Application instance.
            KidsWatchModule.init((Application) context.getApplicationContext());
        }
    }

}
