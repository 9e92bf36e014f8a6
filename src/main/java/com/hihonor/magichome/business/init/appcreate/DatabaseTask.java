/*
 * Startup that opens the home database on a background thread while the main thread waits for it.
 * execute calls HomeDatabase.getDatabase only for its effect; the returned database is discarded.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.database.HomeDatabase;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

@ServiceImpl
public class DatabaseTask implements IInitTask {

    @Override
    public AndroidStartup<?> getStartup() {
        return new DatabaseStartup();
    }

    public class DatabaseStartup extends AndroidStartup<String> {

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runTask(DatabaseTask.this, context);
            return DatabaseStartup.class.getSimpleName();
        }

        /**
         * false, combined with waitOnMainThread returning true: the work runs off the main thread,
         * yet the main thread blocks until it finishes.
         */
        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return true;
        }
    }

    public static void runTask(DatabaseTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        //初始化数据库管理器
        HomeDatabase.getDatabase(context);
    }
}
