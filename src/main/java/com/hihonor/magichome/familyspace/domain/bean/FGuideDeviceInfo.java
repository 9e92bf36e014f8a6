/*
 * Pairs a guide category with its devices. The constructor stores the given list itself rather
 * than a copy, so later changes to that list show here.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.familyspace.guide.IGuideCategory;
import com.hihonor.magichome.familyspace.guide.IGuideDevice;

import java.util.List;

public class FGuideDeviceInfo {
    public IGuideCategory category;
    public List<IGuideDevice> devices;

    public FGuideDeviceInfo(IGuideCategory category, List<IGuideDevice> devices) {
        this.category = category;
        this.devices = devices;
    }

}
