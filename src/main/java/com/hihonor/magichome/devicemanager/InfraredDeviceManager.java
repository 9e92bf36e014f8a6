/*
 * Presents the phone's infrared remote controller as one virtual device, either as a DeviceInfo
 * for the device list or as a LiteDevice published to data source 6. The singleton's preset,
 * installed and inited flags are shared state read by every method. refreshAsync fills the flags
 * on a pool thread, marks the manager inited and pushes the result to the data source.
 * refreshInstalled later re-reads only the installed state and notifies observers of
 * "INFRARED_DEV" when it changes.
 */
package com.hihonor.magichome.devicemanager;

import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.OfflineHelpActivity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import com.hihonor.magichome.widget_api.bean.IconComponent;
import com.hihonor.magichome.widget_api.bean.LiteDevice;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Exposes the infrared remote controller as a virtual device when it is preset or installed.
 */
public class InfraredDeviceManager {
    private static final String TAG = "InfraredDeviceManager";
    public static InfraredDeviceManager sharedInstance = new InfraredDeviceManager();
    /**
     * Set true only by refreshAsync; until then isAvailable queries the system on every call
     * instead of trusting the flags.
     */
    public boolean inited = false;
    public boolean installed = false;
    public boolean preset = false;

    public static InfraredDeviceManager getInstance() {
        return sharedInstance;
    }

    /**
     * Opens the remote controller app, or the offline help page when it is not available.
     */
    public static void launchInfraredPage(Context context) {
        Intent intent = SysUtil.getRemoteControllerIntent(context);
        if (intent != null) {
            IntentHelper.startActivitySafe(context, intent, TAG);
        } else {
            IntentHelper.startActivitySafe(context, new Intent(context, OfflineHelpActivity.class), TAG);
        }
    }

    public DeviceInfo getDeviceInfo() {
        if (!inited) {
            LogUtil.logWarn(TAG, "InfraredDeviceManager is not inited.");
        }
        // Unlike isAvailable, this never queries the system, so before any refresh both flags are
        // still false and the result is null.
        if (!preset && !installed) {
            return null;
        }
        ProductInfoEntity prodInfo = new ProductInfoEntity();
        prodInfo.prodId = "VT01";
        prodInfo.iconId = "ic_infrared_controller";
        prodInfo.devType = "INFRARED";
        prodInfo.prodName = StringUtil.getLocalizedString(HonorApplication.getAppContext(), R.string.home_infrared_controller);

        DeviceInfo deviceInfo = new DeviceInfo();
        // Same id as the LiteDevice from getLiteDevice, so both views describe one device.
        deviceInfo.setDevId("INFARED_01");
        deviceInfo.setProdId(prodInfo.prodId);
        deviceInfo.setProdInfo(prodInfo);
        deviceInfo.setDevName(prodInfo.prodName);
        deviceInfo.setSharedDevice(false);
        deviceInfo.setPersonalDevice(true);
        deviceInfo.setLongTermOffline(0);
        deviceInfo.setStatus("Online");
        deviceInfo.setDevType("INFRARED");
        deviceInfo.setTabId("personal");
        deviceInfo.setTabTitle(StringUtil.getLocalizedString(HonorApplicationUtil.getContext(), R.string.category_my_devices));
        return deviceInfo;
    }

    public LiteDevice getLiteDevice() {
        // Source type 6 is the one updateDataSource targets and the one
        // InfraredDeviceSourceHandler reports, which passes this device through unchanged.
        return LiteDevice.newBuilder().setDataSource(6)
                .setId("INFARED_01")
                .setName(HonorApplication.getAppContext().getResources().getString(R.string.home_infrared_controller))
                .setProdId("VT01")
                .setDevType("INFRARED")
                .setIcon(IconComponent.newBuilder().setTag("ic_infrared_controller").setResourceName("ic_infrared_controller").build()).build();
    }

    /**
     * Reads the preset and installed state in the background and publishes the result.
     */
    public void refreshAsync() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                preset = SysUtil.hasPresetRemoteController();
                installed = SysUtil.hasRemoteController(HonorApplication.getAppContext());
                // Set after both flags are written, so the isAvailable call inside
                // updateDataSource uses the values just read rather than querying again.
                inited = true;
                updateDataSource();
            }
        });
    }

    public boolean isAvailable() {
        // Once inited, preset keeps its refreshAsync value, while installed may still be changed
        // by refreshInstalled.
        if (!inited) {
            preset = SysUtil.hasPresetRemoteController();
            installed = SysUtil.hasRemoteController(HonorApplication.getAppContext());
        }
        LogUtil.logInfo(TAG, "isPreset=" + preset, ", isInstalled=" + installed);
        return preset || installed;
    }

    public void updateDataSource() {
        // Replaces the whole content of source 6, so a controller that becomes unavailable leaves
        // an empty list rather than a stale entry.
        if (isAvailable()) {
            LiteDeviceDSHandlerCenter.INST.get(6).updateAllData(Collections.singletonList(getLiteDevice()));
        } else {
            LiteDeviceDSHandlerCenter.INST.get(6).updateAllData(new ArrayList<>());
        }
    }

    /**
     * Re-checks whether the remote controller is installed and notifies observers on change.
     */
    public void refreshInstalled() {
        boolean hasRemoteController = SysUtil.hasRemoteController(HonorApplication.getAppContext());
        LogUtil.logInfo(TAG, "deviceLog_infrared update installed " + hasRemoteController);
        // Notifies only on a change: installed false and a fresh check of true sets the flag and
        // notifies, while an equal value does nothing. The data source itself is not updated here.
        if (hasRemoteController != installed) {
            installed = hasRemoteController;
            FlowableFactory.notifyObservers(new String[]{"INFRARED_DEV"});
        }
    }

}
