/*
 * Widget description for parent devices that uses a plain drawable for its content-limit entry
 * rather than an IconInfo. Devices are filtered by kind in supportsDevice and by serial number
 * through ParentDeviceNavigateManager with feature code 7. isMultiSelect is not overridden, so the
 * interface default applies.
 */
package com.hihonor.magichome.familyspace.ui.widget.info;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.navigate.ParentDeviceNavigateManager;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidgetInfo;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

public class ContentLimitInfo implements IMultiDeviceWidgetInfo {
    @Override
    public boolean acceptsDevice(String sn) {
        return ParentDeviceNavigateManager.supportsFeature(sn, 7);
    }

    @Override
    public boolean supportsDevice(FDevice device) {
        switch (device) {
            case PARENT:
                return true;
            default:
                return false;
        }
    }

    @Override
    public ViewUtils.IconInfo getIconInfo() {
        // No IconInfo is built here; getIconRes provides this widget's icon.
        return null;
    }

    @Override
    public int getIconRes() {
        return R.drawable.sp_pt_content_limit;
    }

    @Override
    public String getName() {
        return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.home_family_content_limit);
    }
}
