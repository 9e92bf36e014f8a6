/*
 * Connects the wiki floor view to the list adapter. The annotated factory creates a full-width,
 * wrap-height FloorTemplateWiki and wraps it in a holder. bind forwards each item's floor data to
 * that view, which rebuilds its card grid.
 */
package com.hihonor.operation.template.templatewiki.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.template.templatewiki.model.FloorInfoLItemDataWiki;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl
public class FloorTemplateWikiVH extends LVH<FloorInfoLItemDataWiki> {
    public FloorTemplateWiki floorView;

    public FloorTemplateWikiVH(@NonNull View itemView) {
        super(itemView);
        // floorView is set only when the item view is a FloorTemplateWiki, which newViewHolder
        // always passes.
        if (itemView instanceof FloorTemplateWiki) {
            floorView = (FloorTemplateWiki) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateWikiVH newViewHolder(ViewGroup parent) {
        FloorTemplateWiki itemView = new FloorTemplateWiki(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        itemView.setLayoutParams(params);
        return new FloorTemplateWikiVH(itemView);
    }

    @Override
    public void bind(@NonNull FloorInfoLItemDataWiki data) {
        super.bind(data);
        // super.bind runs first. setFloorInfo then installs a new adapter built from the data's
        // cards.
        floorView.setFloorInfo(data);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
