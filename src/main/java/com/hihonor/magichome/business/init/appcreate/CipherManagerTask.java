/*
 * Startup that ensures the app UUID exists and then initializes the cipher manager. It runs off
 * the main thread, but the main thread waits for it to finish.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.cipher.CipherManager;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

@ServiceImpl
public class CipherManagerTask implements IInitTask {

    @Override
    public AndroidStartup<?> getStartup() {
        return new CipherManagerStartup();
    }

    public class CipherManagerStartup extends AndroidStartup<String> {

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runTask(CipherManagerTask.this, context);
            return CipherManagerStartup.class.getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return true;
        }
    }

    public static void runTask(CipherManagerTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        // Shares the synchronized createUuid with AppOnCreateSmallTask, which can run at the same
        // time on the main thread. Whichever call comes first stores the UUID, and the other finds
        // it already present.
        AppOnCreateSmallTask.createUuid(context);
        CipherManager.getInstance().init(context);
    }
}
