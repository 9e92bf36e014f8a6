package com.hihonor.mbbconnect.serviceapi.notificationservice;

/**
 * 通知服务扩展
 */
public class NotificationServiceMbbApi {
}
