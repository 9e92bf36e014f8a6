/*
 * Starts up the application process that hosts the React Native screens. initStartup registers the
 * application instance and then initializes the app's core services in a fixed order. It connects
 * HA reporting to callbacks that read live config and login state. Finally it tracks, under two
 * keys in OLD_MMKV_FILE, whether a device-detail React screen is in the foreground and which
 * device it shows. initAccountData sets up local account storage. scheduleStartProcessJob asks
 * JobScheduler to run ReactJobService shortly, passing along the caller's process id.
 */
package com.hihonor.magichome;

import static com.hihonor.magichome.mmkv.HnMMKVConfig.MMKVFile.OLD_MMKV_FILE;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.facebook.react.util.compat.CompatManager;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.service.compatible.IAccountCompatibleService;
import com.hihonor.magichome.base.bean.DeviceModel;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.datastore.LocalDataStore;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaver;
import com.hihonor.magichome.login.AccountDataRepository;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.rn.ReactJobService;
import com.hihonor.magichome.rn.activities.BaseReactActivity;
import com.hihonor.magichome.rn.activities.DeviceDetailReactActivity;
import com.hihonor.magichome.rn.activities.ReactActivityLifecycleManager;
import com.hihonor.magichome.rn.compat.CompatUtil;
import com.hihonor.magichome.utils.HAConfigCallback;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.source.SourceUtil;

public class RNApplicationUtil {
    private static final String TAG = "RNApplication";

    /**
     * The steps run in the order written. setInstance must come first because the lifecycle
     * registration further down reads the instance back through HonorApplication.getInstance().
     */
    public static void initStartup(HonorApplication application) {
        HonorApplication.setInstance(application);

        application.initARouter();
        LogUtil.logInfo(TAG, "onCreate: initStartup start");
        CipherManager.getInstance().init(application);
        initAccountData(application);
        LocaleManager.init(application);
        ConfigManager.getInstance().init(application);
        BatterySaver.getInstance().init();
        LifecycleObserverManager.getInstance().register(HonorApplication.getInstance());
        RetrofitServiceManager.getInstance().init(application);
        AccountDataRepository.init(application);
        CompatManager.a().e(new CompatUtil());
        // HAUtil calls these callback methods later, not here. Each method reads its value at the
        // moment it is called, so a login or a server switch after startup is reflected in the
        // next report.
        HAUtil.initialize(application, new HAConfigCallback() {
            @Override
            public String getHaUrl() {
                return ConfigManager.getInstance().getCurrentServerConfig().getHaUrl();
            }

            @Override
            public boolean isHaSwitchOpen() {
                return ConfigManager.getInstance().isHaSwitchOpen();
            }

            @Override
            public String getSourceChannel() {
                return SourceUtil.getSource();
            }

            @Override
            public String getUserId() {
                return LoginManager.getInstance().getUserId();
            }

            @Override
            public String getOperateId() {
                return AppUseTimeReportUtil.getOperateId();
            }

            @Override
            public boolean getLogged() {
                return LoginManager.getInstance().isLogin();
            }

            @Override
            public void setHAStatus() {
                // Copies HAUtil's current report-enabled flag into DeviceManager, so both
                // components agree on whether HA reporting is on.
                DeviceManager.getInstance().setHAStatus(HAUtil.isHaReportEnabled());
            }
        });

        // 初始化完成后，设置magichome进程状态标志
        HnMMKVManager.getInstance().getMMKV(OLD_MMKV_FILE).putBoolean(PrefType.PREF_RN_IS_FOREGROUND.getPrefKey(), false);
        // Together with the line above, this resets both keys to "not in foreground, no device"
        // before any activity event can set them. Values left over from an earlier run are
        // therefore not read as current.
        HnMMKVManager.getInstance().getMMKV(OLD_MMKV_FILE).putString(PrefType.PREF_RN_DEV_INFO.getPrefKey(), null);
        // The listener added next receives app-state events from ReactActivityLifecycleManager.
        // Each event carries the BaseReactActivity involved.
        application.registerActivityLifecycleCallbacks(ReactActivityLifecycleManager.getInstance());
        ReactActivityLifecycleManager.getInstance().addOnAppStateChangeListener(new ReactActivityLifecycleManager.OnAppStateChangeListener() {
            @Override
            public void onAppForeground(BaseReactActivity activity) {
                LogUtil.logInfo(TAG, "onForeground");
                // Only device-detail screens change the stored keys. Any other React activity just
                // produces the log line above.
                if (activity instanceof DeviceDetailReactActivity) {
                    HnMMKVManager.getInstance().getMMKV(OLD_MMKV_FILE)
                            .putBoolean(PrefType.PREF_RN_IS_FOREGROUND.getPrefKey(), true);
                    // Stores the JSON of the device model shown by this screen, so other readers
                    // of the store can tell which device is open.
                    HnMMKVManager.getInstance().getMMKV(OLD_MMKV_FILE).
                            putString(PrefType.PREF_RN_DEV_INFO.getPrefKey(),
                                    activity != null ? DeviceModel.toJson(((DeviceDetailReactActivity) activity).getDeviceModel()) : null);
                }
            }

            @Override
            public void onAppClosed(BaseReactActivity activity) {
                LogUtil.logInfo(TAG, "onBackToLauncher");
                if (activity instanceof DeviceDetailReactActivity) {
                    HnMMKVManager.getInstance().getMMKV(OLD_MMKV_FILE)
                            .putBoolean(PrefType.PREF_RN_IS_FOREGROUND.getPrefKey(), false);
                    // On close the flag drops to false, but the device JSON is rewritten rather
                    // than cleared. A non-null device entry alone therefore does not mean the
                    // screen is in the foreground.
                    HnMMKVManager.getInstance().getMMKV(OLD_MMKV_FILE).
                            putString(PrefType.PREF_RN_DEV_INFO.getPrefKey(),
                                    activity != null ? DeviceModel.toJson(((DeviceDetailReactActivity) activity).getDeviceModel()) : null);
                }
            }

            @Override
            public void onAppBackground(BaseReactActivity activity) {
                LogUtil.logInfo(TAG, "onHomeToLauncher");
                // Handles going to the background exactly like closing: the flag becomes false and
                // the last device JSON is kept.
                if (activity instanceof DeviceDetailReactActivity) {
                    HnMMKVManager.getInstance().getMMKV(OLD_MMKV_FILE)
                            .putBoolean(PrefType.PREF_RN_IS_FOREGROUND.getPrefKey(), false);
                    HnMMKVManager.getInstance().getMMKV(OLD_MMKV_FILE).
                            putString(PrefType.PREF_RN_DEV_INFO.getPrefKey(),
                                    activity != null ? DeviceModel.toJson(((DeviceDetailReactActivity) activity).getDeviceModel()) : null);
                }
            }
        });
    }

    /**
     * Calls init() on the account compatibility service before handing its methods to
     * LocalDataStore. The two lambdas capture that service. LocalDataStore calls them later, one
     * to clear old-version data and one to fetch account info, not during this build step.
     */
    public static void initAccountData(Context context) {
        IAccountCompatibleService accountCompatibleService = AccountService.inst().getAccountCompatibleService();
        accountCompatibleService.init();
        LocalDataStore.getInstance().init(
                LocalDataStore.Params.builder()
                        .setContext(context)
                        .setCleanUpAction(() -> accountCompatibleService.clearOldVersionData())
                        .setAccountInfoSupplier(() -> accountCompatibleService.getAccountInfo())
                        .build()
        );
    }

    /**
     * The job id is fixed, and JobScheduler replaces a pending job that has the same id. Repeated
     * calls therefore leave at most one such job queued.
     */
    public static void scheduleStartProcessJob(Context context) {
        LogUtil.logInfo(TAG, "prepareStartProcess");
        PersistableBundle extras = new PersistableBundle();
        // Passes this process's pid in the job extras so ReactJobService can identify the process
        // that requested the start.
        extras.putInt("mainPid", android.os.Process.myPid());
        ComponentName componentName = new ComponentName(context, ReactJobService.class);
        // The job may run after 1 ms and must run within 2000 ms, whether or not any other
        // conditions are met.
        JobInfo info = new JobInfo.Builder(123, componentName)
                .setMinimumLatency(1)
                .setOverrideDeadline(2000)
                .setExtras(extras)
                .build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // schedule() returns RESULT_SUCCESS or RESULT_FAILURE. Either way the outcome is only
        // logged and there is no retry.
        if (scheduler.schedule(info) == JobScheduler.RESULT_SUCCESS) {
            LogUtil.logInfo(TAG, "Job scheduled");
        } else {
            LogUtil.logInfo(TAG, "Job scheduling failed");
        }
    }
}
