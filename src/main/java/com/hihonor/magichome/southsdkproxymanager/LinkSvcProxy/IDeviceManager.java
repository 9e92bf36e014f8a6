package com.hihonor.magichome.southsdkproxymanager.LinkSvcProxy;

/**
 * 这是一个接口类
 */
public interface IDeviceManager {}
