/*
 * Mutable view state for one device entry. It starts from the default device, an empty room name
 * and all flags off.
 */
package com.hihonor.magichome.launcher.model;

import android.graphics.Bitmap;

import com.hihonor.magichome.widget_api.bean.LiteDevice;

/** 设备视图样式组件的数据类型 */
public class DeviceViewComponent {

    public LiteDevice device = LiteDevice.getDefaultInstance();
    public String roomName = "";
    public boolean showIcon;
    public boolean showBadge = false;
    public boolean loading = false;
    public Bitmap icon;

    public boolean offline = false;
}
