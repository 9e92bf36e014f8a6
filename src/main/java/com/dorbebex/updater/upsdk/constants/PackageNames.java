/*
 * Declares package name strings and a market link template. marketDetailUrl takes four
 * String.format arguments by position, filling id, appName, caller and channel in that order.
 */
package com.dorbebex.updater.upsdk.constants;

/**
 * 包名和URL定义
 *
 */
public interface PackageNames {

    String sdkPackage = "com.dorbebex.updater.upsdk";

    String systemUpdaterPackage = "com.hihonor.systemappsupdater";

    String appMarketPackage = "com.hihonor.appmarket";

    String marketDetailUrl = "market://details?id=%1$s&appName=%2$s&caller=%3$s"
            + "&channel=%4$s&sceneType=0401&launch_type=3&downloadType=3";
}
