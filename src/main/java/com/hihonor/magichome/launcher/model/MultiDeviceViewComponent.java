/*
 * A titled group of device entries, starting with an empty title and an empty list.
 */
package com.hihonor.magichome.launcher.model;

import java.util.ArrayList;
import java.util.List;

/** 多设备视图样式组件的数据类型 */
public class MultiDeviceViewComponent {

    public String title = "";
    public List<DeviceViewComponent> devices = new ArrayList<>();
}
