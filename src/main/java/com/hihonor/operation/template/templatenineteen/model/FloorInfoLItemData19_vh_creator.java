/*
 * Builds the view holder for the nineteenth-template item by delegating to
 * FloorTemplateNineteenVH.create, so each call yields a new floor view in a fresh holder.
 */
package com.hihonor.operation.template.templatenineteen.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatenineteen.view.FloorTemplateNineteenVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData19_vh_creator implements LVHCreator {

    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {

        return FloorTemplateNineteenVH.create(parent);


    }

}
