/*
 * View holder in the adapter library for FloorInfoLItemData26 items: create builds a full-width,
 * wrap-height FloorTemplateTwentySix as the item view, and bind logs the model's card template
 * count and hands the model to that view's setFloorInfo.
 */
package com.hihonor.operation.template.templatetwentysix.view;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.template.templatetwentysix.model.FloorInfoLItemData26;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateTwentySixVH extends LVH<FloorInfoLItemData26>
{
    public FloorTemplateTwentySix floorView;

    public FloorTemplateTwentySixVH(@NotNull View itemView) 
    {
        super(itemView);

        // create always passes a FloorTemplateTwentySix; any other view leaves floorView null, and
        // bind would then throw.
        if(itemView instanceof FloorTemplateTwentySix)
        { 
            floorView = (FloorTemplateTwentySix) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateTwentySixVH create(ViewGroup parent)
    {
        FloorTemplateTwentySix root = new FloorTemplateTwentySix(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(params);
        return new FloorTemplateTwentySixVH(root);
    }

    @Override
    public void bind(@NotNull FloorInfoLItemData26 model)
    {
        super.bind(model);

        // Logs only the size of the card template list, before any cap is applied.
        OpLog.info("FloorInfoLItemData26","model "+model.getBean().getCardTemplateInfoBeanList().size());
        floorView.setFloorInfo(model);
    }

    @Override
    public void unbind()
    {
        super.unbind();
    }
}
