/*
 * Models a smart-home device as a CommonDevice that reports its companion app's version and, on
 * request, gathers that app's log folder. handleSpecialBehavior calls collectSmartHomeAppLog,
 * which returns at once if the app is not installed. Otherwise a background thread forms a
 * timestamped .zip path under the SDK log directory and passes the folder and path to zipUtils.a.
 * On a true result it posts the path to the Handler. The router device reuses this class's package
 * and log path constants.
 */
package com.hihonor.crowdtestsdk.devices.smarthome;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.devices.DeviceHelper;
import com.hihonor.crowdtestsdk.upgrade.base.UpgradeHelper;
import com.huawei.androidcommon.utils.ZipUtils;

import java.util.Calendar;

/**
 * 智能家居
 */
public class SmartHomeCommonDevice extends CommonDevice {
    public static final String PRODUCT_NAME = "smarthomecommon";
    public static final String SMART_HOME_PACKAGE_NAME = "com.huawei.smarthome";
    /**
     * Shared with RouterCommonDevice, which includes this folder in its own log collection; the
     * path is built from the external storage root when the class loads.
     */
    public static final String SMART_HOME_LOG_PATH = Environment.getExternalStorageDirectory()
            + "/huawei/SmartHome/";
    public static final long serialVersionUID = 3191224541409409675L;

    public SmartHomeCommonDevice(DeviceHelper deviceHelper) {
        super(deviceHelper);
        deviceHelper.setProductName(PRODUCT_NAME);
    }

    /**
     * 从SmartHome app收集日志文件
     *
     * @param context 上下文
     * @param mHandler 传输通知通道
     * @param what 消息标识符
     */
    private void collectSmartHomeAppLog(final Context context, final Handler mHandler, final int what) {
        if (!UpgradeHelper.hasThisAppInstalled(context, SMART_HOME_PACKAGE_NAME)) {
            L.d("BETACLUB_SDK_ALL", "[collectSmartHomeAppLog]SmartHome app not installed");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                L.d("BETACLUB_SDK_ALL", "[collectSmartHomeAppLog]Task starts");
                // The millisecond timestamp keeps successive runs from reusing one file name; for
                // example, two calls a second apart get names that differ by 1000.
                String logZip = Constants.getTargetLogPathString(context)
                        + "SmartHomeLog_" + Calendar.getInstance().getTimeInMillis() + ".zip";
                ZipUtils zipUtils = new ZipUtils();
                Boolean isSucc = zipUtils.a(SMART_HOME_LOG_PATH, logZip);
                // Only success produces a Message, with msg.obj holding the String path and
                // msg.what set to the caller's code.
                if (isSucc) {
                    L.d("BETACLUB_SDK_ALL", "[collectSmartHomeAppLog]logZip : " + logZip);
                    Message msg = new Message();
                    msg.what = what;
                    msg.obj = logZip;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public String getDeviceMoreInfo(Context context) {
        L.d("BETACLUB_SDK_ALL", "[SmartHomeCommonDevice.getDeviceMoreInfo]is called!");
        String smartHomeAppVersion = UpgradeHelper.getVersionNameBaseOnPkgName(context, SMART_HOME_PACKAGE_NAME);
        // Appends the label and version directly to the superclass text, then ends with a line
        // separator.
        String smartHomeMoreInfo = super.getDeviceMoreInfo(context) + "智能家居APP版本：" + smartHomeAppVersion
                + Constants.LINE_SEPARATOR;
        return smartHomeMoreInfo;
    }

    @Override
    public void handleSpecialBehavior(Context context, Handler mHandler, int what) {
        L.d("BETACLUB_SDK_ALL", "[SmartHomeCommonDevice.handleSpecialBehavior]start...");
        // 日志收集
        collectSmartHomeAppLog(context, mHandler, what);
    }

    @Override
    public String getProductName() {
        return PRODUCT_NAME;
    }
}
