/*
 * Supplies the adapter library with the floating-ball view holder by delegating to
 * FloorTemplateFloatingBallVH.createHolder, which builds a FloorTemplateFloatingBall view for the
 * given parent.
 */
package com.hihonor.operation.template.templateFloatingBall.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templateFloatingBall.view.FloorTemplateFloatingBallVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemDataFloatingBall_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateFloatingBallVH.createHolder(parent);
    }
}
