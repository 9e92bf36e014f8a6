/*
 * Wraps a FloorTemplateFive view as an LVH list holder for FloorInfoLItemData5 items. The create
 * factory builds the view from the parent's context and gives it MATCH_PARENT width (-1) and
 * WRAP_CONTENT height (-2). After the superclass call, a() passes each bound item to the view's
 * setFloorInfo.
 */
package com.hihonor.magichome.operation.template;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData5;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateFiveVH extends LVH<FloorInfoLItemData5> {
    private FloorTemplateFive floorView;

    public FloorTemplateFiveVH(@NotNull View view) {
        super(view);
        // floorView is assigned only when the given view really is a FloorTemplateFive; any other
        // view leaves it null.
        if (view instanceof FloorTemplateFive) {
            this.floorView = (FloorTemplateFive) view;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateFiveVH create(ViewGroup parent) {
        View view = new FloorTemplateFive(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new FloorTemplateFiveVH(view);
    }

    @Override
    public void h() {
        super.h();
    }

    @Override
    public void a(@NotNull FloorInfoLItemData5 data) {
        super.a(data);
        floorView.setFloorInfo(data);
    }
}
