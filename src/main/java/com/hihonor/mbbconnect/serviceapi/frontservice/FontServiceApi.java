package com.hihonor.mbbconnect.serviceapi.frontservice;

/**
 * Font service 层协议接口调用类
 */
public class FontServiceApi {
}
