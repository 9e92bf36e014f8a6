/*
 * Starts the device manager and device discovery only after two events: the startup graph has
 * reached this step, and the app has been in front at least once. The constructor registers the
 * front listener, and create marks the step runnable; each then calls execute. Whichever event
 * comes second does the real work, and mHasInit keeps it from running a second time. Dependents
 * such as the MQTT step are held through manual dispatch until the work is done.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.devicediscover.DeviceDiscoveryApiManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.Startup;

import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class DeviceManagerTask implements IInitTask {
    @Nullable
    @Override
    public AndroidStartup<?> getStartup() {
        return new DeviceManagerTask.DeviceManagerStartup();
    }

    private static final String TAG = "DeviceManagerTask";

    public static class DeviceManagerStartup extends AndroidStartup<String> {
        /**
         * Volatile so that writes from the front listener and from create, which runs off the main
         * thread, are seen by the other side.
         */
        private volatile boolean mIsAppOnOnceFront = false;
        private volatile boolean mHasInit = false;
        private volatile boolean mIsCanExecute = false;

        @Nullable
        @Override
        public String create(@NonNull Context context) {
            mIsCanExecute = true;
            execute();
            return DeviceManagerTask.DeviceManagerStartup.class.getSimpleName();
        }

        /**
         * 多线程延时异步
         */
        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @Nullable
        @Override
        public List<Class<? extends Startup<?>>> dependencies() {
            //保证主页管理初始完成后 再初始化设备管理
            return Arrays.asList(new Class[]{HomeManagerTask.HomeManagerStartup.class});
        }

        public DeviceManagerStartup() {
            LogUtil.logInfo(TAG, "start front listener");
            // Registered when the startup object is built, before create runs. A front event that
            // arrives first is recorded, and the work is done later when create sets
            // mIsCanExecute.
            Server.appInfo.get().setAppOnOnceFrontListener(() -> {
                LogUtil.logInfo(TAG, "to front");
                mIsAppOnOnceFront = true;
                execute();
            });
        }


        /**
         * setAppOnOnceFrontListener未回调前（应用未切换至前台） 不执行真实逻辑
         * setAppOnOnceFrontListener回调后（应用已切换至前台） 才执行真实逻辑
         * mIsAppOnOnceFront/mIsCanExecute 为true且mHasInit为false时 才能进行
         */
        private void execute() {
            if (mIsAppOnOnceFront && mIsCanExecute && !mHasInit) {
                mHasInit = true;
                LogUtil.logInfo(TAG, "real execute: ");
                Context context = Server.appInfo.get().getContext();
                DeviceManager.getInstance().init(context);
                DeviceDiscoveryApiManager.getDiscoverApi().init();
                // Releases dependents that manualDispatch held back.
                onDispatch();
            }else{
                LogUtil.logInfo(TAG, "no execute: "+mIsCanExecute+" "+mIsAppOnOnceFront+" "+ mHasInit);
            }

        }

        @Override
        public boolean manualDispatch() {
            LogUtil.logInfo(TAG, "manualDispatch mIsAppOnOnceFront: "+mIsAppOnOnceFront);
            // Example: if the app has not been in front when the library asks, this returns true
            // and dependents wait for onDispatch in execute. If the app has already been in front,
            // it returns false and the library releases dependents after create returns.
            return !mIsAppOnOnceFront;
        }
    }

}
