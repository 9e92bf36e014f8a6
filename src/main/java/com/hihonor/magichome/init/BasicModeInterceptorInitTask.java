/*
 * Gates app startup on the use mode. Its startup runs on the main thread after the app-create
 * startups, or after the oversea AppOnCreateInitStartup in the package variant. When
 * shouldEnterBasicMode reports true, every dependent startup is held until openBasicMode
 * dispatches it. The task keeps the startup instance it hands out, so openBasicMode only works
 * after getStartup has run.
 */
package com.hihonor.magichome.init;

import android.content.Context;

import com.hihonor.magichome.app_api.inittask.TaskName;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * app启动时功能模式拦截初始化任务
 */
@ServiceImpl
public class BasicModeInterceptorInitTask implements IInitTask {
    private static final String TAG = "BasicModeInterceptorInitTask";

    /**
     * Assigned only in getStartup, and each call replaces it, so openBasicMode releases whichever
     * instance was handed out last.
     */
    private BasicModeInterceptorStartup mStartup;

    @Override
    public AndroidStartup<?> getStartup() {
        mStartup = new BasicModeInterceptorStartup();
        return mStartup;
    }

    /**
     * 开启基础模式
     */
    public void openBasicMode() {
        LogUtil.logError(TAG, "openBasicMode");
        // onDispatch releases the startups that depend on this one once manualDispatch has
        // returned true.
        mStartup.onDispatch();
    }

    /**
     * app启动时功能模式拦截启动任务类
     */
    public static class BasicModeInterceptorStartup extends AndroidStartup<String> {

        @Nullable
        @Override
        public String create(@NotNull Context context) {
            LogUtil.logInfo(TAG, "create");
            return BasicModeInterceptorStartup.class.getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            return true;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @androidx.annotation.Nullable
        @Override
        public List<String> dependenciesByName() {
            if (PackageUtils.isPackageVariant()) {
                return Collections.singletonList("com.hihonor.magichome.oversea.init.AppOnCreateInitTask$AppOnCreateInitStartup");
            }
            return TaskName.getAppCreateStartups();
        }

        @Override
        public boolean manualDispatch() {
            // shouldEnterBasicMode runs here and again on the return line. With the permission
            // held, each call writes mode 2, so the repeat only rewrites the same value.
            LogUtil.logInfo(TAG, "manualDispatch: " + UseModeJudgeUtil.shouldEnterBasicMode());
            return UseModeJudgeUtil.shouldEnterBasicMode();
        }
    }
}
