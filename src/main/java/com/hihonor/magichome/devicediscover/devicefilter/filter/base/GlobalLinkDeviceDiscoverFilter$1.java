/*
 * Subclass of GsonUtil.MyTypeToken that binds its type argument to ArrayList<DisplayScanPrdId>; it
 * adds no members of its own.
 */
package com.hihonor.magichome.devicediscover.devicefilter.filter.base;

import com.hihonor.magichome.api.bean.DisplayScanPrdId;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.ArrayList;

class GlobalLinkDeviceDiscoverFilter$1 extends GsonUtil.MyTypeToken<ArrayList<DisplayScanPrdId>> {
    GlobalLinkDeviceDiscoverFilter$1() {
    }
}
