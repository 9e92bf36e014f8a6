/*
 * Describes what a widget card shows and which devices it applies to, with defaults for optional
 * parts and a shared default icon style.
 */
package com.hihonor.magichome.familyspace.ui.widget;

import androidx.annotation.DrawableRes;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.utils.ViewUtils;

/**
 * 封装卡片上信息的基本接口
 */
public interface IWidgetInfo {
    String getName();

    @DrawableRes
    int getIconRes();

    ViewUtils.IconInfo getIconInfo();

    /**
     * Default accepts every bound user; IMultiDeviceWidget consults this only for parent devices.
     */
    default boolean acceptsDevice(String bindUserId) {
        return true;
    }

    default String getDescription() {
        return null;
    }

    boolean supportsDevice(FDevice device);

    /**
     * Returns a new IconInfo on each call, holding resource ids rather than pixel or color values.
     */
    static ViewUtils.IconInfo createDefaultIconInfo() {
        ViewUtils.IconInfo iconInfo = new ViewUtils.IconInfo();
        iconInfo.size = R.dimen.dp_11;
        iconInfo.tintColor = R.color.colorPrimaryInverse;
        iconInfo.backgroundColor = R.color.colorActivated;
        iconInfo.margin = R.dimen.dp_16;
        return iconInfo;
    }
}
