/*
 * Holds a list of FGuideDeviceInfo entries with one status flag; the list starts null.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import java.util.List;

public class GuideDeviceInfoComponent {
    /**
     * 是否完成设备数据迁移
     */
    public boolean isFinishMigrate;
    public List<FGuideDeviceInfo> guideDevices;
}
