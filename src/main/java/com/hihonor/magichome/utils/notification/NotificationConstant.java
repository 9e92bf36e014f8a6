package com.hihonor.magichome.utils.notification;

/**
 * 通知常量类
 */
public class NotificationConstant {
}
