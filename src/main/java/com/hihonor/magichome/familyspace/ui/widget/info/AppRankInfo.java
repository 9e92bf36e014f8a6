/*
 * Widget description for parent devices that can be multi-selected. Its icon is the default icon
 * settings with a tips glyph and the activated colour. acceptsDevice is not overridden, so the
 * interface default decides whether a serial number is accepted.
 */
package com.hihonor.magichome.familyspace.ui.widget.info;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetInfo;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

public class AppRankInfo implements IMultiDeviceWidgetInfo {
    @Override
    public boolean isMultiSelect() {
        return true;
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
        ViewUtils.IconInfo info = IWidgetInfo.createDefaultIconInfo();
        info.iconRes = R.drawable.icsvg_public_tips_filled;
        info.iconColor = R.color.colorActivated;
        return info;
    }

    @Override
    public int getIconRes() {
        // Zero is Android's null resource id, so this class supplies no standalone drawable; its
        // icon comes only through getIconInfo.
        return 0;
    }

    @Override
    public String getName() {
        return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.home_family_app_limit);
    }
}
