/*
 * Holds one family's list of education-device items and reports whether the list is empty and
 * whether any item has its selected flag set. The constructor starts with a mutable empty list;
 * setDevice replaces it with an unmodifiable view, so callers must not add to getDevice() after
 * that.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.home.family.bean.ParentHelperEduDeviceItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FamilyMemberEduDevice {

    private final String familyId;

    private List<ParentHelperEduDeviceItemBean> device;

    public FamilyMemberEduDevice(String familyId) {
        this.familyId = familyId;
        this.device = new ArrayList<ParentHelperEduDeviceItemBean>();
    }

    public List<ParentHelperEduDeviceItemBean> getDevice() {
        return this.device;
    }

    public String getFamilyId() {
        return this.familyId;
    }

    /**
     * True only for a non-empty list with no selected item: two unselected items give true, and an
     * empty list gives false.
     */
    public boolean hasDeviceButNoEduDevice() {
        boolean haveEduDevice = false;
        if (this.device != null)
            for (ParentHelperEduDeviceItemBean itemBean : this.device) {
                if (itemBean.selected) {
                    haveEduDevice = true;
                    break;
                }
            }
        if (isEmptyDevice() || haveEduDevice)
            return false;
        return true;
    }

    public boolean isEmptyDevice() {
        if (this.device == null)
            return true;
        return this.device.isEmpty();
    }

    /**
     * Unlike hasDeviceButNoEduDevice, an empty list also yields true here.
     */
    public boolean isEmptyEduDevice() {
        if (this.device == null)
            return true;
        for (ParentHelperEduDeviceItemBean itemBean : this.device) {
            if (itemBean.selected)
                return false;
        }
        return true;
    }

    public void setDevice(List<ParentHelperEduDeviceItemBean> device) {
        this.device = Collections.unmodifiableList(device);
    }
}
