/*
 * Builds the view holder for the default phone condition. It looks up the layout named
 * "scene_multi_create_global_condition_item" in the app package, inflates it against the parent
 * and wraps the view in a DefaultPhoneAddcVH.
 */
package com.hihonor.magichome.scene.additionalCondition.phone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.defaultphone.DefaultPhoneAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 默认服务VH创建者
 *
 */
public final class DefaultPhoneAdditionalConditionBo_vh_creator implements LVHCreator {

    /**
     * 创建 View Holder
     *
     * @param parent parent
     * @return LVH
     */
    @Override
    public LVH create(ViewGroup parent) {
        // The layout id is resolved by name at runtime; getIdentifier returns 0 when no layout has
        // that name, and the inflate call that follows then fails.
        int layout_id = parent.getContext().getResources().getIdentifier("scene_multi_create_global_condition_item",
                "layout", parent.getContext().getPackageName());
        // The view is not attached here; the parent is passed so that its layout parameters are
        // applied to the inflated root.
        final View convertView = LayoutInflater.from(parent.getContext()).inflate(layout_id, parent, false);
        return new DefaultPhoneAddcVH(convertView);

    }
}
