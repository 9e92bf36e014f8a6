package com.hihonor.magichome.utils.notification;

/**
 * 通知栏工具类
 */
public class NotificationUtil {
}
