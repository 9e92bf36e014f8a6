/*
 * Runs after the account startup step. For non-variant packages it starts splash ad initialization
 * on a pooled thread, then reports on SimpleEventBus whether LoginManager holds a user id. With no
 * user id, it sets both splashInited and accountInited on HonorApplication and posts a
 * SplashInitedEvent. With a user id, it sets only accountInited and posts an AccountInitedEvent.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.AccountInitedEvent;
import com.hihonor.magichome.SimpleEventBus.events.SplashInitedEvent;
import com.hihonor.magichome.ads.splash.AdsSplashManager;
import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

@ServiceImpl
public class SplashAdTask implements IInitTask {
    private static final String TAG = "SplashAdTask";

    /**
     * This is a static nested class, since execute is static and needs no task instance.
     */
    public static class SplashAdTaskStartup extends AndroidStartup<String> {
        @Nullable
        @Override
        public String create(@NonNull Context context) {
            SplashAdTask.execute(context);
            return this.getClass().getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @Override
        public List<String> dependenciesByName() {
            // This passes false directly instead of isPackageVariant, so the account dependency
            // name is the same for every package variant.
            return Collections.singletonList(InitTask.ACCOUNT.getDependenciesName(false));
        }
    }

    @Override
    public AndroidStartup<?> getStartup() {
        return new SplashAdTaskStartup();
    }

    private static void execute(Context context) {
        if (!PackageUtils.isPackageVariant()) {
            // initAds runs on the ThreadPoolManager pool, so the events below may be posted before
            // ad initialization has started or finished.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info(TAG, "onCreate: initAds start");
                    AdsSplashManager.getInstance().initAds();
                    LogUtil.info(TAG, "onCreate: initAds end");
                }
            });
        }
        // TextUtils.isEmpty treats both null and an empty string as empty, so a missing user id
        // takes the splash branch.
        if (TextUtils.isEmpty(LoginManager.getInstance().getUserId())) {
            HonorApplication.getInstance().splashInited = true;
            HonorApplication.getInstance().accountInited = true;
            SplashInitedEvent splashInitedEvent = new SplashInitedEvent();
            SimpleEventBus.notifyObservers(splashInitedEvent);
        } else {
            // splashInited is set only in the branch above, so here it keeps whatever value it
            // already had.
            HonorApplication.getInstance().accountInited = true;
            AccountInitedEvent accountInitedEvent = new AccountInitedEvent();
            SimpleEventBus.notifyObservers(accountInitedEvent);
        }
    }
}
