/*
 * Renders a current-time action row with no editable capsule. After base rendering it appends a
 * localized current-time phrase as plain text. It then passes the speak text, with that same
 * phrase added, to the action, which stores it as its format.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class TtsCurrentTimeActionVH extends SwitchTtsVH<TtsCurrentTimeAction> {

    private final SceneMultiSceneActionItemBinding rootView;

    @Override
    public String getCapsuleViewContent(TtsCurrentTimeAction action) {
        // The action argument is ignored because the phrase is the same for every current-time
        // row.
        return StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_item_remind_broadcast_current_time);
    }

    @Override
    public void render(TtsCurrentTimeAction action) {
        super.render(action);
        getCapsuleView().appendText(getCapsuleViewContent(action));
        // The phrase is appended here because the action's own format step adds nothing to the
        // text it receives.
        action.updateActionFormat(getContext(), getSpeak() + getCapsuleViewContent(action));
    }

    public TtsCurrentTimeActionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
