/*
 * Usage-statistics widget description for parent devices and child watches that can be
 * multi-selected. It has a healthy-use glyph in the default IconInfo and a localized usage-count
 * title. Its icon is available only as an IconInfo.
 */
package com.hihonor.magichome.familyspace.ui.widget.info;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetInfo;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

/**
 * 功能描述：使用统计
 */
public class UsageStatisticsInfo implements IMultiDeviceWidgetInfo {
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
        info.iconRes = R.drawable.icsvg_public_healthy_use_filled;
        return info;
    }

    @Override
    public int getIconRes() {
        // Every call throws IllegalStateException, so code reading this widget's icon has to use
        // getIconInfo instead of asking for a resource id.
        throw new IllegalStateException("no support");
    }

    @Override
    public String getName() {
        // The title is resolved on each call from the application context held by Server.appInfo,
        // not cached.
        return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.home_family_usage_count);
    }
}
