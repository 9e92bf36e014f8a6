/*
 * View holder for footer floor items: the factory inflates the footer layout and gives it a fixed
 * square size, while bind and unbind only run the base LVH steps, so no item data is applied to
 * the view here.
 */
package com.hihonor.operation.template.templatefoot.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.operation.R;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.template.templatefoot.model.FloorInfoLItemDataFoot;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateFootVH extends LVH<FloorInfoLItemDataFoot> {

    public FloorTemplateFootVH(@NotNull View itemView) {
        super(itemView);
    }

    @LVHFactoryImpl
    public static FloorTemplateFootVH createHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the root layout params built for
        // the parent, and the next two lines overwrite them.
        View rootview = LayoutInflater.from(parent.getContext()).inflate(R.layout.operation_floor_foot_item, parent, false);
        // Width and height come from the same dimenToPx call with 24, so the footer is always
        // square.
        rootview.getLayoutParams().width = TemplateUtils.dimenToPx(rootview.getResources(), 24);
        rootview.getLayoutParams().height = TemplateUtils.dimenToPx(rootview.getResources(), 24);
        return new FloorTemplateFootVH(rootview);
    }

    @Override
    public void bind(@NotNull FloorInfoLItemDataFoot data) {
        super.bind(data);

    }


    @Override
    public void unbind() {
        super.unbind();
    }
}
