package com.hihonor.magichome.southsdkproxymanager.devicemanagermidddle;

/**
 * 这是一个接口类
 */
public interface IDeviceProfileManager {}
