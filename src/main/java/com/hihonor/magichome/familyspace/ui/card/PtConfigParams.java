/*
 * Serializable value that records whether child watches and parent-helper devices are present,
 * built either from a family's full member-device lists or from one clicked device. Both factories
 * return an empty instance for null input, so callers get an object rather than null. Equality
 * compares the two presence flags and the bound-user list. getFirstBindUserId gives the first
 * bound user, or null when the list is empty.
 */
package com.hihonor.magichome.familyspace.ui.card;

import androidx.annotation.Keep;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class PtConfigParams implements Serializable {

    public boolean existChildWatch;
    public boolean existParentDevice;
    /**
     * Set only by getByPtDeviceClickParam for a watch click, and it is not part of equals or
     * hashCode.
     */
    public String watchDeviceId;
    /**
     * Starts empty so the factories can append to it directly, and it keeps the IDs in the order
     * they were added.
     */
    public List<String> bindUserIdList = new ArrayList<>();

    public static PtConfigParams getByFamilyMemberDevice(FamilyMemberDevice familyMemberDevice) {
        if (familyMemberDevice == null) {
            return new PtConfigParams();
        }
        PtConfigParams ptConfigParams = new PtConfigParams();
        ptConfigParams.existChildWatch = ListUtil.isNotEmpty(familyMemberDevice.getWatchList());
        ptConfigParams.existParentDevice = ListUtil.isNotEmpty(familyMemberDevice.getParentList());
        // Copies each parent device's bound user ID in list order. For example, parents bound to a
        // and b give [a, b], and getFirstBindUserId then returns a.
        familyMemberDevice.getParentList()
                .forEach((FamilyParentHelperDevice f) -> ptConfigParams.bindUserIdList.add(f.getBindUserId()));
        return ptConfigParams;
    }

    public static PtConfigParams getByPtDeviceClickParam(PtDeviceClickParam ptClickParam) {
        if (ptClickParam == null) {
            return new PtConfigParams();
        }
        PtConfigParams ptConfigParams = new PtConfigParams();
        // A click describes one device, so exactly one branch runs. A watch sets existChildWatch
        // and the watch ID, and any other device sets existParentDevice and adds its single bound
        // user ID.
        if (ptClickParam.isChildWatchDevice) {
            ptConfigParams.existChildWatch =  true;
            ptConfigParams.watchDeviceId =  ptClickParam.deviceId;
        } else {
            ptConfigParams.existParentDevice =  true;
            ptConfigParams.bindUserIdList.add(ptClickParam.bindUserId);
        }
        return ptConfigParams;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PtConfigParams that = (PtConfigParams) obj;
        return existChildWatch == that.existChildWatch &&
                existParentDevice == that.existParentDevice &&
                CollectionUtils.areListsEqual(bindUserIdList, that.bindUserIdList);
    }

    public String getFirstBindUserId() {
        if (DataUtil.isEmpty(this.bindUserIdList)) {
            return null;
        }
        return this.bindUserIdList.get(0);
    }

    @Override
    public int hashCode() {
        return Objects.hash(existChildWatch, existParentDevice, bindUserIdList);
    }

    public boolean isExistChildWatch() {
        return existChildWatch;
    }

    public boolean isExistParentDevice() {
        return existParentDevice;
    }

    public void setExistChildWatch(boolean existChildWatch) {
        this.existChildWatch = existChildWatch;
    }

    public void setExistParentDevice(boolean existParentDevice) {
        this.existParentDevice = existParentDevice;
    }
}
