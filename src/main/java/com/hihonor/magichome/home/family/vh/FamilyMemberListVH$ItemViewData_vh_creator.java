/*
 * Builds the family member row for the adapter library by inflating vh_family_space_member and
 * wrapping the view in a FamilyMemberListVH.
 */
package com.hihonor.magichome.home.family.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.R;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * LVH
 * <p>
 *     ItemViewData 的 子视图  的创建类
 *     ItemViewData 的 类名  + _vh_creator 注意：不要修改
 * LVH
 */
public final class FamilyMemberListVH$ItemViewData_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        // Passing parent supplies its layout params, while false leaves attaching the view to the
        // caller.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vh_family_space_member, parent, false);
        return new FamilyMemberListVH(inflate);
    }
}
