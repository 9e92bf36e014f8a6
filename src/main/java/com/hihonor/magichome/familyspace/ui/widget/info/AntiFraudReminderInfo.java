/*
 * Describes one selectable family-space widget for parent devices: which devices may host it, that
 * several can be chosen at once, and the icon and name shown for it. Devices are filtered in two
 * ways, by kind in supportsDevice and by serial number in acceptsDevice through
 * ParentDeviceNavigateManager.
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

public class AntiFraudReminderInfo implements IMultiDeviceWidgetInfo {
    @Override
    public boolean acceptsDevice(String sn) {
        // Asks ParentDeviceNavigateManager whether the device with this serial number supports
        // fixed feature code 2.
        return ParentDeviceNavigateManager.supportsFeature(sn, 2);
    }

    @Override
    public boolean isMultiSelect() {
        return true;
    }

    @Override
    public boolean supportsDevice(FDevice device) {
        // Only PARENT matches; a null device throws NullPointerException from the enum switch.
        switch (device) {
            case PARENT:
                return true;
            default:
                return false;
        }
    }

    @Override
    public ViewUtils.IconInfo getIconInfo() {
        ViewUtils.IconInfo info = IWidgetInfo.createDefaultIconInfo();
        info.iconRes = R.drawable.icsvg_public_defraudcall_filled;
        info.iconColor = R.color.magic_color_8;
        return info;
    }

    @Override
    public int getIconRes() {
        return R.drawable.sp_pt_fz_hint;
    }

    @Override
    public String getName() {
        return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.home_family_fraud_reminder);
    }
}
