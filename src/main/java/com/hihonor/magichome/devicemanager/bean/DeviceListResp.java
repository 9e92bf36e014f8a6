/*
 * Response body whose public devList holds DeviceInfoItem records and is null until filled.
 */
package com.hihonor.magichome.devicemanager.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 查询设备列表实体
 */
@Keep
public class DeviceListResp {
    public List<DeviceInfoItem> devList;
}
