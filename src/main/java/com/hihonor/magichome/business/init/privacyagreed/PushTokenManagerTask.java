/*
 * Registers a background startup step that waits for the account startup step and then calls
 * initAndRegister on the PushTokenManager singleton. getStartup returns a PushTokenManagerStartup,
 * whose create runs execute off the main thread without making the main thread wait.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.utils.PackageUtils;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

@ServiceImpl
public class PushTokenManagerTask implements IInitTask {

    /**
     * This is an inner class so that create can reach the enclosing task's private instance
     * execute.
     */
    public class PushTokenManagerStartup extends AndroidStartup<String> {
        @Nullable
        @Override
        public String create(@NonNull Context context) {
            PushTokenManagerTask.this.execute(context);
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
            // The dependency is named by string through InitTask.ACCOUNT. The name changes with
            // isPackageVariant, so this step waits for the account step whose name matches the
            // current package variant.
            return Collections.singletonList(InitTask.ACCOUNT.getDependenciesName(PackageUtils.isPackageVariant()));
        }
    }

    @Override
    public AndroidStartup<?> getStartup() {
        return new PushTokenManagerStartup();
    }

    private void execute(Context context) {
        PushTokenManager.getInstance().initAndRegister();
    }

}
