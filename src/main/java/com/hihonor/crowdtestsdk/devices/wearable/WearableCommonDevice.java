/*
 * Serves as the common base for wearable devices. It holds shared paths, package names and version
 * constants. getDeviceMoreInfo adds the phone system version and the version names of the
 * companion app and the health app to the parent's text. getProductName returns the generic
 * "wearable" name, which subclasses replace with their own.
 */
package com.hihonor.crowdtestsdk.devices.wearable;

import android.content.Context;
import android.os.Environment;

import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.devices.DeviceHelper;
import com.hihonor.crowdtestsdk.upgrade.base.UpgradeHelper;

/**
 * 穿戴设备对象的公共类
 *
 */
public class WearableCommonDevice extends CommonDevice {
    public static final long serialVersionUID = -1803309464840942016L;

    public static final String WEARABLE_PRODUCT_NAME = "wearable";

    /**
     * Built once when the class loads, from the external storage root. The trailing slash lets
     * file names be appended directly.
     */
    public static final String HUAWEI_LOG = Environment.getExternalStorageDirectory() + "/huawei/";
    public static final String HUAWEI_SYSTEM_LOG = Environment.getExternalStorageDirectory() + "/huaweisystem/";

    public static final String VERSION_TXT = "com.huawei.version.txt";

    public static final String BONE_PACKAGE_NAME = "com.huawei.bone";
    public static final String BONE_TEMP = "com.huawei.bone_temp";
    public static final long BONE_LOG_CHANGED_VERSION = 2100313;

    public static final String HEALTH_PACKAGE_NAME = "com.huawei.health";
    public static final long HEALTH_LOG_CHANGED_VERSION = 211312;

    public WearableCommonDevice(DeviceHelper deviceHelper) {
        super(deviceHelper);
    }

    @Override
    public String getDeviceMoreInfo(Context context) {
        // Each version is looked up by package name, so the text reflects what is installed on the
        // phone.
        String boneVersionCode = UpgradeHelper.getVersionNameBaseOnPkgName(context, BONE_PACKAGE_NAME);
        String healthVersionCode = UpgradeHelper.getVersionNameBaseOnPkgName(context, HEALTH_PACKAGE_NAME);
        String ret = super.getDeviceMoreInfo(context);
        String emuiVersion = Constants.getEmuiVersion();
        // The result is the parent text followed by three labelled lines: system version,
        // companion app version and health app version, in that order.
        return (ret + Constants.LINE_SEPARATOR + "手机EMUI版本：" + emuiVersion + Constants.LINE_SEPARATOR + "华为穿戴APP版本："
            + boneVersionCode + Constants.LINE_SEPARATOR + "运动健康APP版本：" + healthVersionCode);
    }

    @Override
    public String getProductName() {
        return WEARABLE_PRODUCT_NAME;
    }
}
