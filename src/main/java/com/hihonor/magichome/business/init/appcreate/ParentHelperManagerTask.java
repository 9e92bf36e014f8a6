/*
 * Creates the parent helper manager during startup, after a privacy interceptor startup whose name
 * depends on the package variant. The work runs on a worker thread and the main thread does not
 * wait for it. Other startup work may therefore run before the instance exists.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.utils.PackageUtils;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class ParentHelperManagerTask implements IInitTask {

    @Override
    public AndroidStartup<?> getStartup() {
        return new ParentHelperManagerStartup();
    }

    public class ParentHelperManagerStartup extends AndroidStartup<String> {

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            //该条件满足才会执行主线程等到当前任务完成
            return false;
        }

        @Override
        @Nullable
        public List<String> dependenciesByName() {
            // The dependency is given by name rather than by class. The isPackageVariant flag is
            // passed in, so the returned dependency name can differ between variant and
            // non-variant builds.
            return Arrays.asList(InitTask.PRIVACY_INTERCEPTOR.getDependenciesName(
                    PackageUtils.isPackageVariant()));
        }

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runExecute(ParentHelperManagerTask.this, context);
            return ParentHelperManagerStartup.class.getSimpleName();
        }

    }

    public static void runExecute(ParentHelperManagerTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        // The returned instance is not kept. The call is made so the singleton gets created during
        // startup with this context.
        ParentHelperManager.getInstance(context);
    }
}
