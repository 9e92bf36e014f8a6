/*
 * Represents a watch whose info and log requests go to a log-plugin service in an internal plugin
 * package. Each request first runs the parent's handling. It then starts that package's
 * CatchLogService, passing the request bundle as extras. getDeviceMoreInfo adds the plugin's
 * version name and the watch's version name to the parent's text. setVersionName uppercases
 * incoming names and drops empty ones before storing them through the parent.
 */
package com.hihonor.crowdtestsdk.devices.wearable;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.devices.DeviceHelper;
import com.hihonor.crowdtestsdk.devices.interfaces.IBluetoothDevice;
import com.hihonor.crowdtestsdk.devices.interfaces.IConnectionCheckDevice;
import com.hihonor.crowdtestsdk.devices.interfaces.ISingleChannelDevice;
import com.hihonor.crowdtestsdk.upgrade.base.UpgradeHelper;
import com.hihonor.pluginutils.CommonData;

import java.util.Locale;

/**
 * 侧手表的远程设备对象
 *
 */
public class SideWearDevice extends WatchCommonDevice implements IBluetoothDevice, ISingleChannelDevice,
    IConnectionCheckDevice {

    public static final long serialVersionUID = 3751034089320481259L;

    /**
     * Instance fields, set before the constructor body uses PRODUCT_NAME; PACKAGE_NAME must come
     * before SERVICE_NAME because SERVICE_NAME is built from it.
     */
    public String PRODUCT_NAME = "sidewear";

    // 日志插件的包名
    public String PACKAGE_NAME = "com.huawei.watchloghelper.internal";
    public String SERVICE_NAME = PACKAGE_NAME + ".CatchLogService";

    public SideWearDevice(DeviceHelper deviceHelper) {
        super(deviceHelper);
        deviceHelper.setProductName(PRODUCT_NAME);
    }

    @Override
    public void getDeviceInfo(Context context, CommonData commonData) {
        L.d("BETACLUB_SDK_ALL", "SideWearDevice.getDeviceInfo start...");
        super.getDeviceInfo(context, commonData);
        // The explicit component targets only the plugin's CatchLogService, with the request
        // bundle as extras.
        ComponentName componentName = new ComponentName(PACKAGE_NAME, SERVICE_NAME);
        Intent intent = new Intent();
        intent.putExtras(commonData.getBundle());
        intent.setComponent(componentName);
        // startService returns without waiting, so any result comes back outside this method.
        context.startService(intent);
        L.d("BETACLUB_SDK_ALL", "SideWearDevice.start service");
    }

    @Override
    public void getDeviceLog(Context context, CommonData commonData) {
        L.d("BETACLUB_SDK_ALL", "SideWearDevice.getDeviceLog start... ");
        super.getDeviceLog(context, commonData);

        ComponentName componentName = new ComponentName(PACKAGE_NAME, SERVICE_NAME);
        Intent intent = new Intent();
        intent.putExtras(commonData.getBundle());
        intent.setComponent(componentName);
        context.startService(intent);
        L.d("BETACLUB_SDK_ALL", "SideWearDevice.start service");
    }

    @Override
    public String getDeviceMoreInfo(Context context) {
        // The version name is looked up from the installed package, so the plugin actually
        // installed decides the value shown.
        String versionCode = UpgradeHelper.getVersionNameBaseOnPkgName(context, PACKAGE_NAME);
        String hwEmuiVersion = getVersionName();

        String ret = super.getDeviceMoreInfo(context);
        // Produces the parent text followed by two labelled lines, the log plugin version and then
        // the watch version, joined with Constants.LINE_SEPARATOR.
        return (ret + Constants.LINE_SEPARATOR + "日志插件版本：" + versionCode + Constants.LINE_SEPARATOR + "手表GOOGLE版本："
            + hwEmuiVersion);
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public String getProductName() {
        return PRODUCT_NAME;
    }

    @Override
    public void setVersionName(String versionName) {
        // A null or empty name is ignored, so the previously stored version name stays unchanged.
        if (!TextUtils.isEmpty(versionName)) {
            // Locale.US keeps uppercasing independent of the device locale. For example, "abc"
            // always becomes "ABC".
            super.setVersionName(versionName.toUpperCase(Locale.US));
        }
    }
}
