/*
 * Models a router as a CommonDevice whose extra info adds a companion app's version and whose
 * special behavior gathers app logs. handleSpecialBehavior hands off to collectRouterAppLog, which
 * checks whether either of two apps is installed. It then, on a background thread, builds a
 * timestamped .zip path under the SDK log directory. When the call on zipUtils returns true, it
 * posts that path to the caller's Handler under the caller's what code.
 */
package com.hihonor.crowdtestsdk.devices.router;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.devices.DeviceHelper;
import com.hihonor.crowdtestsdk.devices.smarthome.SmartHomeCommonDevice;
import com.hihonor.crowdtestsdk.upgrade.base.UpgradeHelper;
import com.huawei.androidcommon.utils.ZipUtils;

import java.util.Calendar;

/**
 * 路由器
 */
public class RouterCommonDevice extends CommonDevice {
    public static final String PRODUCT_NAME = "routercommon";
    public static final String APP_PACKAGE_NAME = "com.huawei.mw";
    public static final String ROUTER_LOG_PATH = Environment.getExternalStorageDirectory() + "/MobileWiFi/mclog";
    public static final long serialVersionUID = 3191224541409409675L;

    public RouterCommonDevice(DeviceHelper deviceHelper) {
        super(deviceHelper);
        deviceHelper.setProductName(PRODUCT_NAME);
    }

    /**
     * 从HiLink app收集日志文件
     *
     * @param context 上下文
     * @param mHandler 传输结果通知
     * @param what 消息标志符
     */
    private void collectRouterAppLog(final Context context, final Handler mHandler, final int what) {
        // Returns early, sending nothing, only when both apps are missing; if either one is
        // present, both log directories are passed on.
        if (!UpgradeHelper.hasThisAppInstalled(context, APP_PACKAGE_NAME)
                && !UpgradeHelper.hasThisAppInstalled(context, SmartHomeCommonDevice.SMART_HOME_PACKAGE_NAME)) {
            L.d("BETACLUB_SDK_ALL", "[collectHiLinkLog]HwHiLink not installed");
            return;
        }
        // The work runs on a new thread so the caller is not blocked; any result arrives as a
        // Message on the Handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                L.d("BETACLUB_SDK_ALL", "[collectHiLinkLog]Task starts");
                String logZip = Constants.getTargetLogPathString(context)
                        + "HiLinkLog_" + Calendar.getInstance().getTimeInMillis() + ".zip";
                ZipUtils zipUtils = new ZipUtils();
                Boolean isSucc = zipUtils.a(
                        new String[]{ROUTER_LOG_PATH, SmartHomeCommonDevice.SMART_HOME_LOG_PATH}, logZip);
                // On false no message is sent, so the caller gets no reply for a failed attempt.
                if (isSucc) {
                    L.d("BETACLUB_SDK_ALL", "[collectRouterAppLog]logZip : " + logZip);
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
        String routerAppVersion = UpgradeHelper.getVersionNameBaseOnPkgName(context, APP_PACKAGE_NAME);
        // The separator comes before the version line here, whereas the smart-home variant appends
        // it after the version.
        String routerMoreInfo = super.getDeviceMoreInfo(context) + Constants.LINE_SEPARATOR
                + "Hilink APP版本：" + routerAppVersion;
        return routerMoreInfo;
    }

    @Override
    public void handleSpecialBehavior(Context context, Handler mHandler, int what) {
        L.d("BETACLUB_SDK_ALL", "[routerCommonDevice.handleSpecialBehavior]start...");
        collectRouterAppLog(context, mHandler, what);
    }

    @Override
    public String getProductName() {
        // Returns the literal "router", not PRODUCT_NAME, even though the constructor wrote
        // PRODUCT_NAME into the helper.
        return "router";
    }
}
