/*
 * Gives the list adapter library a factory for the holder of FloorInfoLItemData17 items; create
 * passes the parent to FloorTemplateSeventeenVH.createHolder, which builds a fresh
 * FloorTemplateSeventeen view.
 */
package com.hihonor.operation.template.templateseventeen.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templateseventeen.view.FloorTemplateSeventeenVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData17_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateSeventeenVH.createHolder(parent);
    }
}
