/*
 * Produces FloorTemplateFourVH holders for the LRV adapter by handing the parent ViewGroup to
 * FloorTemplateFourVH.create; the creator itself keeps no fields.
 */
package com.hihonor.magichome.operation.network.litembean;

import android.view.ViewGroup;

import com.hihonor.magichome.operation.template.FloorTemplateFourVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 利用LRV进行楼层模板4创建
 */
public class FloorInfoLItemData4_vh_creator implements LVHCreator {

    @Override
    public LVH<? extends LItemData> create(ViewGroup viewGroup) {
        return FloorTemplateFourVH.create(viewGroup);
    }
}
