/*
 * Connects the floor model to the list library. create builds a FloorTemplateEleven view that
 * fills the parent's width and wraps its content height, then wraps that view in a holder. bind
 * then hands each FloorInfoLItemData11 to that view's setFloorInfo.
 */
package com.hihonor.operation.template.templateeleven.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.template.templateeleven.model.FloorInfoLItemData11;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * eleven FloorTemplateElevenVH
 */
@LVHImpl
public class FloorTemplateElevenVH extends LVH<FloorInfoLItemData11> {
    public FloorTemplateEleven floorTemplate;

    /**
     * eleven FloorTemplateElevenVH
     *
     * @param itemView itemView
     */
    public FloorTemplateElevenVH(@NonNull View itemView) {
        super(itemView);
        // floorTemplate stays null for any other kind of view, so bind works only on holders built
        // by create.
        if (itemView instanceof FloorTemplateEleven) {
            floorTemplate = (FloorTemplateEleven) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateElevenVH create(ViewGroup parent) {
        View floorTemplateEleven = new FloorTemplateEleven(parent.getContext());
        floorTemplateEleven.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateElevenVH(floorTemplateEleven);
    }

    @Override
    public void bind(@NonNull FloorInfoLItemData11 data) {
        super.bind(data);
        floorTemplate.setFloorInfo(data);
    }
}
