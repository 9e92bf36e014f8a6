/*
 * Registers a startup step that brings up the account layer after the privacy-interceptor and
 * network steps have run. getStartup gives the startup framework an AccountStartup. Its create
 * runs off the main thread, and the main thread does not wait for it. It first configures the lite
 * account SDK, but only when that SDK is in use. It then builds the account state controller and
 * registers the account-change receiver. The SDK setup is placed before the other two, so they
 * start with the SDK already initialized.
 */
package com.hihonor.magichome.account;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.honorid.LiteLogInterceptor;
import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.data.LiteParamsBuilder;
import com.hihonor.magichome.account.data.AccountConstant;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.inittask.InitTask;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class AccountInitTask implements IInitTask {
    private static final String TAG = "AccountInitTask";

    /**
     * Returns a new AccountStartup on every call; the framework decides when to run it.
     */
    @Override
    public AndroidStartup<?> getStartup() {
        return new AccountStartup();
    }

    /**
     * The string result is only the class's own simple name; the real work is the side effects in
     * create.
     */
    public static class AccountStartup extends AndroidStartup<String> {

        @Nullable
        @Override
        public String create(@NonNull Context context) {
            LogUtil.logInfo(TAG, "create: ");
            AccountService inst = AccountService.inst();
            // 先初始化lite sdk
            initLiteSdk();
            // The controller is built lazily, so calling the getter here forces it to exist at
            // startup rather than on a caller's first use.
            inst.getStateController(); // 初始化
            inst.getAccountReceiverService().registerReceiver2(); // 监听注册帐号变化
            return AccountStartup.class.getSimpleName();
        }

        /**
         * Both flags are false: create runs on a background thread, and startup does not block the
         * main thread waiting for it.
         */
        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        /**
         * Orders this step after the privacy-interceptor and network steps. Both names are chosen
         * by the package-variant flag, so they resolve to the names those steps use in the same
         * build.
         */
        @Override
        public List<String> dependenciesByName() {
            return Arrays.asList(
                    InitTask.PRIVACY_INTERCEPTOR.getDependenciesName(PackageUtils.isPackageVariant()),
                    InitTask.NETWORK.getDependenciesName(PackageUtils.isPackageVariant()));
        }

        /**
         * Builds the lite SDK parameters and initializes HonorIdAuthService. It returns at once
         * when the native account service is present, because isUseLiteAccountSdk is then false.
         */
        private void initLiteSdk() {
            if (!AccountService.inst().isUseLiteAccountSdk()) {
                return;
            }
            LogUtil.logInfo(TAG, "initLiteSdk: ");
            String appId = AccountConstant.APP_ID;
            Lazy<IAppInfo> appInfo = Server.appInfo;
            Context context = appInfo.get().getContext();
            LiteParamsBuilder builder = new LiteParamsBuilder()
                    .setAppId(appId);
            // The package variant takes the device's current country; every other build fixes the
            // country code to "cn".
            if (PackageUtils.isPackageVariant()) {
                String currentCountry = CountryUtil.getCurrentCountry();
                builder.setCountryCode(currentCountry);
            } else {
                builder.setCountryCode("cn");
            }
            // Only non-production account builds set a channel id; production builds leave it
            // unset.
            if (!BuildConfigUtil.getInstance().isUseProdAccount()) {
                builder.setChannelId("1");
            }
            builder.setLogInterceptor(new LiteLogInterceptor() {
                @Override
                public void log(int priority, String tag, String msg) {
                    // Only INFO and ERROR messages from the SDK are forwarded, both written at
                    // info level; all other priorities are dropped.
                    if (priority == Log.INFO || priority == Log.ERROR) {
                        LogUtil.logInfo(TAG, "intercept tag: " + tag + " message: " + msg);
                    }
                }
            });
            HonorIdAuthService.init(context, builder.build());
            // The SDK version override is applied after init, and only for overseas packages.
            if (appInfo.get().isOverSeaPackage()) {
                HonorIdAuthService.setSdkVersion(2);
            }
        }
    }
}
