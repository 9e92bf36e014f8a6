/*
 * Mutable holder for one latitude/longitude point, filled from a child watch or a parent device.
 */
package com.hihonor.magichome.familyspace.ui.widget.extra;

import com.amap.api.services.core.LatLonPoint;

/**
 * 本机卡片详情-位置信息
 */
public class LocationExtra {
    public LatLonPoint location;
}
