/*
 * View holder for a list adapter that wraps a FloorTemplateSeven. The annotated factory create
 * builds a full-width, wrap-content FloorTemplateSeven from the parent's context, and bind
 * forwards each FloorInfoLItemData7 to that view's setFloorInfo.
 */
package com.hihonor.operation.template.templateseven.view;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.operation.template.templateseven.model.FloorInfoLItemData7;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateSevenVH extends LVH<FloorInfoLItemData7> {
    public FloorTemplateSeven floorView;

    public FloorTemplateSevenVH(@NotNull View itemView) {
        super(itemView);
        // create always passes a FloorTemplateSeven, so floorView is set for the holders it makes;
        // for any other view it stays null.
        if (itemView instanceof FloorTemplateSeven) {
            floorView = (FloorTemplateSeven) itemView;
        }
    }

    @Override
    public void bind(@NotNull FloorInfoLItemData7 lvItemData) {
        super.bind(lvItemData);
        floorView.setFloorInfo(lvItemData);
    }

    @Override
    public void unbind() {
        super.unbind();
    }

    @LVHFactoryImpl
    public static FloorTemplateSevenVH create(ViewGroup parent) {
        FloorTemplateSeven floor = new FloorTemplateSeven(parent.getContext());
        floor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateSevenVH(floor);
    }

}
