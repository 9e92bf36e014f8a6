/*
 * Widget description limited to CHILD_WATCH devices that can be multi-selected. It uses a watch
 * glyph on otherwise default icon settings, and its localized name is read from the application
 * context on every call.
 */
package com.hihonor.magichome.familyspace.ui.widget.info;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetInfo;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

public class ChildWatchInfo implements IMultiDeviceWidgetInfo {
    @Override
    public boolean isMultiSelect() {
        return true;
    }

    @Override
    public boolean supportsDevice(FDevice device) {
        switch (device) {
            // Only child watches qualify; every other FDevice value, PARENT included, returns
            // false, and a null device throws from the switch.
            case CHILD_WATCH:
                return true;
            default:
                return false;
        }
    }

    @Override
    public ViewUtils.IconInfo getIconInfo() {
        ViewUtils.IconInfo info = IWidgetInfo.createDefaultIconInfo();
        info.iconRes = R.drawable.icsvg_public_double_watch;
        return info;
    }

    @Override
    public int getIconRes() {
        // Zero means no drawable resource, so the icon is available only through getIconInfo.
        return 0;
    }

    @Override
    public String getName() {
        return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.home_family_child_watch);
    }
}
