/*
 * Widget info for multi-device widgets, adding an opt-in multi-select flag.
 */
package com.hihonor.magichome.familyspace.ui.widget;

/**
 * 封装多设备监控卡片上信息的接口
 */
public interface IMultiDeviceWidgetInfo extends IWidgetInfo {

    default boolean isMultiSelect() {
        return false;
    }
}
