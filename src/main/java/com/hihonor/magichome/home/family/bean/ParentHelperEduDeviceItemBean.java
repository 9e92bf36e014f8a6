package com.hihonor.magichome.home.family.bean;

import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;

/**
 * Pairs a device with a mutable selection flag.
 */
public class ParentHelperEduDeviceItemBean {
    public FamilyParentHelperDevice device;

    public boolean selected;

    /**
     * Whether the device's account may use the education functions.
     */
    public boolean accountEnable;
}
