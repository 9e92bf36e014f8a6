/*
 * Supplies the adapter library's view-holder factory for FloorInfoLItemData21 by delegating to
 * FloorTemplateTwentyOneVH.createHolder, which builds a fresh FloorTemplateTwentyOne view.
 */
package com.hihonor.operation.template.templatetwentyone.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatetwentyone.view.FloorTemplateTwentyOneVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData21_vh_creator implements LVHCreator {

    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateTwentyOneVH.createHolder(parent);
    }
}
