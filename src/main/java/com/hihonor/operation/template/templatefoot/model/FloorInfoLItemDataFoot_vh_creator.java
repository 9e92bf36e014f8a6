/*
 * Supplies the footer item's view holder to the list adapter by delegating to
 * FloorTemplateFootVH.createHolder, which inflates and sizes the view.
 */
package com.hihonor.operation.template.templatefoot.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatefoot.view.FloorTemplateFootVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemDataFoot_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateFootVH.createHolder(parent);
    }
}
