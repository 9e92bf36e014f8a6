/*
 * Supplies the list adapter's holders for this floor type by delegating to
 * FloorTemplateEighteenVH.createHolder, which builds a new full-width floor view for each holder.
 */
package com.hihonor.operation.template.templateeighteen.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templateeighteen.view.FloorTemplateEighteenVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData18_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateEighteenVH.createHolder(parent);
    }
}
