/*
 * Wraps a FloorTemplateSeven view as a list view holder for FloorInfoLItemData7 items. create
 * builds the view with full parent width and wrap-content height. The a override passes each item
 * to the view's setFloorInfo after the superclass step.
 */
package com.hihonor.magichome.operation.template;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData7;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateSevenVH extends LVH<FloorInfoLItemData7> {
    public FloorTemplateSeven floorView;

    public FloorTemplateSevenVH(@NotNull View itemView) {
        super(itemView);
        // floorView stays null for any other view type, and a uses it unchecked, so only views
        // built by create fit this holder.
        if (itemView instanceof FloorTemplateSeven) {
            floorView = (FloorTemplateSeven) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateSevenVH create(ViewGroup parent) {
        View view = new FloorTemplateSeven(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new FloorTemplateSevenVH(view);
    }

    @Override
    public void h() {
        super.h();
    }

    @Override
    public void a(@NotNull FloorInfoLItemData7 fTOLItemData1) {
        super.a(fTOLItemData1);
        floorView.setFloorInfo(fTOLItemData1);
    }
}
