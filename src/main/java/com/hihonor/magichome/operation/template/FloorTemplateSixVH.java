/*
 * Wraps a FloorTemplateSix view as a list view holder for FloorInfoLItemData6 items. create builds
 * the view with full parent width and wrap-content height. The a override hands each item to the
 * view's setFloorInfo after the superclass step.
 */
package com.hihonor.magichome.operation.template;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData6;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl
public class FloorTemplateSixVH extends LVH<FloorInfoLItemData6> {

    public FloorTemplateSix floorView;

    public FloorTemplateSixVH(@NonNull View itemView) {
        super(itemView);
        // floorView is set only for a FloorTemplateSix, and a calls it unchecked, so the holder
        // must come from create.
        if (itemView instanceof FloorTemplateSix) {
            floorView = (FloorTemplateSix) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateSixVH create(ViewGroup parent) {
        View view = new FloorTemplateSix(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new FloorTemplateSixVH(view);
    }

    @Override
    public void a(@NonNull FloorInfoLItemData6 itemData) {
        super.a(itemData);
        floorView.setFloorInfo(itemData);
    }
}
