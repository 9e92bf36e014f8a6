/*
 * Implements the list library's holder-creator hook by delegating to FloorTemplateElevenVH.create,
 * which builds a fresh FloorTemplateEleven view for each holder.
 */
package com.hihonor.operation.template.templateeleven.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templateeleven.view.FloorTemplateElevenVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData11_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateElevenVH.create(parent);
    }
}
