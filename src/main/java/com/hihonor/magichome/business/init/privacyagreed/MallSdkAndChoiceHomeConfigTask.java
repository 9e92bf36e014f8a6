/*
 * Copies the user's plan-acceptance preference into the configuration of two bundled SDKs, in a
 * background step that waits for the current variant's account task. The inner startup class calls
 * the static startMallSdkAndChoiceHomeConfig, which runs the private execute on the owning task.
 * execute reads the flag once and passes the same value to both SDKs, so they receive matching
 * settings in a given run.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dorbebex.qinxuan.honorchoice.home.config.ChoiceHomeSdkConfig;

import com.hihonor.hshop.mymall.config.MallSdkConfig;
import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

@ServiceImpl
public class MallSdkAndChoiceHomeConfigTask implements IInitTask {
    @Nullable
    @Override
    public AndroidStartup<?> getStartup() {
        return new MallSdkAndChoiceHomeConfigStartup();
    }

    /**
     * The tag is cut to 23 characters.
     */
    private static final String TAG = "MallSdkAndChoiceHomeCon";

    /**
     * Static bridge to the private execute; task must not be null.
     */
    public static void startMallSdkAndChoiceHomeConfig(MallSdkAndChoiceHomeConfigTask task, Context context) {
        task.execute(context);
    }

    /**
     * Inner class, so only an existing task instance can build it, as getStartup does.
     */
    public class MallSdkAndChoiceHomeConfigStartup extends AndroidStartup<String> {

        @Override
        public List<String> dependenciesByName() {
            // The account startup's name depends on PackageUtils.isPackageVariant(), so the same
            // code waits on a different task in each variant.
            return Collections.singletonList(InitTask.ACCOUNT.getDependenciesName(PackageUtils.isPackageVariant()));
        }

        @Nullable
        @Override
        public String create(@NonNull Context context) {
            startMallSdkAndChoiceHomeConfig(MallSdkAndChoiceHomeConfigTask.this, context);
            return MallSdkAndChoiceHomeConfigTask.MallSdkAndChoiceHomeConfigStartup.class.getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }
    }

    private void execute(Context context) {
        // Read fresh on each run rather than cached, and logged before use so the value pushed to
        // both SDKs can be traced.
        boolean isPlanAccepted = PrefManager.getBooleanPrefDefault(context, PrefType.PREF_USER_PLAN_ACCEPTED);
        LogUtil.logInfo(TAG, "isPlanAccepted:" + isPlanAccepted);
        ChoiceHomeSdkConfig.Companion.setJoinUserExperience(isPlanAccepted);
        MallSdkConfig.Companion.setJoinUserExperience(isPlanAccepted);
    }
}
