/*
 * Base device that fills outgoing CommonData requests with a request type and product name, and
 * turns incoming CommonData responses into broadcasts for the SDK package or into a compressed log
 * upload. Device id, version name and product name are not held here but read from and written to
 * the DeviceHelper passed in, so devices sharing one helper see the same values. getDeviceInfo
 * sets request type 0 and getDeviceLog sets 1, and handleResponse dispatches on those codes as
 * well as 2, 5, 6 and 7.
 */
package com.hihonor.crowdtestsdk.devices;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.upgrade.base.UpgradeHelper;
import com.hihonor.crowdtestsdk.utils.FileUtils;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;
import com.hihonor.crowdtestsdk.utils.SHA256Utils;
import com.hihonor.pluginutils.CommonData;
import com.hihonor.pluginutils.IntegrationConstants;
import com.huawei.androidcommon.utils.ZipUtils;

import java.io.Serializable;

/**
 * CommonDevice is the parent of XxxDevice.
 */
public class CommonDevice implements Serializable {
    public static final long serialVersionUID = -373731502738613090L;

    /**
     * Returned as is by getPackageName; it stays empty unless a subclass or caller assigns it.
     */
    public String PACKAGE_NAME = "";

    public DeviceHelper deviceHelper;

    /**
     * The helper is stored, not copied, and every device state getter and setter below delegates
     * to it.
     */
    public CommonDevice(DeviceHelper deviceHelper) {
        this.deviceHelper = deviceHelper;
    }

    public String getDeviceConnectionHint(Context context) {

        return "";
    }

    /**
     * check the device info before sending the request
     *
     * @param context context
     * @param response response
     */
    public void getDeviceInfo(Context context, CommonData response) {
        L.d("BETACLUB_SDK_ALL", "CommonDevice.getDeviceInfo start...");
        // Type 0 is the code handleResponse treats as collected device info, and the product name
        // comes from getProductName, so a subclass override changes what is sent.
        response.setRequestType(0);
        response.setProductType(getProductName());
        L.d("BETACLUB_SDK_ALL", "CommonDevice.getDeviceInfo request end");
    }

    /**
     * get device log
     *
     * @param context context
     * @param request request
     */
    public void getDeviceLog(Context context, CommonData request) {
        L.d("BETACLUB_SDK_ALL", "CommonDevice.getDeviceLog start...");
        request.setRequestType(1);
        request.setProductType(getProductName());
        L.d("BETACLUB_SDK_ALL", "CommonDevice.getDeviceLog request end");
    }

    /**
     * cancel collection device logs
     *
     * @param context context
     * @param request request
     */
    public void cancelDeviceLog(Context context, CommonData request) {
        // The base implementation only logs and leaves the request untouched.
        L.d("BETACLUB_SDK_ALL", "CommonDevice.cancelDeviceLog");
        L.d("BETACLUB_SDK_ALL", "CommonDevice.cancelDeviceLog end");
    }

    /**
     * set requests and responses by CommonData
     *
     * @param context context
     * @param response response
     */
    public void handleResponse(Context context, CommonData response) {
        L.d("BETACLUB_SDK_ALL", "CommonDevice.handleRequest start");
        // A null response is logged and ignored, so no broadcast or upload happens.
        if (response == null) {
            L.w("BETACLUB_SDK_ALL",
                    "CommonDevice handleRequest response is null!");
            return;
        }

        Intent intent = new Intent();
        intent.setPackage("com.hihonor.crowdtestsdk");
        // The product type is written before the bundle is copied into the intent, so every
        // broadcast carries this device's product name.
        response.setProductType(getProductName());
        intent.putExtras(response.getBundle());
        L.d("BETACLUB_SDK_ALL", "CommonDevice.handleRequest.requestId : "
                + response.getRequestType());

        switch (response.getRequestType()) {
            case 0:
                // device info collected
                setDeviceInfo(response);
                intent.setAction("com.hihonor.crowdtestsdk.COMPLETE_COLLECT_DEVICE_INFO");
                context.sendBroadcast(intent, Constants.getCrowdtestPermission());
                L.d("BETACLUB_SDK_ALL",
                        "CommonDevice.handleResponse ACTION_COMPLETE_COLLECT_DEVICE_INFO broadcast sent!");
                break;
            case 1:
                // device log collected
                intent.setAction("com.hihonor.crowdtestsdk.COMPLETE_COLLECT_LOG");
                context.sendBroadcast(intent, Constants.getCrowdtestPermission());
                L.d("BETACLUB_SDK_ALL",
                        "CommonDevice.handleResponse ACTION_COMPLETE_COLLECT_LOG broadcast sent!");
                break;
            case 5:
                // device log deleted
                intent.setAction("com.hihonor.crowdtestsdk.COMPLETE_DELETE_LOG");
                context.sendBroadcast(intent, Constants.getCrowdtestPermission());
                L.d("BETACLUB_SDK_ALL",
                        "CommonDevice.handleResponse ACTION_DELETE_LOG broadcast sent!");
                break;

            // Cancellation is only logged; no intent is sent for this case.
            case 6:
                // log collection cancelled
                L.d("BETACLUB_SDK_ALL",
                        "CommonDevice.handleResponse ACTION_CANCEL_LOG broadcast sent!");
                break;

            case 7:
                // APR log received
                L.d("APRUploadTest", "Receive apr log");

                // The file path is read and logged only; no upload or broadcast follows for type
                // 7.
                String path = response.getFilePath();
                L.d("APRUploadTest", "HiLinkDevice.handleBusiness.file : " + path);
                break;

            case 2:
                // user experience log received
                L.d("BETACLUB_SDK_ALL", "Receive user data");
                // A failed user data response returns at once, before any file is compressed or
                // sent.
                if (!IntegrationConstants.isResponseOk(response)) {
                    L.w("BETACLUB_SDK_ALL",
                            "[CommonDevice.handleResponse] UX_LOG response failed!");
                    return;
                }
                String uxlog = response.getFilePath();

                L.d("BETACLUB_SDK_ALL", "[CommonDevice.handleResponse]file : " + uxlog);
                // The target path is the upload directory for the context plus the name
                // OtherUtils.getName returns for type 3 and this device.
                String uxNewPath = Constants.getTargetUploadPathString(context) + OtherUtils.getName(3, null, this);

                String compressFile = uxNewPath;
                // Every space becomes a hyphen, so a target such as "ux log.zip" would become
                // "ux-log.zip"; only the target path changes, not the source path.
                if (compressFile.contains(" ")) {
                    compressFile = compressFile.replaceAll(" ", "-");
                }
                L.d("BETACLUB_SDK_ALL", "[CommonDevice.handleResponse]compressFile : " + compressFile);
                ZipUtils zu = new ZipUtils();
                // zu.a is called with the source and target paths, and its boolean result alone
                // decides whether the hash, size and upload steps run; on false nothing is sent.
                boolean comressSuccess = zu.a(uxlog, compressFile);
                L.d("BETACLUB_SDK_ALL", "[CommonDevice.handleResponse]comressSuccess = " + comressSuccess);
                if (comressSuccess) {
                    L.d("BETACLUB_SDK_ALL", "[CommonDevice.handleResponse]comressSuccess==true!");

                    // The variable md5 holds the long that SHA256Utils.getFileSHA256 returns for
                    // the compressed file, and it goes to sendLogImp together with the file size
                    // and compressed path.
                    long md5 = SHA256Utils.getFileSHA256(compressFile);
                    long fileSize = FileUtils.getFile(compressFile).length();
                    L.d("BETACLUB_SDK_ALL", "[CommonDevice.handleResponse]md5 log id : " + md5);
                    L.d("BETACLUB_SDK_ALL", "[CommonDevice.handleResponse]file size : " + fileSize);
                    OtherUtils.sendLogImp(context, compressFile, md5, fileSize, 1, Constants.getCommercialVersion(),
                            5);
                    L.d("BETACLUB_SDK_ALL", "[CommonDevice.handleResponse]ux log send Finish!");

                }
                break;
            // Any other request type, such as 3 or 4, is ignored without a broadcast.
            default:
                break;
        }
    }

    public void handleSpecialBehavior(Context context, Handler mHandler, int what) {
        L.d("BETACLUB_SDK_ALL", "[CommonDevice.handleSpecialBehavior]start...");
    }

    public String getPackageName() {
        return PACKAGE_NAME;
    }

    public void setDeviceInfo(CommonData response) {
        this.deviceHelper.setDeviceId(response.getDeviceID());
        setVersionName(response.getBuildNumber());
    }

    public String getDeviceMoreInfo(Context context) {
        L.d("BETACLUB_SDK_ALL", "[CommonDevice.getDeviceMoreInfo]start...");
        // Each part starts with the line separator, so the result begins with a separator and then
        // lists manufacturer, model, build incremental, Android release, serial or id, and this
        // app's version name, one per line.
        String phoneFactory = Constants.LINE_SEPARATOR + "手机厂商：" + Build.MANUFACTURER;
        String phoneModel = Constants.LINE_SEPARATOR + "手机型号：" + Build.MODEL;
        String phoneVersion = Constants.LINE_SEPARATOR + "手机版本：" + Build.VERSION.INCREMENTAL;
        String androidVersion = Constants.LINE_SEPARATOR + "安卓版本：" + Build.VERSION.RELEASE;
        String phoneSN = Constants.LINE_SEPARATOR + "手机SN：" + PhoneInfo.getSeriesNumberOrId();
        String appVersion = Constants.LINE_SEPARATOR + "APP版本："
                + UpgradeHelper.getVersionNameBaseOnPkgName(context, context.getPackageName());
        return phoneFactory + phoneModel + phoneVersion + androidVersion + phoneSN + appVersion;
    }

    /**
     * Reads the name from the helper; ComplainDevice overrides this with a fixed name, so for it
     * setProductName changes the helper but not what is returned.
     */
    public String getProductName() {
        return deviceHelper.getProdSpecificName();
    }

    public void setProductName(String name) {
        this.deviceHelper.setProdSpecificName(name);
    }

    public String getDeviceId() {
        return this.deviceHelper.getDeviceId();
    }

    public void setDeviceId(String id) {
        this.deviceHelper.setDeviceId(id);
    }

    public DeviceHelper getDeviceHelper() {
        return deviceHelper;
    }

    public String getVersionName() {
        return this.deviceHelper.getVersionName();
    }

    public void setVersionName(String version) {
        this.deviceHelper.setVersionName(version);
    }

    /**
     * Delegates to Object.clone; a shallow copy made this way would share the same DeviceHelper,
     * and so the same id, version and product name.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
