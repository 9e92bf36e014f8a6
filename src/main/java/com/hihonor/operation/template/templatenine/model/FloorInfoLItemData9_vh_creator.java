/*
 * Factory that the list adapter library calls to build the holder for template-nine items; it
 * hands off to FloorTemplateNineVH.createViewHolder, which wraps a new FloorTemplateNine view.
 */
package com.hihonor.operation.template.templatenine.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatenine.view.FloorTemplateNineVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 模板9的creator类
 */
public class FloorInfoLItemData9_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateNineVH.createViewHolder(parent);
    }
}
