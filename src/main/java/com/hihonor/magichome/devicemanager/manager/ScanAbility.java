package com.hihonor.magichome.devicemanager.manager;

/**
 * 扫描能力
 */
public @interface ScanAbility {
}
