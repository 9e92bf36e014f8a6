/*
 * Creates CallVolumeHigherAddcVH holders by finding the global-condition item layout by name in
 * the app's package, inflating it for the parent and passing the view to the holder.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh.CallVolumeHigherAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * @LVHImpl注解编译器生成的代码，业务层不要动这里
 */
public final class CallVolumeHigherAddC_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // The lookup returns 0 for an unknown name, and inflate then throws
        // Resources.NotFoundException.
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_create"
                        + "_global_condition_item"
                ,"layout" ,
                parent.getContext().getPackageName());
        View itemV = LayoutInflater.from(parent.getContext()).inflate( layoutId , parent, false);
        return new CallVolumeHigherAddcVH(itemV);
    }
}
