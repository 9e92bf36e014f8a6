/*
 * Factory that inflates the default action layout and wraps it in a DefaultActionBOVH.
 */
package com.hihonor.magichome.scene.base.model.base.action;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DefaultActionBo_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // The layout is looked up by name at run time. getIdentifier returns 0 if no such layout
        // exists, and inflating id 0 then throws.
        int layoutId=parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item","layout",parent.getContext().getPackageName());
        View view=LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);
        return new DefaultActionBOVH(view);
    }
}
