/*
 * Represents a watch whose info and log collection is handed to a separate log-plugin service.
 * Each request first runs the parent's handling. It then starts CatchLogService in the plugin
 * package, passing the request's bundle as intent extras. getDeviceMoreInfo adds the plugin's
 * version name and the watch's own version name to the parent's summary. The constructor copies
 * PRODUCT_NAME into the DeviceHelper, and getProductName and getPackageName report the same
 * instance fields.
 */
package com.hihonor.crowdtestsdk.devices.wearable;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.devices.DeviceHelper;
import com.hihonor.crowdtestsdk.devices.interfaces.IBluetoothDevice;
import com.hihonor.crowdtestsdk.devices.interfaces.IConnectionCheckDevice;
import com.hihonor.crowdtestsdk.upgrade.base.UpgradeHelper;
import com.hihonor.pluginutils.CommonData;

/**
 * MER手表的远程设备对象
 *
 */
public class MerDevice extends WatchCommonDevice implements IConnectionCheckDevice, IBluetoothDevice {

    public static final long serialVersionUID = 7924914635811911166L;

    public String PRODUCT_NAME = "merdevice";

    // 日志插件的包名
    public String PACKAGE_NAME = "com.huawei.watchloghelper.oversea";
    /**
     * Depends on PACKAGE_NAME being declared first, since instance initializers run in textual
     * order.
     */
    public String SERVICE_NAME = PACKAGE_NAME + ".CatchLogService";

    public MerDevice(DeviceHelper deviceHelper) {
        super(deviceHelper);
        deviceHelper.setProductName(PRODUCT_NAME);
    }

    @Override
    public void getDeviceInfo(Context context, CommonData responseParam) {
        L.d("BETACLUB_SDK_ALL", "MerDevice.getDeviceInfo");
        super.getDeviceInfo(context, responseParam);
        // An explicit component sends the intent only to the plugin's service, never to another
        // app.
        ComponentName componentName = new ComponentName(PACKAGE_NAME, SERVICE_NAME);
        Intent intent = new Intent();
        // The request's bundle travels to the service as extras, so the service sees the same
        // request data this device received.
        intent.putExtras(responseParam.getBundle());
        intent.setComponent(componentName);
        context.startService(intent);
    }

    @Override
    public void getDeviceLog(Context context, CommonData responseParam) {
        L.d("BETACLUB_SDK_ALL", "MerDevice.getDeviceLog");
        super.getDeviceLog(context, responseParam);

        ComponentName componentName = new ComponentName(PACKAGE_NAME, SERVICE_NAME);
        Intent intent = new Intent();
        intent.putExtras(responseParam.getBundle());
        intent.setComponent(componentName);
        context.startService(intent);
    }

    @Override
    public String getDeviceMoreInfo(Context context) {
        // The version name is looked up by package, so the plugin that is installed decides the
        // reported value.
        String versionCode = UpgradeHelper.getVersionNameBaseOnPkgName(context, PACKAGE_NAME);
        String hwEmuiVersion = getVersionName();
        String ret = super.getDeviceMoreInfo(context);
        // The result has the form parent text, separator, log plugin version label and value,
        // separator, watch version label and value; each later part is on its own line.
        return (ret + Constants.LINE_SEPARATOR + "日志插件版本：" + versionCode + Constants.LINE_SEPARATOR + "手表GOOGLE版本：" + hwEmuiVersion);
    }

    @Override
    public String getProductName() {
        return PRODUCT_NAME;
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
