/*
 * Adapter-library view holder for template-five floors: createViewHolder builds a full-width,
 * wrap-height FloorTemplateFive and wraps it, and bind hands each FloorInfoLItemData5 to that
 * view's setFloorInfo, which installs a new adapter on every bind.
 */
package com.hihonor.operation.template.templatefive.view;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.operation.template.templatefive.model.FloorInfoLItemData5;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateFiveVH extends LVH<FloorInfoLItemData5> {

    public FloorTemplateFive floorView;

    public FloorTemplateFiveVH(@NotNull View itemView) {
        super(itemView);
        // floorView is set only for a FloorTemplateFive; createViewHolder always passes one, and
        // bind relies on it.
        if (itemView instanceof FloorTemplateFive) {
            floorView = (FloorTemplateFive) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateFiveVH createViewHolder(ViewGroup parent) {
        FloorTemplateFive floorTemplateFive = new FloorTemplateFive(parent.getContext());
        floorTemplateFive.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new FloorTemplateFiveVH(floorTemplateFive);
    }

    @Override
    public void bind(@NotNull FloorInfoLItemData5 data) {
        super.bind(data);
        floorView.setFloorInfo(data);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
