package com.hihonor.magichome.devicecategoryui;

/**
 * 设备类别API的实现类
 */
public class DeviceCategoryApiManager implements IDeviceCategoryApi {
}
