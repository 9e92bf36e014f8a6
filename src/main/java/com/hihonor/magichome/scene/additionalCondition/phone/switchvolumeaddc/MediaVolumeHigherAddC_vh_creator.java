/*
 * Creates MediaVolumeHigherAddcVH holders by inflating the global-condition item layout, which is
 * found by name in the app's own package, under the given parent.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh.MediaVolumeHigherAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * @LVHImpl注解编译器生成的代码，业务层不要动这里
 */
public final class MediaVolumeHigherAddC_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // A name that resolves to no layout gives 0, and inflating that id throws
        // Resources.NotFoundException.
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_create"
                        + "_global_condition_item"
                ,"layout" ,
                parent.getContext().getPackageName());
        View itemV = LayoutInflater.from(parent.getContext()).inflate( layoutId , parent, false);
        return new MediaVolumeHigherAddcVH(itemV);
    }
}
