/*
 * Gives the adapter library a view holder for this floor type by passing the parent group to
 * FloorTemplateTwentyThreeVH.create.
 */
package com.hihonor.operation.template.templatetwentythree.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatetwentythree.view.FloorTemplateTwentyThreeVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData23_vh_creator implements LVHCreator{
    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateTwentyThreeVH.create(parent);
    }
}
