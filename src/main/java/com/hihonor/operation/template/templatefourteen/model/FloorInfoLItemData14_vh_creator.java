/*
 * Tells the list adapter how to build the row holder for FloorInfoLItemData14 items by delegating
 * to FloorTemplateFourteenVH's static factory, which creates the whole floor view.
 */
package com.hihonor.operation.template.templatefourteen.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatefourteen.view.FloorTemplateFourteenVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData14_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup viewGroup) {
        return FloorTemplateFourteenVH.create(viewGroup);
    }
}
