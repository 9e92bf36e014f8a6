/*
 * Supplies the template seven view holder to the lrvadapter by delegating to
 * FloorTemplateSevenVH.create with the parent view group.
 */
package com.hihonor.operation.template.templateseven.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templateseven.view.FloorTemplateSevenVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData7_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup root) {
        return FloorTemplateSevenVH.create(root);
    }
}
