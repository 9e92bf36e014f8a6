package com.hihonor.magichome.rn.kidswatch;

/**
 * 儿童手表法务信息设置，常量类
 */
public class WatchLeaglInfoSettingsConstants {
}
