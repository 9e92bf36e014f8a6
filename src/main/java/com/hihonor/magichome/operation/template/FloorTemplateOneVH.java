/*
 * Wraps a FloorTemplateOne view as a list view holder for FloorInfoLItemData1 items. The static
 * create method builds the view and the holder together. The a override runs the superclass step,
 * then passes the item to the view's setFloorInfo, which does the drawing.
 */
package com.hihonor.magichome.operation.template;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData1;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateOneVH extends LVH<FloorInfoLItemData1> {
    public FloorTemplateOne floorView;

    public FloorTemplateOneVH(@NotNull View itemView) {
        super(itemView);
        // floorView stays null for any other view type, and a uses it without a check, so the
        // holder must wrap a FloorTemplateOne, as create supplies.
        if (itemView instanceof FloorTemplateOne) {
            floorView = (FloorTemplateOne) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateOneVH create(ViewGroup parent) {
        View view = new FloorTemplateOne(parent.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new FloorTemplateOneVH(view);
    }

    @Override
    public void h() {
        super.h();
    }

    @Override
    public void a(@NotNull FloorInfoLItemData1 fTOLItemData1) {
        super.a(fTOLItemData1);
        floorView.setFloorInfo(fTOLItemData1);
    }
}
