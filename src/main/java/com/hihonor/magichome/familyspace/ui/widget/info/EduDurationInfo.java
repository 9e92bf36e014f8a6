/*
 * Widget description shown only for PARENT_EDU devices, with a localized study-duration title. It
 * returns the same ic_edu_duration drawable from both getIconInfo and getIconRes. acceptsDevice
 * and isMultiSelect come from the interface defaults.
 */
package com.hihonor.magichome.familyspace.ui.widget.info;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetInfo;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

public class EduDurationInfo implements IMultiDeviceWidgetInfo {
    @Override
    public boolean supportsDevice(FDevice device) {
        switch (device) {
            case PARENT_EDU:
                return true;
            default:
                return false;
        }
    }

    @Override
    public ViewUtils.IconInfo getIconInfo() {
        ViewUtils.IconInfo info = IWidgetInfo.createDefaultIconInfo();
        // Only the resource is replaced; every other field keeps whatever createDefaultIconInfo
        // set.
        info.iconRes = R.drawable.ic_edu_duration;
        return info;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_edu_duration;
    }

    @Override
    public String getName() {
        return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_study_duration_today);
    }
}
