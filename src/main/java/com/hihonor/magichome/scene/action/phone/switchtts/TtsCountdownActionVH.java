/*
 * Renders a countdown action row. After base rendering it appends a plain distance phrase, a
 * tappable black capsule holding the title and a plain countdown phrase. It then rebuilds the
 * action's stored format from the current speak text. Tapping the capsule opens a TTS picker,
 * whose result rewrites the title and timestamp in a freshly parsed parameter, saves it back as
 * JSON5 and flags the scene as changed.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class TtsCountdownActionVH extends SwitchTtsVH<TtsCountdownAction> {

    /**
     * View binding over the inflated row, created once in the constructor and returned by
     * getRootView.
     */
    private final SceneMultiSceneActionItemBinding rootView;


    @Override
    public String getCapsuleViewContent(TtsCountdownAction action) {
        return action.getCapsuleViewContent();
    }

    @Override
    public void render(TtsCountdownAction action) {
        // Base rendering runs before the appends below, which add their pieces after it.
        super.render(action);

        getCapsuleView().appendText(action.getBroadCastDistance(getContext()));
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(action), action, bean -> {
            choiceCountdown(action);
        });

        getCapsuleView().appendText(action.getBroadCastCountdown(getContext()));
        // Rebuilt on every render so the stored format matches the pieces just shown.
        action.updateActionFormat(getContext(), getSpeak());
    }

    public TtsCountdownActionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }


    private void choiceCountdown(TtsCountdownAction action) {
        // Parsed again at tap time, so the picker starts from the parameter as it is now.
        RemindVoiceInputInfo item = getParamInfo(action.getParam());
        SingleChoiceServiceImpl.getInstance().showBaseTtsFragment(getContext(), item, "TtsCountdown", bean -> {
            // Only the title and timestamp come from the picker result; the item's other fields
            // keep their parsed values.
            item.setTitle(bean.getTitle());
            item.setTimestamp(bean.getTimestamp());
            action.setParam(GsonUtil.toJson5(item));
            // Flags the scene context as changed after the parameter string is replaced.
            getSceneContext().setHasChange();
        });
    }
}
