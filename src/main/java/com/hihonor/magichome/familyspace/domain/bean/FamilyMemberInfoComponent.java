package com.hihonor.magichome.familyspace.domain.bean;

import android.text.TextUtils;

import com.hihonor.magichome.homemanager.FamilyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The family members shown in the member spinner of the family space page, in display order.
 */
public class FamilyMemberInfoComponent {
    public List<FamilyBean> list;

    public FamilyMemberInfoComponent(List<FamilyBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    /**
     * The position of the member with this family id, or -1 when none matches.
     */
    public static int findMatchFamily(String familyId, List<FamilyBean> list) {
        if (list == null || TextUtils.isEmpty(familyId)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && TextUtils.equals(familyId, list.get(i).getFamilyId())) {
                return i;
            }
        }
        return -1;
    }
}
