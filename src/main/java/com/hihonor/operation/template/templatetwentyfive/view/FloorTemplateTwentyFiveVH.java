/*
 * View holder for the twenty-five floor template. The annotated static factory builds a
 * FloorTemplateTwentyFive that fills the parent's width and wraps its height, then wraps it in
 * this holder. bind logs the model's card count and hands the model to that view.
 */
package com.hihonor.operation.template.templatetwentyfive.view;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.template.templatetwentyfive.model.FloorInfoLItemData25;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateTwentyFiveVH extends LVH<FloorInfoLItemData25> {

    public FloorTemplateTwentyFive templateView;

    public FloorTemplateTwentyFiveVH(@NotNull View itemView) {
        super(itemView);
        // If itemView is any other view, templateView stays null and bind would fail, so only
        // views from create, or other FloorTemplateTwentyFive instances, should reach this holder.
        if (itemView instanceof FloorTemplateTwentyFive) {
            templateView = (FloorTemplateTwentyFive) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateTwentyFiveVH create(ViewGroup parent) {
        FloorTemplateTwentyFive floorTemplateTwentyFive = new FloorTemplateTwentyFive(parent.getContext());
        floorTemplateTwentyFive.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateTwentyFiveVH(floorTemplateTwentyFive);
    }

    @Override
    public void bind(@NotNull FloorInfoLItemData25 model) {
        super.bind(model);
        // The log line reads getBean() and its card list before anything else, so both must be
        // non-null.
        OpLog.info("FloorInfoLItemData25", "model " + model.getBean().getCardTemplateInfoBeanList().size());
        templateView.setFloorInfo(model);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
