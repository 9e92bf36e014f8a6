/*
 * Registers a background startup step that runs once the HA startup step has finished and then
 * sets up a long chain of app managers and services in one pass. getStartup hands the startup
 * framework a PrivacyAgreedSmallStartup. That startup's create calls execute off the main thread,
 * and the main thread does not wait for it. execute runs the initializers in a fixed order and
 * registers a system network callback that republishes connectivity changes as
 * NetworkStateChangedEvent on SimpleEventBus. It then sends the build's version type out twice: as
 * a permission-protected broadcast, and at most once, as tracked by a stored preference, as an IoT
 * environment name.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.caverock.androidsvg.SVG;
import com.hihonor.batterycore.services.api.BatteryConfigManager;
import com.hihonor.batterycore.services.biz.config.data.network.model.requset.BatteryConfigRequest;
import com.hihonor.comp.common.lib.base.App;
import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.amsManager.AmsManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.bluetooth.spp.SpecificHeadsetService;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.devicemanager.InfraredDeviceManager;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.card.SceneWidgetManager;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.sport.HealthSportWearDeviceManager;
import com.hihonor.magichome.utils.HACountManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.widget.appwidget.WidgetDataStoreBuildCenter;
import com.hihonor.operation.svg.SvgDecoder;
import com.hihonor.operation.svg.SvgDrawableTranscoder;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.Startup;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class PrivacyAgreedSmallTask implements IInitTask {
    private static final String TAG = "PrivacyAgreedSmallTask";

    /**
     * This is an inner, non-static class so that create can call the enclosing task's private
     * instance execute. The returned simple class name is the startup's result value.
     */
    public class PrivacyAgreedSmallStartup extends AndroidStartup<String> {
        @Nullable
        @Override
        public String create(@NonNull Context context) {
            PrivacyAgreedSmallTask.this.execute(context);
            return PrivacyAgreedSmallStartup.class.getSimpleName();
        }

        /**
         * Returning false lets the framework run create on a worker thread, so the whole execute
         * chain runs off the main thread.
         */
        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        /**
         * Returning false means the main thread does not block waiting for this step to finish.
         */
        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        /**
         * HAStartup must complete before create runs. This step declares that dependency by class,
         * while the other tasks here name theirs by string.
         */
        @Nullable
        @Override
        public List<Class<? extends Startup<?>>> dependencies() {
            return Arrays.asList(HATask.HAStartup.class);
        }
    }

    /**
     * Each call returns a new startup bound to this task instance.
     */
    @Override
    public AndroidStartup<?> getStartup() {
        return new PrivacyAgreedSmallStartup();
    }

    /**
     * The steps run one after another on one thread. Any exception other than those caught inside
     * registerNetworkCallback leaves create, and the remaining steps are skipped.
     */
    private void execute(Context context) {
        LoginManager.initInstance(context);

        ConfigManager.getInstance().initBleConfig();
        // getInstance is called here only to create the singleton, and the returned instance is
        // discarded.
        CameraManager.getInstance();

        HealthDeviceUtil.checkHealthDeviceFromLocal();
        WallpaperConfig.init(context);

        SpecificHeadsetService.inst().init(context);
        AmsManager.getInstance().register(context);
        InfraredDeviceManager.getInstance().refreshAsync();

        PluginApiManager.getInstance().init(context);
        App.setAppContext(context);
        // CrowdTestApi is initialized only when resolveVersionType(true) returns 2; any other
        // value skips it.
        if (BuildConfigUtil.getInstance().resolveVersionType(true) == 2) {
            CrowdTestApi.getInstance().init(context);
        }
        // Failures inside this call are logged and swallowed, so the config sync initialization
        // below still runs.
        registerNetworkCallback(context);
        ConfigInfoApiManager.getInstance().getSyncConfigFileApi().init();
        ConfigInfoApiManager.getInstance().getSyncDevCloudControlApi().init();

        // Both calls below return early on a null context. The broadcast is also skipped when
        // isCommercialVersion is true. The IoT push is also skipped when resolveVersionType(true)
        // is 1 or when the preference flag is already set.
        sendVersionTypeBroadcast(context);
        sendVersionTypeToIotManager(context);
        MagicLinkDevUtils.getInstance().registerAccountChangeListener();

        HealthSportWearDeviceManager.getInstance().init(context);
        WidgetDataStoreBuildCenter.INST.init();

        BatteryConfigManager batteryConfigManager = BatteryConfigManager.INSTANCE;
        // The environment string passed to the base API is "beta" when isBeta is true and "prd"
        // otherwise.
        batteryConfigManager.initBaseApi(HonorApplication.getInstance(), (BuildConfigUtil.getInstance().isBeta() ? "beta" : "prd"));
        // Requests the battery config asynchronously with a default request. The result handler
        // ignores the config and returns null, so nothing later in execute depends on when, or
        // whether, the config arrives.
        batteryConfigManager.getDefaultBatteryServices().getAsyncBatteryConfig(new BatteryConfigRequest(), (batteryConfig) -> {
            return null;
        });

        // Lets Glide load SVG images. SvgDecoder turns an InputStream into an SVG, and
        // SvgDrawableTranscoder turns that SVG into a PictureDrawable. append places the decoder
        // after Glide's existing InputStream decoders. Glide.get builds the Glide singleton if it
        // does not exist yet.
        Glide.get(context)
                .getRegistry()
                .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());

        // Both getInstance calls only make the singletons get created during this step; the
        // instances are not kept.
        HACountManager.getInstance();
        SceneWidgetManager.getInstance();
    }

    /**
     * Any RuntimeException during the lookup or the registration is logged and swallowed so that
     * execute continues. This includes a NullPointerException when getSystemService returns null.
     */
    private void registerNetworkCallback(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The builder gets no extra criteria, so the callback uses the builder's default
            // request.
            NetworkRequest request = new NetworkRequest.Builder().build();
            // Each override maps a system event to a NetworkStateChangedEvent code: 0 from
            // onAvailable, 1 from onLost and 2 from onCapabilitiesChanged. Every event carries the
            // Network, and code 2 also carries the capabilities.
            connectivityManager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    LogUtil.info(TAG, "networkCallback,onAvailable");
                    NetworkStateChangedEvent networkEvent = new NetworkStateChangedEvent(0);
                    networkEvent.network = network;
                    SimpleEventBus.notifyObservers(networkEvent);
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network,
                        @NonNull NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    LogUtil.debug(TAG, "networkCallback,onCapabilitiesChanged");
                    // The INTERNET and VALIDATED checks below only write log lines. Event 2 is
                    // published for every capability change, whatever the checks found.
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        LogUtil.debug(TAG, "onCapabilitiesChanged:NET_CAPABILITY_INTERNET ");
                    }

                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            LogUtil.debug(TAG, "onCapabilitiesChanged:wifi network");
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            LogUtil.debug(TAG, "onCapabilitiesChanged:data network");
                        } else {
                            LogUtil.debug(TAG, "onCapabilitiesChanged:unknow network");
                        }
                    }
                    NetworkStateChangedEvent networkEvent = new NetworkStateChangedEvent(2);
                    networkEvent.network = network;
                    networkEvent.networkCapabilities = networkCapabilities;
                    SimpleEventBus.notifyObservers(networkEvent);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    LogUtil.info(TAG, "networkCallback,onLost");
                    NetworkStateChangedEvent networkEvent = new NetworkStateChangedEvent(1);
                    networkEvent.network = network;
                    SimpleEventBus.notifyObservers(networkEvent);
                }
            });
        } catch (RuntimeException e) {
            LogUtil.info(TAG, "registerNetworkCallback,e = " + e.getLocalizedMessage());
        }
    }

    /**
     * Broadcasts the version type and the HA base URL from GrsConfigManager under the
     * UPDATE_VERSION_TYPE action. It is skipped on a null context or when isCommercialVersion
     * returns true.
     */
    private static void sendVersionTypeBroadcast(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "invalid context.");
            return;
        }

        if (BuildConfigUtil.getInstance().isCommercialVersion()) {
            LogUtil.info(TAG, "not developer, no need to sendVersionTypeBroadcast.");
            return;
        }

        int versionType = BuildConfigUtil.getInstance().getVersionType();
        LogUtil.info(TAG, "sendVersionTypeBroadcast versionType:" + versionType);

        String haUrl = GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getHaUrl);
        Intent intent = new Intent("com.hihonor.magichome.UPDATE_VERSION_TYPE");
        intent.putExtra("versionType", versionType);
        intent.putExtra("haUrl", haUrl);
        // Passing a receiver permission to sendBroadcast delivers the intent only to receivers
        // that hold that permission.
        context.sendBroadcast(intent, "com.hihonor.magichome.iconnect.READ_PERMISSION");
    }

    /**
     * Turns the version type into an IoT environment name and passes it to
     * MagicHomeDorneRoManager. This happens at most once while the stored preference flag stays
     * true.
     */
    private static void sendVersionTypeToIotManager(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "invalid context.");
            return;
        }
        // A resolved type of 1 returns before the preference flag is touched, so a later start
        // that resolves to another value can still push.
        if (BuildConfigUtil.getInstance().resolveVersionType(true) == 1) {
            return;
        }
        // The IoT environment is only pushed once
        if (PrefManager.getBoolean(context, PrefType.PREF_IOT_ENVIRONMENT_SET)) {
            return;
        }
        // The flag is written before the environment is worked out and sent. Every later start
        // therefore returns at the check above, even if changeEnvironment2 throws.
        PrefManager.putBoolean(context, PrefType.PREF_IOT_ENVIRONMENT_SET, true);

        int versionType = BuildConfigUtil.getInstance().getVersionType();
        LogUtil.info(TAG, "sendVersionTypeToIotManager versionType:" + versionType);

        String environment;
        // Version type 4 gives "dev", 3 gives "test" and 2 gives "pre". Any other value, for
        // example 1 or 0, falls through to "prd".
        if (versionType == 4) {
            environment = "dev";
        } else if (versionType == 3) {
            environment = "test";
        } else if (versionType == 2) {
            environment = "pre";
        } else {
            environment = "prd";
        }
        MagicHomeDorneRoManager.getInstance().changeEnvironment2(environment);
    }
}
