package com.hihonor.crowdtestsdk.devices;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.crowdtestsdk.bases.ProjectItem;
import com.hihonor.crowdtestsdk.devices.phone.LocalDevice;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;

/**
 * Makes the device of a feedback from what its record keeps (DeviceHelper): the phone itself, a
 * complaint that is about no device, or a device that is not known. A record without a device is
 * the phone's.
 */
public class DeviceFactory {
    private DeviceFactory() {
    }

    public static CommonDevice getMyDevice(DeviceHelper deviceHelper) {
        if (deviceHelper == null) {
            return new LocalDevice(DeviceHelper.getLocalDeviceHelper());
        }
        switch (deviceHelper.getProdType()) {
            case DeviceHelper.PROD_TYPE_PHONE:
                return new LocalDevice(deviceHelper);
            case DeviceHelper.PROD_TYPE_COMPLAIN:
                return new ComplainDevice(deviceHelper);
            default:
                return new UnknownDevice(deviceHelper);
        }
    }

    /**
     * The device of a project kept on this phone: a device of the project's product type (the
     * phone's while the project or its type is not known here).
     */
    public static CommonDevice getDeviceByProjectIdFromLocal(Context context, String projectId) {
        DeviceHelper deviceHelper = DeviceHelper.getLocalDeviceHelper();
        for (ProjectItem project : HttpProjectAccess.getProjectListFromLocal(true, true)) {
            if (TextUtils.equals(projectId, project.getProjectId()) && TextUtils.isDigitsOnly(project.getProdType())
                    && !TextUtils.isEmpty(project.getProdType())) {
                deviceHelper.setProdType(Integer.parseInt(project.getProdType()));
                break;
            }
        }
        return getMyDevice(deviceHelper);
    }
}
