/*
 * Startup that deletes the temporary log zip location on a background thread; the main thread does
 * not wait. execute logs before and after the delete, so a start line with no matching end line
 * shows that the delete did not return.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.betaclub.utils.FileUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

@ServiceImpl
public class DelTempFileManagerTask implements IInitTask {
    /**
     * Instance field, not static; execute reads it through the enclosing task.
     */
    String TAG = "DelTempFileManagerTask";
    @Override
    public AndroidStartup<?> getStartup() {
        return new DelTempFileStartup();
    }

    public class DelTempFileStartup extends AndroidStartup<String> {

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runTask(DelTempFileManagerTask.this, context);
            return DelTempFileStartup.class.getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }
    }

    public static void runTask(DelTempFileManagerTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        LogUtil.info(TAG, "start execute");
        // Deletes whatever LogUtil.getTempLogsZipDir returns, file or directory, on every app
        // start.
        FileUtils.deleteFileOrDirectory(LogUtil.getTempLogsZipDir());
        LogUtil.info(TAG, "end execute");
    }
}
