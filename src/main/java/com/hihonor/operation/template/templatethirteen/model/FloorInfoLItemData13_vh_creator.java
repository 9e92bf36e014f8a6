/*
 * Adapter hook that makes the view holder for template 13 floors by delegating to
 * FloorTemplateThirteenVH.fromGroup, which also builds the floor view.
 */
package com.hihonor.operation.template.templatethirteen.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatethirteen.view.FloorTemplateThirteenVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData13_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup viewGroup) {
        return FloorTemplateThirteenVH.fromGroup(viewGroup);
    }
}
