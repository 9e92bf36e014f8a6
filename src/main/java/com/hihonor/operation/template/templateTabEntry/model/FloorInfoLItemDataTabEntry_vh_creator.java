/*
 * Factory the lrvadapter list calls to make holders for FloorInfoLItemDataTabEntry items; it
 * delegates to FloorTemplateTabEntryVH.createHolder, which builds a fresh FloorTemplateTabEntry in
 * the parent's context.
 */
package com.hihonor.operation.template.templateTabEntry.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templateTabEntry.view.FloorTemplateTabEntryVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemDataTabEntry_vh_creator implements LVHCreator {

    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateTabEntryVH.createHolder(parent);
    }
}
