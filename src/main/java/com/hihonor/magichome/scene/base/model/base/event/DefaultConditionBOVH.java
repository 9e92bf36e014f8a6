/*
 * Row holder for DefaultConditionBo, bound to the scene_multi_scene_condition_item layout through
 * view binding. It gives the base class its root view and renders by appending the stored format
 * text. The base class always treats DefaultConditionBo as unsupported, so setCapsuleTextView
 * appends that text itself and does not call render.
 */
package com.hihonor.magichome.scene.base.model.base.event;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class DefaultConditionBOVH extends BaseConditionLVH<DefaultConditionBo> {
    private final SceneMultiSceneConditionItemBinding rootView;

    /**
     * 绑定的ViewHolder构造函数
     *
     * @param itemView 绑定的ViewHolder对应的Root View
     */
    public DefaultConditionBOVH(@NonNull View itemView) {
        super(itemView);
        // The binding is created once per holder, so getRootView returns the same root on every
        // lookup.
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }



    @Override
    public void render(DefaultConditionBo data) {
        getCapsuleView().appendText(data.getConditionFormat());
    }
}
