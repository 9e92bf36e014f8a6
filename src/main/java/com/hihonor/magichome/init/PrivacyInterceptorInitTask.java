/*
 * Holds back startup work for privacy consent whenever the permission check fails. Its startup
 * runs off the main thread after the basic-mode startup, or after the oversea
 * AppOnCreateInitStartup in the package variant. With manual dispatch on, it blocks its dependents
 * until agreePrivacy calls onDispatch. The task keeps the startup it created and a flag recording
 * whether consent came through agreePrivacy.
 */
package com.hihonor.magichome.init;

import android.content.Context;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PermissionUtils;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * app启动时隐私拦截初始化任务
 */
@ServiceImpl
public class PrivacyInterceptorInitTask implements IInitTask {
    private static final String TAG = "PrivacyInterceptorInitTask";
    /**
     * 用户是否手动同意隐私页面
     */
    private boolean mIsManualAgreePrivacy = false;

    private PrivacyInterceptorStartup mStartup;

    /**
     * Requires getStartup to have run first, since mStartup is only set there. The flag is set
     * before dispatch, so code unblocked by onDispatch already sees isSourceFromUserAgreement as
     * true.
     */
    public void agreePrivacy() {
        mIsManualAgreePrivacy = true;
        mStartup.onDispatch();
    }

    public boolean isSourceFromUserAgreement() {
        return mIsManualAgreePrivacy;
    }

    @Override
    public AndroidStartup<?> getStartup() {
        mStartup = new PrivacyInterceptorStartup();
        return mStartup;
    }

    public static class PrivacyInterceptorStartup extends AndroidStartup<String> {

        @Nullable
        @Override
        public String create(@NotNull Context context) {
            LogUtil.logInfo(TAG, "create");
            return PrivacyInterceptorStartup.class.getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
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
            // Chaining after the basic-mode startup means this privacy gate is evaluated only once
            // the basic-mode gate has been dispatched.
            return Collections.singletonList(BasicModeInterceptorInitTask.BasicModeInterceptorStartup.class.getName());
        }

        @Override
        public boolean manualDispatch() {
            LogUtil.logDebug(TAG, "manualDispatch: " + PermissionUtils.hasPermission());
            return !PermissionUtils.hasPermission();
        }
    }
}
