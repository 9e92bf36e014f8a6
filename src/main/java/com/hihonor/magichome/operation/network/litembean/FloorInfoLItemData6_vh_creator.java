/*
 * Creates FloorTemplateSixVH holders on request from the LRV adapter, delegating entirely to
 * FloorTemplateSixVH.create with the parent ViewGroup and holding no state.
 */
package com.hihonor.magichome.operation.network.litembean;

import android.view.ViewGroup;

import com.hihonor.magichome.operation.template.FloorTemplateSixVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 利用LRV进行楼层模板6创建
 */
public class FloorInfoLItemData6_vh_creator implements LVHCreator {

    @Override
    public LVH<? extends LItemData> create(ViewGroup viewGroup) {
        return FloorTemplateSixVH.create(viewGroup);
    }
}
