/*
 * Supplies the four-column item's view holder to the list adapter by delegating to
 * FloorTemplateFourVH.createHolder.
 */
package com.hihonor.operation.template.templatefour.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatefour.view.FloorTemplateFourVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData4_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateFourVH.createHolder(parent);
    }
}
