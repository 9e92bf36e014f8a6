/*
 * Startup that prepares the account compatibility service and then initializes the local data
 * store with hooks into that service. It runs on a background thread, the main thread waits for
 * it, and ConfigManagerTask depends on it.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.service.compatible.IAccountCompatibleService;
import com.hihonor.magichome.datastore.LocalDataStore;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

@ServiceImpl
public class DataStoreTask implements IInitTask {

    @Override
    public AndroidStartup<?> getStartup() {
        return new DataStoreStartup();
    }

    public class DataStoreStartup extends AndroidStartup<String> {

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runTask(DataStoreTask.this, context);
            return DataStoreStartup.class.getSimpleName();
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

    public static void runTask(DataStoreTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        // init runs on the account service before the data store is built, because the store's
        // hooks point at this service. The cleanup action and the account info supplier are
        // lambdas, so the store calls clearOldVersionData and getAccountInfo when it uses them
        // instead of receiving values now.
        IAccountCompatibleService accountCompatibleService = AccountService.inst().getAccountCompatibleService();
        accountCompatibleService.init();
        //初始化DataStore
        LocalDataStore.getInstance().init((LocalDataStore.Params.builder().setContext(context).setCleanUpAction(() -> accountCompatibleService.clearOldVersionData()).setAccountInfoSupplier(() -> accountCompatibleService.getAccountInfo())).build());
    }
}
