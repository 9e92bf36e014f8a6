/*
 * Registers network setup as an android-startup task whose create step runs
 * RetrofitServiceManager.init with the given context, so Retrofit services can be built
 * afterwards. The task names the privacy interceptor startup class as its one dependency, so the
 * startup framework runs it only after that task has finished.
 */
package com.hihonor.initiativereportlog.network;

import android.content.Context;
import android.util.Log;

import com.hihonor.initiativereportlog.reportUtil.LogUtil;
import com.hihonor.initiativereportlog.service.IInitTask;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NetWorkInitTask implements IInitTask {
    private static final String TAG = "NetWorkInitTask";

    public static class NetWorkAndroidStartup extends AndroidStartup<String> {

        @Override
        @Nullable
        public String create(@NotNull Context context) {
            Log.i("NetWorkInitTask", "create: start");
            RetrofitServiceManager.getInstance().init(context);
            Log.i("NetWorkInitTask", "create: end");
            return NetWorkAndroidStartup.class.getSimpleName();
        }

        @Override
        @Nullable
        public List<String> dependenciesByName() {
            LogUtil.info(TAG, "NetWorkInitTask dependenciesByName");
            // The dependency is given as a fully qualified class name, with $ separating the
            // nested startup class from its outer class.
            return Collections.singletonList("com.hihonor.magichome.init." +
                    "PrivacyInterceptorInitTask$PrivacyInterceptorStartup");
        }

        /**
         * Returning false here and in callCreateOnMainThread lets create run off the main thread
         * without blocking it; callers of getService instead wait on RetrofitServiceManager's
         * latch.
         */
        @Override
        public boolean waitOnMainThread() {
            LogUtil.info(TAG, "NetWorkInitTask waitOnMainThread");
            return false;
        }

        @Override
        public boolean callCreateOnMainThread() {
            LogUtil.info(TAG, "NetWorkInitTask callCreateOnMainThread");
            return false;
        }
    }
}
