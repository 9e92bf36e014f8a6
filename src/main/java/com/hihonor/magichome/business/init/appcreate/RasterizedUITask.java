/*
 * Initializes the rasterized UI helper with the Application during startup. No dependencies are
 * declared, create runs on a worker thread, and the main thread waits for it to finish.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.RasterizedUI;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

@ServiceImpl
public class RasterizedUITask implements IInitTask {

    @Override
    public AndroidStartup<?> getStartup() {
        return new RasterizedUIStartup();
    }

    public class RasterizedUIStartup extends AndroidStartup<String> {

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            //主线程等待创建完成
            return true;

        }

        /**
         * Returns the simple class name as the startup's result value.
         */
        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runExecute(RasterizedUITask.this, context);
            return RasterizedUIStartup.class.getSimpleName();
        }

    }

    public static void runExecute(RasterizedUITask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        // The cast relies on the application context being the Application instance.
        RasterizedUI.init((Application) context.getApplicationContext());
    }
}
