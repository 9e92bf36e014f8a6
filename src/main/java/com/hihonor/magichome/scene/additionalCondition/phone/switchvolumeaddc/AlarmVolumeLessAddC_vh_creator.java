/*
 * Builds AlarmVolumeLessAddcVH holders by looking up the shared condition item layout by name at
 * runtime, inflating it for the given parent and wrapping it.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh.AlarmVolumeLessAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * @LVHImpl注解编译器生成的代码，业务层不要动这里
 */
public final class AlarmVolumeLessAddC_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_create"
                        + "_global_condition_item"
                ,"layout" ,
                parent.getContext().getPackageName());
        // With attachToRoot false, the view gets the parent's layout parameters but is not added
        // to the parent.
        View itemV = LayoutInflater.from(parent.getContext()).inflate( layoutId , parent, false);
        return new AlarmVolumeLessAddcVH(itemV);
    }
}
