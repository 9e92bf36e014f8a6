/*
 * Supplies holders for FloorInfoLItemData25 items by passing the parent ViewGroup of each create
 * call to FloorTemplateTwentyFiveVH.create.
 */
package com.hihonor.operation.template.templatetwentyfive.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatetwentyfive.view.FloorTemplateTwentyFiveVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData25_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(final ViewGroup vg) {
        return FloorTemplateTwentyFiveVH.create(vg);
    }
}
