package com.hihonor.magichome.southsdkproxymanager;

/**
 * 这是一个接口类的实现类
 */
public class SouthSdkProxyApiManager implements ISouthSdkProxyApi {}
