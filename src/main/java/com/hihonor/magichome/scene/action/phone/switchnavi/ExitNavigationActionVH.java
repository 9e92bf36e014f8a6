/*
 * Shows the exit navigation action as one line of plain text, taken from the base holder's capsule
 * content for the action. It saves that same text as the action's format, and no part of the line
 * is tappable.
 */
package com.hihonor.magichome.scene.action.phone.switchnavi;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class ExitNavigationActionVH extends BaseActionVH<ExitNavigationAction> {

    /**
     * Binding for the shared scene action item layout, created once in the constructor.
     */
    private SceneMultiSceneActionItemBinding rootView;

    @Override
    public void render(ExitNavigationAction bean) {
        getCapsuleView().appendText(getCapsuleViewContent(bean));
        bean.updateActionFormat(getContext(), getCapsuleViewContent(bean));
    }

    public ExitNavigationActionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    /**
     * Uses the same phone app service icon set as the deeplink action.
     */
    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("phone_app_service");
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("phone_app_service");
    }
}
