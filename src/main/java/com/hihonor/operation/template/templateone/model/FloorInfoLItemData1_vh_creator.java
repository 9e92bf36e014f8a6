/*
 * Builds the first template's view holder by delegating to FloorTemplateOneVH.create, giving a new
 * floor view in a fresh holder per call.
 */
package com.hihonor.operation.template.templateone.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templateone.view.FloorTemplateOneVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData1_vh_creator implements LVHCreator {

    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {

        return FloorTemplateOneVH.create(parent);


    }

}
