/*
 * Sets up account-supported base URLs in ConfigManager as a background startup step; HAStartup
 * lists this step as its dependency. It waits for two startups named by string: the basic-mode
 * GrsManagerStartup and the account task chosen for the current package variant.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class LiteGrsManagerAccountTask implements IInitTask {

    @Nullable
    @Override
    public AndroidStartup<?> getStartup() {
        return new LiteGrsManagerAccountStartup();
    }

    public static class LiteGrsManagerAccountStartup extends AndroidStartup<String> {
        /**
         * The tag is cut to 23 characters.
         */
        private static final String TAG = "LiteGrsManagerAccountTa";

        @Nullable
        @Override
        public String create(@NonNull Context context) {
            LogUtil.logInfo(TAG, "create: ");
            ConfigManager.getInstance().initAccountSupportBaseUrls();
            return LiteGrsManagerAccountTask.LiteGrsManagerAccountStartup.class.getSimpleName();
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
            // The first entry is a binary class name, with $ marking the nested startup class.
            // Because it is plain text rather than a class reference, it must be updated by hand
            // if that class is renamed or moved.
            return Arrays.asList(
                "com.hihonor.magichome.business.init.basicmode.GrsManagerTask$GrsManagerStartup",
                InitTask.ACCOUNT.getDependenciesName(PackageUtils.isPackageVariant()));
        }
    }
}
