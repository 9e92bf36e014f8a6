/*
 * Builds an OTA update summary for the current watch and shows a dialog that asks the user about
 * upgrading. getOtaUpdateInfo checks that a current device and node id exist, then zips two
 * observables: one creates an OTA updater for the node and emits the first version reported to its
 * listener, the other asks ProfileManager for the package size and formats it in megabytes. The
 * zipped pair becomes an OtaUpdateBean delivered through the returned Single. The updater proxy
 * and the isComplete flag are fields of the singleton, shared by every check that is running.
 */
package com.dorbebex.kidswatch.app.business.album.presentation.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.ota.DeviceVersion;
import com.hihonor.magichome.app_api.ota.IOtaUpgradeApi;
import com.hihonor.magichome.app_api.ota.OtaUpdaterProxy;
import com.hihonor.magichome.app_api.ota.OtaUpgradeApiListener;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.presentation.model.OtaUpdateBean;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicBoolean;

@NBSInstrumented
@Deprecated
public class WatchOtaUpdateManager {
    private static final String TAG = "WatchOtaUpdateManager";
    private static final int GET_OTA_UPDATE_TIME_OUT = 150;

    /**
     * Reassigned on each subscription to getOtaVersionInfo; the listener releases whatever proxy
     * this field holds when a version arrives.
     */
    private OtaUpdaterProxy otaUpgradeProxy;
    /**
     * Limits the version observable to one emission per check: reset to false before each check
     * starts and set to true after the first onNewVersionChanged.
     */
    final AtomicBoolean isComplete = new AtomicBoolean(false);

    private WatchOtaUpdateManager() {
    }

    public static final class Holder {

        private static final WatchOtaUpdateManager INSTANCE = new WatchOtaUpdateManager();

        private Holder() {
        }

        public static WatchOtaUpdateManager instance() {
            return INSTANCE;
        }
    }

    public static WatchOtaUpdateManager getInstance() {
        return Holder.instance();
    }

    private Observable<String> getOtaPkgSize() {
        // Emits exactly one string and then completes: a megabyte size with two decimals, or an
        // empty string when the value is null or not positive.
        return Observable.create(emitter -> ProfileManager.getInstance().getOtaPkgSize(value -> {
            String pkgSize = "";
            Console.log.i(TAG,"getOtaPkgSize value = " + value);
            if (value != null && value > 0) {
                // Divides by 1048576 (1024 × 1024). Example: 1572864 gives 1.5, which the "0.00"
                // pattern turns into "1.50", so pkgSize becomes "1.50M"; 524288 gives "0.50M".
                float pkgSizeF = (float)value / 1048576;
                DecimalFormat df = new DecimalFormat("0.00");
                pkgSize = df.format(pkgSizeF) + "M";
            }
            emitter.onNext(pkgSize);
            emitter.onComplete();
        }));
    }

    private Observable<DeviceVersion> getOtaVersionInfo(String nodeId) {
        Console.log.i(TAG,"WatchOtaUpdateManager getOtaVersionInfo nodeId:" + nodeId);
        // Nothing below runs until subscription, which happens inside the zip in getOtaUpdateInfo,
        // so each subscription creates a new updater.
        return Observable.create(emitter ->
        {
            // ARouter looks up the IOtaUpgradeApi service, and createUpdater binds the listener
            // below to this node.
            otaUpgradeProxy = ARouter.getInstance().navigation(IOtaUpgradeApi.class).createUpdater(nodeId, new OtaUpgradeApiListener() {
                @Override
                public void onOtaStatusChanged(int status) {
                    Console.log.i(TAG,"WatchOtaUpdateManager getOtaUpdateInfo 6onOtaStatusChanged status = " + status);

                }

                @Override
                public void onOtaProgressChanged(int progress) {

                    Console.log.i(TAG,"WatchOtaUpdateManager getOtaUpdateInfo onOtaProgressChanged progress = " + progress);
                }

                @Override
                public void onOtaError(int errorCode, String errorMsg) {

                    Console.log.i(TAG,"WatchOtaUpdateManager getOtaUpdateInfo onOtaError errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                }

                @Override
                public void onAutoOtaSwitchChanged(int otaSwitch) {

                    Console.log.i(TAG,"WatchOtaUpdateManager getOtaUpdateInfo onAutoOtaSwitchChanged otaSwitch = " + otaSwitch);

                }

                @Override
                public void onDownloadTimeoutChanged(int time) {

                    Console.log.i(TAG,"WatchOtaUpdateManager getOtaUpdateInfo onDownloadTimeoutChanged time = " + time);
                }

                @Override
                public void onNewVersionChanged(DeviceVersion deviceVersion) {

                    Console.log.i(TAG,"WatchOtaUpdateManager getOtaUpdateInfo onNewVersionChanged deviceVersion = " + deviceVersion + ",isComplete:" + isComplete.get());
                    if (deviceVersion != null) {
                        Console.log.i(TAG,"WatchOtaUpdateManager getOtaUpdateInfo deviceVersion = " + deviceVersion.getSoftwareVersion() + ", " + deviceVersion.getHardwareVersion());
                    }
                    // only the first reported version is emitted
                    if(!isComplete.get()){
                        emitter.onNext(deviceVersion);
                        emitter.onComplete();
                        isComplete.set(true);
                    }
                    // Runs on every version callback, including ones after the first emission, so
                    // the proxy is released once a version is reported.
                    if(otaUpgradeProxy!= null) {
                        otaUpgradeProxy.release();
                    }
                }

                @Override
                public void onMCUNewVersionChanged(DeviceVersion deviceVersion) {
                    Console.log.i(TAG,
                        "WatchOtaUpdateManager getOtaUpdateInfo onMCUNewVersionChanged deviceVersion = " + deviceVersion);
                }
            });
            // The reset comes before init and startCheckVersionUpdate so that a version reported
            // by this check is emitted even if an earlier check already set the flag; moving it
            // after the start call could let a fast callback be overwritten.
            isComplete.set(false);
            otaUpgradeProxy.init();
            otaUpgradeProxy.startCheckVersionUpdate();
            Console.log.i(TAG,"WatchOtaUpdateManager getOtaVersionInfo startCheckVersionUpdate start");
        });
    }

    /**
     * Nothing runs until subscription; the Single fails when there is no current device or the
     * node id is empty, and otherwise succeeds with the zipped bean.
     */
    public Single<OtaUpdateBean> getOtaUpdateInfo() {
        Console.log.i(TAG, "WatchOtaUpdateManager getOtaUpdateInfo start");
        return Single.<OtaUpdateBean>create(emitter -> {
            String nodeId = WatchDeviceManager.getInstance().getNodeId();
            DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
            if (deviceInfo == null || TextUtils.isEmpty(nodeId)) {
                Console.log.e(TAG, "WatchOtaUpdateManager getOtaUpdateInfo device null is:"
                        + (deviceInfo == null) + ", nodeId:" + nodeId);
                emitter.onError(new Exception("WatchOtaUpdateManager getOtaUpdateInfo device is null"));
            } else {
                Console.log.i(TAG, "WatchOtaUpdateManager getOtaUpdateInfo device id :"
                        + deviceInfo.deviceId + ", nodeId:" + nodeId);
                // zip pairs the first item of each source; both sources emit once and complete, so
                // the combiner runs once per check.
                Observable.zip(getOtaVersionInfo(nodeId), getOtaPkgSize(),
                        (deviceVersion, pkgSize) -> {
                            OtaUpdateBean otaUpdateBean = new OtaUpdateBean();
                            // The bean's fields stay unset unless both a version and a non-empty
                            // size exist; for example a size value of 0 yields "", and the bean is
                            // returned empty.
                            if (deviceVersion != null && !TextUtils.isEmpty(pkgSize)) {
                                otaUpdateBean.setPkgSize(pkgSize);
                                otaUpdateBean.setOtaVersion(deviceVersion.getSoftwareVersion());
                                // The hardware version string is stored as the description.
                                otaUpdateBean.setOtaDescription(deviceVersion.getHardwareVersion());
                            }
                            Console.log.i(TAG,
                                    "WatchOtaUpdateManager getOtaUpdateInfo zip deviceVersion:" + otaUpdateBean.getOtaVersion() + ", pkgSize:" + pkgSize);
                            return otaUpdateBean;
                        }).subscribe(emitter::onSuccess);
            }


        });
    }


    /**
     * Builds and shows a two-button prompt; the callback receives -2 from the negative (later)
     * button and -1 from the positive (download) button, both with a null payload.
     */
    public void showOtaUpdateDialog(Context context, ICommonCallback<Void, Void> callback) {
        CommonDialog dialog = new CommonDialog.CommonBuilder(context)
                .title(R.string.kidswatch_upgrade_title)
                .message(SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_upgrade_content))
                .negativeButtonTextColor(SystemServiceManager.getAppContext().
                        getColor(R.color.kidswatch_common_nagetive_btn_txt_color))
                .negativeButton(R.string.kidswatch_upgrade_ui_cancel, view -> {
                    // The callback sits between the click instrumentation's enter and exit hooks,
                    // so the recorded click spans the callback's work.
                    NBSActionInstrumentation.onClickEventEnter(view);
                    Console.log.e(TAG, "showOtaUpdateDialog click later");
                    callback.doCallResult(-2, null);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButtonTextColor(SystemServiceManager.getAppContext().
                        getColor(R.color.kidswatch_common_nagetive_btn_txt_color))
                .positiveButton(R.string.kidswatch_upgrade_download, view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    Console.log.e(TAG, "showOtaUpdateDialog click update ota");
                    callback.doCallResult(-1, null);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .build();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
