/*
 * Holder that the list adapter library uses for template-nine floors. The factory builds a
 * full-width, wrap-content FloorTemplateNine as the root, and bind passes each FloorInfoLItemData9
 * to that view's setFloorInfo.
 */
package com.hihonor.operation.template.templatenine.view;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.operation.template.templatenine.model.FloorInfoLItemData9;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

/**
 * 模板9的ViewHolder
 */

@LVHImpl
public class FloorTemplateNineVH extends LVH<FloorInfoLItemData9> {

    public FloorTemplateNine floorView;
    public FloorTemplateNineVH(@NotNull View root) {
        super(root);
        // floorView is set only when the root is a FloorTemplateNine, as createViewHolder
        // supplies; bind uses it without a null check.
        if (root instanceof FloorTemplateNine) {
            floorView = (FloorTemplateNine) root;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateNineVH createViewHolder(ViewGroup parent) {
        FloorTemplateNine floorTemplateNine = new FloorTemplateNine(parent.getContext());
        floorTemplateNine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateNineVH(floorTemplateNine);
    }

    @Override
    public void bind(@NotNull FloorInfoLItemData9 floorBean) {
        super.bind(floorBean);
        // Each bind rebuilds the floor's grid adapter through setFloorInfo, so the nested grid
        // shows the cards of the item bound last.
        floorView.setFloorInfo(floorBean);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
