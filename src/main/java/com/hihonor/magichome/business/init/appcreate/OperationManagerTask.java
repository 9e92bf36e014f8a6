/*
 * Initializes the operation manager after the data store and database startups complete. The work
 * runs on a worker thread, and the main thread blocks until it is done. Main-thread code after
 * startup therefore finds the manager already initialized.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.operation.manager.OperationManager;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.Startup;

import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class OperationManagerTask implements IInitTask {

    @Override
    public AndroidStartup<?> getStartup() {
        return new OperationManagerStartup();
    }

    public class OperationManagerStartup extends AndroidStartup<String> {

        /**
         * False puts create on a worker thread. With waitOnMainThread returning true below, the
         * main thread still blocks until create returns.
         */
        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            //主线程等待创建完成
            return true;

        }

        @Override
        @Nullable
        public List<Class<? extends Startup<?>>> dependencies() {
            // create is called only after both listed startups have completed.
            return Arrays.asList(DataStoreTask.DataStoreStartup.class, DatabaseTask.DatabaseStartup.class);
        }

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runExecute(OperationManagerTask.this, context);
            return OperationManagerStartup.class.getSimpleName();
        }

    }

    public static void runExecute(OperationManagerTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        OperationManager.initInstance(context);
    }
}
