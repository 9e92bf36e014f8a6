/*
 * Holds stop-time data from either source: parent devices supply a deactivation time list and
 * child watches a forbid item list.
 */
package com.hihonor.magichome.familyspace.ui.widget.extra;

import com.hihonor.magichome.familyspace.domain.bean.FamilyChildWatch;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;

import java.util.List;

/**
 * 卡片详情-停用时间信息
 */
public class StopTimeExtra {
    /**
     * As built by FunctionExtraUtils, the list belonging to the other source is always null, so
     * readers must check which one is present.
     */
    public final List<FamilyParentHelperDevice.DeactivationTimeItemBean> deactivationTimeList;
    public final List<FamilyChildWatch.ForbidItem> forbidItems;

    public StopTimeExtra(List<FamilyParentHelperDevice.DeactivationTimeItemBean> deactivationTimeList, List<FamilyChildWatch.ForbidItem> forbidItems) {
        this.deactivationTimeList = deactivationTimeList;
        this.forbidItems = forbidItems;
    }

    public List<FamilyChildWatch.ForbidItem> getForbidItems() {
        return forbidItems;
    }

    public List<FamilyParentHelperDevice.DeactivationTimeItemBean> getDeactivationTimeList() {
        return deactivationTimeList;
    }

}
