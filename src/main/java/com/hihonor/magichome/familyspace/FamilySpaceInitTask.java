/*
 * Registers a startup task that readies family space at app start. In order, it initialises the
 * new family repository, removes an outdated education plugin in production builds, initialises
 * the education manager and loads local family data. The task runs off the main thread, the main
 * thread does not wait for it, and it starts after the startup named by TaskName.getHaStartup. Any
 * throwable skips the remaining steps and is only logged, so app startup goes on.
 */
package com.hihonor.magichome.familyspace;

import android.content.Context;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.inittask.TaskName;
import com.hihonor.magichome.familyspace.data.FamilyNewRepository;
import com.hihonor.magichome.familyspace.helper.EducationManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.qihoo360.replugin.RePlugin;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ServiceImpl
public class FamilySpaceInitTask implements IInitTask {

    private static final String TAG = "FamilySpaceInitTask";

    @Override
    public AndroidStartup<?> getStartup() {
        return new FamilySpaceAndroidStartup();
    }

    public static class FamilySpaceAndroidStartup extends AndroidStartup<String> {
        @Nullable
        @Override
        public String create(@NotNull Context context) {
            LogUtil.logInfo(TAG, "create: FamilySpaceAndroidStartup");
            try {
                FamilyNewRepository.INSTANCE.init();

                // 生产环境下，已安装的教育插件版本低于80000030时，清除其缓存并卸载
                long eduLauncherCurrentVersion = PluginApiManager.getInstance().getPluginVersion("com.hihonor.edulauncherclient", "plugin");
                // A build counts as production only when resolveVersionType(true) returns 1.
                boolean isPrd = (1 == BuildConfigUtil.getInstance().resolveVersionType(true));
                LogUtil.logInfo(TAG, "current eduplugin version:" + eduLauncherCurrentVersion + " curren env is prd:" + isPrd);
                // In production, installed version 80000029 is removed; 80000030 or -1 (not
                // installed) is kept, and outside production nothing is removed.
                if (isPrd && eduLauncherCurrentVersion != -1L//插件已安装（版本不为-1）
                        && eduLauncherCurrentVersion < 80000030L) {//插件版本小于对应升级标识，直接卸载
                    // The device plugin cache is cleared before the plugin itself is uninstalled.
                    CommonPluginFuncManager.getInstance().removeDevicePluginCache("com.hihonor.edulauncherclient");
                    RePlugin.uninstall("com.hihonor.edulauncherclient");
                }

                EducationManager.getInstance().init(context);

                FamilySpaceService.inst().getFamilyLocalDataCenter().initLocalData();
            } catch (Throwable throwable) {
                // If, for example, the uninstall throws, the education manager and local data are
                // not initialised in this run.
                LogUtil.logErrorWithThrowable(TAG, "create: throwable ", throwable);
            }
            // The class name is returned whether or not the steps succeeded.
            return FamilySpaceAndroidStartup.class.getSimpleName();
        }

        @Nullable
        @Override
        public List<String> dependenciesByName() {
            return Collections.singletonList(TaskName.getHaStartup());
        }

        @Override
        public boolean callCreateOnMainThread() {
            // false runs create off the main thread.
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            // false keeps the main thread from blocking until this task ends.
            return false;
        }
    }
}
