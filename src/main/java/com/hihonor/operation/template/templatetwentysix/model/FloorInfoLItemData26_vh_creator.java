/*
 * Gives the adapter library a holder for this floor type by calling
 * FloorTemplateTwentySixVH.create, which builds a fresh FloorTemplateTwentySix inside the parent.
 */
package com.hihonor.operation.template.templatetwentysix.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatetwentysix.view.FloorTemplateTwentySixVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData26_vh_creator implements LVHCreator{
    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateTwentySixVH.create(parent);
    }
}
