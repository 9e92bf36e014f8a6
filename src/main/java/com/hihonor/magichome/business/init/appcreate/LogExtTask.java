/*
 * Writes one preload marker to the external log and one to the regular app log during startup. The
 * startup has no dependencies, runs on a worker thread and does not hold up the main thread. Its
 * entries may therefore appear at any point relative to other startup tasks.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

@ServiceImpl
public class LogExtTask implements IInitTask {
    private static final String TAG = "LogExtTask";
    /**
     * Tag used only for the external log entry; the plain TAG goes to the regular log.
     */
    private static final String EXTERNAL_TAG = "LogExtTask_deviceModule_MLink_";

    @Override
    public AndroidStartup<?> getStartup() {
        return new LogExtStartup();
    }

    public class LogExtStartup extends AndroidStartup<String> {

        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runExecute(LogExtTask.this, context);
            return LogExtStartup.class.getSimpleName();
        }

    }

    public static void runExecute(LogExtTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        ExternalLogUtil.logFatal(EXTERNAL_TAG, "ML&DMMW", "preload_task");
        LogUtil.logInfo(TAG, "preload_task");
    }

}
