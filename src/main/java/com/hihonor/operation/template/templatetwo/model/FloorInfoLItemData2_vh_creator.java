/*
 * Creates the list view holder for this template's item data by passing the parent ViewGroup to
 * FloorTemplateTwoVH.createViewHolder.
 */
package com.hihonor.operation.template.templatetwo.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatetwo.view.FloorTemplateTwoVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * The returned holder is built by the imported view-package FloorTemplateTwoVH, not by the inner
 * class of the same name in FloorTemplateTwoMore.
 */
public class FloorInfoLItemData2_vh_creator implements LVHCreator { //需要和itemdata绑定上
    @Override
    public LVH<? extends LItemData> create(ViewGroup root) {
        return FloorTemplateTwoVH.createViewHolder(root);
    }
}
