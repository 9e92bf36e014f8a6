package com.hihonor.mbbconnect.mbblayer.notificationservice;

/**
 * 通知本地服务
 */
public class NotificationServiceConstant {
}
