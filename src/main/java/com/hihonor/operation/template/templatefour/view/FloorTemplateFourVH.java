/*
 * Builds a FloorTemplateFour in code and passes each bound FloorInfoLItemData4 to its
 * setFloorInfo. The class and its factory carry lrvadapter's holder annotations.
 */
package com.hihonor.operation.template.templatefour.view;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.operation.template.templatefour.model.FloorInfoLItemData4;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateFourVH extends LVH<FloorInfoLItemData4> {

    public FloorTemplateFour floorView;
    public FloorTemplateFourVH(@NotNull View view) {
        super(view);
        if (view instanceof FloorTemplateFour) {
            floorView = (FloorTemplateFour) view;
        }
    }

    /**
     * The view fills the parent's width and wraps its height, and floorView is always set for
     * holders built here.
     */
    @LVHFactoryImpl
    public static FloorTemplateFourVH createHolder(ViewGroup parent) {
        View view = new FloorTemplateFour(parent.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new FloorTemplateFourVH(view);
    }

    @Override
    public void bind(@NotNull FloorInfoLItemData4 data) {
        super.bind(data);
        // Each bind rebuilds the carousel adapter and resets its scroll position through
        // setFloorInfo.
        floorView.setFloorInfo(data);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
