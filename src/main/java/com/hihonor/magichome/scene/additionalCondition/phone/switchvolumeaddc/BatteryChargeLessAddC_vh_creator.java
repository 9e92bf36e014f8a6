/*
 * Builds BatteryChargeLessAddcVH holders from the shared condition item layout, which is resolved
 * by name in the app's own package and inflated under the given parent.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh.BatteryChargeLessAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * @LVHImpl注解编译器生成的代码，业务层不要动这里
 */
public final class BatteryChargeLessAddC_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_create"
                        + "_global_condition_item"
                ,"layout" ,
                parent.getContext().getPackageName());
        // Passing parent with attachToRoot false gives the view the parent's layout params but
        // does not add it to the parent.
        View itemV = LayoutInflater.from(parent.getContext()).inflate( layoutId , parent, false);
        return new BatteryChargeLessAddcVH(itemV);
    }
}
