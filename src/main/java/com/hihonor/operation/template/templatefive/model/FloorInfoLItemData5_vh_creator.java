/*
 * Creator the adapter library uses to build template-five row holders; each call delegates to
 * FloorTemplateFiveVH.createViewHolder, which makes a fresh FloorTemplateFive view for the parent.
 */
package com.hihonor.operation.template.templatefive.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatefive.view.FloorTemplateFiveVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData5_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateFiveVH.createViewHolder(parent);
    }
}
