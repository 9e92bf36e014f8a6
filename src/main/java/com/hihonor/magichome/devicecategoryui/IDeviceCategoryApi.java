package com.hihonor.magichome.devicecategoryui;

/**
 * 设备类别的API
 */
public interface IDeviceCategoryApi {
}
