/*
 * Creates BatteryChargeHigherAddcVH holders: the global-condition item layout is resolved by name
 * in the app's package, inflated under the parent without being attached, and handed to the
 * holder.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh.BatteryChargeHigherAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * @LVHImpl注解编译器生成的代码，业务层不要动这里
 */
public final class BatteryChargeHigherAddC_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // A name lookup that finds nothing gives 0, and inflating that id throws
        // Resources.NotFoundException instead of returning a view.
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_create"
                        + "_global_condition_item"
                ,"layout" ,
                parent.getContext().getPackageName());
        View itemV = LayoutInflater.from(parent.getContext()).inflate( layoutId , parent, false);
        return new BatteryChargeHigherAddcVH(itemV);
    }
}
