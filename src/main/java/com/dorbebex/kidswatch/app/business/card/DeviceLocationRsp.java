/*
 * Serializable response holding a list of DeviceLocationBean entries.
 */
package com.dorbebex.kidswatch.app.business.card;

import java.io.Serializable;
import java.util.List;

public class DeviceLocationRsp implements Serializable {
    public List<DeviceLocationBean> locationInfos;
}
