/*
 * Row holder for the lock screen action. It shows the action name as plain capsule text with no
 * click handler, stores that same text as the action's display format, and swaps in a fixed
 * display icon in place of the generic one.
 */
package com.hihonor.magichome.scene.action.phone.screen;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * view holder for LockScreenAction
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")

public class LockScreenActionVH extends BaseActionVH<LockScreenAction> {
    public LockScreenActionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    /**
     * Holds the binding of the item view created in the constructor and supplies the root view.
     */
    private final SceneMultiSceneActionItemBinding rootView;

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void render(LockScreenAction mobileDataAction) {
        // The text has no click handler, so tapping cannot change this row. The content is
        // computed twice, once for display and once for the format.
        getCapsuleView().appendText(getCapsuleViewContent(mobileDataAction));
        mobileDataAction.updateActionFormat(getContext(), getCapsuleViewContent(mobileDataAction));
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // Shows the device icon and hides the generic icon and its background, whatever the base
        // setIcon set.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_display);
    }
}
