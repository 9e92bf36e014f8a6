package com.hihonor.magichome.network;

import android.content.Context;

import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Network init task: fills RetrofitServiceManager once privacy is agreed, which releases the
 * callers blocked in getService.
 */
@ServiceImpl
public class NetWorkInitTask implements IInitTask {
    private static final String TAG = "NetWorkInitTask";

    @Override
    public AndroidStartup<?> getStartup() {
        return new NetWorkAndroidStartup();
    }

    public static class NetWorkAndroidStartup extends AndroidStartup<String> {

        @Override
        @Nullable
        public String create(@NotNull Context context) {
            LogUtil.logInfo(TAG, "create: start");
            RetrofitServiceManager.getInstance().init(context);
            LogUtil.logInfo(TAG, "create: end");
            return NetWorkAndroidStartup.class.getSimpleName();
        }

        @Override
        @Nullable
        public List<String> dependenciesByName() {
            return Collections.singletonList(InitTask.PRIVACY_INTERCEPTOR.getName());
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }
    }
}
