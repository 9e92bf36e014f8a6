/*
 * Supplies view holders to the LRV adapter: create passes the parent ViewGroup straight to
 * FloorTemplateOneVH.create and returns that holder, keeping no state between calls.
 */
package com.hihonor.magichome.operation.network.litembean;

import android.view.ViewGroup;

import com.hihonor.magichome.operation.template.FloorTemplateOneVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 利用LRV进行楼层模板1创建
 */
public class FloorInfoLItemData1_vh_creator implements LVHCreator {

    @Override
    public LVH<? extends LItemData> create(ViewGroup viewGroup) {
        return FloorTemplateOneVH.create(viewGroup);
    }
}
