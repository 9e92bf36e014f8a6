/*
 * Serializable response holding a list of DeviceInfo entries.
 */
package com.dorbebex.kidswatch.app.core.device.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceListRsp implements Serializable {

    public List<DeviceInfo> list;
}
