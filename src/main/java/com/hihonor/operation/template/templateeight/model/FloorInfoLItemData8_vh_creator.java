/*
 * Adapter-library creator for floor-eight items. Each create call builds a new holder through
 * FloorTemplateEightVH.createFloorViewHolder, which uses only the parent's context and does not
 * attach the view.
 */
package com.hihonor.operation.template.templateeight.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templateeight.view.FloorTemplateEightVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData8_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateEightVH.createFloorViewHolder(parent);
    }
}
