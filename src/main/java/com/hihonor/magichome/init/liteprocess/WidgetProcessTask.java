/*
 * Initializes core services for the widget process and supplies the analytics (HA) layer with
 * runtime values. Its startup runs create on the main thread and makes the main thread wait for
 * it. create calls execute, which sets the application context and then initializes the cipher
 * manager, the account compatibility service, the local data store, locale handling and HA,
 * passing this object as HA's callback. The callback methods read login state, the source channel,
 * the country-based HA address and a stored config switch whenever HA asks for them.
 */
package com.hihonor.magichome.init.liteprocess;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.AppUseTimeReportUtil;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.service.compatible.IAccountCompatibleService;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.configManager.ConfigSwitch;
import com.hihonor.magichome.datastore.LocalDataStore;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.grs.processor.LocalSourceProcessor;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.grs.utils.GrsConfigUtil;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAConfigCallback;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.TingYunManager;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

@ServiceImpl
public class WidgetProcessTask implements IInitTask, HAConfigCallback {
    private static final String TAG = "WidgetProcessTask";
    /**
     * The application context is set in execute, and isHaSwitchOpen reads preferences through it,
     * so that method must not run before the startup has executed.
     */
    Context mContext;

    @Override
    public AndroidStartup<?> getStartup() {
        return new WidgetProcessStartup();
    }

    /**
     * Inner, non-static class, so that create can call the enclosing task's execute.
     */
    public class WidgetProcessStartup extends AndroidStartup<String> {
        @Nullable
        @Override
        public String create(@NonNull Context context) {
            WidgetProcessTask.this.execute(context);
            return WidgetProcessStartup.class.getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            return true;
        }

        @Override
        public boolean waitOnMainThread() {
            return true;
        }
    }

    private void execute(Context context) {
        mContext = context.getApplicationContext();
        CipherManager.getInstance().init(context);
        IAccountCompatibleService accountCompatibleService = AccountService.inst().getAccountCompatibleService();
        accountCompatibleService.init();
        // The data store receives lambdas bound to the same account service instance: cleanup
        // clears that service's old-version data, and the supplier reads its current account info
        // on each call.
        LocalDataStore.getInstance().init(LocalDataStore.Params.builder().setContext(context)
                .setCleanUpAction(() -> {
                    accountCompatibleService.clearOldVersionData();
                })
                .setAccountInfoSupplier(() -> { return accountCompatibleService.getAccountInfo(); })
                .build());
        LocaleManager.init(context);
        HAUtil.initialize(context, this);

        // TingYun setup is queued on the thread pool, so it stays out of the main-thread wait, and
        // it is skipped in the package variant.
        if (!PackageUtils.isPackageVariant()) {
            // 初始去调用听云sdk
            ThreadPoolManager.getInstance().execute(() -> TingYunManager.init(context));
        }
    }

    @Override
    public String getHaUrl() {
        // The address is looked up for the current country in the locally sourced GRS config, and
        // a country with no match gives a null URL.
        GrsConfig.Address address = GrsConfigUtil.getAddressByCountry(CountryUtil.getCurrentCountry(),
                new LocalSourceProcessor().getConfig());
        if (address == null) {
            return null;
        }
        return address.getHaUrl();
    }

    @Override
    public void setHAStatus() {
        DeviceManager.getInstance().setHAStatus(HAUtil.isHaReportEnabled());
    }

    @Override
    public String getSourceChannel() {
        return SourceUtil.getReportedSource();
    }

    @Override
    public String getOperateId() {
        return AppUseTimeReportUtil.getOperateId();
    }

    @Override
    public String getUserId() {
        return LoginManager.getInstance().getUserId();
    }

    @Override
    public boolean getLogged() {
        return LoginManager.getInstance().isLogin2();
    }

    @Override
    public boolean isHaSwitchOpen() {
        String configStr = PrefManager.getStringPref(mContext, PrefType.PREF_CONFIG_SWITCH);
        ConfigSwitch config = GsonUtil.fromJson5(configStr, ConfigSwitch.class);
        // A null parse result counts as switched on, so only a parsed config can turn the switch
        // off.
        return config == null || config.isHaOptimizeSwitchOpen();
    }
}
