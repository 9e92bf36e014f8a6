/*
 * Builds the holder for FloorInfoLItemData10 rows by delegating to
 * FloorTemplateTenVH.createHolder, which wraps a new full-width FloorTemplateTen view.
 */
package com.hihonor.operation.template.templateten.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templateten.view.FloorTemplateTenVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData10_vh_creator implements LVHCreator {

    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateTenVH.createHolder(parent);
    }
}
