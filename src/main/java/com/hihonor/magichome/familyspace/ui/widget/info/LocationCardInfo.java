/*
 * Location widget description for parent devices and child watches that can be multi-selected,
 * titled with the localized locate name. It accepts every serial number, whereas LocationInfo
 * checks a feature code for each device. Otherwise it returns the same icon resources.
 */
package com.hihonor.magichome.familyspace.ui.widget.info;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetInfo;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

public class LocationCardInfo implements IMultiDeviceWidgetInfo {
    @Override
    public boolean acceptsDevice(String sn) {
        // Every serial number is accepted, so only supportsDevice narrows the choice, by device
        // kind.
        return true;
    }

    @Override
    public boolean isMultiSelect() {
        return true;
    }

    @Override
    public boolean supportsDevice(FDevice device) {
        switch (device) {
            // Parents and child watches fall through to the same true branch.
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
