/*
 * Adapts FloorTemplateOne to the lrvadapter holder model for FloorInfoLItemData1 items. create
 * builds a full-width, wrap-content FloorTemplateOne as the item view, and the constructor keeps
 * it in template. bind forwards each item to template.setFloorInfo after the base bind.
 */
package com.hihonor.operation.template.templateone.view;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.operation.template.templateone.model.FloorInfoLItemData1;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateOneVH extends LVH<FloorInfoLItemData1> {

    public FloorTemplateOne template;

    public FloorTemplateOneVH(@NotNull View itemView) {
        super(itemView);
        // template is set only when the view is a FloorTemplateOne, as it is when built through
        // create.
        if (itemView instanceof FloorTemplateOne) {
            this.template = (FloorTemplateOne) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateOneVH create(ViewGroup root) {
        View itemView = new FloorTemplateOne(root.getContext());
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateOneVH(itemView);
    }

    @Override
    public void bind(@NotNull FloorInfoLItemData1 data) {
        super.bind(data);
        template.setFloorInfo(data);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
