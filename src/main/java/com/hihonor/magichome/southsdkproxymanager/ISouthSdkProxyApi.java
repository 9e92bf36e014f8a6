package com.hihonor.magichome.southsdkproxymanager;

import com.hihonor.magichome.southsdkproxymanager.devicemanagermidddle.IDeviceProfileManager;

/**
 * 这是一个接口类
 */
public interface ISouthSdkProxyApi extends IDeviceProfileManager {}
