/*
 * Lets the LRV adapter build FloorTemplateFiveVH holders: create delegates to
 * FloorTemplateFiveVH.create with the given parent and returns its result as is.
 */
package com.hihonor.magichome.operation.network.litembean;

import android.view.ViewGroup;

import com.hihonor.magichome.operation.template.FloorTemplateFiveVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 利用LRV进行楼层模板5创建
 */
public class FloorInfoLItemData5_vh_creator implements LVHCreator {

    @Override
    public LVH<? extends LItemData> create(ViewGroup viewGroup) {
        return FloorTemplateFiveVH.create(viewGroup);
    }
}
