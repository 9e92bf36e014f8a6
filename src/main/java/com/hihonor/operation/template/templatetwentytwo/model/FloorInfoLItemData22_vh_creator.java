/*
 * Supplies holders through the LVHCreator interface by passing each parent to
 * FloorTemplateTwentyTwoVH.create, adding no state or setup of its own.
 */
package com.hihonor.operation.template.templatetwentytwo.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatetwentytwo.view.FloorTemplateTwentyTwoVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData22_vh_creator implements LVHCreator {
    public FloorInfoLItemData22_vh_creator() {
    }

    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateTwentyTwoVH.create(parent);
    }
}
