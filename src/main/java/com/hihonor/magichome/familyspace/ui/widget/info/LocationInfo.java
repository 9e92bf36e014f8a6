/*
 * Location widget description for parent devices and child watches that can be multi-selected. It
 * has a locate glyph in the default IconInfo, a separate sp_pt_location drawable, and a localized
 * name. It offers two filters: device kind in supportsDevice, and serial number in acceptsDevice,
 * which asks ParentDeviceNavigateManager about feature code 3.
 */
package com.hihonor.magichome.familyspace.ui.widget.info;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.navigate.ParentDeviceNavigateManager;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetInfo;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

public class LocationInfo implements IMultiDeviceWidgetInfo {
    @Override
    public boolean acceptsDevice(String sn) {
        // The result depends only on the manager's answer for this serial number and code 3,
        // whether the device is a parent or a child watch.
        return ParentDeviceNavigateManager.supportsFeature(sn, 3);
    }

    @Override
    public boolean isMultiSelect() {
        return true;
    }

    @Override
    public boolean supportsDevice(FDevice device) {
        switch (device) {
            case PARENT:
            case CHILD_WATCH:
                return true;
            default:
                return false;
        }
    }

    @Override
    public ViewUtils.IconInfo getIconInfo() {
        ViewUtils.IconInfo info = IWidgetInfo.createDefaultIconInfo();
        info.iconRes = R.drawable.ic_family_locate_filled;
        return info;
    }

    @Override
    public int getIconRes() {
        return R.drawable.sp_pt_location;
    }

    @Override
    public String getName() {
        return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.family_locate_name);
    }
}
