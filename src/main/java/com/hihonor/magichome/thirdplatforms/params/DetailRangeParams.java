/*
 * Reads one supported device from the support_device extra for a detail view, exposing its Chinese
 * name, its description and the logo passed with it.
 */
package com.hihonor.magichome.thirdplatforms.params;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.mvvm.base.BaseParams;
import com.hihonor.magichome.thirdplatforms.entity.SupportDeviceInfo;
import com.hihonor.magichome.utils.IntentHelper;

import java.util.List;

public class DetailRangeParams extends BaseParams {
    public String devName;

    public String appLogo;

    public SupportDeviceInfo supportDeviceInfo;

    @Override
    public void parseIntent() {
        supportDeviceInfo = IntentHelper.getParcelableSafe(getIntent(), "support_device");
        if (supportDeviceInfo != null) {
            devName = supportDeviceInfo.getDevNameCN();
            // Runs on the parcelled object with the application instance, before getDescription
            // reads from it.
            supportDeviceInfo.transformParams(HonorApplication.getInstance());
            // app_logo is read only when a device was sent; otherwise appLogo stays null.
            appLogo = IntentHelper.getStringSafe(getIntent(), "app_logo");
        }
    }

    public String getAppLogo() {
        return appLogo;
    }

    /**
     * Precondition: parseIntent found a support_device, because this reads through that object
     * directly.
     */
    public List<String> getDescription() {
        return supportDeviceInfo.getDescription();
    }

    public String getDevName() {
        return devName;
    }
}
