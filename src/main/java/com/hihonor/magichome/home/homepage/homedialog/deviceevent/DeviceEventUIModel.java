/*
 * Device event UI model that adds, on top of the base display fields, the HomeDialogInfo it
 * belongs to, read through getDialogInfo.
 */
package com.hihonor.magichome.home.homepage.homedialog.deviceevent;

import com.hihonor.magichome.home.homepage.homedialog.base.HomeDialogInfo;
import com.hihonor.magichome.home.homepage.homedialog.base.HomeDialogUIModel;

/**
 * Aiot device event entity
 */
public class DeviceEventUIModel extends HomeDialogUIModel {
    private static final String TAG = "DeviceEventUIModel";
    public HomeDialogInfo dialogInfo;

    public HomeDialogInfo getDialogInfo() {
        return dialogInfo;
    }
}
