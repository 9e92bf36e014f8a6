/*
 * Stateless LRV creator whose create method forwards the parent ViewGroup to
 * FloorTemplateTwoVH.create and returns the resulting holder without touching it.
 */
package com.hihonor.magichome.operation.network.litembean;

import android.view.ViewGroup;

import com.hihonor.magichome.operation.template.FloorTemplateTwoVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 利用LRV进行楼层模板2创建
 */
public class FloorInfoLItemData2_vh_creator implements LVHCreator {

    @Override
    public LVH<? extends LItemData> create(ViewGroup viewGroup) {
        return FloorTemplateTwoVH.create(viewGroup);
    }
}
