/*
 * Sets up the GRS configuration manager during startup and then touches the REST API manager.
 * Non-variant builds first store the default country code in secure preferences, and they wait for
 * a network startup. Variant builds skip that preference write and wait for the privacy
 * interceptor startup instead. create runs on a worker thread, and the main thread does not wait
 * for it.
 */
package com.hihonor.magichome.business.init.basicmode;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

@ServiceImpl
public class GrsManagerTask implements IInitTask {

    private static final String TAG = "GrsManagerTask";

    @Override
    public AndroidStartup<?> getStartup() {
        return new GrsManagerStartup();
    }

    public class GrsManagerStartup extends AndroidStartup<String> {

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

            if (PackageUtils.isPackageVariant()) {
                return Collections.singletonList(InitTask.PRIVACY_INTERCEPTOR.getName());
            } else {
                // This is the binary name, with '$' marking the nested startup class. As a plain
                // string it is not checked at compile time, so it must be updated if that class is
                // renamed or moved.
                return Collections.singletonList("com.hihonor.magichome.network.NetWorkInitTask$NetWorkAndroidStartup");
            }
        }

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            LogUtil.logInfo(TAG, "create");
            runExecute(GrsManagerTask.this, context);
            return GrsManagerStartup.class.getSimpleName();
        }

    }

    public static void runExecute(GrsManagerTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        if (!PackageUtils.isPackageVariant()) {
            // Written before initGrsManager, so the country code is already stored when GRS setup
            // runs.
            PrefManager.putSecureStringPref(context, PrefType.PREF_SET_LOCAL_COUNTRY_CODE,
                    LocaleManager.getInstance().getDefaultCountry());
        }
        // Must come before the RestAPIManager call below. Calling noop, a static method, forces
        // RestAPIManager's class initialization if it has not already happened, so that
        // initialization follows GRS setup.
        ConfigManager.getInstance().initGrsManager(true);
        // restAPI和ConfigManager存在初始化时序
        RestAPIManager.noop();
    }

}
