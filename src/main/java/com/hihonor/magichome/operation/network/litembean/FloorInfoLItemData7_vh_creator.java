/*
 * Answers the LRV adapter's create call by forwarding the parent ViewGroup to
 * FloorTemplateSevenVH.create and returning that holder; the class has no fields of its own.
 */
package com.hihonor.magichome.operation.network.litembean;

import android.view.ViewGroup;

import com.hihonor.magichome.operation.template.FloorTemplateSevenVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 利用LRV进行楼层模板7创建
 */
public class FloorInfoLItemData7_vh_creator implements LVHCreator {

    @Override
    public LVH<? extends LItemData> create(ViewGroup viewGroup) {
        return FloorTemplateSevenVH.create(viewGroup);
    }
}
