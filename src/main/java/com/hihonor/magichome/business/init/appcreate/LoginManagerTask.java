/*
 * Creates the login manager instance during startup, once the data store startup has finished. Its
 * create runs on a worker thread while the main thread waits for it. Main-thread startup code that
 * follows therefore runs after initInstance has returned.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.login.LoginManager;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.Startup;

import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class LoginManagerTask implements IInitTask {

    @Override
    public AndroidStartup<?> getStartup() {
        return new LoginManagerStartup();
    }

    public class LoginManagerStartup extends AndroidStartup<String> {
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
            // Single dependency: the framework waits for DataStoreStartup to complete before
            // calling create here.
            return Arrays.asList(DataStoreTask.DataStoreStartup.class);
        }

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runExecute(LoginManagerTask.this, context);
            return LoginManagerStartup.class.getSimpleName();
        }

    }

    public static void runExecute(LoginManagerTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        // Uses the context handed to create by the framework; this task keeps no context of its
        // own.
        LoginManager.initInstance(context);
    }

}
