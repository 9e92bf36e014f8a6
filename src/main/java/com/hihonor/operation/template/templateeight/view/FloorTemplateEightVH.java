/*
 * Adapter-library holder for FloorInfoLItemData8 items whose item view is a FloorTemplateEight.
 * The annotated factory builds that view from the parent's context with full width and wrapped
 * height. bind passes each item to the view's setFloorInfo, which rebuilds the view's card grid
 * adapter.
 */
package com.hihonor.operation.template.templateeight.view;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.operation.template.templateeight.model.FloorInfoLItemData8;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateEightVH extends LVH<FloorInfoLItemData8> {
    public FloorTemplateEight floorView;

    public FloorTemplateEightVH(@NotNull View view) {
        super(view);
        // floorView is set only when the view is a FloorTemplateEight. bind relies on it being
        // non-null, which the factory below ensures.
        if (view instanceof FloorTemplateEight) {
            floorView = (FloorTemplateEight) view;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateEightVH createFloorViewHolder(ViewGroup parent) {
        FloorTemplateEight floorView = new FloorTemplateEight(parent.getContext());
        floorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FloorTemplateEightVH holder = new FloorTemplateEightVH(floorView);
        return holder;
    }

    @Override
    public void bind(@NotNull FloorInfoLItemData8 item) {
        super.bind(item);
        floorView.setFloorInfo(item);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
