/*
 * Factory for the list adapter library that delegates to FloorTemplateSixVH.create, which
 * constructs a FloorTemplateSix floor view sized to fill the parent's width.
 */
package com.hihonor.operation.template.templatesix.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatesix.view.FloorTemplateSixVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData6_vh_creator implements LVHCreator {

    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateSixVH.create(parent);
    }
}
