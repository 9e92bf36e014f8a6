/*
 * Supplies holders for FloorInfoLItemData20 items: each create call builds a fresh
 * FloorTemplateTwenty view in the parent's context and wraps it in FloorTemplateTwentyVH.
 */
package com.hihonor.operation.template.templatetwenty.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatetwenty.view.FloorTemplateTwentyVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData20_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup viewGroup) {
        return FloorTemplateTwentyVH.createHolder(viewGroup);
    }
}
